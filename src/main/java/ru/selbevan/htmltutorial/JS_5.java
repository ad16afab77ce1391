/*
 * Runs a lesson screen with no inputs: pressing start writes a fixed JavaScript page that asks for
 * a date through prompt dialogs and reports in an alert whether the answer matches. As in the
 * neighbouring lessons, start is gated by the storage-write permission on API 23 and above. The
 * page goes to the shared index.html and opens in an HTML viewer. Back leads to JS_4 and forward
 * to JS_4_5, each finishing this screen. Nothing is stored in preferences, so the screen keeps no
 * state between visits.
 */
package ru.selbevan.htmltutorial;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

public class JS_5 extends AppCompatActivity {

    TextView startButton;
    ImageView forwardButton;
    ImageView backButton;

    /**
     * Writes a fixed page and opens it. When writing throws, a toast shows it and no viewer opens.
     */
    public void writeAndOpenPage() {
        try (FileWriter fileWriter = new FileWriter(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/JavaScript/index.html");
             BufferedWriter out = new BufferedWriter(fileWriter)) {

            out.write("<!DOCTYPE html>\r\n");
            out.write("<html>\r\n");
            out.write("<head>\r\n");
            out.write("<meta charset=\"utf-8\">\r\n");
            out.write("<title>\r\n");
            out.write("JavaScript\r\n");
            out.write("</title>\r\n");
            out.write("</head>\r\n");

            // The body has no font size, since all output appears in alert and prompt dialogs.
            out.write("<body>\r\n");
            out.write("<script>\r\n");

            out.write("alert(\"Введите дату победы в ВОВ:\");\r\n");
            // prompt returns the typed text as a string, or null if the dialog is cancelled. A
            // null answer fails the check below and takes the else branch.
            out.write("var year = prompt(\"Год\", \"\");\r\n");
            out.write("var month =  prompt(\"Месяц\", \"\");\r\n");
            out.write("var day =  prompt(\"День\", \"\");\r\n");
            // year and day use loose ==, so typed strings such as 1945, 9, 09 or " 9" match
            // numerically. month must exactly equal one of three fixed capitalizations of the same
            // word.
            out.write("if (year == 1945 && (month == \"май\" || month == \"Май\" || month == \"МАЙ\") && day == 9) {\r\n");
            out.write("alert(\"День Победы - 9 мая 1945 года!\");\r\n");
            out.write("} else {\r\n");
            out.write("alert(\"Вы ошиблись!\")\r\n");
            out.write("}\r\n");

            out.write("</script>\r\n");
            out.write("</body>\r\n");
            out.write("</html>");

            // Flushing completes the file before the viewer reads it; the later automatic closes
            // have no effect on already-closed writers.
            out.flush();
            out.close();
            fileWriter.close();

        } catch (Throwable t) {
            // The toast shows the throwable's toString, its class name followed by its message.
            Toast.makeText(getApplicationContext(), "Exception: " + t.toString(), Toast.LENGTH_SHORT).show();
            return;
        }

        // No preferences are written here, so the viewer opens straight after the file is written;
        // this path must match the one written above.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/JavaScript/index.html");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setDataAndType(Uri.fromFile(file), "text/html");
        startActivity(intent);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.js_5_container);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowHomeEnabled(true);
        }
        // The up arrow enabled here reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        startButton = (TextView) findViewById(R.id.textButtonStart);
        forwardButton = (ImageView) findViewById(R.id.imageButtonForward);
        backButton = (ImageView) findViewById(R.id.imageButtonBack);

        View.OnClickListener mClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                int permissonCheck;

                // The shared listener tells the three registered buttons apart by view id.
                switch (view.getId()) {
                    case R.id.imageButtonForward:
                        intent = new Intent(getApplicationContext(), JS_4_5.class);
                        startActivity(intent);

                        finish();
                        break;
                    case R.id.imageButtonBack:
                        intent = new Intent(getApplicationContext(), JS_4.class);
                        startActivity(intent);

                        finish();
                        break;
                    case R.id.textButtonStart:
                        permissonCheck = ContextCompat.checkSelfPermission(getApplicationContext(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        // Below API 23 the page is written directly. On 23 and above, a denied
                        // check opens CheckPermission instead, and start must be pressed again.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            switch (permissonCheck) {
                                case PackageManager.PERMISSION_DENIED:
                                    intent = new Intent(getApplicationContext(), CheckPermission.class);
                                    startActivity(intent);
                                    break;
                                case PackageManager.PERMISSION_GRANTED:
                                    writeAndOpenPage();
                                    break;
                            }
                        } else writeAndOpenPage();
                        break;
                }
            }
        };

        startButton.setOnClickListener(mClickListener);
        forwardButton.setOnClickListener(mClickListener);
        backButton.setOnClickListener(mClickListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled; other items return false.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }
}
