/*
 * Lets the user type a message, then builds a two-file web page under HtmlTutorial/JavaScript on
 * external storage and opens it in a viewer, so the message appears in a JavaScript alert. A Start
 * tap first checks the storage permission on Android 6 and later, and sends the user to
 * CheckPermission when it is missing. Otherwise writeFilesAndOpen writes script.js, then
 * index.html, saves the text and fires a view intent. onCreate reads the saved text back into the
 * field, and the forward arrow leaves for JS_2.
 */
package ru.selbevan.htmltutorial;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

/**
 * First JavaScript lesson. The typed text is shown by alert() in the generated page and kept
 * between launches under "lesson_1_alert".
 */
public class Js_1 extends AppCompatActivity {

    TextView startButton;
    ImageView forwardButton;
    EditText alertField;

    /**
     * Writes script.js with the alert and index.html that loads it, stores the input, then asks a
     * viewer to open index.html.
     */
    public void writeFilesAndOpen() {

        // FileWriter replaces any existing script.js and fails if the HtmlTutorial/JavaScript
        // folder does not exist. Any failure shows a toast and returns, so nothing after this
        // block runs.
        try (FileWriter fileWriter = new FileWriter(Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/HtmlTutorial/JavaScript/script.js");
             BufferedWriter bufferedWriter = new BufferedWriter(fileWriter)) {
            // Trimming happens before JS_2.escapeJs, so leading and trailing spaces never reach
            // the string literal inside alert("...").
            bufferedWriter.write("alert(\"" + JS_2.escapeJs(alertField.getText().toString().trim()) + "\");");
            bufferedWriter.flush();
            bufferedWriter.close();
            fileWriter.close();
        } catch (Throwable e) {
            Toast.makeText(getApplicationContext(), "Exception: " + e.toString(), Toast.LENGTH_SHORT).show();
            return;
        }

        try (FileWriter fileWriter = new FileWriter(Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/HtmlTutorial/JavaScript/index.html");
             BufferedWriter bufferedWriter = new BufferedWriter(fileWriter)) {
            // The page uses CRLF line ends and loads script.js through a relative src, so both
            // files must sit in the same folder.
            bufferedWriter.write("<!DOCTYPE html>\r\n");
            bufferedWriter.write("<html>\r\n");
            bufferedWriter.write("<head>\r\n");
            bufferedWriter.write("<meta charset=\"utf-8\">\r\n");
            bufferedWriter.write("<title>\r\n");
            bufferedWriter.write("JavaScript\r\n");
            bufferedWriter.write("</title>\r\n");
            bufferedWriter.write("</head>\r\n");
            bufferedWriter.write("<body>\r\n");
            bufferedWriter.write("<script src=\"script.js\"></script>\r\n");
            bufferedWriter.write("</body>\r\n");
            bufferedWriter.write("</html>");
            bufferedWriter.flush();
            bufferedWriter.close();
            fileWriter.close();
        } catch (Throwable e) {
            Toast.makeText(getApplicationContext(), "Exception: " + e.toString(), Toast.LENGTH_SHORT).show();
            return;
        }

        // The preference is written only after both files succeed. It keeps the trimmed but
        // unescaped text, which is what onCreate puts back into the field.
        SharedPreferences.Editor editor = getSharedPreferences("my_prferences_java_script",
                MODE_PRIVATE).edit();
        editor.putString("lesson_1_alert", alertField.getText().toString().trim());
        // commit writes synchronously, so the value is stored before the viewer starts.
        editor.commit();

        File fileToOpen = new File (Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/HtmlTutorial/JavaScript/index.html");
        Intent myIntent = new Intent(Intent.ACTION_VIEW);
        myIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        // The text/html type on a file Uri lets a browser or HTML viewer take the page. The path
        // is the same index.html written above.
        myIntent.setDataAndType(Uri.fromFile(fileToOpen), "text/html");
        startActivity(myIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.js_1_container);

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
        startButton = (TextView) findViewById(R.id.textButtonStart);
        forwardButton = (ImageView) findViewById(R.id.imageButtonForward);
        alertField = (EditText) findViewById(R.id.editTextAlert);

        //Загрузка сохраненного значения
        alertField.setText(getSharedPreferences("my_prferences_java_script", MODE_PRIVATE)
                .getString("lesson_1_alert", ""));

        View.OnClickListener myClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.textButtonStart:
                        // Below Android 6 the storage permission is granted at install, so only
                        // newer versions are checked at run time. A missing permission opens
                        // CheckPermission and this tap writes nothing; Start must be tapped again
                        // after granting.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(getApplicationContext(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            //разрешение запрещено, запускаем окно с запросом на разрешение
                            startActivity(new Intent(getApplicationContext(), CheckPermission.class));
                        } else {
                            writeFilesAndOpen();
                        }
                        break;

                    case R.id.imageButtonForward:
                        // This first lesson has only a forward arrow. Finishing keeps it from
                        // staying under JS_2.
                        startActivity(new Intent(getApplicationContext(), JS_2.class));
                        finish();
                        break;
                }
            }
        };

        startButton.setOnClickListener(myClick);
        forwardButton.setOnClickListener(myClick);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up arrow is handled here. Returning false sends other items to default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }
}
