/*
 * Builds the list step of an HTML tutorial: it restores page settings from shared preferences,
 * shows a coloured source preview, and lets the user edit three ordered and three unordered list
 * items. onCreate copies the saved values into fields and views and attaches one click listener.
 * Taps on the list-type labels open the Spinner activity for a result, and onActivityResult puts
 * the returned text back into the matching label according to its request code. The start button
 * checks the write permission and calls createHtmlFile, which writes index.html under HtmlTutorial
 * on external storage, saves the list values and opens the file in a viewer.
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
import android.text.Html;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

public class Html_4 extends AppCompatActivity {

    // Значения, введенные пользователем
    String title, fontColor, bgColor, textColor, fontSize, body, fontFace, headerText, boldText, italicText, underText,
            strikeText, olType, ulType, olLi1, olLi2, olLi3, ulLi1, ulLi2, ulLi3;
    // Объекты layout
    ImageView imageButtonForward, imageButtonBack;

    /**
     * The preview in onCreate goes through this method. There, tags written as &lt; are shown as
     * literal text, while the real font and br tags colour the text and break the lines.
     */
    public static Spanned fromHtml(String str) {
        // The two-argument overload exists only from API 24. FROM_HTML_MODE_LEGACY keeps the older
        // block spacing, so the preview looks the same on old and new devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY);
        }
        //noinspection deprecation
        return Html.fromHtml(str);
    }

    /**
     * The head, body and font parts use the fields that onCreate read from preferences. The two
     * lists are read live from the views, so the user's current edits on this screen reach the
     * file. The view fields must already be assigned, so this method only works after onCreate.
     */
    public void createHtmlFile() {
        // The HtmlTutorial folder is not created here. If it does not exist, FileWriter throws,
        // the catch shows a toast, and nothing else happens. Try-with-resources closes both
        // writers even when a write fails part way.
        try (FileWriter fileWriter = new FileWriter(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/index.html");
             BufferedWriter buffer_writer = new BufferedWriter(fileWriter)) {
            // Готовим Java-редактор для хранения текстовых данных на карте хранения
            // Пишем строку
            buffer_writer.write("<!DOCTYPE html>" + "\r\n");
            buffer_writer.write("<html>" + "\r\n");
            buffer_writer.write("<head>" + "\r\n");
            // В буфер записываем строку
            buffer_writer.write("<meta charset=\"utf-8\">" + "\r\n");
            // Записываем строку
            buffer_writer.write("<title>" + "\r\n");
            // Stored values are inserted unescaped, so any markup typed on earlier screens becomes
            // part of the page rather than text.
            buffer_writer.write(title + "\r\n");
            buffer_writer.write("</title>" + "\r\n");
            // Записываем строку
            buffer_writer.write("</head>" + "\r\n");
            // Both attributes are always quoted. When the preferences were never set, this gives
            // bgcolor="" text="".
            buffer_writer.write("<body bgcolor=" + "\"" + bgColor + "\"" + " text=" + "\"" + textColor + "\"" + ">" + "\r\n");
            buffer_writer.write("<h1 align=\"left\">" + "\r\n");
            buffer_writer.write(headerText + "\r\n");
            buffer_writer.write("</h1>" + "\r\n");
            buffer_writer.write("<b>" + "\r\n");
            buffer_writer.write(boldText + "\r\n");
            buffer_writer.write("</b>" + "\r\n");
            buffer_writer.write("<br>" + "\r\n");
            buffer_writer.write("<i>" + "\r\n");
            buffer_writer.write(italicText + "\r\n");
            buffer_writer.write("</i>" + "\r\n");
            buffer_writer.write("<p>" + "\r\n");
            buffer_writer.write("<u>" + "\r\n");
            buffer_writer.write(underText + "\r\n");
            buffer_writer.write("</u>" + "\r\n");
            buffer_writer.write("<br>" + "\r\n");
            buffer_writer.write("<strike>" + "\r\n");
            buffer_writer.write(strikeText + "\r\n");
            buffer_writer.write("</strike>" + "\r\n");
            buffer_writer.write("<p>" + "\r\n");
            // For example, fontSize "5", fontColor "red" and fontFace "Arial" produce <font
            // size="5" color="red" face="Arial">.
            buffer_writer.write("<font size=\"" + fontSize + "\" color=\"" + fontColor + "\" face=\"" + fontFace + "\">" + "\r\n");
            buffer_writer.write(body + "\r\n");
            buffer_writer.write("</font>" + "\r\n");

            // The label holds either the value restored in onCreate or the latest choice returned
            // by the chooser. For example, "A" gives <ol type="A">, and an empty label gives
            // type="".
            buffer_writer.write("<ol type=\"" + textViewOlType.getText().toString() + "\">" + "\r\n");
            buffer_writer.write("<li>" + "\r\n");
            // Items are trimmed so that spaces around the typed text stay out of the file. The
            // same trimmed strings are saved below, so the file and the preferences match.
            buffer_writer.write(editTextOlLi1.getText().toString().trim() + "\r\n");
            buffer_writer.write("</li>" + "\r\n");
            buffer_writer.write("<li>" + "\r\n");
            buffer_writer.write(editTextOlLi2.getText().toString().trim() + "\r\n");
            buffer_writer.write("</li>" + "\r\n");
            buffer_writer.write("<li>" + "\r\n");
            buffer_writer.write(editTextOlLi3.getText().toString().trim() + "\r\n");
            buffer_writer.write("</li>" + "\r\n");
            buffer_writer.write("</ol>" + "\r\n");
            buffer_writer.write("<ul type=\"" + textViewUlType.getText().toString() + "\">" + "\r\n");
            buffer_writer.write("<li>" + "\r\n");
            buffer_writer.write(editTextUlLi1.getText().toString().trim() + "\r\n");
            buffer_writer.write("</li>" + "\r\n");
            buffer_writer.write("<li>" + "\r\n");
            buffer_writer.write(editTextUlLi2.getText().toString().trim() + "\r\n");
            buffer_writer.write("</li>" + "\r\n");
            buffer_writer.write("<li>" + "\r\n");

            buffer_writer.write(editTextUlLi3.getText().toString().trim() + "\r\n");
            buffer_writer.write("</li>" + "\r\n");

            // Добавляем в буфер строку
            buffer_writer.write("</ul>" + "\r\n");
            // Записываем строку
            buffer_writer.write("</body>" + "\r\n");
            // The closing tag is the only line without a trailing CRLF.
            buffer_writer.write("</html>");
            // Сбрасываем буфер
            buffer_writer.flush();
            // Закрываем буфер
            buffer_writer.close();
            // Закрываем файл
            fileWriter.close();

        } catch (Throwable e) {
            // Any write failure, including a missing HtmlTutorial folder, shows a toast and
            // returns before saving the preferences and opening the viewer.
            Toast.makeText(getApplicationContext(), "Exception: " + e.toString(), Toast.LENGTH_SHORT).show();
            // Returning here means a failed write neither overwrites the saved list values nor
            // launches the viewer.
            return;
        }

        // Сохраняем переменные-параметры
        SharedPreferences prf = getSharedPreferences("my_prferences", MODE_PRIVATE);
        // This is the same preferences file that onCreate reads, so the next visit restores these
        // list values. Only the eight list keys are written here. The other keys are only read in
        // this file.
        SharedPreferences.Editor editor = prf.edit();
        editor.putString("ol_type", textViewOlType.getText().toString());
        editor.putString("ul_type", textViewUlType.getText().toString());
        editor.putString("ol_li_1", editTextOlLi1.getText().toString().trim());
        editor.putString("ol_li_2", editTextOlLi2.getText().toString().trim());
        editor.putString("ol_li_3", editTextOlLi3.getText().toString().trim());
        editor.putString("ul_li_1", editTextUlLi1.getText().toString().trim());
        editor.putString("ul_li_2", editTextUlLi2.getText().toString().trim());
        editor.putString("ul_li_3", editTextUlLi3.getText().toString().trim());
        // commit writes synchronously, so the values are on disk before the viewer activity takes
        // over.
        editor.commit();

        // Открываем созданный файл
        File temp_file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/index.html");
        // The path is rebuilt exactly as above, so the intent points at the file just written.
        Intent intent_last = new Intent(Intent.ACTION_VIEW);
        // Добавляем категорию интента
        intent_last.addCategory(Intent.CATEGORY_BROWSABLE);
        // Указываем файл и MimeType
        intent_last.setDataAndType(Uri.fromFile(temp_file), "text/html");
        // If no installed app handles text/html, startActivity throws ActivityNotFoundException,
        // which nothing here catches.
        startActivity(intent_last);
    }

    // для вызова активности Spinner-ов в качестве дочерней и приема данных от дочерних активностей
    TextView textViewHtml, textViewOl, textViewOlQuote, textViewOlType, textViewUlType, textButtonStart;
    /**
     * These hold the three items of each list. They are filled from preferences in onCreate and
     * read in createHtmlFile.
     */
    EditText editTextOlLi1, editTextOlLi2, editTextOlLi3, editTextUlLi1, editTextUlLi2, editTextUlLi3;

    @Override
    public void onActivityResult(int result_request, int result_code, Intent result_intent) {
        // A cancelled chooser leaves the labels unchanged. Request code 1 belongs to the
        // ordered-list type and 2 to the unordered one. Any other code falls through the switch
        // with no effect.
        if (result_code == RESULT_OK) {
            String result = result_intent.getStringExtra("result");
            switch (result_request) {
                case 1:
                    textViewOlType.setText(result);
                    break;
                case 2:
                    textViewUlType.setText(result);
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.html_4_container);
        // A builder with no detect options builds an empty policy, which replaces the current one.
        // This turns off the file URI exposure check that createHtmlFile depends on.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
        }
        // The up arrow shown here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Извлекаем данные из SharedPreferences
        SharedPreferences pref = getSharedPreferences("my_prferences", MODE_PRIVATE);
        // Each key defaults to an empty string, so on a fresh install the preview and the file
        // contain empty tags and attributes. These twelve page keys are read here but never
        // written in this file.
        title = pref.getString("title", "");
        body = pref.getString("body", "");
        bgColor = pref.getString("bg_color", "");
        textColor = pref.getString("text_color", "");
        fontSize = pref.getString("font_size", "");
        fontColor = pref.getString("font_color", "");
        fontFace = pref.getString("font_face", "");
        headerText = pref.getString("header_text", "");
        boldText = pref.getString("bold_text", "");
        italicText = pref.getString("italic_text", "");
        underText = pref.getString("under_text", "");
        strikeText = pref.getString("strike_text", "");

        // The list values from the last successful generation come back, so the screen shows what
        // the file last contained.
        olType = pref.getString("ol_type", "");
        ulType = pref.getString("ul_type", "");
        olLi1 = pref.getString("ol_li_1", "");
        olLi2 = pref.getString("ol_li_2", "");
        olLi3 = pref.getString("ol_li_3", "");
        ulLi1 = pref.getString("ul_li_1", "");
        ulLi2 = pref.getString("ul_li_2", "");
        ulLi3 = pref.getString("ul_li_3", "");

        textViewHtml = findViewById(R.id.textViewHtmlInList);
        textViewOl = findViewById(R.id.textViewOlInList);
        textViewOlType = findViewById(R.id.textView_Ol_TypeList);
        textViewOlQuote = findViewById(R.id.textView_Ol_Quote_List);
        textViewUlType = findViewById(R.id.textView_Ul_TypeList);
        textButtonStart = findViewById(R.id.textButtonStartList);
        imageButtonForward = findViewById(R.id.imageButtonForward);
        imageButtonBack = findViewById(R.id.imageButtonBack);
        // The labels are filled before any listener exists. Until the user picks a type, the
        // written type is whatever was saved, possibly empty.
        textViewOlType.setText(olType);
        textViewUlType.setText(ulType);
        editTextOlLi1 = findViewById(R.id.editText_Ol_Li_1);
        editTextOlLi2 = findViewById(R.id.editText_Ol_Li_2);
        editTextOlLi3 = findViewById(R.id.editText_Ol_Li_3);
        editTextUlLi1 = findViewById(R.id.editText_Ul_Li_1);
        editTextUlLi2 = findViewById(R.id.editText_Ul_Li_2);
        editTextUlLi3 = findViewById(R.id.editText_Ul_Li_3);
        editTextOlLi1.setText(olLi1);
        editTextOlLi2.setText(olLi2);
        editTextOlLi3.setText(olLi3);
        editTextUlLi1.setText(ulLi1);
        editTextUlLi2.setText(ulLi2);
        editTextUlLi3.setText(ulLi3);

        // Формируем код страницы для отображения
        textViewHtml.setText(fromHtml("<font color=\"#9C9C9C\">&lt;!DOCTYPE html>" + "</font>" + "<br>" + "&lt;html>" + "<br>" + "&lt;head>" + "<br>" + "&lt;meta charset=\"utf-8\">" +
                "<br>" + "&lt;title>" + "<br>" + "<font color=\"#9932CC\">" + title + "</font>" + "<br>" + "&lt;/title>" + "<br>" + "&lt;/head>" + "<br>" + "&lt;body bgcolor=" +
                "\"" + bgColor + "\"" + " text=" + "\"" + textColor + "\"" + ">" + "<br>" + "&lt;h1 align=\"left\">" + "<br>" + "<font color=\"#9932CC\">" + headerText + "</font>" + "<br>" +
                "&lt;/h1>" + "<br>" + "&lt;b>" + "<br>" + "<font color=\"#9932CC\">" + boldText + "</font>" + "<br>" + "&lt;/b>" + "<br>" + "&lt;br>" + "<br>" +
                "&lt;i>" + "<br>" + "<font color=\"#9932CC\">" + italicText + "</font>" + "<br>" + "&lt;/i>" + "<br>" + "&lt;p>" + "<br>" + "&lt;u>" + "<br>" +
                "<font color=\"#9932CC\">" + underText + "</font>" + "<br>" + "&lt;/u>" + "<br>" + "&lt;br>" + "<br>" + "&lt;strike>" + "<br>" + "<font" +
                " color=\"#9932CC\">" + strikeText + "</font>" + "<br>" + "&lt;/strike>" + "<br>" + "&lt;p>" + "<br>" + "&lt;font size=\"" + fontSize + "\"" +
                " color=\"" + fontColor + "\"" + "<br>" + "face=\"" + fontFace + "\">" + "<br>" + "<font color=\"#9932CC\">" + body +
                "</font>" + "<br>" + "&lt;/font>"));


        View.OnClickListener oclBtn;
        // One listener serves all seven views by switching on the view id. Each attached view has
        // a matching case, and textViewHtml gets no listener.
        oclBtn = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {

                    // Both navigation buttons finish this activity after starting the next one, so
                    // it leaves the back stack. List edits are lost unless the page was generated
                    // first, because only createHtmlFile saves them.
                    case R.id.imageButtonForward:
                        // Переходим к следующему экрану
                        Intent intent = new Intent(getApplicationContext(), Html_5.class);
                        // Стартуем интент
                        startActivity(intent);
                        finish();
                        break;
                    case R.id.imageButtonBack:
                        // Возвращаемся к предыдущему экрану
                        Intent intent5 = new Intent(getApplicationContext(), Html_3.class);
                        // Стартуем интент
                        startActivity(intent5);
                        finish();
                        break;

                    // Three views (the list heading, the quote label and the type label) all open
                    // the same chooser with request code 1. Any of them therefore sets the
                    // ordered-list type.
                    case R.id.textViewOlInList:
                        // Запускаем выбор типа нумерованного списка
                        Intent intent6 = new Intent(getApplicationContext(), Spinner.class);
                        // The initiator value tells the chooser which list type is being picked.
                        // The answer comes back through onActivityResult with the matching request
                        // code.
                        intent6.putExtra("initiator", "list_ol_type");
                        // Ожидаем результат с кодом запроса 1
                        startActivityForResult(intent6, 1);

                        break;
                    case R.id.textView_Ol_Quote_List:
                        // Запускаем выбор типа нумерованного списка
                        Intent intent7 = new Intent(getApplicationContext(), Spinner.class);
                        intent7.putExtra("initiator", "list_ol_type");
                        // Ожидаем результат с кодом запроса 1
                        startActivityForResult(intent7, 1);

                        break;
                    case R.id.textView_Ol_TypeList:
                        // Запускаем выбор типа нумерованного списка
                        Intent intent8 = new Intent(getApplicationContext(), Spinner.class);
                        intent8.putExtra("initiator", "list_ol_type");
                        // Ожидаем результат с кодом запроса 1
                        startActivityForResult(intent8, 1);

                        break;

                    case R.id.textView_Ul_TypeList:
                        // Запускаем выбор типа маркированного списка
                        Intent intent9 = new Intent(getApplicationContext(), Spinner.class);
                        // Request code 2 routes the chooser's answer to textViewUlType.
                        intent9.putExtra("initiator", "list_ul_type");
                        // Ожидаем результат с кодом запроса 2
                        startActivityForResult(intent9, 2);

                        break;

                    case R.id.textButtonStartList:
                        // Проверяем статус разрешения на запись
                        int permissionStatus = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
                                // Создаем HTML-файл
                                createHtmlFile();

                            } else if (permissionStatus == PackageManager.PERMISSION_DENIED) {

                                // A denied permission opens CheckPermission instead of writing
                                // anything. The user has to tap start again afterwards.
                                Intent intent10 = new Intent(getApplicationContext(), CheckPermission.class);
                                // Стартуем интент
                                startActivity(intent10);
                            }
                        } else {
                            createHtmlFile();
                        }
                        break;

                }

            }
        };
        textViewOl.setOnClickListener(oclBtn);
        textViewOlType.setOnClickListener(oclBtn);
        textViewOlQuote.setOnClickListener(oclBtn);
        textViewUlType.setOnClickListener(oclBtn);
        textButtonStart.setOnClickListener(oclBtn);
        imageButtonForward.setOnClickListener(oclBtn);
        imageButtonBack.setOnClickListener(oclBtn);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int home = item.getItemId();
        // The up arrow just finishes this activity, returning to whatever is below it in the
        // stack. Any other item returns false, so the framework's default handling continues.
        if (home == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }
}
