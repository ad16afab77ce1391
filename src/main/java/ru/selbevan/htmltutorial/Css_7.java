/*
 * Shows one lesson page with a toolbar whose Up item closes the screen, and two arrow images that
 * move to the neighbouring lesson screens. onCreate binds the views and hands both arrows one
 * click listener. The listener picks the target activity by view id, starts it and finishes this
 * screen, so the two pages replace each other instead of stacking.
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

public class Css_7 extends AppCompatActivity {
    ImageView forwardButton;
    ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.css_7_container);

        // An empty builder yields a VM policy with no checks enabled, and it replaces whatever VM
        // policy was set before.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        //ActionBar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        forwardButton = (ImageView) findViewById(R.id.imageButtonForward);
        backButton = (ImageView) findViewById(R.id.imageButtonBack);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent;

                // Ids other than the two arrows return early, so intent is always assigned before
                // startActivity uses it.
                switch (v.getId()) {
                    case R.id.imageButtonBack:
                        intent = new Intent(getApplicationContext(), Css_6.class);
                        break;
                    case R.id.imageButtonForward:
                        intent = new Intent(getApplicationContext(), Css_8.class);
                        break;
                    default:
                        return;
                }
                startActivity(intent);
                finish();
            }
        };

        forwardButton.setOnClickListener(listener);
        backButton.setOnClickListener(listener);
    }

    //ActionBar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up item (android.R.id.home) is handled. Returning false for any other item
        // leaves it to default menu handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return false;
        }
    }
}
