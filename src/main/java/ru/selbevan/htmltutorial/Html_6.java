/*
 * Shows a read-only listing of a simple HTML page built from values saved in shared preferences,
 * and lets the user pick an image, export the page and open it in a viewer. onCreate loads every
 * stored value into fields once, renders the listing with tags shown as text, and wires one click
 * listener to four views. Tapping the path view starts ImageChoice, whose result comes back
 * through onActivityResult and replaces the path text. The export button writes index.html under
 * the external storage root with the same markup plus an img tag for that path, saves the path,
 * and opens the file with an ACTION_VIEW intent.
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

/**
 * One step of a tutorial sequence; its forward and back buttons replace it with Html_7 or Html_5.
 */
public class Html_6 extends AppCompatActivity {

    TextView htmlPreview;
    /**
     * This view is both the tap target that opens the image picker and the source of the img src
     * written on export, so its current text is what gets saved.
     */
    TextView imagePathView;
    TextView startImagesButton;
    ImageView forwardButton;
    ImageView backButton;
    /**
     * Only onCreate assigns these, from preferences, and both the listing and the exporter read
     * them; edits made while this activity is alive show only after it is recreated.
     */
    String pageTitle, pageBody, bgColor, textColor, fontSize, fontColor,
            fontFace, headerText, boldText, italicText, underlineText, strikeText,
            olType, ulType, olItem1, olItem2, olItem3, ulItem1, ulItem2, ulItem3,
            tableBorder, tableBgColor, tableBorderColor, tableAlign, tdHeader,
            tdLeft, tdCenter, tdRight, imageChoice;

    /**
     * Turns markup into styled text; from API 24 it passes FROM_HTML_MODE_LEGACY, which keeps the
     * parsing of the older one-argument call used below that level.
     */
    public static Spanned toSpanned(String html){
            Spanned result;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                result = Html.fromHtml(html,Html.FROM_HTML_MODE_LEGACY);
            } else {
                result = Html.fromHtml(html);
            }
            return result;
        }

    /**
     * Writes the page line by line with CRLF endings; stored values go in as raw markup, so any
     * tags the user typed become part of the page.
     */
    public void exportHtmlAndView() {

        // If the HtmlTutorial folder does not exist or cannot be written, this throws and the
        // catch below shows a toast, so no preference is saved and no viewer opens.
        try (FileWriter stream = new FileWriter(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/index.html");
             BufferedWriter htmlWriter = new BufferedWriter(stream)) {

                htmlWriter.write("<!DOCTYPE html>" + "\r\n");
                htmlWriter.write("<html>" + "\r\n");
                htmlWriter.write("<head>" + "\r\n");
                htmlWriter.write("<meta charset=\"utf-8\">" + "\r\n");
                htmlWriter.write("<title>" + "\r\n");
                htmlWriter.write(pageTitle + "\r\n");
                htmlWriter.write("</title>" + "\r\n");
                htmlWriter.write("</head>" + "\r\n");
                // Empty values still produce the attribute; with bgColor "#FFFFFF" and textColor
                // "" this writes <body bgcolor="#FFFFFF" text="">.
                htmlWriter.write("<body bgcolor=\"" + bgColor + "\" text=\"" + textColor + "\">" + "\r\n");
                htmlWriter.write("<h1 align=\"left\">" + "\r\n");
                htmlWriter.write(headerText + "\r\n");
                htmlWriter.write("</h1>" + "\r\n");
                htmlWriter.write("<b>" + "\r\n");
                htmlWriter.write(boldText + "\r\n");
                htmlWriter.write("</b>" + "\r\n");
                htmlWriter.write("<br>" + "\r\n");
                htmlWriter.write("<i>" + "\r\n");
                htmlWriter.write(italicText + "\r\n");
                htmlWriter.write("</i>" + "\r\n");
                htmlWriter.write("<p>" + "\r\n");
                htmlWriter.write("<u>" + "\r\n");
                htmlWriter.write(underlineText + "\r\n");
                htmlWriter.write("</u>" + "\r\n");
                htmlWriter.write("<br>" + "\r\n");
                htmlWriter.write("<strike>" + "\r\n");
                htmlWriter.write(strikeText + "\r\n");
                htmlWriter.write("</strike>" + "\r\n");
                htmlWriter.write("<p>" + "\r\n");
                // Only the page body sits inside this font element, so the size, color and face
                // apply to that text alone.
                htmlWriter.write("<font size=\"" + fontSize + "\" color=\"" + fontColor + "\" face=\"" + fontFace + "\">" + "\r\n");
                htmlWriter.write(pageBody + "\r\n");
                htmlWriter.write("</font>" + "\r\n");
                htmlWriter.write("<ol type=\"" + olType + "\">" + "\r\n");
                htmlWriter.write("<li>" + "\r\n");
                htmlWriter.write(olItem1 + "\r\n");
                htmlWriter.write("</li>" + "\r\n");
                htmlWriter.write("<li>" + "\r\n");
                htmlWriter.write(olItem2 + "\r\n");
                htmlWriter.write("</li>" + "\r\n");
                htmlWriter.write("<li>" + "\r\n");
                htmlWriter.write(olItem3 + "\r\n");
                htmlWriter.write("</li>" + "\r\n");
                htmlWriter.write("</ol>" + "\r\n");
                htmlWriter.write("<ul type=\"" + ulType + "\">" + "\r\n");
                htmlWriter.write("<li>" + "\r\n");
                htmlWriter.write(ulItem1 + "\r\n");
                htmlWriter.write("</li>" + "\r\n");
                htmlWriter.write("<li>" + "\r\n");
                htmlWriter.write(ulItem2 + "\r\n");
                htmlWriter.write("</li>" + "\r\n");
                htmlWriter.write("<li>" + "\r\n");
                htmlWriter.write(ulItem3 + "\r\n");
                htmlWriter.write("</li>" + "\r\n");
                htmlWriter.write("</ul>" + "\r\n");
                // Table attributes come straight from preferences, with the same empty-attribute
                // behaviour as the body tag.
                htmlWriter.write("<table border=\"" + tableBorder + "\" bgcolor=\"" + tableBgColor + "\" bordercolor=\"" + tableBorderColor + "\" align=\"" + tableAlign + "\">" + "\r\n");
                htmlWriter.write("<tr>" + "\r\n");
                // The header cell spans all three cells of the next row, whose fixed widths add up
                // to 200 + 300 + 200 = 700 pixels.
                htmlWriter.write("<td height=\"30\" align=\"center\" colspan=\"3\">" + "\r\n");
                htmlWriter.write(tdHeader + "\r\n");
                htmlWriter.write("</td>" + "\r\n");
                htmlWriter.write("</tr>" + "\r\n");
                htmlWriter.write("<tr height=\"100\">" + "\r\n");
                htmlWriter.write("<td width=\"200\" align=\"left\" valign=\"top\">" + "\r\n");
                htmlWriter.write(tdLeft + "\r\n");
                htmlWriter.write("</td>" + "\r\n");
                htmlWriter.write("<td width=\"300\" align=\"center\" valign=\"middle\">" + "\r\n");
                htmlWriter.write(tdCenter + "\r\n");
                htmlWriter.write("</td>" + "\r\n");
                htmlWriter.write("<td width=\"200\" align=\"right\" valign=\"bottom\">" + "\r\n");
                htmlWriter.write(tdRight + "\r\n");
                htmlWriter.write("</td>" + "\r\n");
                htmlWriter.write("</tr>" + "\r\n");
                htmlWriter.write("</table>" + "\r\n");
                htmlWriter.write("<p>" + "\r\n");
                // Uses the text currently shown in the path view, not the imageChoice field, so a
                // choice just returned by the picker is exported even though it was not yet saved.
                htmlWriter.write("<img src=\""+ imagePathView.getText().toString() +"\" width=\"600\" height=\"400\" vspace=\"30\" hspace=\"30\">" + "\r\n");
            htmlWriter.write("</body>" + "\r\n");
            htmlWriter.write("</html>");
            // Flushing inside the try means a write failure surfaces here and is reported by the
            // toast rather than lost on close.
            htmlWriter.flush();
            htmlWriter.close();
            stream.close();

        } catch (Throwable e) {
            // Catching Throwable turns any failure into a short toast showing the exception text,
            // and the early return skips saving and viewing.
            Toast.makeText(getApplicationContext(), "Exception: " + e.toString(), Toast.LENGTH_SHORT).show();
            return;
        }

        // This runs only when the page was written above: the path is saved and the viewer
        // opens the new index.html.
        android.content.SharedPreferences prefs = getSharedPreferences("my_prferences", MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = prefs.edit();
        // The same key is read in onCreate, so the next time this screen opens it shows the path
        // that was last exported.
        editor.putString ("image_choice", imagePathView.getText().toString());
        editor.commit();

        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/index.html");
        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
        viewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        viewIntent.setDataAndType(Uri.fromFile(file), "text/html");
        startActivity(viewIntent);
    }

    @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so any child activity that returns RESULT_OK replaces the
        // path with its "result" extra; a cancelled pick leaves the path unchanged.
        if(resultCode == RESULT_OK) {
            String result=data.getStringExtra("result");
            imagePathView.setText(result);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.html_6_container);

        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        Toolbar toolbarTop = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbarTop);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // Shows the home icon only when an action bar exists.
            ab.setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Each key missing from the file yields an empty string, so the listing and the page show
        // empty text and empty attributes rather than null.
        SharedPreferences prefs = getSharedPreferences("my_prferences", MODE_PRIVATE);
        pageTitle = prefs.getString("title", "");
        pageBody = prefs.getString("body", "");
        bgColor = prefs.getString("bg_color", "");
        textColor = prefs.getString("text_color", "");
        fontSize = prefs.getString("font_size", "");
        fontColor = prefs.getString("font_color", "");
        fontFace = prefs.getString("font_face", "");
        headerText = prefs.getString("header_text", "");
        boldText = prefs.getString("bold_text", "");
        italicText = prefs.getString("italic_text", "");
        underlineText = prefs.getString("under_text", "");
        strikeText = prefs.getString("strike_text", "");
        olType = prefs.getString("ol_type", "");
        ulType = prefs.getString("ul_type", "");
        olItem1 = prefs.getString("ol_li_1", "");
        olItem2 = prefs.getString("ol_li_2", "");
        olItem3 = prefs.getString("ol_li_3", "");
        ulItem1 = prefs.getString("ul_li_1", "");
        ulItem2 = prefs.getString("ul_li_2", "");
        ulItem3 = prefs.getString("ul_li_3", "");
        tableBorder = prefs.getString("table_border", "");
        tableBgColor = prefs.getString("table_bgcolor", "");
        tableBorderColor = prefs.getString("table_bordercolor", "");
        tableAlign = prefs.getString("table_align", "");
        tdHeader = prefs.getString("td_header", "");
        tdLeft = prefs.getString("td_left", "");
        tdCenter = prefs.getString("td_center", "");
        tdRight = prefs.getString("td_right", "");
        imageChoice = prefs.getString("image_choice", "");

        // Views are looked up after the values are loaded because the listing built below needs
        // both.
        htmlPreview = (TextView) findViewById(R.id.textViewHtmlInImages);
        imagePathView = (TextView) findViewById(R.id.textViewImagePath);
        startImagesButton = (TextView) findViewById(R.id.textButtonStartImages);
        forwardButton = (ImageView) findViewById(R.id.imageButtonForward);
        backButton = (ImageView) findViewById(R.id.imageButtonBack);

        // Every tag is written with "&lt;" so it appears as text rather than being parsed. The
        // user values sit in a separately colored font. This preview stops at the final <p>; the
        // image path is shown in its own view instead.
        String htmlPreviewContent =
                "<font color=\"#9C9C9C\">&lt;!DOCTYPE html></font>" +
                "<br>&lt;html>" +
                "<br>&lt;head>" +
                "<br>&lt;meta charset=\"utf-8\">" +
                "<br>&lt;title>" +
                "<br><font color=\"#9932CC\">" + pageTitle + "</font>" +
                "<br>&lt;/title>" +
                "<br>&lt;/head>" +
                "<br>&lt;body bgcolor=\"" + bgColor + "\" text=\"" + textColor + "\">" +
                "<br>&lt;h1 align=\"left\">" +
                "<br><font color=\"#9932CC\">" + headerText + "</font>" +
                "<br>&lt;/h1>" +
                "<br>&lt;b>" +
                "<br><font color=\"#9932CC\">" + boldText + "</font>" +
                "<br>&lt;/b>" +
                "<br>&lt;br>" +
                "<br>&lt;i>" +
                "<br><font color=\"#9932CC\">" + italicText + "</font>" +
                "<br>&lt;/i>" +
                "<br>&lt;p>" +
                "<br>&lt;u>" +
                "<br><font color=\"#9932CC\">" + underlineText + "</font>" +
                "<br>&lt;/u>" +
                "<br>&lt;br>" +
                "<br>&lt;strike>" +
                "<br><font color=\"#9932CC\">" + strikeText + "</font>" +
                "<br>&lt;/strike>" +
                "<br>&lt;p>" +
                "<br>&lt;font size=\"" + fontSize + "\" color=\"" + fontColor + "\" face=\"" + fontFace + "\">" +
                "<br><font color=\"#9932CC\">" + pageBody + "</font>" +
                "<br>&lt;/font>" +
                "<br>&lt;ol type=\"" + olType + "\">" +
                "<br>&lt;li>" +
                "<br><font color=\"#9932CC\">" + olItem1 + "</font>" +
                "<br>&lt;/li>" +
                "<br>&lt;li>" +
                "<br><font color=\"#9932CC\">" + olItem2 + "</font>" +
                "<br>&lt;/li>" +
                "<br>&lt;li>" +
                "<br><font color=\"#9932CC\">" + olItem3 + "</font>" +
                "<br>&lt;/li>" +
                "<br>&lt;/ol>" +
                "<br>&lt;ul type=\"" + ulType + "\">" +
                "<br>&lt;li>" +
                "<br><font color=\"#9932CC\">" + ulItem1 + "</font>" +
                "<br>&lt;/li>" +
                "<br>&lt;li>" +
                "<br><font color=\"#9932CC\">" + ulItem2 + "</font>" +
                "<br>&lt;/li>" +
                "<br>&lt;li>" +
                "<br><font color=\"#9932CC\">" + ulItem3 + "</font>" +
                "<br>&lt;/li>" +
                "<br>&lt;/ul>" +
                "<br>&lt;table border=\"" + tableBorder + "\" bgcolor=\"" + tableBgColor + "\" bordercolor=\"" + tableBorderColor + "\" align=\"" + tableAlign + "\">" +
                "<br>&lt;tr>" +
                "<br>&lt;td height=\"30\" align=\"center\" colspan=\"3\">" +
                "<br><font color=\"#9932CC\">" + tdHeader + "</font>" +
                "<br>&lt;/td>" +
                "<br>&lt;/tr>" +
                "<br>&lt;tr height=\"100\">" +
                "<br>&lt;td width=\"200\" align=\"left\" valign=\"top\">" +
                "<br><font color=\"#9932CC\">" + tdLeft + "</font>" +
                "<br>&lt;/td>" +
                "<br>&lt;td width=\"300\" align=\"center\" valign=\"middle\">" +
                "<br><font color=\"#9932CC\">" + tdCenter + "</font>" +
                "<br>&lt;/td>" +
                "<br>&lt;td width=\"200\" align=\"right\" valign=\"bottom\">" +
                "<br><font color=\"#9932CC\">" + tdRight + "</font>" +
                "<br>&lt;/td>" +
                "<br>&lt;/tr>" +
                "<br>&lt;/table>" +
                "<br>&lt;p>";

        // Parsing turns each "&lt;" into a literal "<" while the real br and font tags lay out the
        // lines and the purple user values.
        htmlPreview.setText(toSpanned(htmlPreviewContent));

        // Shows the saved path until the picker returns a new one.
        imagePathView.setText(imageChoice);

        // A single listener serves all four views and picks the action by view id.
        View.OnClickListener myOnlyhandler = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.textViewImagePath:
                        Intent intentInternal = new Intent(getApplicationContext(), ImageChoice.class);
                        intentInternal.putExtra("initiator", "");
                        // Request code 1 identifies this pick, though onActivityResult does not
                        // look at it.
                        startActivityForResult(intentInternal, 1);
                        break;
                    case R.id.textButtonStartImages:
                        // The permission state is read before the version check but only used on
                        // API 23 and above.
                        int permissionState = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            switch (permissionState) {
                                // When denied, CheckPermission is started instead and nothing is
                                // written; the button has to be tapped again once permission is
                                // granted.
                                case PackageManager.PERMISSION_DENIED:
                                    Intent permissionIntent = new Intent(getApplicationContext(),
                                    CheckPermission.class);
                                    startActivity(permissionIntent);
                                    break;
                                case PackageManager.PERMISSION_GRANTED:
                                    // No break follows, but it is the last case, so control leaves
                                    // the inner switch here anyway.
                                    exportHtmlAndView();
                            }
                        } else {
                            // Below API 23 the storage permission is granted at install, so the
                            // page is exported directly.
                            exportHtmlAndView();
                        }
                        break;
                    case R.id.imageButtonForward:
                        Intent intentForward = new Intent(getApplicationContext(), Html_7.class);
                        startActivity(intentForward);
                        // Calling finish() after starting the next step keeps the tutorial screens
                        // from piling up on the back stack.
                        finish();
                        break;
                    case R.id.imageButtonBack:
                        Intent intentBack = new Intent(getApplicationContext(), Html_5.class);
                        startActivity(intentBack);
                        finish();
                        break;
                }
            }
        };
        startImagesButton.setOnClickListener(myOnlyhandler);
        imagePathView.setOnClickListener(myOnlyhandler);
        forwardButton.setOnClickListener(myOnlyhandler);
        backButton.setOnClickListener(myOnlyhandler);
    }

    /**
     * The toolbar's up arrow closes this screen and returns to whatever lies beneath it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        // Returning false leaves every other menu item to default handling.
        return false;
    }
}
