/*
 * Final screen of this lesson chain, offering only a way back: the back button restarts Css_12 and
 * finishes this screen, while the toolbar up arrow just finishes it.
 */
package ru.selbevan.htmltutorial;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

public class Css_13 extends AppCompatActivity {

    ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.css_13_container);

        // Installs the same empty VM policy as the other lesson screens, replacing any
        // process-wide policy.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
        }

        // Shows the up arrow that onOptionsItemSelected handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        backButton = (ImageView) findViewById(R.id.imageButtonBack);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.imageButtonBack:
                        // Css_12 is created anew, so it reloads its z-index picks from preferences
                        // rather than keeping any unsaved ones.
                        Intent in = new Intent(Css_13.this.getApplicationContext(), Css_12.class);
                        Css_13.this.startActivity(in);
                        Css_13.this.finish();
                        break;
                }
            }
        };

        backButton.setOnClickListener(listener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other menu item falls through to return false.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return false;
    }

}
