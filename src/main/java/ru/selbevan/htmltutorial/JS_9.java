/*
 * Displays one JavaScript lesson layout and handles only movement. onCreate loads the layout,
 * installs the process-wide VM policy, turns the toolbar into the action bar with an Up arrow, and
 * hooks one listener to both arrow images, which picks the target by view id. Forward goes to
 * JS_10, back goes to JS_8, and Up just closes the screen. Each path finishes this activity, so it
 * never remains under the lesson it starts.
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

/**
 * Lesson screen between JS_8 and JS_10; it has no inputs and only navigates to its neighbours.
 */
public class JS_9 extends AppCompatActivity {
    /**
     * Assigned in onCreate once the layout is set. They serve only to attach the listener and are
     * null before that.
     */
    ImageView forwardButton, backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.js_9_container);
        // Installs a VmPolicy with no checks. The policy applies to the whole process, not just
        // this screen.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Installing the toolbar comes first, so that getSupportActionBar returns the bar it
        // backs, on which the home options are then set.
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        forwardButton = (ImageView) findViewById(R.id.imageButtonForward);
        backButton = (ImageView) findViewById(R.id.imageButtonBack);

        // Shared by both arrows. A click from a view with another id falls through to default and
        // does nothing.
        View.OnClickListener myListenerToBacks = new View.OnClickListener() {
            public void onClick(View view) {
                Intent intentToBacks = null;
                switch (view.getId()) {
                    // Each move finishes this screen, so going forward to JS_10 or back to JS_8
                    // replaces it instead of stacking it.
                    case R.id.imageButtonForward:
                        intentToBacks = new Intent(getApplicationContext(), JS_10.class);
                        startActivity(intentToBacks);
                        finish(); // <- Finish current Activity
                        break;
                    case R.id.imageButtonBack:
                        intentToBacks = new Intent(getApplicationContext(), JS_8.class);
                        startActivity(intentToBacks);
                        finish(); // <- Finish current Activity
                        break;
                    default:
                        break;
                }
            }
        };

        forwardButton.setOnClickListener(myListenerToBacks);
        backButton.setOnClickListener(myListenerToBacks);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow turned on in onCreate is delivered as android.R.id.home. Finishing goes
        // back to the screen below rather than opening JS_8.
        if (id == android.R.id.home) {
            finish(); // <- Finish current Activity
            return true;
        }
        // False leaves other menu items to default handling; only the home arrow closes the
        // screen.
        return false;
    }
}
