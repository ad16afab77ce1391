/*
 * Teaches CSS rule syntax: the user types paragraph text and picks a text colour and a background
 * colour. These are written as an HTML page with one paragraph and a stylesheet with one p rule.
 * onCreate restores the previous text and colours from the "my_prferences_css" preferences. Each
 * colour view starts Spinner for a result, and onActivityResult keeps the last seven characters of
 * the returned text. The start button checks write permission, then writeFilesAndOpen writes both
 * files, saves the three values and opens the page in a viewer.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

public class Css_2 extends AppCompatActivity {

    TextView htmlView;
    /**
     * Hold the colour codes that are written into style.css and saved to preferences; only
     * onCreate and onActivityResult set them.
     */
    TextView colorView;
    TextView backgroundColorView;
    TextView startButton;
    /**
     * Holds the paragraph content; it is read only when the files are written.
     */
    EditText inputText;
    ImageView forwardButton;
    ImageView backButton;

    /**
     * Values read from preferences in onCreate and copied once into the views.
     */
    String colorValue;
    String backgroundColorValue;
    String savedInputText;

    /**
     * Same helper as Css_12.toSpanned: the two-argument fromHtml with legacy mode on API 24 and
     * above, the one-argument form below.
     */
    @SuppressWarnings("deprecation")
    public static Spanned toSpanned(String strHTML) {
        Spanned result;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            result = Html.fromHtml(strHTML, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = android.text.Html.fromHtml(strHTML);
        }

        return result;
    }

    /**
     * Same flow as Css_12: each file in its own try, then the preferences, then the viewer,
     * once both writes succeed. Shares index.html and style.css with Css_12, so running
     * either lesson replaces the other's files.
     */
    public void writeFilesAndOpen() {
        // Overwrites the page Css_12 writes to the same path.
        try (FileWriter fstream = new FileWriter(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/Css/index.html");
             BufferedWriter out = new BufferedWriter(fstream)) { //open file for output
            out.write("<!DOCTYPE html>\r\n");
            out.write("<html>\r\n");
            out.write("<head>\r\n");
            out.write("<meta charset=\"utf-8\">\r\n");
            out.write("<title>\r\n");
            out.write("CSS\r\n");
            out.write("</title>\r\n");
            out.write("<link rel=\"stylesheet\" href=\"style.css\" />\r\n");
            out.write("</head>\r\n");
            out.write("<body>\r\n");
            out.write("<p>\r\n");
            // The text is trimmed and written without escaping, so markup the user types, such as
            // <b>hi</b>, becomes part of the page rather than literal text.
            out.write(inputText.getText().toString().trim() + "\r\n");
            out.write("</p>\r\n");
            out.write("</body>\r\n");
            out.write("</html>");
            out.flush(); //flush data
            out.close(); //close filestream
            fstream.close();
        } catch (Throwable t) {
            Toast.makeText(this.getApplicationContext(), "Exception: " + t.toString(), Toast.LENGTH_SHORT).show();
            return;
        }

        // Replaces the whole stylesheet, including any .block_N rules left by Css_12.
        try (FileWriter fstream = new FileWriter(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/Css/style.css");
             BufferedWriter out = new BufferedWriter(fstream)) { //open file for output
            out.write("p {\r\n");
            // Example: picks "#FF0000" and "#FFFF00" give red text on a yellow background.
            out.write("    color: " + colorView.getText().toString() + ";\r\n");
            out.write("    background-color: " + backgroundColorView.getText().toString() + ";\r\n");
            out.write("}");
            out.flush(); //flush data
            out.close(); //close filestream
            fstream.close();
        } catch (Throwable t) {
            Toast.makeText(this.getApplicationContext(), "Exception: " + t.toString(), Toast.LENGTH_SHORT).show();
            return;
        }

        SharedPreferences prefs = getSharedPreferences("my_prferences_css", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // These keys differ from Css_12's z_index_* keys in the same preference file, so the two
        // lessons' saved values do not collide.
        editor.putString("color_p_syntax", colorView.getText().toString());
        editor.putString("background_color_p_syntax", backgroundColorView.getText().toString());
        // Stored trimmed, matching what went into index.html.
        editor.putString("edit_text_css_syntax", inputText.getText().toString().trim());
        editor.commit();

        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/Css/index.html");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setDataAndType(Uri.fromFile(file), "text/html");
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            String dataString = data.getStringExtra("result");
            switch (requestCode) {
                case 1:
                    // Keeps only the last seven characters, the length of a #RRGGBB code. For a
                    // 12-character result ending in #FF0000, substring(5, 12) yields "#FF0000". A
                    // result shorter than seven characters makes substring throw.
                    colorView.setText(dataString.substring(dataString.length() - 7, dataString.length()));
                    break;
                case 2:
                    backgroundColorView.setText(dataString.substring(dataString.length() - 7, dataString.length()));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.css_2_container);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //read values from prefs
        SharedPreferences prefs = getSharedPreferences("my_prferences_css", Context.MODE_PRIVATE);
        colorValue = prefs.getString("color_p_syntax", "");
        backgroundColorValue = prefs.getString("background_color_p_syntax", "");
        // Missing keys give empty strings, so a first run shows blank colour views and an empty
        // input.
        savedInputText = prefs.getString("edit_text_css_syntax", "");

        htmlView = (TextView) findViewById(R.id.htmlInCssSyntax);
        colorView = (TextView) findViewById(R.id.textViewCssColorP_Syntax);
        backgroundColorView = (TextView) findViewById(R.id.textViewCssBackgroundColorP_Syntax);
        startButton = (TextView) findViewById(R.id.textButtonStartCssSyntax);
        forwardButton = (ImageView) findViewById(R.id.imageButtonForward);
        backButton = (ImageView) findViewById(R.id.imageButtonBack);
        inputText = (EditText) findViewById(R.id.editTextCssSyntax);
        // Restores the trimmed text saved by the last successful run.
        inputText.setText(savedInputText);

        // Ends at the opening &lt;p>; the paragraph text itself comes from inputText.
        String htmlString =
                "<font color=\"#9C9C9C\">&lt;!DOCTYPE html></font><br>" +
                        "&lt;html><br>" +
                        "&lt;head><br>" +
                        "&lt;meta charset=\"utf-8\"><br>" +
                        "&lt;title><br>" +
                        "<font color=\"#9932CC\">CSS</font><br>" +
                        "&lt;/title><br>" +
                        "&lt;link rel=\"stylesheet\" href=\"style.css\" /><br>" +
                        "&lt;/head><br>" +
                        "&lt;body><br>" +
                        "&lt;p>";
        // Renders the escaped source; the closing tags are not shown because the paragraph text
        // follows in inputText.
        htmlView.setText(toSpanned(htmlString));
        // These restored values are what a start tap writes if the user picks nothing new.
        colorView.setText(colorValue);
        backgroundColorView.setText(backgroundColorValue);

        // One listener serves the five clickable views and dispatches on the view id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent permIntent;
                switch (v.getId()) {
                    case R.id.textViewCssColorP_Syntax:
                        // Each colour view opens Spinner with its own initiator string and request
                        // code, 1 or 2, which onActivityResult uses to pick the view.
                        Intent intent = new Intent(Css_2.this.getApplicationContext(), Spinner.class);
                        intent.putExtra("initiator", "css_color_syntax");
                        startActivityForResult(intent, 1);
                        break;
                    case R.id.textViewCssBackgroundColorP_Syntax:
                        intent = new Intent(Css_2.this.getApplicationContext(), Spinner.class);
                        intent.putExtra("initiator", "css_background_color_syntax");
                        startActivityForResult(intent, 2);
                        break;
                    case R.id.textButtonStartCssSyntax:
                        // As in Css_12, the permission result is consulted only on API 23 and
                        // above; older versions write directly.
                        int myPermRead = ContextCompat.checkSelfPermission(Css_2.this.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            switch (myPermRead) {
                                case PackageManager.PERMISSION_GRANTED:
                                    writeFilesAndOpen();
                                    break;
                                case PackageManager.PERMISSION_DENIED:
                                    // On denial CheckPermission opens and nothing is written on
                                    // this tap.
                                    permIntent = new Intent(Css_2.this.getApplicationContext(), CheckPermission.class);
                                    Css_2.this.startActivity(permIntent);
                                    break;
                            }
                        } else {
                            writeFilesAndOpen();
                        }
                        break;
                    case R.id.imageButtonForward:
                        // Forward and back finish this screen; typed text and picks are saved only
                        // by a start run, not by navigation.
                        Intent i = new Intent(Css_2.this.getApplicationContext(), Css_3.class);
                        Css_2.this.startActivity(i);
                        Css_2.this.finish();
                        break;
                    case R.id.imageButtonBack:
                        Intent in = new Intent(Css_2.this.getApplicationContext(), Css_1.class);
                        Css_2.this.startActivity(in);
                        Css_2.this.finish();
                        break;
                }
            }
        };

        // inputText gets no listener; it is only read when the files are written.
        colorView.setOnClickListener(listener);
        backgroundColorView.setOnClickListener(listener);
        startButton.setOnClickListener(listener);
        forwardButton.setOnClickListener(listener);
        backButton.setOnClickListener(listener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow only finishes this screen; other items return false.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return false;
    }

}
