package android.support.v4.app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's fragment under its minified name, on the framework
 * fragment.
 */
public class h extends Fragment {

    /** The fragment's view factory. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    public void b(Bundle arguments) {
        setArguments(arguments);
    }

    public Activity d() {
        return getActivity();
    }

    public void a(Intent intent) {
        startActivity(intent);
    }
}
