/*
 * Looks up a string array by the name passed in the intent, lists it, and ends with the tapped
 * entry as the activity result.
 */
package ru.selbevan.htmltutorial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Picker that shows the list of values named by the "initiator" extra (a string array of the same
 * name) and returns the tapped value to its caller through setResult. Colour entries end with
 * "#RRGGBB", which the callers cut off. An unknown initiator shows an empty list.
 */
public class Spinner extends Activity {

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spinner);

        int listId = getResources().getIdentifier(getIntent().getStringExtra("initiator"), "array",
                getPackageName());
        // getIdentifier gives 0 when no array of that name exists in this package. The check keeps
        // getStringArray from throwing and yields an empty list instead.
        final String[] values = listId == 0 ? new String[0] : getResources().getStringArray(listId);

        ListView listView = (ListView) findViewById(R.id.listViewSpinner);
        // Each row shows the entry's full text, and the whole string is returned. For example, a
        // colour row ending in " #FF0000" comes back with its name still attached.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, values));
        // The value is returned under the "result" extra with RESULT_OK. Leaving with back gives
        // RESULT_CANCELED and no data.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // position indexes the same array the adapter shows, so it is always in range.
                // setResult comes before finish so the caller receives the answer.
                data.putExtra("result", values[position]);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
