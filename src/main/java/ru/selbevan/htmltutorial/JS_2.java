/*
 * Runs the lesson in which the user types a name, patronymic and surname that become string
 * literals in a generated script. onCreate prefills the three fields from the
 * my_prferences_java_script preferences. Once WRITE_EXTERNAL_STORAGE is granted (from API 23 on),
 * the start text calls writeFilesAndOpen, which writes script.js, style.css and index.html into
 * HtmlTutorial/JavaScript, saves the trimmed values back to those preferences and opens the page.
 * The page's single button calls fullName, which alerts the three values joined by spaces. The
 * arrow views replace this screen with JS_3 or Js_1.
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

public class JS_2 extends AppCompatActivity {

    TextView startButton;
    ImageView forwardButton;
    ImageView backButton;
    /**
     * Bound in onCreate; writeFilesAndOpen reads these three fields, so it must not run before
     * onCreate has bound them.
     */
    EditText nameField;
    EditText patronymicField;
    EditText surnameField;

    //Экранирование текста для вставки в строку JavaScript
    static String escapeJs(String text) {
        // Backslashes are doubled first so that the backslashes added by the later steps are not
        // doubled again: a"b becomes a\"b, whereas doubling backslashes last would give a\\"b and
        // close the literal early. CR and LF become \r and \n, so a multi-line entry stays on one
        // script line. Single quotes are left as they are, which works because this class writes
        // only double-quoted literals.
        return text.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\r", "\\r").replace("\n", "\\n");
    }

    public void writeFilesAndOpen() {

        try (FileWriter fileWriter = new FileWriter(Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/HtmlTutorial/JavaScript/script.js");
             BufferedWriter bufferedWriter = new BufferedWriter(fileWriter)) {
            // Each file has its own try block; a failure shows a toast and returns.
            // FileWriter does not create the HtmlTutorial/JavaScript folder, so it must already
            // exist.
            bufferedWriter.write("function fullName() {\r\n");
            // Each value is trimmed, escaped and placed between double quotes: an entry of A"B
            // with surrounding spaces yields var name = "A\"B";.
            bufferedWriter.write("var name = \"" + escapeJs(nameField.getText().toString().trim()) + "\";\r\n");
            bufferedWriter.write("var patronymic = \"" + escapeJs(patronymicField.getText().toString().trim()) +
                    "\";\r\n");
            bufferedWriter.write("var surname = \"" + escapeJs(surnameField.getText().toString().trim()) + "\";\r\n");
            // The generated alert joins the three variables with single spaces; an empty field
            // leaves two spaces in a row.
            bufferedWriter.write("alert(\"Меня зовут \" + name + \" \" + patronymic + \" \" " +
                    "+ surname + \".\");\r\n");
            bufferedWriter.write("}");
            bufferedWriter.flush();
            bufferedWriter.close();
            fileWriter.close();
        } catch (Throwable e) {
            Toast.makeText(getApplicationContext(), "Exception: " + e.toString()
                    , Toast.LENGTH_SHORT).show();
            return;
        }

        try (FileWriter fileWriter = new FileWriter(Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/HtmlTutorial/JavaScript/style.css");
             BufferedWriter bufferedWriter = new BufferedWriter(fileWriter)) {
            bufferedWriter.write("button {\r\n");
            // The auto side margins centre the button only together with display: block, since
            // auto margins do not centre inline-level boxes.
            bufferedWriter.write("margin: 200px auto;\r\n");
            bufferedWriter.write("padding: 10px;\r\n");
            bufferedWriter.write("font-size: 42px;\r\n");
            bufferedWriter.write("font-weight: bold;\r\n");
            bufferedWriter.write("color: #FF0000;\r\n");
            bufferedWriter.write("display: block;\r\n");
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
            bufferedWriter.write("<link rel=\"stylesheet\" href=\"style.css\" />\r\n");
            bufferedWriter.write("<script src=\"script.js\"></script>\r\n");
            bufferedWriter.write("</head>\r\n");
            bufferedWriter.write("<body>\r\n");
            // fullName is defined in script.js, which the head loads, so the name must stay the
            // same in both files.
            bufferedWriter.write("<button onclick=\"fullName()\">Кнопка</button>\r\n");
            bufferedWriter.write("</body>\r\n");
            bufferedWriter.write("</html>");
            bufferedWriter.flush();
            bufferedWriter.close();
            fileWriter.close();
        } catch (Throwable e) {
            Toast.makeText(getApplicationContext(), "Exception: " + e.toString(), Toast.LENGTH_SHORT).show();
            return;
        }

        // Saved after the files, once all the writes succeeded. The preference file name and
        // keys must match the ones read in onCreate exactly, spelling included. commit() writes
        // synchronously, before the viewer is started.
        SharedPreferences.Editor editor = getSharedPreferences("my_prferences_java_script",
                MODE_PRIVATE).edit();
        // These repeat the same trimmed reads used for the script, so the saved values equal what
        // was embedded, before escaping.
        editor.putString("les_2_name", nameField.getText().toString().trim());
        editor.putString("les_2_patronymic", patronymicField.getText().toString().trim());
        editor.putString("les_2_surname", surnameField.getText().toString().trim());
        editor.commit();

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
        setContentView(R.layout.js_2_container);

        //Пустая политика VM: передача URI file:// не проверяется
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        //Настройка Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionbar = getSupportActionBar();
        if(actionbar!=null){actionbar.setDisplayShowHomeEnabled(true);}
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Загрузка сохраненных значений
        SharedPreferences mySharedPreferences = getSharedPreferences("my_prferences_java_script",
                MODE_PRIVATE);
        // Empty strings are the defaults, so the fields start blank until writeFilesAndOpen has
        // completed once; only values from a completed write come back here. The key names must
        // match the ones written there.
        String name = mySharedPreferences.getString("les_2_name", "");
        String surname = mySharedPreferences.getString("les_2_surname", "");
        String patronymic = mySharedPreferences.getString("les_2_patronymic", "");

        //Находим элементы
        startButton = (TextView) findViewById(R.id.textButtonStart);
        forwardButton = (ImageView) findViewById(R.id.imageButtonForward);
        backButton = (ImageView) findViewById(R.id.imageButtonBack);
        nameField = (EditText) findViewById(R.id.editTextName);
        patronymicField = (EditText) findViewById(R.id.editTextPatronymic);
        surnameField = (EditText) findViewById(R.id.editTextSurname);

        //Установка значений в поля ввода
        nameField.setText(name);
        patronymicField.setText(patronymic);
        surnameField.setText(surname);

        View.OnClickListener myClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.textButtonStart:
                        int result = ContextCompat.checkSelfPermission(getApplicationContext(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        // The result is acted on only from API 23 on; the else branch writes
                        // without looking at it. Only denied and granted are handled, and any other value
                        // does nothing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            switch (result) {
                                // Nothing is written or saved in this branch; a later tap has to
                                // find the permission granted.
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
                        // finish() after the start means the system back key in the next screen
                        // does not return here.
                        Intent intent = new Intent(getApplicationContext(), JS_3.class);
                        startActivity(intent);
                        finish();
                        break;

                    case R.id.imageButtonBack:
                        // Starts a new Js_1 and finishes this screen, as the forward arrow does.
                        Intent intent2 = new Intent (getApplicationContext(), Js_1.class);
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
            // Up only finishes; unlike the back arrow it starts nothing, so the task shows
            // whatever activity lies below.
            case android.R.id.home:
                finish();
                return true;
            default:
                return false;
        }
    }
}
