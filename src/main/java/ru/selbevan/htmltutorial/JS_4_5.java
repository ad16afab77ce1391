/*
 * Runs a lesson screen whose six fields feed a generated JavaScript page about number checks and
 * substrings: type tests on x, parseInt and parseFloat on y, and substring, slice and substr on
 * str. writeAndOpenPage writes the page and stores the trimmed inputs under les_4_5_ keys in the
 * preferences file shared with JS_4. It then opens the page in an HTML viewer, and onCreate reads
 * those keys back into the fields. Start is gated by the storage-write permission on API 23 and
 * above. Back goes to JS_5 and forward to JS_6, each finishing this screen.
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

public class JS_4_5 extends AppCompatActivity {

    TextView startButton;
    ImageView forwardButton;
    ImageView backButton;
    /**
     * x, y and str are written inside double quotes and always arrive as strings, while start, end
     * and length are written bare and are read as numbers or expressions.
     */
    EditText varX;
    EditText varY;
    EditText varStr;
    EditText varStart;
    EditText varEnd;
    EditText varLength;

    /**
     * Writes the page, stores the field values, then opens the page. When writing throws, a
     * toast shows it and nothing is stored or launched.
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

            out.write("<body style=\"font-size: 36px;\">\r\n");
            out.write("<script>\r\n");

            // x starts as a string, and the if chain turns the exact words true, false and null
            // into those values so the tests show how they coerce. For true, isNaN gives false,
            // isFinite gives true and isNumeric gives false, since parseFloat(true) is NaN. For
            // 12px all three give true, false, false, even though parseFloat yields 12.
            out.write("var x = \"" + varX.getText().toString().trim() + "\";\r\n");
            out.write("if (x == \"true\") {\r\n");
            out.write("x = true;\r\n");
            out.write("} else if (x == \"false\") {\r\n");
            out.write("x = false;\r\n");
            out.write("} else if (x == \"null\") {\r\n");
            out.write("x = null;\r\n");
            out.write("}\r\n");
            out.write("document.write(\r\n");
            // The Java escapes write \" into the JavaScript string, so the value is printed
            // wrapped in quotes, for example x = "12px".
            out.write("\"x = \\\"\" + x + \"\\\"<br>\" +\r\n");
            out.write("\"isNaN(x) - \" + isNaN(x) + \"<br>\" +\r\n");
            out.write("\"isFinite(x) - \" + isFinite(x) + \"<br>\" +\r\n");
            out.write("\"isNumeric(x) - \" + isNumeric(x) + \"<p>\"\r\n");
            out.write(");\r\n");

            out.write("var y = \"" + varY.getText().toString().trim() + "\";\r\n");
            out.write("document.write(\r\n");
            out.write("\"y = \\\"\" + y + \"\\\"<br>\" +\r\n");
            // parseInt stops at the first non-digit and drops the fraction, while parseFloat keeps
            // it. For example, y 3.7abc prints 3 and 3.7, and y abc prints NaN for both.
            out.write("\"parseInt(y) - \" + parseInt(y) + \"<br>\" +\r\n");
            out.write("\"parseFloat(y) - \" + parseFloat(y) + \"<p>\"\r\n");
            out.write(");\r\n");

            out.write("var str = \"" + varStr.getText().toString().trim() + "\";\r\n");
            // start, end and length are inserted unquoted. An empty one produces var start = ; and
            // the script fails to parse, so nothing at all is printed.
            out.write("var start = " + varStart.getText().toString().trim() + ";\r\n");
            out.write("var end = " + varEnd.getText().toString().trim() + ";\r\n");
            out.write("var length = " + varLength.getText().toString().trim() + ";\r\n");

            out.write("document.write(\r\n");
            out.write("\"str = \\\"\" + str + \"\\\"<br>\" +\r\n");
            // With str JavaScript, start 4 and end 1, substring swaps its arguments and gives ava,
            // slice gives an empty string, and substr(4, 1) gives S.
            out.write("\"str.substring(\" + start + \", \" + end + \") - \" + str.substring(start, end) + \"<br>\" +\r\n");
            out.write("\"str.slice(\" + start + \", \" + end + \") - \" + str.slice(start, end) + \"<br>\" +\r\n");
            // The last line carries no <br> and closes the single document.write call opened
            // above.
            out.write("\"str.substr(\" + start + \", \" + length + \") - \" + str.substr(start, length)\r\n");
            out.write(");\r\n");

            // isNumeric is called above its declaration, which works because JavaScript hoists
            // function declarations. It needs both a parseable leading number and a finite numeric
            // conversion of the whole value.
            out.write("function isNumeric(num) {\r\n");
            out.write("return !isNaN(parseFloat(num)) &&\r\n");
            out.write("isFinite(num);\r\n");
            out.write("}\r\n");

            out.write("</script>\r\n");
            out.write("</body>\r\n");
            out.write("</html>");

            // Flushing completes the file before the viewer reads it; the automatic closes that
            // follow on an already-closed writer do nothing.
            out.flush();
            out.close();
            fileWriter.close();

        } catch (Throwable t) {
            // The toast shows the throwable's toString, its class name followed by its message.
            Toast.makeText(getApplicationContext(), "Exception: " + t.toString(), Toast.LENGTH_SHORT).show();
            return;
        }

        // Заносим в настройки строки, которые задал пользователь
        SharedPreferences.Editor editor;
        // This is the same file JS_4 uses; the les_4_5_ prefix keeps these keys separate from
        // JS_4's les_4_ keys.
        SharedPreferences mSharedPreferences = getSharedPreferences("my_prferences_java_script", MODE_PRIVATE);
        editor = mSharedPreferences.edit();
        editor.putString("les_4_5_x", varX.getText().toString().trim());
        editor.putString("les_4_5_y", varY.getText().toString().trim());
        editor.putString("les_4_5_str", varStr.getText().toString().trim());
        editor.putString("les_4_5_start", varStart.getText().toString().trim());
        editor.putString("les_4_5_end", varEnd.getText().toString().trim());
        editor.putString("les_4_5_length", varLength.getText().toString().trim());
        // commit saves synchronously, so the values are on disk before the viewer takes over.
        editor.commit();

        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/JavaScript/index.html");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setDataAndType(Uri.fromFile(file), "text/html");
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.js_4_5_container);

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

        // Переменные для хранения строк из настроек
        SharedPreferences mSharedPreferences = getSharedPreferences("my_prferences_java_script", MODE_PRIVATE);
        // A missing key defaults to the empty string, so every field starts blank on first launch.
        String les_4_5_x = mSharedPreferences.getString("les_4_5_x", "");
        String les_4_5_y = mSharedPreferences.getString("les_4_5_y", "");
        String les_4_5_str = mSharedPreferences.getString("les_4_5_str", "");
        String les_4_5_start = mSharedPreferences.getString("les_4_5_start", "");
        String les_4_5_end = mSharedPreferences.getString("les_4_5_end", "");
        String les_4_5_length = mSharedPreferences.getString("les_4_5_length", "");

        startButton = (TextView) findViewById(R.id.textButtonStart);
        forwardButton = (ImageView) findViewById(R.id.imageButtonForward);
        backButton = (ImageView) findViewById(R.id.imageButtonBack);
        varX = (EditText) findViewById(R.id.VarX_4_5);
        varY = (EditText) findViewById(R.id.VarY_4_5);
        varStr = (EditText) findViewById(R.id.VarStr_4_5);
        varStart = (EditText) findViewById(R.id.VarStart_4_5);
        varEnd = (EditText) findViewById(R.id.VarEnd_4_5);
        varLength = (EditText) findViewById(R.id.VarLength_4_5);

        varX.setText(les_4_5_x);
        varY.setText(les_4_5_y);
        varStr.setText(les_4_5_str);
        varStart.setText(les_4_5_start);
        varEnd.setText(les_4_5_end);
        varLength.setText(les_4_5_length);

        // One listener serves all three buttons and chooses by the clicked view's id.
        View.OnClickListener mClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                int permissonCheck;

                switch (view.getId()) {
                    case R.id.imageButtonForward:
                        intent = new Intent(getApplicationContext(), JS_6.class);
                        startActivity(intent);

                        // finish removes this lesson from the back stack, so lessons replace one
                        // another instead of piling up.
                        finish();
                        break;
                    case R.id.imageButtonBack:
                        intent = new Intent(getApplicationContext(), JS_5.class);
                        startActivity(intent);

                        finish();
                        break;
                    case R.id.textButtonStart:
                        permissonCheck = ContextCompat.checkSelfPermission(getApplicationContext(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        // Below API 23 the permission is granted at install and the page is
                        // written directly. On 23 and above, a denied check opens CheckPermission,
                        // and start must be pressed again afterwards.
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
        // Only the up arrow is handled; other items return false for default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }
}
