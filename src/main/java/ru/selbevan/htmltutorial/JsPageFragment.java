/*
 * Shows the JavaScript lesson list from fragment_js and opens a lesson activity for each of twelve
 * tappable entries, every one of them behind the license check. newInstance puts the page number
 * in the argument bundle. onCreateView inflates the layout, gives every entry the same listener
 * and caches the stored license flag in fields. On each tap the listener rereads the flag through
 * readLicenseAllow and starts the lesson for that view id only when the flag equals "allow";
 * otherwise it starts BuyDialog.
 */
package ru.selbevan.htmltutorial;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class JsPageFragment extends Fragment {

    /**
     * The page number is kept in the arguments bundle under "arg_page_number", which the framework
     * restores when it recreates the fragment through its no-arg constructor.
     */
    static JsPageFragment newInstance(int page) {
        JsPageFragment pageFragment = new JsPageFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("arg_page_number", page);
        pageFragment.setArguments(arguments);
        return pageFragment;
    }

    /**
     * Set once in onCreateView; the click path does not consult them and asks readLicenseAllow
     * instead.
     */
    SharedPreferences licensePrefs;
    String licenseAllow;
    /**
     * Queries the "allow" key of the private "license_allow" preferences on each call and falls
     * back to "" when the key is missing, so a change stored after onCreateView takes effect on
     * the very next tap. It requires an attached fragment because it goes through getActivity().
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
        View view = inflater.inflate(R.layout.fragment_js, container, false);

        // The ids used here are html_1 to html_10, html_4_5 and html_15; each must exist in
        // fragment_js, or findViewById returns null and the following setOnClickListener throws.
        TextView of_Block_1 = (TextView) view.findViewById(R.id.html_1);
        TextView of_Block_2 = (TextView) view.findViewById(R.id.html_2);
        TextView of_Block_3 = (TextView) view.findViewById(R.id.html_3);
        TextView of_Block_4 = (TextView) view.findViewById(R.id.html_4);
        TextView of_Block_4_5 = (TextView) view.findViewById(R.id.html_4_5);
        TextView of_Block_5 = (TextView) view.findViewById(R.id.html_5);
        TextView of_Block_6 = (TextView) view.findViewById(R.id.html_6);
        TextView of_Block_7 = (TextView) view.findViewById(R.id.html_7);
        TextView of_Block_8 = (TextView) view.findViewById(R.id.html_8);
        TextView of_Block_9 = (TextView) view.findViewById(R.id.html_9);
        TextView of_Block_10 = (TextView) view.findViewById(R.id.html_10);
        TextView of_Block_15 = (TextView) view.findViewById(R.id.html_15);

        // All twelve entries share one listener, which dispatches on the view id.
        of_Block_1.setOnClickListener(clickListener);
        of_Block_2.setOnClickListener(clickListener);
        of_Block_3.setOnClickListener(clickListener);
        of_Block_4.setOnClickListener(clickListener);
        of_Block_4_5.setOnClickListener(clickListener);
        of_Block_5.setOnClickListener(clickListener);
        of_Block_6.setOnClickListener(clickListener);
        of_Block_7.setOnClickListener(clickListener);
        of_Block_8.setOnClickListener(clickListener);
        of_Block_9.setOnClickListener(clickListener);
        of_Block_10.setOnClickListener(clickListener);
        of_Block_15.setOnClickListener(clickListener);

        // Caches the flag at view creation, giving "" when nothing has been stored yet.
        licensePrefs = getActivity().getSharedPreferences("license_allow", Context.MODE_PRIVATE);
        licenseAllow = licensePrefs.getString("allow", "");




        return view;
    }

    //MyCustomOnClick =============================================================================
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            Intent intent;
            // In every case here, the lesson opens only when readLicenseAllow returns exactly
            // "allow" (a case-sensitive equals); "" or any other value sends the user to
            // BuyDialog.
            switch (view.getId()) {
                case R.id.html_1:

                    if (readLicenseAllow().equals("allow")) {
                        intent = new Intent(getActivity(), Js_1.class);
                    } else {
                        intent = new Intent(getActivity(), BuyDialog.class);
                    }
                    break;
                case R.id.html_2:
                    if (readLicenseAllow().equals("allow")) {
                        intent = new Intent(getActivity(), JS_2.class);
                    } else {
                        intent = new Intent(getActivity(), BuyDialog.class);
                    }
                    break;
                case R.id.html_3:
                    if (readLicenseAllow().equals("allow")) {
                        intent = new Intent(getActivity(), JS_3.class);
                    } else {
                        intent = new Intent(getActivity(), BuyDialog.class);
                    }
                    break;
                case R.id.html_4:
                    if (readLicenseAllow().equals("allow")) {
                        intent = new Intent(getActivity(), JS_4.class);
                    } else {
                        intent = new Intent(getActivity(), BuyDialog.class);
                    }
                    break;
                // html_4_5 starts JS_5 and html_5 below starts JS_4_5, so the target class is
                // fixed by each case rather than by matching the id's suffix.
                case R.id.html_4_5:
                    if (readLicenseAllow().equals("allow")) {
                        intent = new Intent(getActivity(), JS_5.class);
                    } else {
                        intent = new Intent(getActivity(), BuyDialog.class);
                    }
                    break;
                case R.id.html_5:
                    if (readLicenseAllow().equals("allow")) {
                        intent = new Intent(getActivity(), JS_4_5.class);
                    } else {
                        intent = new Intent(getActivity(), BuyDialog.class);
                    }
                    break;
                case R.id.html_6:

                    if (readLicenseAllow().equals("allow")) {
                        intent = new Intent(getActivity(), JS_6.class);
                    } else {
                        intent = new Intent(getActivity(), BuyDialog.class);
                    }
                    break;
                case R.id.html_7:

                    if (readLicenseAllow().equals("allow")) {
                        intent = new Intent(getActivity(), JS_7.class);
                    } else {
                        intent = new Intent(getActivity(), BuyDialog.class);
                    }
                    break;
                case R.id.html_8:
                    if (readLicenseAllow().equals("allow")) {
                        intent = new Intent(getActivity(), JS_8.class);
                    } else {
                        intent = new Intent(getActivity(), BuyDialog.class);
                    }
                    break;
                case R.id.html_9:
                    if (readLicenseAllow().equals("allow")) {
                        intent = new Intent(getActivity(), JS_9.class);
                    } else {
                        intent = new Intent(getActivity(), BuyDialog.class);
                    }
                    break;
                case R.id.html_10:

                    if (readLicenseAllow().equals("allow")) {
                        intent = new Intent(getActivity(), JS_10.class);
                    } else {
                        intent = new Intent(getActivity(), BuyDialog.class);
                    }
                    break;
                // html_15 is the last entry and follows html_10 directly; it opens JS_15 under the
                // same license rule.
                case R.id.html_15:
                    if (readLicenseAllow().equals("allow")) {
                        intent = new Intent(getActivity(), JS_15.class);
                    } else {
                        intent = new Intent(getActivity(), BuyDialog.class);
                    }
                    break;

                // An id with no case leaves intent unassigned, so the method returns before
                // startActivity.
                default:
                    return;
            }
            // This is the only launch point; each case above just chooses between the lesson class
            // and BuyDialog.
            startActivity(intent);
        }
    };
    //MyCustomOnClick end =========================================================================
}
