/*
 * Runs a lesson screen where the user types seven values and turns them into a small JavaScript
 * page showing addition, compound multiplication, increment and loose equality. Pressing start
 * first checks the storage-write permission on API 23 and above. writeAndOpenPage then writes the
 * page to shared storage, saves the trimmed field text to shared preferences and hands the file to
 * an HTML viewer. onCreate reads the same preference keys back into the fields, so the last inputs
 * reappear on the next visit. One click listener handles start, back (to JS_3) and forward (to
 * JS_5), and both navigation paths finish this screen.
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

public class JS_4 extends AppCompatActivity {

    TextView startButton;
    ImageView forwardButton;
    ImageView backButton;
    /**
     * Each field's trimmed text goes into the script unquoted as a JavaScript expression, so
     * typing 5 gives a number and typing "5" with quotes gives a string; the same trimmed text is
     * what gets stored and restored.
     */
    EditText varX;
    EditText varY;
    EditText varW;
    EditText varWMultiple;
    EditText varI;
    EditText varA;
    EditText varF;

    /**
     * Writes the page, stores the field values, then opens the page. When writing throws, a
     * toast shows it and nothing is stored or launched.
     */
    public void writeAndOpenPage() {
        try (FileWriter fileWriter = new FileWriter(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/JavaScript/index.html");
             BufferedWriter out = new BufferedWriter(fileWriter)) {
            // Every JavaScript lesson writes this same index.html, so each run replaces the
            // previous lesson's page. FileWriter does not create the HtmlTutorial/JavaScript
            // folders; if they are absent the constructor throws and the toast appears.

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

            // Because x and y are inserted unquoted, + follows JavaScript typing: 2 and 3 print x
            // + y = 5, while "2" and 3 print 23. An empty field produces var x = ; which is a
            // syntax error, so the whole script block prints nothing.
            out.write("var x = " + varX.getText().toString().trim() + ";\r\n");
            out.write("var y = " + varY.getText().toString().trim() + ";\r\n");
            out.write("document.write(\"x + y = \" + (x + y) + \"<br>\");\r\n");

            out.write("var w = " + varW.getText().toString().trim() + ";\r\n");
            // The multiplier field becomes the right side of *=, so w 4 and multiplier 3 print w =
            // 12; a quoted "3" is coerced to a number and also gives 12.
            out.write("w *= " + varWMultiple.getText().toString().trim() + ";\r\n");
            out.write("document.write(\"w = \" + w + \"<br>\");\r\n");

            out.write("var i = " + varI.getText().toString().trim() + ";\r\n");
            // i++ adds one after the declaration, so entering 7 prints i = 8.
            out.write("i++;\r\n");
            out.write("document.write(\"i = \" + i + \"<br>\");\r\n");

            out.write("var a = " + varA.getText().toString().trim() + ";\r\n");
            out.write("var f = " + varF.getText().toString().trim() + ";\r\n");
            // == and != compare loosely, so a 1 and f "1" print true for a == f and false for a !=
            // f, while a 1 and f 2 print false and true.
            out.write("document.write(\"a == f - \" + (a == f) + \"<br>\");\r\n");
            out.write("document.write(\"a != f - \" + (a != f) + \"<br>\");\r\n");

            out.write("</script>\r\n");
            out.write("</body>\r\n");
            out.write("</html>");

            // Flushing completes the file before the viewer reads it; the try-with-resources
            // closes both writers again on exit, and closing an already-closed writer has no
            // effect.
            out.flush();
            out.close();
            fileWriter.close();

        } catch (Throwable t) {
            // The toast text is the throwable's toString, which is its class name followed by its
            // message.
            Toast.makeText(getApplicationContext(), "Exception: " + t.toString(), Toast.LENGTH_SHORT).show();
            return;
        }

        // Заносим в настройки строки, которые задал пользователь
        SharedPreferences.Editor editor;
        // onCreate reads this same file and these same keys. The les_4_ prefix keeps these values
        // apart from JS_4_5's les_4_5_ keys in the same file.
        SharedPreferences mSharedPreferences = getSharedPreferences("my_prferences_java_script", MODE_PRIVATE);
        editor = mSharedPreferences.edit();
        editor.putString("les_4_x", varX.getText().toString().trim());
        editor.putString("les_4_y", varY.getText().toString().trim());
        editor.putString("les_4_w", varW.getText().toString().trim());
        editor.putString("les_4_w_mult", varWMultiple.getText().toString().trim());
        editor.putString("les_4_i", varI.getText().toString().trim());
        editor.putString("les_4_a", varA.getText().toString().trim());
        editor.putString("les_4_f", varF.getText().toString().trim());
        // commit writes synchronously before the viewer starts, so the values survive even if this
        // activity is destroyed while the viewer is open.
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
        setContentView(R.layout.js_4_container);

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
        // A missing key defaults to the empty string, so on first launch every field is blank.
        String les_4_x = mSharedPreferences.getString("les_4_x", "");
        String les_4_y = mSharedPreferences.getString("les_4_y", "");
        String les_4_w = mSharedPreferences.getString("les_4_w", "");
        String les_4_w_mult = mSharedPreferences.getString("les_4_w_mult", "");
        String les_4_i = mSharedPreferences.getString("les_4_i", "");
        String les_4_a = mSharedPreferences.getString("les_4_a", "");
        String les_4_f = mSharedPreferences.getString("les_4_f", "");

        startButton = (TextView) findViewById(R.id.textButtonStart);
        forwardButton = (ImageView) findViewById(R.id.imageButtonForward);
        backButton = (ImageView) findViewById(R.id.imageButtonBack);
        varX = (EditText) findViewById(R.id.editTextVarX);
        varY = (EditText) findViewById(R.id.editTextVarY);
        varW = (EditText) findViewById(R.id.editTextVarW);
        varWMultiple = (EditText) findViewById(R.id.editTextVarWMultiple);
        varI = (EditText) findViewById(R.id.editTextVarI);
        varA = (EditText) findViewById(R.id.editTextVarA);
        varF = (EditText) findViewById(R.id.editTextVarF);

        varX.setText(les_4_x);
        varY.setText(les_4_y);
        varW.setText(les_4_w);
        varWMultiple.setText(les_4_w_mult);
        varI.setText(les_4_i);
        varA.setText(les_4_a);
        varF.setText(les_4_f);

        // One listener is shared by all three buttons and chooses its action by the clicked view's
        // id.
        View.OnClickListener mClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                int permissonCheck;

                switch (view.getId()) {
                    case R.id.imageButtonForward:
                        intent = new Intent(getApplicationContext(), JS_5.class);
                        startActivity(intent);

                        // finish drops this lesson from the back stack, so moving between lessons
                        // replaces screens instead of stacking them.
                        finish();
                        break;
                    case R.id.imageButtonBack:
                        intent = new Intent(getApplicationContext(), JS_3.class);
                        startActivity(intent);

                        finish();
                        break;
                    case R.id.textButtonStart:
                        permissonCheck = ContextCompat.checkSelfPermission(getApplicationContext(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        // Below API 23 the write permission is granted at install, so the page is
                        // written at once. On 23 and above, a denied check opens CheckPermission,
                        // and nothing is written until start is pressed again.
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
        // Only the up arrow is handled; returning false for any other item leaves it to other
        // handlers.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }
}
