/*
 * Shows the HTML lesson list from fragment_html and opens one of eleven lesson activities when an
 * entry is tapped. newInstance stores the page number in the argument bundle. onCreateView
 * inflates the layout and attaches one shared listener to entries html_1 through html_11. The
 * listener maps the tapped id to Html_1 through Html_11, and unlike the CSS and JS lists, no entry
 * here checks the license preference.
 */
package ru.selbevan.htmltutorial;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class HtmlPageFragment extends Fragment {

    /**
     * The page number is stored in the arguments bundle under "arg_page_number" so that it
     * survives when the framework recreates the fragment with its no-arg constructor.
     */
    static HtmlPageFragment newInstance(int page) {
        HtmlPageFragment pageFragment = new HtmlPageFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("arg_page_number", page);
        pageFragment.setArguments(arguments);
        return pageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_html, container, false);

        // Every one of these ids must be present in fragment_html; otherwise findViewById returns
        // null and the matching setOnClickListener call throws.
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


        return view;
    }

    //MyCustomOnClick =============================================================================
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            Intent intent;
            // Each id maps to the lesson class with the same number, so a tap on html_7 starts
            // Html_7. getActivity() supplies the context, so this depends on the fragment being
            // attached.
            switch (view.getId()) {
                case R.id.html_1:
                    intent = new Intent(getActivity(), Html_1.class);
                    break;
                case R.id.html_2:
                    intent = new Intent(getActivity(), Html_2.class);
                    break;
                case R.id.html_3:
                    intent = new Intent(getActivity(), Html_3.class);
                    break;
                case R.id.html_4:
                    intent = new Intent(getActivity(), Html_4.class);
                    break;
                case R.id.html_5:
                    intent = new Intent(getActivity(), Html_5.class);
                    break;
                case R.id.html_6:
                    intent = new Intent(getActivity(), Html_6.class);
                    break;
                case R.id.html_7:
                    intent = new Intent(getActivity(), Html_7.class);
                    break;
                case R.id.html_8:
                    intent = new Intent(getActivity(), Html_8.class);
                    break;
                case R.id.html_9:
                    intent = new Intent(getActivity(), Html_9.class);
                    break;
                case R.id.html_10:
                    intent = new Intent(getActivity(), Html_10.class);
                    break;
                case R.id.html_11:
                    intent = new Intent(getActivity(), Html_11.class);
                    break;
                // Ids without a case leave intent unassigned, so returning here skips
                // startActivity.
                default:
                    return;
            }
            startActivity(intent);
        }
    };
    //MyCustomOnClick end =========================================================================
}
