/*
 * Lets the user style links in two states, plain a and a:hover, with four properties each. It
 * writes index.html and style.css to external storage and opens the page in a viewer. onCreate
 * seeds eight value views from the my_prferences_css preferences and wires one listener to all
 * eleven clickable views. A value view opens Spinner with a request code from 1 to 8;
 * onActivityResult writes the pick into the matching view. Nothing is saved until start runs
 * saveAndPreview, which writes both files from the views' text, stores it, then opens the page.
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

public class Css_6
        extends AppCompatActivity
{
    TextView startButton;
    ImageView forwardButton;
    ImageView backButton;
    /**
     * The first four views hold the plain link rule and the last four the hover rule;
     * saveAndPreview writes and stores their text, not the String fields.
     */
    TextView colorLinksView;
    TextView fontSizeLinksView;
    TextView textDecorationLinksView;
    TextView fontWeightLinksView;
    TextView colorLinksActiveView;
    TextView fontSizeLinksActiveView;
    TextView textDecorationLinksActiveView;
    TextView fontWeightLinksActiveView;
    TextView htmlPreview;

    /**
     * Loaded from preferences in onCreate only to seed the views. An unset key gives an empty
     * string.
     */
    String colorLinksValue;
    String fontSizeLinksValue;
    String textDecorationLinksValue;
    String fontWeightLinksValue;
    String colorLinksActiveValue;
    String fontSizeLinksActiveValue;
    String textDecorationLinksActiveValue;
    String fontWeightLinksActiveValue;

    /**
     * Same conversion as in Css_5: legacy mode on API 24 and up, the one-argument form before
     * that.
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
     * Writes both files, saves the eight values, then opens index.html. Each file block catches
     * its own failure with a toast and returns, so the later steps run only when both writes succeed.
     */
    public void saveAndPreview()
    {

        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/Css/index.html";
        // FileWriter does not create parent directories. If HtmlTutorial/Css is missing, this
        // throws FileNotFoundException, the toast shows it and nothing more is done.
        try (FileWriter fileWriter = new FileWriter(filePath);
             BufferedWriter bufferedWriter = new BufferedWriter(fileWriter))
        {
            // Css_5 writes the same two paths, so running either screen replaces the files the
            // other wrote.
            bufferedWriter.write("<!DOCTYPE html>\r\n");
            bufferedWriter.write("<html>\r\n");
            bufferedWriter.write("<head>\r\n");
            bufferedWriter.write("<meta charset=\"utf-8\">\r\n");
            bufferedWriter.write("<title>\r\n");
            bufferedWriter.write("CSS\r\n");
            bufferedWriter.write("</title>\r\n");
            // The relative href resolves to style.css beside index.html, which is where the second
            // write puts it.
            bufferedWriter.write("<link rel=\"stylesheet\" href=\"style.css\" />\r\n");
            bufferedWriter.write("</head>\r\n");
            bufferedWriter.write("<body>\r\n");
            bufferedWriter.write("<h1>\r\n");
            bufferedWriter.write("Ссылки в CSS\r\n");
            bufferedWriter.write("</h1>\r\n");
            bufferedWriter.write("<a href=\"http://www.songs.example/\">\r\n");
            bufferedWriter.write("Караоке Онлайн\r\n");
            bufferedWriter.write("</a>\r\n");
            bufferedWriter.write("</body>\r\n");
            bufferedWriter.write("</html>");
            bufferedWriter.flush();
            bufferedWriter.close();
            fileWriter.close();
        }
        catch(Throwable t)
        {
            // Any Throwable ends here with the toast; returning skips the stylesheet, the save and
            // the preview.
            Toast toast = Toast.makeText(getApplicationContext(),"Exception: " + t.toString(),Toast.LENGTH_SHORT);
            toast.show();
            return;
        }

        // index.html is already written by now. If this write fails, the preferences are not saved
        // and the page is not opened.
        String cssFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/Css/style.css";
        try (FileWriter cssFileWriter = new FileWriter(cssFilePath);
             BufferedWriter cssBufferedWriter = new BufferedWriter(cssFileWriter))
        {
            // The a rule sets the normal look and the a:hover rule the look while a pointer is
            // over the link. The pseudo-class gives a:hover higher specificity, so its values win.
            // If a hover view is empty, "color: ;" is invalid and dropped, and the a value stays
            // in force.
            cssBufferedWriter.write("a {\r\n");
            cssBufferedWriter.write("    color: " + colorLinksView.getText().toString() + ";\r\n");
            cssBufferedWriter.write("    font-size: " + fontSizeLinksView.getText().toString() + ";\r\n");
            cssBufferedWriter.write("    text-decoration: " + textDecorationLinksView.getText().toString() + ";\r\n");
            cssBufferedWriter.write("    font-weight: " + fontWeightLinksView.getText().toString() + ";\r\n");
            cssBufferedWriter.write("}\r\n");
            cssBufferedWriter.write("\r\n");
            cssBufferedWriter.write("a:hover {\r\n");
            cssBufferedWriter.write("    color: " + colorLinksActiveView.getText().toString() + ";\r\n");
            cssBufferedWriter.write("    font-size: " + fontSizeLinksActiveView.getText().toString() + ";\r\n");
            cssBufferedWriter.write("    text-decoration: " + textDecorationLinksActiveView.getText().toString() + ";\r\n");
            cssBufferedWriter.write("    font-weight: " + fontWeightLinksActiveView.getText().toString() + ";\r\n");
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

        // Same preferences file as Css_5 but with different keys, so the two screens' saved values
        // do not overwrite each other.
        SharedPreferences sharedPreferences = getSharedPreferences("my_prferences_css", MODE_PRIVATE);
        SharedPreferences.Editor editorSharedPreferences = sharedPreferences.edit();
        editorSharedPreferences.putString("color_links", colorLinksView.getText().toString());
        editorSharedPreferences.putString("font_size_links", fontSizeLinksView.getText().toString());
        editorSharedPreferences.putString("text_decoration_links", textDecorationLinksView.getText().toString());
        editorSharedPreferences.putString("font_weight_links", fontWeightLinksView.getText().toString());
        editorSharedPreferences.putString("color_links_active", colorLinksActiveView.getText().toString());
        editorSharedPreferences.putString("font_size_links_active", fontSizeLinksActiveView.getText().toString());
        editorSharedPreferences.putString("text_decoration_links_active", textDecorationLinksActiveView.getText().toString());
        editorSharedPreferences.putString("font_weight_links_active", fontWeightLinksActiveView.getText().toString());
        // commit writes before returning, so the values are stored before the viewer starts.
        editorSharedPreferences.commit();

        String htmlFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/Css/index.html";
        File htmlFile  = new File(htmlFilePath);
        // ACTION_VIEW with the text/html type and the BROWSABLE category asks for a browser to
        // open the local page. If no app matches, startActivity throws ActivityNotFoundException,
        // which is not caught here.
        Intent openURLIntent = new Intent(Intent.ACTION_VIEW);
        openURLIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        openURLIntent.setDataAndType(Uri.fromFile(htmlFile), "text/html");
        startActivity(openURLIntent);
    }

    /**
     * Codes follow the listener: 1 to 4 are color, font-size, text-decoration and font-weight for
     * a, and 5 to 8 are the same for a:hover. A cancelled pick changes nothing, and unknown codes
     * are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if(resultCode == RESULT_OK)
        {
            // A missing "result" extra gives null. The plain setText cases then show empty text,
            // while the substring cases need a string.
            String result = data.getStringExtra("result");
            switch(requestCode)
            {
                case 1:
                    // Keeps only the last seven characters of the color pick. For a 12-character
                    // result this is substring(5, 12), indices 5 to 11. The other six codes store
                    // the result whole.
                    colorLinksView.setText(result.substring(result.length()-7,result.length()));
                    break;
                case 2:
                    fontSizeLinksView.setText(result);
                    break;
                case 3:
                    textDecorationLinksView.setText(result);
                    break;
                case 4:
                    fontWeightLinksView.setText(result);
                    break;
                case 5:
                    // Same seven-character tail as code 1, applied to the hover color.
                    colorLinksActiveView.setText(result.substring(result.length()-7,result.length()));
                    break;
                case 6:
                    fontSizeLinksActiveView.setText(result);
                    break;
                case 7:
                    textDecorationLinksActiveView.setText(result);
                    break;
                case 8:
                    fontWeightLinksActiveView.setText(result);
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.css_6_container);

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

        // Unset keys give empty strings, so a first visit shows blank values.
        SharedPreferences sharedPreferences = getSharedPreferences("my_prferences_css", MODE_PRIVATE);
        colorLinksValue = sharedPreferences.getString("color_links", "");
        fontSizeLinksValue = sharedPreferences.getString("font_size_links", "");
        textDecorationLinksValue = sharedPreferences.getString("text_decoration_links", "");
        fontWeightLinksValue = sharedPreferences.getString("font_weight_links", "");
        colorLinksActiveValue = sharedPreferences.getString("color_links_active", "");
        fontSizeLinksActiveValue = sharedPreferences.getString("font_size_links_active", "");
        textDecorationLinksActiveValue = sharedPreferences.getString("text_decoration_links_active", "");
        fontWeightLinksActiveValue = sharedPreferences.getString("font_weight_links_active", "");

        htmlPreview = (TextView) findViewById(R.id.htmlInTextLinks);
        colorLinksView = (TextView) findViewById(R.id.textViewCssAColorLinks);
        fontSizeLinksView = (TextView) findViewById(R.id.textViewCssAFontSizeLinks);
        textDecorationLinksView = (TextView) findViewById(R.id.textViewCssATextDecorationLinks);
        fontWeightLinksView = (TextView) findViewById(R.id.textViewCssAFontWeightLinks);
        colorLinksActiveView = (TextView) findViewById(R.id.textViewCssAColorLinksActive);
        fontSizeLinksActiveView = (TextView) findViewById(R.id.textViewCssAFontSizeLinksActive);
        textDecorationLinksActiveView = (TextView) findViewById(R.id.textViewCssATextDecorationLinksActive);
        fontWeightLinksActiveView = (TextView) findViewById(R.id.textViewCssAFontWeightLinksActive);
        startButton = (TextView) findViewById(R.id.textButtonStartCssLinks);
        forwardButton = (ImageView) findViewById(R.id.imageButtonForward);
        backButton = (ImageView) findViewById(R.id.imageButtonBack);

        // Seeds the eight views from the stored values. Later picks change only the views, not
        // these fields.
        colorLinksView.setText(colorLinksValue);
        fontSizeLinksView.setText(fontSizeLinksValue);
        textDecorationLinksView.setText(textDecorationLinksValue);
        fontWeightLinksView.setText(fontWeightLinksValue);
        colorLinksActiveView.setText(colorLinksActiveValue);
        fontSizeLinksActiveView.setText(fontSizeLinksActiveValue);
        textDecorationLinksActiveView.setText(textDecorationLinksActiveValue);
        fontWeightLinksActiveView.setText(fontWeightLinksActiveValue);

        // "&lt;" escapes only the opening bracket, so Html.fromHtml shows the tags as text. The
        // preview text matches the body written in saveAndPreview.
        String htmlCodePreview = "" +
            "<font color=\"#9C9C9C\">&lt;!DOCTYPE html></font><br>" +
            "&lt;html><br>&lt;head><br>" +
            "&lt;meta charset=\"utf-8\"><br>" +
            "&lt;title><br>" +
            "<font color=\"#9932CC\">CSS</font><br>" +
            "&lt;/title><br>" +
            "&lt;link rel=\"stylesheet\" href=\"style.css\" /><br>" +
            "&lt;/head><br>" +
            "&lt;body><br>" +
            "&lt;h1><br>" +
            "<font color=\"#9932CC\">Ссылки в CSS</font><br>" +
            "&lt;/h1><br>" +
            "&lt;a href=\"http://www.songs.example/\"><br>" +
            "<font color=\"#9932CC\">Караоке Онлайн</font><br>" +
            "&lt;/a><br>" +
            "&lt;/body><br>" +
            "&lt;/html>";

        htmlPreview.setText(toSpanned(htmlCodePreview));

        // One listener serves the eight value views, start, forward and back, and branches on the
        // view id.
        View.OnClickListener clickOnSomething = new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent intent;
                switch(v.getId())
                {
                    // Both color views send the initiator "attributes" and differ only in request
                    // code, 1 or 5. The same pairing holds for font size (2 and 6), decoration (3
                    // and 7) and weight (4 and 8), so onActivityResult tells the states apart by
                    // code alone.
                    case R.id.textViewCssAColorLinks:
                    {
                        intent = new Intent(getApplicationContext(),Spinner.class);
                        intent.putExtra("initiator", "attributes");
                        startActivityForResult(intent, 1);
                        break;
                    }

                    case R.id.textViewCssAFontSizeLinks:
                    {
                        intent = new Intent(getApplicationContext(),Spinner.class);
                        intent.putExtra("initiator", "css_size_fonts");
                        startActivityForResult(intent, 2);
                        break;
                    }

                    case R.id.textViewCssATextDecorationLinks:
                    {
                        intent = new Intent(getApplicationContext(),Spinner.class);
                        intent.putExtra("initiator", "css_text_decoration");
                        startActivityForResult(intent, 3);
                        break;
                    }

                    case R.id.textViewCssAFontWeightLinks:
                    {
                        intent = new Intent(getApplicationContext(),Spinner.class);
                        intent.putExtra("initiator", "css_weight_fonts");
                        startActivityForResult(intent, 4);
                        break;
                    }

                    case R.id.textViewCssAColorLinksActive:
                    {
                        intent = new Intent(getApplicationContext(),Spinner.class);
                        intent.putExtra("initiator", "attributes");
                        startActivityForResult(intent, 5);
                        break;
                    }

                    case R.id.textViewCssAFontSizeLinksActive:
                    {
                        intent = new Intent(getApplicationContext(),Spinner.class);
                        intent.putExtra("initiator", "css_size_fonts");
                        startActivityForResult(intent, 6);
                        break;
                    }

                    case R.id.textViewCssATextDecorationLinksActive:
                    {
                        intent = new Intent(getApplicationContext(),Spinner.class);
                        intent.putExtra("initiator", "css_text_decoration");
                        startActivityForResult(intent, 7);
                        break;
                    }

                    case R.id.textViewCssAFontWeightLinksActive:
                    {
                        intent = new Intent(getApplicationContext(),Spinner.class);
                        intent.putExtra("initiator", "css_weight_fonts");
                        startActivityForResult(intent, 8);
                        break;
                    }

                    case R.id.textButtonStartCssLinks:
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
                                    // nothing is written; start must be tapped again afterward.
                                    Intent workToSettingsProvider = new Intent(getApplicationContext(), CheckPermission.class);
                                    startActivity(workToSettingsProvider);
                                    break;
                                }
                                case PackageManager.PERMISSION_GRANTED:
                                {
                                    // Runs only when the permission is granted on API 23 and up.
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
                        // Unlike Css_5, this screen has no license check; Css_7 opens directly and
                        // this screen finishes.
                        Intent goToCssActivity = new Intent(getApplicationContext(), Css_7.class);
                        startActivity(goToCssActivity);
                        finish();
                        break;
                    }

                    case R.id.imageButtonBack:
                    {
                        // Starts a new Css_5 instance, whose onCreate reloads its values from
                        // preferences, and finishes this screen.
                        Intent goToCssActivity = new Intent(getApplicationContext(), Css_5.class);
                        startActivity(goToCssActivity);
                        finish();
                        break;
                    }
                }
            }
        };

        colorLinksView.setOnClickListener(clickOnSomething);
        fontSizeLinksView.setOnClickListener(clickOnSomething);
        textDecorationLinksView.setOnClickListener(clickOnSomething);
        fontWeightLinksView.setOnClickListener(clickOnSomething);
        colorLinksActiveView.setOnClickListener(clickOnSomething);
        fontSizeLinksActiveView.setOnClickListener(clickOnSomething);
        textDecorationLinksActiveView.setOnClickListener(clickOnSomething);
        fontWeightLinksActiveView.setOnClickListener(clickOnSomething);
        startButton.setOnClickListener(clickOnSomething);
        forwardButton.setOnClickListener(clickOnSomething);
        backButton.setOnClickListener(clickOnSomething);
    }

    /**
     * The toolbar up arrow finishes this screen. Other items return false so default handling can
     * run.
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
