/*
 * Shows a lesson screen that has only a back arrow and the toolbar up arrow. The back arrow starts
 * JS_10 and finishes this screen; the up arrow only finishes it. onCreate still installs the empty
 * StrictMode VM policy, though this screen opens no files.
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

public class JS_15 extends AppCompatActivity {

    /**
     * The only bound view; the listener below handles just its id.
     */
    ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.js_15_container);

        //Пустая политика VM: передача URI file:// не проверяется
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        //Настройка Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionbar = getSupportActionBar();
        if(actionbar!=null){actionbar.setDisplayShowHomeEnabled(true);}
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Находим элементы
        backButton = (ImageView) findViewById(R.id.imageButtonBack);

        View.OnClickListener myClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.imageButtonBack:
                        // A new JS_10 is started rather than resuming one from the stack, because
                        // JS_10 finishes itself when it opens this screen.
                        Intent intent2 = new Intent (getApplicationContext(), JS_10.class);
                        startActivity(intent2);
                        finish();
                        break;
                }
            }
        };

        //Назначаем кнопкам обработчики
        backButton.setOnClickListener(myClick);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return false;
        }
    }
}
