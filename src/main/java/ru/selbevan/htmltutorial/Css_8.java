/*
 * Teaches the div and span tags. It shows the sample page as coloured markup, lets the user pick a
 * colour for the first letter, then writes that page and a stylesheet to external storage and
 * opens it in a browser. onCreate puts the last saved colour from shared preferences into
 * colorView and gives one listener to the colour field, the start button and both arrows. Tapping
 * the colour opens Spinner for a result, which onActivityResult trims into colorView. The start
 * button checks the write permission and calls saveDivSpanAndPreview, which reads colorView,
 * writes both files, stores the colour and sends a view intent.
 */
package ru.selbevan.htmltutorial;

import android.Manifest;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

/**
 * The view fields are bound in onCreate and used by the listener and the save method afterwards.
 * savedColor only carries the stored colour into colorView once.
 */
public class Css_8 extends AppCompatActivity {
    TextView htmlView;
    TextView colorView;
    TextView startButton;
    ImageView forwardButton;
    ImageView backButton;
    String savedColor;

    /**
     * Uses the two-argument Html.fromHtml on API 24 (N) and up, where the one-argument form is
     * deprecated, and the old form below that. FROM_HTML_MODE_LEGACY keeps the older block
     * spacing.
     */
    @SuppressWarnings("deprecation")
    public static Spanned toSpanned(String html) {
        return (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) ?
                Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY) :
                Html.fromHtml(html);
    }

    /**
     * Call only after onCreate has bound colorView. The HtmlTutorial/Css folder under external
     * storage must already exist, because FileWriter does not create folders, so a missing folder
     * ends in the toast.
     */
    public void saveDivSpanAndPreview() {

        // Each file has its own try. A failure shows a toast and returns, so the browser opens
        // only when both files were written.
        try (FileWriter fw = new FileWriter(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/Css" + "/index.html");
             BufferedWriter bw = new BufferedWriter(fw)) {

            bw.write("<!DOCTYPE html>\r\n");
            bw.write("<html>\r\n");
            bw.write("<head>\r\n");
            bw.write("<meta charset=\"utf-8\">\r\n");
            bw.write("<title>\r\n");
            bw.write("CSS\r\n");
            bw.write("</title>\r\n");
            bw.write("<link rel=\"stylesheet\" href=\"style.css\" />\r\n");
            bw.write("</head>\r\n");
            bw.write("<body>\r\n");
            bw.write("<h1>\r\n");
            bw.write("Теги Div и Span\r\n");
            bw.write("</h1>\r\n");
            bw.write("<div style=\"background-color: #CCCCCC;\">\r\n");
            bw.write("<span class=\"letter_color\">П</span>ример использования тегов div и span\r\n");
            bw.write("</div>\r\n");
            bw.write("</body>\r\n");
            bw.write("</html>");

            // The explicit flush and close calls run before try-with-resources closes both writers
            // again. A second close on these already-closed writers does nothing.
            bw.flush();
            bw.close();
            fw.close();
        } catch (Throwable ignored) {
            Toast.makeText(getApplicationContext(), "Exception: " + ignored.toString(), Toast.LENGTH_SHORT).show();
            return;
        }

        try (FileWriter fw = new FileWriter(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/Css" + "/style.css");
             BufferedWriter bw = new BufferedWriter(fw)) {

            bw.write(".letter_color {\r\n");
            // The field text goes in unchanged. For example "#9932CC" gives "color: #9932CC;",
            // while an empty field gives "color: ;", which browsers drop, so the letter keeps its
            // inherited colour.
            bw.write("    color: " + colorView.getText().toString() + ";\r\n");
            bw.write("}");

            bw.flush();
            bw.close();
            fw.close();
        } catch (Throwable ignored) {
            Toast.makeText(getApplicationContext(), "Exception: " + ignored.toString(), Toast.LENGTH_SHORT).show();
            return;
        }

        // Css_9 uses this same preferences file with its own keys. onCreate reads div_span_color
        // back. commit writes synchronously, and its boolean result is ignored.
        final SharedPreferences sharedPreferences = getSharedPreferences("my_prferences_css", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("div_span_color", colorView.getText().toString());
        editor.commit();

        //Вызываем Intent для открытия браузера
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/Css" + "/index.html");

        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        browserIntent.setDataAndType(Uri.fromFile(file), "text/html");
        startActivity(browserIntent);
    }

    /**
     * requestCode is not checked, so any OK result lands in colorView. Only the last seven
     * characters are kept: a result ending in "#9932CC" becomes just "#9932CC". The code expects
     * the result to be at least seven characters long.
     */
    @Override
    public void onActivityResult(int requestCode, int returnCode, Intent intent) {
        if (returnCode == RESULT_OK) {
            String returnedResult = intent.getStringExtra("result");
            colorView.setText(returnedResult.substring(returnedResult.length() - 7, returnedResult.length()));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.css_8_container);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        //ActionBar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // With the empty-string default, a first visit shows a blank colour field. Until a colour
        // is picked, the save writes an empty colour declaration.
        SharedPreferences sharedPreferences = getSharedPreferences("my_prferences_css", Context.MODE_PRIVATE);
        savedColor = sharedPreferences.getString("div_span_color", "");

        htmlView = (TextView) findViewById(R.id.htmlInDivSpan);
        colorView = (TextView) findViewById(R.id.textViewCssColorDivSpan);
        startButton = (TextView) findViewById(R.id.textButtonStartDivSpan);
        forwardButton = (ImageView) findViewById(R.id.imageButtonForward);
        backButton = (ImageView) findViewById(R.id.imageButtonBack);

        // &lt; makes the tags show as text. The lone > characters need no escaping.
        htmlView.setText(toSpanned("<font color=\"#9C9C9C\">&lt;!DOCTYPE html></font><br>&lt;html><br>&lt;head><br>&lt;meta charset=\"utf-8\"><br>&lt;title><br><font color=\"#9932CC\">CSS</font>" +
                "<br>&lt;/title><br>&lt;link rel=\"stylesheet\" href=\"style.css\" /><br>&lt;/head><br>&lt;body><br>&lt;h1><br><font color=\"#9932CC\">Теги Div и Span</font><br>&lt;/h1><br>&lt;div " +
                "style=\"background-color: #CCCCCC;\"><br>&lt;span class=\"letter_color\"><font color=\"#9932CC\">П</font>&lt;/span><font color=\"#9932CC\">ример использования тегов div и " +
                "span</font><br>&lt;/div><br>&lt;/body><br>&lt;/html>"));

        colorView.setText(savedColor);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;

                // All four bound views share this listener, and the switch tells them apart by
                // view id.
                switch (v.getId()) {
                    case R.id.textViewCssColorDivSpan:
                        intent = new Intent(getApplicationContext(), Spinner.class);
                        // Css_9 passes Spinner the same "attributes" initiator for its border
                        // colour, and trims that result to seven characters in the same way.
                        intent.putExtra("initiator", "attributes");
                        startActivityForResult(intent, 1);
                        break;
                    case R.id.textButtonStartDivSpan:
                        // Below API 23 both checks are skipped and the file is always written. On
                        // 23+, denied opens CheckPermission, any other value but granted does nothing,
                        // and only granted reaches the save.
                        int permissionState = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (permissionState == PackageManager.PERMISSION_DENIED) {
                                intent = new Intent(getApplicationContext(), CheckPermission.class);
                                startActivity(intent);
                                break;
                            }
                            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                                break;
                            }
                        }
                        saveDivSpanAndPreview();
                        break;
                    case R.id.imageButtonBack:
                        // Both arrows start their target screen and finish this one, so going back
                        // and forth never stacks lesson pages.
                        intent = new Intent(getApplicationContext(), Css_7.class);
                        startActivity(intent);
                        finish();
                        break;
                    case R.id.imageButtonForward:
                        intent = new Intent(getApplicationContext(), Css_9.class);
                        startActivity(intent);
                        finish();
                        break;
                    default:
                        break;
                }
            }
        };

        colorView.setOnClickListener(listener);
        startButton.setOnClickListener(listener);
        forwardButton.setOnClickListener(listener);
        backButton.setOnClickListener(listener);
    }

    //ActionBar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen. Any other menu item returns false and goes to default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return false;
        }
    }
}
