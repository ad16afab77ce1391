/*
 * First CSS lesson screen: shows its layout under a toolbar with an up arrow, opens Css_2 when the
 * forward image is tapped, and closes when up is pressed.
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

public class Css_1 extends AppCompatActivity {
   ImageView forwardButton;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      setContentView(R.layout.css_1_container);

      // A builder with nothing enabled replaces the process-wide VM policy with one that checks
      // nothing. The policy stays in force after this activity closes.
      StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
      StrictMode.setVmPolicy(builder.build());

      Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
      setSupportActionBar(toolbar);

      ActionBar actionBar = getSupportActionBar();
      if (actionBar != null) {
         actionBar.setDisplayShowHomeEnabled(true);
      }
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);

      forwardButton = (ImageView) findViewById(R.id.imageButtonForwardIntroduction);

      View.OnClickListener onClickListener = new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // Finishing after starting Css_2 takes this screen off the back stack, so back from
            // Css_2 doesn't return here.
            Intent intent = new Intent(getApplicationContext(), Css_2.class);
            startActivity(intent);
            finish();
         }
      };

      forwardButton.setOnClickListener(onClickListener);

   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // The up arrow enabled in onCreate arrives as android.R.id.home. Other items return false
      // and are left unconsumed.
      if (item.getItemId() == android.R.id.home) {
         finish();
         return true;
      }
      return false;
   }
}
