/*
 * Shows the CSS lesson list from fragment_css and turns a tap on any of its thirteen TextViews
 * into an activity launch. newInstance builds the fragment with its page number in the argument
 * bundle. onCreateView inflates the layout, attaches one shared listener to every entry and logs
 * the stored license flag. The listener maps the tapped view id to a lesson activity: entries 1 to
 * 5 open directly, while entries 6 to 13 open only when readLicenseAllow returns "allow" and open
 * BuyDialog otherwise.
 */
package ru.selbevan.htmltutorial;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class CssPageFragment extends Fragment {

    /**
     * The page number goes into the arguments bundle under "arg_page_number" rather than into a
     * constructor parameter, because the framework keeps arguments when it recreates the fragment
     * through its no-arg constructor.
     */
    static CssPageFragment newInstance(int page) {
        CssPageFragment pageFragment = new CssPageFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("arg_page_number", page);
        pageFragment.setArguments(arguments);
        return pageFragment;
    }

    /**
     * Filled in onCreateView from the "license_allow" preferences file; the click handler does not
     * read these fields but calls readLicenseAllow instead.
     */
    SharedPreferences licensePrefs;
    String licenseAllow;
    /**
     * Reads the "allow" key from the private "license_allow" preferences on every call and returns
     * "" when the key is absent, so a value written after the view was built is seen on the next
     * tap. It goes through getActivity(), so it needs the fragment to be attached.
     */
    private String readLicenseAllow() {
        String licenseAllow = getActivity().getSharedPreferences("license_allow", Context.MODE_PRIVATE).getString("allow", "");
        return licenseAllow;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_css, container, false);

        // Each of these ids must exist in fragment_css; otherwise findViewById returns null and
        // the matching setOnClickListener call below throws a NullPointerException.
        TextView of_Block_1 = (TextView) view.findViewById(R.id.html_1);
        TextView of_Block_2 = (TextView) view.findViewById(R.id.html_2);
        TextView of_Block_3 = (TextView) view.findViewById(R.id.html_3);
        TextView of_Block_4 = (TextView) view.findViewById(R.id.html_4);
        TextView of_Block_5 = (TextView) view.findViewById(R.id.html_5);
        TextView of_Block_6 = (TextView) view.findViewById(R.id.html_6);
        TextView of_Block_7 = (TextView) view.findViewById(R.id.html_7);
        TextView of_Block_8 = (TextView) view.findViewById(R.id.html_8);
        TextView of_Block_9 = (TextView) view.findViewById(R.id.html_9);

        TextView of_Block_10 = (TextView) view.findViewById(R.id.html_10);
        TextView of_Block_11 = (TextView) view.findViewById(R.id.html_11);
        TextView of_Block_12 = (TextView) view.findViewById(R.id.html_12);
        TextView of_Block_13 = (TextView) view.findViewById(R.id.html_13);


        // All thirteen entries share one listener, which tells them apart by view id in onClick.
        of_Block_1.setOnClickListener(clickListener);
        of_Block_2.setOnClickListener(clickListener);
        of_Block_3.setOnClickListener(clickListener);
        of_Block_4.setOnClickListener(clickListener);
        of_Block_5.setOnClickListener(clickListener);
        of_Block_6.setOnClickListener(clickListener);
        of_Block_7.setOnClickListener(clickListener);
        of_Block_8.setOnClickListener(clickListener);
        of_Block_9.setOnClickListener(clickListener);
        of_Block_10.setOnClickListener(clickListener);
        of_Block_11.setOnClickListener(clickListener);
        of_Block_12.setOnClickListener(clickListener);
        of_Block_13.setOnClickListener(clickListener);




        // Takes a snapshot of the license flag at view creation and writes it only to the debug
        // log under the "myLogs" tag; an install with no stored value logs "mLicenseAllow = " with
        // nothing after it.
        licensePrefs = getActivity().getSharedPreferences("license_allow", Context.MODE_PRIVATE);
        licenseAllow = licensePrefs.getString("allow", "");
        Log.d("myLogs", "mLicenseAllow = " + licenseAllow);




        return view;
    }

    //MyCustomOnClick =============================================================================
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            Intent intent;
            // Each branch passes getActivity() as the Intent's context, so a click is only handled
            // correctly while the fragment is attached.
            switch (view.getId()) {
                case R.id.html_1:
                    intent = new Intent(getActivity(), Css_1.class);
                    break;
                case R.id.html_2:
                    intent = new Intent(getActivity(), Css_2.class);
                    break;
                case R.id.html_3:
                    intent = new Intent(getActivity(), Css_3.class);
                    break;
                case R.id.html_4:
                    intent = new Intent(getActivity(), Css_4.class);
                    break;
                case R.id.html_5:
                    intent = new Intent(getActivity(), Css_5.class);
                    break;
                case R.id.html_6:
                    // Entries 6 through 13 are gated. Only the exact, case-sensitive string
                    // "allow" opens the lesson; a missing key yields "", and that or any other
                    // value opens BuyDialog instead.
                    if (readLicenseAllow().equals("allow")) {
                        intent = new Intent(getActivity(), Css_6.class);
                    } else {
                        intent = new Intent(getActivity(), BuyDialog.class);
                    }
                    break;
                case R.id.html_7:
                    if (readLicenseAllow().equals("allow")) {
                        intent = new Intent(getActivity(), Css_7.class);
                    } else {
                        intent = new Intent(getActivity(), BuyDialog.class);
                    }
                    break;
                case R.id.html_8:
                    if (readLicenseAllow().equals("allow")) {
                        intent = new Intent(getActivity(), Css_8.class);
                    } else {
                        intent = new Intent(getActivity(), BuyDialog.class);
                    }
                    break;
                case R.id.html_9:
                    if (readLicenseAllow().equals("allow")) {
                        intent = new Intent(getActivity(), Css_9.class);
                    } else {
                        intent = new Intent(getActivity(), BuyDialog.class);
                    }
                    break;
                case R.id.html_10:
                    if (readLicenseAllow().equals("allow")) {
                        intent = new Intent(getActivity(), Css_10.class);
                    } else {
                        intent = new Intent(getActivity(), BuyDialog.class);
                    }
                    break;
                case R.id.html_11:
                    if (readLicenseAllow().equals("allow")) {
                        intent = new Intent(getActivity(), Css_11.class);
                    } else {
                        intent = new Intent(getActivity(), BuyDialog.class);
                    }
                    break;
                case R.id.html_12:
                    if (readLicenseAllow().equals("allow")) {
                        intent = new Intent(getActivity(), Css_12.class);
                    } else {
                        intent = new Intent(getActivity(), BuyDialog.class);
                    }
                    break;
                case R.id.html_13:
                    if (readLicenseAllow().equals("allow")) {
                        intent = new Intent(getActivity(), Css_13.class);
                    } else {
                        intent = new Intent(getActivity(), BuyDialog.class);
                    }
                    break;
                // Any id without a case leaves intent unassigned, so the method returns here and
                // never reaches startActivity.
                default:
                    return;
            }
            // There is a single launch point for every branch; each case only decides which
            // activity class the intent targets.
            startActivity(intent);
        }
    };
    //MyCustomOnClick end =========================================================================
}
