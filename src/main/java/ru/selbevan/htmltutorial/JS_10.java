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

public class JS_10 extends AppCompatActivity {

    /**
     * Bound in onCreate right after setContentView and used only there to attach the shared click
     * listener.
     */
    TextView startButton;
    ImageView forwardButton;
    ImageView backButton;

    /**
     * Writes this lesson's script, stylesheet and page into the shared JavaScript folder,
     * overwriting whatever other lessons left there under the same names. It then asks a viewer to
     * open index.html, but only when every write succeeded.
     */
    public void writeFilesAndOpen() {

        try (FileWriter fileWriter = new FileWriter(Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/HtmlTutorial/JavaScript/script.js");
             BufferedWriter bufferedWriter = new BufferedWriter(fileWriter)) {
            // Each file is written in its own try block; a failure in one shows a toast and
            // returns. FileWriter does not create missing folders, so
            // HtmlTutorial/JavaScript must already exist on external storage or this throws.
            bufferedWriter.write("function changeItem(id) {\r\n");
            // The generated script shows an alert, then two prompts; the first defaults to "1", so
            // pressing OK without typing targets the first item.
            bufferedWriter.write("alert(\"Выберите пункт списка \" +\r\n");
            bufferedWriter.write("\"для замены\");\r\n");
            bufferedWriter.write("var item = prompt(\"Пункт\", \"1\");\r\n");
            bufferedWriter.write("var str = prompt(\"Новое значение\", \"\");\r\n");
            // The selector takes only li elements directly under an ol directly under the div
            // whose id was passed; that id comes from each button's onclick in index.html, so
            // 'games' and 'apps' must stay equal to the div ids written there.
            bufferedWriter.write("var element = document.querySelectorAll('div#' + id + ' > ol > li');\r\n");
            // prompt returns a string, and the prefix decrement converts it to a number and lowers
            // it by one, turning the 1-based position into a NodeList index: entering "3" gives
            // element[2], the third item. innerHTML parses the new value as HTML.
            bufferedWriter.write("element[--item].innerHTML = str;\r\n");
            bufferedWriter.write("}");
            // try-with-resources closes both writers again after these explicit calls; a second
            // close on an already closed stream has no effect.
            bufferedWriter.flush();
            bufferedWriter.close();
            fileWriter.close();
        } catch (Throwable e) {
            // Throwable also covers errors, not just IOException. Because of the return, files
            // written before the failure keep their new content while later ones keep whatever was
            // there before.
            Toast.makeText(getApplicationContext(), "Exception: " + e.toString(), Toast.LENGTH_SHORT).show();
            return;
        }

        // Written second; its rules style the h2 headings, the list items and the buttons of the
        // page written next.
        try (FileWriter fileWriter = new FileWriter(Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/HtmlTutorial/JavaScript/style.css");
             BufferedWriter bufferedWriter = new BufferedWriter(fileWriter)) {
            bufferedWriter.write("h2 {\r\n");
            bufferedWriter.write("color: #0000CD;\r\n");
            bufferedWriter.write("}\r\n");
            bufferedWriter.write("li {\r\n");
            bufferedWriter.write("font-size: 20px;\r\n");
            bufferedWriter.write("font-weight: bold;\r\n");
            bufferedWriter.write("font-family: \"Times New Roman\", serif;\r\n");
            bufferedWriter.write("color: #008000;\r\n");
            bufferedWriter.write("}\r\n");
            bufferedWriter.write("button {\r\n");
            bufferedWriter.write("font-size: 22px;\r\n");
            bufferedWriter.write("font-weight: bold;\r\n");
            bufferedWriter.write("padding: 5px;\r\n");
            bufferedWriter.write("color: #FF0000;\r\n");
            bufferedWriter.write("}");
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
            bufferedWriter.write("<!DOCTYPE html>\r\n");
            bufferedWriter.write("<html>\r\n");
            bufferedWriter.write("<head>\r\n");
            bufferedWriter.write("<meta charset=\"utf-8\">\r\n");
            bufferedWriter.write("<title>\r\n");
            bufferedWriter.write("JavaScript\r\n");
            bufferedWriter.write("</title>\r\n");
            // Both references are relative, so the browser looks for style.css and script.js in
            // the same folder as index.html; the three files must keep sharing one directory.
            bufferedWriter.write("<link rel=\"stylesheet\" href=\"style.css\" />\r\n");
            bufferedWriter.write("<script src=\"script.js\"></script>\r\n");
            bufferedWriter.write("</head>\r\n");
            bufferedWriter.write("<body>\r\n");
            bufferedWriter.write("<h1 align=\"center\">The best in Google Play</h1>\r\n");
            bufferedWriter.write("<div id=\"games\">\r\n");
            bufferedWriter.write("<h2>Лучшие игры</h2>\r\n");
            bufferedWriter.write("<ol>\r\n");
            bufferedWriter.write("<li>PUBG MOBILE</li>\r\n");
            bufferedWriter.write("<li>Майнкрафт</li>\r\n");
            bufferedWriter.write("<li>Diversion</li>\r\n");
            bufferedWriter.write("<li>BADLAND</li>\r\n");
            bufferedWriter.write("<li>Subway Surfers</li>\r\n");
            bufferedWriter.write("</ol>\r\n");
            // The argument must match the id of the enclosing div, or changeItem's selector finds
            // no list items.
            bufferedWriter.write("<button onclick=\"changeItem('games')\">Изменить</button>\r\n");
            bufferedWriter.write("</div>\r\n");
            bufferedWriter.write("<br>\r\n");
            bufferedWriter.write("<div id=\"apps\">\r\n");
            bufferedWriter.write("<h2>Лучшие приложения</h2>\r\n");
            bufferedWriter.write("<ol>\r\n");
            bufferedWriter.write("<li>Google Chrome</li>\r\n");
            bufferedWriter.write("<li>Яндекс Карты</li>\r\n");
            bufferedWriter.write("<li>Google Pay</li>\r\n");
            bufferedWriter.write("<li>YouTube</li>\r\n");
            bufferedWriter.write("<li>WhatsApp</li>\r\n");
            bufferedWriter.write("</ol>\r\n");
            bufferedWriter.write("<button onclick=\"changeItem('apps')\">Изменить</button>\r\n");
            bufferedWriter.write("</div>\r\n");
            bufferedWriter.write("</body>\r\n");
            bufferedWriter.write("</html>");
            bufferedWriter.flush();
            bufferedWriter.close();
            fileWriter.close();
        } catch (Throwable e) {
            Toast.makeText(getApplicationContext(), "Exception: " + e.toString(), Toast.LENGTH_SHORT).show();
            return;
        }

        // Rebuilt from the same path as the write above; the two strings must stay identical, or
        // the viewer opens a different or missing file.
        File fileToOpen = new File (Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/HtmlTutorial/JavaScript/index.html");
        Intent myIntent = new Intent(Intent.ACTION_VIEW);
        myIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        // setDataAndType sets both fields at once; calling setData and setType separately would
        // let each one clear the other.
        myIntent.setDataAndType(Uri.fromFile(fileToOpen), "text/html");
        startActivity(myIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must supply toolbar, textButtonStart, imageButtonForward and imageButtonBack,
        // or findViewById returns null and the later calls on those views throw.
        setContentView(R.layout.js_10_container);

        //Пустая политика VM: передача URI file:// не проверяется
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        //Настройка Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionbar = getSupportActionBar();
        if(actionbar!=null){actionbar.setDisplayShowHomeEnabled(true);}
        // Clicks on the up arrow enabled here arrive in onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Находим элементы
        startButton = (TextView) findViewById(R.id.textButtonStart);
        forwardButton = (ImageView) findViewById(R.id.imageButtonForward);
        backButton = (ImageView) findViewById(R.id.imageButtonBack);

        // One listener serves all three views and picks the action by view id.
        View.OnClickListener myClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.textButtonStart:
                        // The result is acted on only from API 23 on; below that the files are
                        // written without looking at it. Only denied and granted are handled, and any other
                        // value does nothing.
                        int result = ContextCompat.checkSelfPermission(getApplicationContext(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            switch (result) {
                                // Nothing is written in this branch; the files are produced only
                                // on a later tap that finds the permission granted.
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
                        // finish() removes this screen, so the system back key in JS_15 does not
                        // return here; JS_15's own back arrow starts a new JS_10 instead.
                        Intent intent = new Intent(getApplicationContext(), JS_15.class);
                        startActivity(intent);
                        finish();
                        break;

                    case R.id.imageButtonBack:
                        // Going back also starts a fresh JS_9 rather than popping the stack, since
                        // finish() runs right after.
                        Intent intent2 = new Intent (getApplicationContext(), JS_9.class);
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
            // The toolbar up arrow only finishes, returning to whatever activity lies below in the
            // task; other items return false, so they are not consumed here.
            case android.R.id.home:
                finish();
                return true;
            default:
                return false;
        }
    }
}
