package ru.selbevan.htmltutorial;

import android.Manifest;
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

public class JS_3 extends AppCompatActivity {

    TextView startButton;
    ImageView forwardButton;
    ImageView backButton;

    public void writeFilesAndOpen() {

        try (FileWriter fileWriter = new FileWriter(Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/HtmlTutorial/JavaScript/index.html");
             BufferedWriter bufferedWriter = new BufferedWriter(fileWriter)) {
            // Only index.html is written here. script.js and style.css from other lessons stay in
            // the folder, but this page does not load them. FileWriter does not create the folder;
            // a failure shows a toast and no viewer is started.
            bufferedWriter.write("<!DOCTYPE html>\r\n");
            bufferedWriter.write("<html>\r\n");
            bufferedWriter.write("<head>\r\n");
            bufferedWriter.write("<meta charset=\"utf-8\">\r\n");
            bufferedWriter.write("<title>\r\n");
            bufferedWriter.write("JavaScript\r\n");
            bufferedWriter.write("</title>\r\n");
            bufferedWriter.write("</head>\r\n");
            // The font size is set inline because this page links no stylesheet.
            bufferedWriter.write("<body style=\"font-size: 38px;\">\r\n");
            // The inline script runs while the body is parsed, so document.write inserts its
            // output at this point instead of replacing the document.
            bufferedWriter.write("<script>\r\n");
            bufferedWriter.write("var q = 2;\r\n");
            bufferedWriter.write("var w = 10;\r\n");
            bufferedWriter.write("var str = \"Hello, World!\";\r\n");
            bufferedWriter.write("var b = true;\r\n");
            bufferedWriter.write("var x = null;\r\n");
            bufferedWriter.write("var y;\r\n");
            bufferedWriter.write("var obj = {name: \"Вася\"};\r\n");
            bufferedWriter.write("var friends = [\"Ваня\", \"Миша\"];\r\n");
            bufferedWriter.write("document.write(\r\n");
            bufferedWriter.write("\"<b>q</b> - \" + typeof q + \"<br>\" +\r\n");
            bufferedWriter.write("\"<b>str</b> - \" + typeof str + \"<br>\" +\r\n");
            bufferedWriter.write("\"<b>b</b> - \" + typeof b + \"<br>\" +\r\n");
            // typeof prints "object" for x because typeof null is "object" in JavaScript, and
            // "undefined" for y, which is declared without a value.
            bufferedWriter.write("\"<b>x</b> - \" + typeof x + \"<br>\" +\r\n");
            bufferedWriter.write("\"<b>y</b> - \" + typeof y + \"<br>\" +\r\n");
            // With q = 2 and w = 10, (q > w) prints false and (q < w) prints true; w is used only
            // in these two comparisons.
            bufferedWriter.write("\"<b>(q > w)</b> - \" + (q > w) + \"<br>\" +\r\n");
            bufferedWriter.write("\"<b>(q < w)</b> - \" + (q < w) + \"<br>\" +\r\n");
            bufferedWriter.write("\"<b>obj.name</b> - \" + obj.name + \"<br>\" +\r\n");
            // Arrays are 0-based, so friends[1] prints the second entry; the last term has no
            // trailing + because the next line closes the call.
            bufferedWriter.write("\"<b>friends[1]</b> - \" + friends[1]\r\n");
            bufferedWriter.write(");\r\n");
            bufferedWriter.write("</script>\r\n");
            bufferedWriter.write("</body>\r\n");
            bufferedWriter.write("</html>");
            bufferedWriter.flush();
            bufferedWriter.close();
            fileWriter.close();
        } catch (Throwable e) {
            // The toast shows the exception's toString, that is, its class name and message.
            Toast.makeText(getApplicationContext(), "Exception: " + e.toString(), Toast.LENGTH_SHORT).show();
            return;
        }

        File fileToOpen = new File (Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/HtmlTutorial/JavaScript/index.html");
        Intent myIntent = new Intent(Intent.ACTION_VIEW);
        myIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        myIntent.setDataAndType(Uri.fromFile(fileToOpen), "text/html");
        startActivity(myIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must provide toolbar, textButtonStart, imageButtonForward and
        // imageButtonBack.
        setContentView(R.layout.js_3_container);

        //Пустая политика VM: передача URI file:// не проверяется
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // This applies to the whole process and must be installed before the first click reaches
        // writeFilesAndOpen.
        StrictMode.setVmPolicy(builder.build());

        //Настройка Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionbar = getSupportActionBar();
        if(actionbar!=null){actionbar.setDisplayShowHomeEnabled(true);}
        // The up arrow enabled here arrives as android.R.id.home in onOptionsItemSelected, which
        // finishes this screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Находим элементы
        startButton = (TextView) findViewById(R.id.textButtonStart);
        forwardButton = (ImageView) findViewById(R.id.imageButtonForward);
        backButton = (ImageView) findViewById(R.id.imageButtonBack);

        View.OnClickListener myClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.textButtonStart:
                        int result = ContextCompat.checkSelfPermission(getApplicationContext(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        // The result is acted on only from API 23 on; below that the page is
                        // written without looking at it. Only denied and granted are handled.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            switch (result) {
                                // Nothing is written here; the page is produced only on a later
                                // tap that finds the permission granted.
                                case PackageManager.PERMISSION_DENIED:
                                    //разрешение запрещено, запускаем окно с запросом на разрешение
                                    Intent intent = new Intent(getApplicationContext(), CheckPermission.class);
                                    startActivity(intent);
                                    break;
                                case PackageManager.PERMISSION_GRANTED:
                                    //разрешение дано записываем файлы и открываем их в браузере
                                    writeFilesAndOpen();
                                    break;
                            }
                        }
                        else {
                            writeFilesAndOpen();
                        }
                        break;

                    case R.id.imageButtonForward:
                        // Starting JS_4 and then finishing means the system back key in JS_4 does
                        // not return here.
                        Intent intent = new Intent(getApplicationContext(), JS_4.class);
                        startActivity(intent);
                        finish();
                        break;

                    case R.id.imageButtonBack:
                        // When started again, JS_2 reloads its saved name fields from preferences.
                        Intent intent2 = new Intent (getApplicationContext(), JS_2.class);
                        startActivity(intent2);
                        finish();
                        break;
                }
            }
        };

        //Назначаем кнопкам обработчики
        startButton.setOnClickListener(myClick);
        forwardButton.setOnClickListener(myClick);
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
