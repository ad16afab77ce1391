/*
 * Lets the user pick five CSS text properties for a paragraph, writes an HTML page and a
 * stylesheet to external storage, and opens the page in a viewer. onCreate fills the five value
 * views from the my_prferences_css preferences and wires one click listener to every clickable
 * view. Each value view opens Spinner with a request code, and onActivityResult puts the returned
 * string into the matching view. The start button checks the write permission and calls
 * saveAndPreview, which reads the views rather than the String fields. The forward arrow reaches
 * Css_6 only while the license preference holds "allow".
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

public class Css_5
        extends AppCompatActivity
{
    /**
     * Text view that acts as the button which writes the files and opens the preview.
     */
    TextView startButton;
    /**
     * Both are read once in onCreate; the forward button ignores them and rereads the preference
     * through getLicenseStatus at click time.
     */
    SharedPreferences licensePreferences;
    String licenseAllow;

    ImageView forwardButton;
    ImageView backButton;

    /**
     * The five value views hold the current choices; their text, not the String fields below, is
     * what saveAndPreview writes to style.css and stores.
     */
    TextView textDecorationView;
    TextView textIndentView;
    TextView textTransformView;
    TextView letterSpacingView;
    TextView wordSpacingView;
    TextView htmlPreview;

    /**
     * Filled from preferences in onCreate only to seed the views. An unset key gives an empty
     * string, so a first visit shows blank values.
     */
    String textDecorationValue;
    String textIndentValue;
    String textTransformValue;
    String letterSpacingValue;
    String wordSpacingValue;

    /**
     * Parses limited HTML into styled text for a TextView. API 24 and up take the two-argument
     * form in legacy mode, which keeps the spacing of the one-argument form; older versions only
     * have the one-argument form.
     */
    public static Spanned toSpanned(String str)
    {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            return Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY);
        }
        else
        {
            //noinspection deprecation
            return Html.fromHtml(str);
        }
    }

    /**
     * Reads the flag fresh on each call, so a change written while this screen is open counts on
     * the next tap. An unset key returns an empty string, which never equals "allow".
     */
    private String getLicenseStatus()
    {
        return getSharedPreferences("license_allow", MODE_PRIVATE).getString("allow", "");
    }

    /**
     * Writes both files, saves the five values, then opens index.html. Each file block catches its
     * own failure with a toast and returns, so the save and the launch run only after both writes.
     */
    public void saveAndPreview()
    {

        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/Css/index.html";
        // FileWriter does not create parent directories. If HtmlTutorial/Css is missing, this
        // throws FileNotFoundException, the user sees the toast and nothing more is done.
        try (FileWriter fileWriter = new FileWriter(filePath);
             BufferedWriter bufferedWriter = new BufferedWriter(fileWriter))
        {
            // The page links style.css by a relative href, so the stylesheet must sit in the same
            // folder as index.html; the second write below puts it there.
            bufferedWriter.write("<!DOCTYPE html>\r\n");
            bufferedWriter.write("<html>\r\n");
            bufferedWriter.write("<head>\r\n");
            bufferedWriter.write("<meta charset=\"utf-8\">\r\n");
            bufferedWriter.write("<title>\r\n");
            bufferedWriter.write("CSS\r\n");
            bufferedWriter.write("</title>\r\n");
            bufferedWriter.write("<link rel=\"stylesheet\" href=\"style.css\" />\r\n");
            bufferedWriter.write("</head>\r\n");
            bufferedWriter.write("<body>\r\n");
            bufferedWriter.write("<p>\r\n");
            // The paragraph text comes from a string resource, so it follows the device locale.
            bufferedWriter.write(getResources().getString(R.string.css_html_p_text) + "\r\n");
            bufferedWriter.write("</p>\r\n");
            bufferedWriter.write("</body>\r\n");
            bufferedWriter.write("</html>");
            bufferedWriter.flush();
            bufferedWriter.close();
            fileWriter.close();
        }
        catch(Throwable t)
        {
            // Any Throwable lands here, not only IOException; returning skips the stylesheet, the
            // save and the preview.
            Toast.makeText(getApplicationContext(),"Exception: " + t.toString(),Toast.LENGTH_SHORT).show();
            return;
        }

        // By this point index.html is already on disk. If this write fails, the preferences are
        // not saved and the page is not opened.
        String cssFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/Css/style.css";
        try (FileWriter cssFileWriter = new FileWriter(cssFilePath);
             BufferedWriter cssBufferedWriter = new BufferedWriter(cssFileWriter))
        {
            cssBufferedWriter.write("p {\r\n");
            // Each value is written as the view shows it, with no check. An empty view yields
            // "text-decoration: ;", which a browser drops as an invalid declaration, so that
            // property falls back to its default.
            cssBufferedWriter.write("    text-decoration: " + textDecorationView.getText().toString() + ";\r\n");
            cssBufferedWriter.write("    text-indent: " + textIndentView.getText().toString() + ";\r\n");
            cssBufferedWriter.write("    text-transform: " + textTransformView.getText().toString() + ";\r\n");
            cssBufferedWriter.write("    letter-spacing: " + letterSpacingView.getText().toString() + ";\r\n");
            cssBufferedWriter.write("    word-spacing: " + wordSpacingView.getText().toString() + ";\r\n");
            cssBufferedWriter.write("}");
            cssBufferedWriter.flush();
            cssBufferedWriter.close();
            cssFileWriter.close();
        }
        catch(Throwable t)
        {
            Toast.makeText(getApplicationContext(),"Exception: " + t.toString(),Toast.LENGTH_SHORT).show();
            return;
        }

        // Uses the same keys that onCreate reads, so the choices come back the next time this
        // screen opens. Css_6 uses this file name too, but with other keys.
        SharedPreferences sharedPreferences = getSharedPreferences("my_prferences_css", MODE_PRIVATE);
        SharedPreferences.Editor editorSharedPreferences = sharedPreferences.edit();
        editorSharedPreferences.putString("text_decoration", textDecorationView.getText().toString());
        editorSharedPreferences.putString("text_indent", textIndentView.getText().toString());
        editorSharedPreferences.putString("text_transform", textTransformView.getText().toString());
        editorSharedPreferences.putString("letter_spacing", letterSpacingView.getText().toString());
        editorSharedPreferences.putString("word_spacing", wordSpacingView.getText().toString());
        // commit writes before returning, so the values are stored before the viewer activity
        // starts.
        editorSharedPreferences.commit();

        String htmlFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/Css/index.html";
        File htmlFile  = new File(htmlFilePath);
        // ACTION_VIEW with the text/html type and the BROWSABLE category asks for a browser to
        // show the local file. If no app matches, startActivity throws ActivityNotFoundException,
        // which nothing here catches.
        Intent openURLIntent = new Intent(Intent.ACTION_VIEW);
        openURLIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        openURLIntent.setDataAndType(Uri.fromFile(htmlFile), "text/html");
        startActivity(openURLIntent);
    }

    /**
     * Request codes match the click listener: 1 text-decoration, 2 text-indent, 3 text-transform,
     * 4 letter-spacing, 5 word-spacing. A cancelled pick leaves the view unchanged, and an unknown
     * code is ignored. A picked value reaches the files and preferences only when start is tapped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if(resultCode == RESULT_OK)
        {
            // A missing "result" extra gives null, and TextView.setText treats null as empty text,
            // so the view is cleared.
            String result = data.getStringExtra("result");
            switch(requestCode)
            {
                case 1:
                    textDecorationView.setText(result);
                    break;
                case 2:
                    textIndentView.setText(result);
                    break;
                case 3:
                    textTransformView.setText(result);
                    break;
                case 4:
                    letterSpacingView.setText(result);
                    break;
                case 5:
                    wordSpacingView.setText(result);
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.css_5_container);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null)
        {
            actionBar.setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SharedPreferences sharedPreferences = getSharedPreferences("my_prferences_css", MODE_PRIVATE);
        textDecorationValue = sharedPreferences.getString("text_decoration", "");
        textIndentValue = sharedPreferences.getString("text_indent", "");
        textTransformValue = sharedPreferences.getString("text_transform", "");
        letterSpacingValue = sharedPreferences.getString("letter_spacing", "");
        wordSpacingValue = sharedPreferences.getString("word_spacing", "");

        licensePreferences = getSharedPreferences("license_allow", MODE_PRIVATE);
        licenseAllow = licensePreferences.getString("allow", "");

        htmlPreview = (TextView) findViewById(R.id.htmlInCssText);
        textDecorationView = (TextView) findViewById(R.id.textViewCssTextDecoration);
        textIndentView = (TextView) findViewById(R.id.textViewCssTextIndent);
        textTransformView = (TextView) findViewById(R.id.textViewCssTextTransform);
        letterSpacingView = (TextView) findViewById(R.id.textViewCssLetterSpacing);
        wordSpacingView = (TextView) findViewById(R.id.textViewCssWordSpacing);

        startButton = (TextView) findViewById(R.id.textButtonStartCssText);
        forwardButton = (ImageView) findViewById(R.id.imageButtonForward);
        backButton = (ImageView) findViewById(R.id.imageButtonBack);

        // Seeds the views from the stored values; a later pick in onActivityResult changes only
        // the view, not these fields.
        textDecorationView.setText(textDecorationValue);
        textIndentView.setText(textIndentValue);
        textTransformView.setText(textTransformValue);
        letterSpacingView.setText(letterSpacingValue);
        wordSpacingView.setText(wordSpacingValue);

        // "&lt;" escapes only the opening bracket. Html.fromHtml then shows the tags as text,
        // while a bare ">" needs no escape.
        String htmlCodePreview = "" +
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

        // The preview stops at the opening p tag, so the paragraph text and the closing tags that
        // saveAndPreview writes are not shown.
        htmlPreview.setText(toSpanned(htmlCodePreview));

        // One listener serves all eight clickable views and branches on the view id.
        View.OnClickListener clickOnSomething = new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent intent;
                switch(v.getId())
                {
                    // Each value view opens Spinner with its own initiator key and a request code
                    // from 1 to 5, which onActivityResult maps back to this view.
                    case R.id.textViewCssTextDecoration:
                    {
                        intent = new Intent(getApplicationContext(),Spinner.class);
                        intent.putExtra("initiator", "css_text_decoration");
                        startActivityForResult(intent, 1);
                        break;
                    }

                    case R.id.textViewCssTextIndent:
                    {
                        intent = new Intent(getApplicationContext(),Spinner.class);
                        intent.putExtra("initiator", "css_text_indent");
                        startActivityForResult(intent, 2);
                        break;
                    }

                    case R.id.textViewCssTextTransform:
                    {
                        intent = new Intent(getApplicationContext(),Spinner.class);
                        intent.putExtra("initiator", "css_text_transform");
                        startActivityForResult(intent, 3);
                        break;
                    }

                    case R.id.textViewCssLetterSpacing:
                    {
                        intent = new Intent(getApplicationContext(),Spinner.class);
                        intent.putExtra("initiator", "css_letter_spacing");
                        startActivityForResult(intent, 4);
                        break;
                    }

                    case R.id.textViewCssWordSpacing:
                    {
                        intent = new Intent(getApplicationContext(),Spinner.class);
                        intent.putExtra("initiator", "css_word_spacing");
                        startActivityForResult(intent, 5);
                        break;
                    }

                    case R.id.textButtonStartCssText:
                    {

                                                // Any result other than denied or granted does nothing. Below API 23 the
                        // files are written without a check.
                        int permissionState = ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        {
                            switch(permissionState)
                            {
                                case PackageManager.PERMISSION_DENIED:
                                {
                                    // When the permission is denied, CheckPermission opens and
                                    // nothing is written; the user must tap start again afterward.
                                    Intent workToSettingsProvider = new Intent(getApplicationContext(), CheckPermission.class);
                                    startActivity(workToSettingsProvider);
                                    break;
                                }
                                case PackageManager.PERMISSION_GRANTED:
                                {
                                    saveAndPreview();
                                    break;
                                }
                            }
                        }
                        else
                        {
                            saveAndPreview();
                        }
                        break;
                    }

                    case R.id.imageButtonForward:
                    {
                        // Checked at click time. Without the license, BuyDialog opens and this
                        // screen stays.
                        if(getLicenseStatus().equals("allow"))
                        {
                            Intent goToCssActivity = new Intent(getApplicationContext(), Css_6.class);
                            startActivity(goToCssActivity);
                            // Finishing removes this screen from the back stack, so Back from
                            // Css_6 does not land here; Css_6 has its own back arrow, which starts
                            // Css_5 anew.
                            finish();
                        }
                        else
                        {
                            intent = new Intent(getApplicationContext(),BuyDialog.class);
                            startActivity(intent);
                        }
                        break;
                    }

                    case R.id.imageButtonBack:
                    {
                        // Starts a new Css_4 instance and finishes this one, rather than returning
                        // to an earlier instance.
                        Intent goToCssActivity = new Intent(getApplicationContext(), Css_4.class);
                        startActivity(goToCssActivity);
                        finish();
                        break;
                    }
                }
            }
        };

        textDecorationView.setOnClickListener(clickOnSomething);
        textIndentView.setOnClickListener(clickOnSomething);
        textTransformView.setOnClickListener(clickOnSomething);
        letterSpacingView.setOnClickListener(clickOnSomething);
        wordSpacingView.setOnClickListener(clickOnSomething);
        startButton.setOnClickListener(clickOnSomething);
        forwardButton.setOnClickListener(clickOnSomething);
        backButton.setOnClickListener(clickOnSomething);
    }

    /**
     * The toolbar up arrow just finishes this screen. Any other item returns false so default
     * handling can run.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int itemId = item.getItemId();
        if(itemId == android.R.id.home)
        {
            finish();
            return true;
        }
        return false;
    }
}
