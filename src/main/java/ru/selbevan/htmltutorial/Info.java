/*
 * Shows the static info layout, with no state or handlers of its own.
 */
package ru.selbevan.htmltutorial;

import android.app.Activity;
import android.os.Bundle;

public class Info extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info);
    }
}
