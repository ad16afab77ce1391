/*
 * Shows a static lesson layout with a toolbar Up arrow and two arrow images that move between
 * screens. onCreate sets up the action bar and one shared click listener: forward opens Html_9,
 * back opens Html_7, and either way this activity finishes, so the screens replace each other.
 * There are no inputs or stored settings here.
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

public class Html_8 extends AppCompatActivity {
    ImageView forwardButton, backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.html_8_container);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // Installs a VM policy with no checks, replacing whatever policy the process had before.
        StrictMode.setVmPolicy(builder.build());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        forwardButton = (ImageView) findViewById(R.id.imageButtonForward);
        backButton = (ImageView) findViewById(R.id.imageButtonBack);

        View.OnClickListener myListenerToBacks = new View.OnClickListener() {
            public void onClick(View view) {
                Intent intentToBacks = null;
                // The clicked view's id picks the target screen; an unknown id does nothing and
                // the screen stays open.
                switch (view.getId()) {
                    case R.id.imageButtonForward:
                        intentToBacks = new Intent(getApplicationContext(), Html_9.class);
                        startActivity(intentToBacks);
                        finish(); // <- Finish current Activity
                        break;
                    case R.id.imageButtonBack:
                        intentToBacks = new Intent(getApplicationContext(), Html_7.class);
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
        // The toolbar's Up arrow closes the screen; any other menu item returns false, meaning it
        // is not handled here.
        if (id == android.R.id.home) {
            finish(); // <- Finish current Activity
            return true;
        }
        return false;
    }
}
