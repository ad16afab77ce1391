/*
 * Builds a page about links from stored settings and writes it to external storage for viewing in
 * another app. onCreate fills the String fields once from the my_prferences preferences, prefills
 * the four link inputs, and shows the page source as coloured text in a TextView. The same fields
 * feed both that listing and saveAndPreview. A tap on the start button checks the storage
 * permission and calls saveAndPreview, which writes the whole page, stores the link inputs back
 * into preferences and opens the file in a viewer. The arrow images move to Html_8 or Html_6 and
 * close this screen.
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

/**
 * Keeps no state beyond these fields, and onCreate rebuilds all of them from preferences each time
 * the activity is created.
 */
public class Html_7 extends AppCompatActivity {
    TextView htmlInLinksView;
    TextView startLinkButton;
    ImageView forwardButton, backButton;
    /**
     * The four link inputs are read again at save time, so edits made after onCreate reach the
     * written page, while urlAddress and the other three link fields keep the loaded values.
     */
    EditText httpUrlInput, siteNameInput, emailAddressInput, emailNameInput;
    /**
     * Assigned only in onCreate and never changed afterwards; the on-screen listing and
     * saveAndPreview both read them, so the written page matches the listing apart from the link
     * part.
     */
    String title, body, bgColor, textColor, fontSize, fontColor, fontFace, headerText, boldText, italicText,
            underlineText, strikeText, olType, ulType, olItem1, olItem2, olItem3, ulItem1, ulItem2, ulItem3,
            tableBorder, tableBgColor, tableBorderColor, tableAlign, tdHeader, tdLeft, tdCenter, tdRight,
            imageChoice, urlAddress, siteName, emailAddress, nameMailTo;

    /**
     * Html.fromHtml(String, int) exists only from API 24. FROM_HTML_MODE_LEGACY is used,
     * matching the older one-argument form below.
     */
    public static Spanned toSpanned(String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        } else //noinspection deprecation
            return Html.fromHtml(text);
    }

    public void saveAndPreview() {
        // Both writers are declared as resources, so they are closed when the block exits even if
        // a write throws; the explicit close calls below run first, and closing an already closed
        // Writer has no further effect.
        try (FileWriter fileWriter = new FileWriter(
                    Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/index.html");
             BufferedWriter fileBufferedWriter = new BufferedWriter(fileWriter)) {
            // The path is fixed: external storage root plus /HtmlTutorial/index.html. FileWriter
            // does not create the HtmlTutorial folder, and each save overwrites the previous file.
            // Every written line ends in CRLF except the last one, </html>.
            fileBufferedWriter.write("<!DOCTYPE html>\r\n");
            fileBufferedWriter.write("<html>\r\n");
            fileBufferedWriter.write("<head>\r\n");
            fileBufferedWriter.write("<meta charset=\"utf-8\">\r\n");
            fileBufferedWriter.write("<title>\r\n");
            // Stored values are written unescaped, so any tags typed into them are read by the
            // browser as markup rather than shown as text.
            fileBufferedWriter.write(title + "\r\n");
            fileBufferedWriter.write("</title>\r\n");
            fileBufferedWriter.write("</head>\r\n");
            // A setting that was never stored comes back from onCreate as an empty string, which
            // gives an empty attribute such as bgcolor="".
            fileBufferedWriter.write("<body bgcolor=\"" + bgColor + "\" text=\"" + textColor + "\">\r\n");
            fileBufferedWriter.write("<h1 align=\"left\">\r\n");
            fileBufferedWriter.write(headerText + "\r\n");
            fileBufferedWriter.write("</h1>\r\n");
            fileBufferedWriter.write("<b>\r\n"); // Text Bold
            fileBufferedWriter.write(boldText + "\r\n");
            fileBufferedWriter.write("</b>\r\n"); // Text Bold
            fileBufferedWriter.write("<br>\r\n"); // Transfer
            fileBufferedWriter.write("<i>\r\n"); // Text Italic
            fileBufferedWriter.write(italicText + "\r\n");
            fileBufferedWriter.write("</i>\r\n"); // Text Italic
            fileBufferedWriter.write("<p>\r\n"); // Transfer
            fileBufferedWriter.write("<u>\r\n"); // Text Under Line
            fileBufferedWriter.write(underlineText + "\r\n");
            fileBufferedWriter.write("</u>\r\n"); // Text Under Line
            fileBufferedWriter.write("<br>\r\n"); // Transfer
            fileBufferedWriter.write("<strike>\r\n"); // Strike Trough Text
            fileBufferedWriter.write(strikeText + "\r\n");
            fileBufferedWriter.write("</strike>\r\n"); // Strike Trough Text
            fileBufferedWriter.write("<p>\r\n"); // Transfer
            // Only body sits inside this font element, so size, color and face apply to it alone
            // and not to the lists or the table that follow.
            fileBufferedWriter.write(
                    "<font size=\"" + fontSize + "\" color=\"" + fontColor + "\" face=\"" + fontFace + "\">\r\n");
            fileBufferedWriter.write(body + "\r\n");
            fileBufferedWriter.write("</font>\r\n");
            // The list type is inserted exactly as stored, and each list always gets exactly three
            // items, including empty ones.
            fileBufferedWriter.write("<ol type=\"" + olType + "\">\r\n");
            fileBufferedWriter.write("<li>\r\n");
            fileBufferedWriter.write(olItem1 + "\r\n");
            fileBufferedWriter.write("</li>\r\n");
            fileBufferedWriter.write("<li>\r\n");
            fileBufferedWriter.write(olItem2 + "\r\n");
            fileBufferedWriter.write("</li>\r\n");
            fileBufferedWriter.write("<li>\r\n");
            fileBufferedWriter.write(olItem3 + "\r\n");
            fileBufferedWriter.write("</li>\r\n");
            fileBufferedWriter.write("</ol>\r\n");
            fileBufferedWriter.write("<ul type=\"" + ulType + "\">\r\n");
            fileBufferedWriter.write("<li>\r\n");
            fileBufferedWriter.write(ulItem1 + "\r\n");
            fileBufferedWriter.write("</li>\r\n");
            fileBufferedWriter.write("<li>\r\n");
            fileBufferedWriter.write(ulItem2 + "\r\n");
            fileBufferedWriter.write("</li>\r\n");
            fileBufferedWriter.write("<li>\r\n");
            fileBufferedWriter.write(ulItem3 + "\r\n");
            fileBufferedWriter.write("</li>\r\n");
            fileBufferedWriter.write("</ul>\r\n");
            fileBufferedWriter.write("<table border=\"" + tableBorder + "\" bgcolor=\"" + tableBgColor +
                    "\" bordercolor=\"" + tableBorderColor + "\" align=\"" + tableAlign + "\">\r\n");
            fileBufferedWriter.write("<tr>" + "\r\n");
            // colspan="3" makes the header cell span the three cells of the next row, whose widths
            // 200 + 300 + 200 give a 700 pixel table; changing the number of cells means changing
            // both rows together.
            fileBufferedWriter.write("<td height=\"30\" align=\"center\" colspan=\"3\">" + "\r\n");
            fileBufferedWriter.write(tdHeader + "\r\n");
            fileBufferedWriter.write("</td>" + "\r\n");
            fileBufferedWriter.write("</tr>" + "\r\n");
            fileBufferedWriter.write("<tr height=\"100\">" + "\r\n");
            fileBufferedWriter.write("<td width=\"200\" align=\"left\" valign=\"top\">" + "\r\n");
            fileBufferedWriter.write(tdLeft + "\r\n");
            fileBufferedWriter.write("</td>" + "\r\n");
            fileBufferedWriter.write("<td width=\"300\" align=\"center\" valign=\"middle\">" + "\r\n");
            fileBufferedWriter.write(tdCenter + "\r\n");
            fileBufferedWriter.write("</td>" + "\r\n");
            fileBufferedWriter.write("<td width=\"200\" align=\"right\" valign=\"bottom\">" + "\r\n");
            fileBufferedWriter.write(tdRight + "\r\n");
            fileBufferedWriter.write("</td>" + "\r\n");
            fileBufferedWriter.write("</tr>" + "\r\n");
            fileBufferedWriter.write("</table>\r\n");
            fileBufferedWriter.write("<p>" + "\r\n");
            // The src is relative, so it resolves against the HtmlTutorial folder that holds
            // index.html; for example, Images/image1.jpg points to HtmlTutorial/Images/image1.jpg.
            // The picture is always shown at 600 by 400.
            fileBufferedWriter.write("<img src=\"" + imageChoice + "\" width=\"600\" height=\"400\" vspace=\"30\" " +
                    "hspace=\"30\">" + "\r\n");
            fileBufferedWriter.write("<p>" + "\r\n");
            fileBufferedWriter.write(
                    "<a href=\"http://" + httpUrlInput.getText().toString().trim() + "\">" + "\r\n");
            fileBufferedWriter.write(siteNameInput.getText().toString().trim() + "\r\n");
            fileBufferedWriter.write("</a>" + "\r\n");
            fileBufferedWriter.write("<p>" + "\r\n");
            fileBufferedWriter
                    .write("<a href=\"mailto:" + emailAddressInput.getText().toString().trim() + "\">" + "\r\n");
            fileBufferedWriter.write(emailNameInput.getText().toString().trim() + "\r\n");
            fileBufferedWriter.write("</a>" + "\r\n");
            fileBufferedWriter.write("<p>" + "\r\n");
            fileBufferedWriter.write("</body>" + "\r\n");
            fileBufferedWriter.write("</html>");
            fileBufferedWriter.flush();
            fileBufferedWriter.close();
            fileWriter.close();
        } catch (Throwable t) {
            // Any Throwable, such as a FileNotFoundException when the HtmlTutorial folder does not
            // exist, is shown only as a short toast with the exception text.
            Toast.makeText(getApplicationContext(), "Exception: " + t.toString(), Toast.LENGTH_SHORT).show();
            return;
        }

        // The preferences and the preview below are handled only when the file was written, so
        // the viewer never opens an older index.html. "my_prferences" must be spelled as
        // in onCreate, or the inputs land in a separate file.
        SharedPreferences.Editor sPref = getSharedPreferences("my_prferences", MODE_PRIVATE).edit();
        // Only the four link inputs are written back, trimmed the same way as in the page, under
        // the keys onCreate reads to refill the fields next time.
        sPref.putString("url_address", httpUrlInput.getText().toString().trim());
        sPref.putString("site_name", siteNameInput.getText().toString().trim());
        sPref.putString("e_mail_address", emailAddressInput.getText().toString().trim());
        sPref.putString("name_mail_to", emailNameInput.getText().toString().trim());
        // commit writes synchronously, so the values are stored before the viewer activity starts.
        sPref.commit();

        // This must name the same path as the FileWriter above, or the viewer opens a different
        // file.
        File filePreview =
                new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/index.html");
        Intent intentPreview = new Intent(Intent.ACTION_VIEW);
        // CATEGORY_BROWSABLE together with the text/html type aims the intent at apps that can
        // open web content.
        intentPreview.addCategory(Intent.CATEGORY_BROWSABLE);
        intentPreview.setDataAndType(Uri.fromFile(filePreview), "text/html");
        startActivity(intentPreview);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.html_7_container);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Get data from SharedPreferences
        SharedPreferences sPref = getSharedPreferences("my_prferences", MODE_PRIVATE);
        title = sPref.getString("title", "");
        body = sPref.getString("body", "");
        bgColor = sPref.getString("bg_color", "");
        textColor = sPref.getString("text_color", "");
        fontSize = sPref.getString("font_size", "");
        fontColor = sPref.getString("font_color", "");
        fontFace = sPref.getString("font_face", "");
        headerText = sPref.getString("header_text", "");
        boldText = sPref.getString("bold_text", "");
        italicText = sPref.getString("italic_text", "");
        underlineText = sPref.getString("under_text", "");
        strikeText = sPref.getString("strike_text", "");

        olType = sPref.getString("ol_type", "");
        ulType = sPref.getString("ul_type", "");

        olItem1 = sPref.getString("ol_li_1", "");
        olItem2 = sPref.getString("ol_li_2", "");
        olItem3 = sPref.getString("ol_li_3", "");

        ulItem1 = sPref.getString("ul_li_1", "");
        ulItem2 = sPref.getString("ul_li_2", "");
        ulItem3 = sPref.getString("ul_li_3", "");

        tableBorder = sPref.getString("table_border", "");
        tableBgColor = sPref.getString("table_bgcolor", "");
        tableBorderColor = sPref.getString("table_bordercolor", "");
        tableAlign = sPref.getString("table_align", "");

        tdHeader = sPref.getString("td_header", "");
        tdLeft = sPref.getString("td_left", "");
        tdCenter = sPref.getString("td_center", "");
        tdRight = sPref.getString("td_right", "");

        imageChoice = sPref.getString("image_choice", "");

        // These four keys are also written by saveAndPreview, so links entered here come back into
        // the inputs the next time the screen opens.
        urlAddress = sPref.getString("url_address", "");
        siteName = sPref.getString("site_name", "");
        emailAddress = sPref.getString("e_mail_address", "");
        nameMailTo = sPref.getString("name_mail_to", "");

        // Find Views by ids from the Layout XML
        httpUrlInput = (EditText) findViewById(R.id.editTextHttpUrlLinks);
        siteNameInput = (EditText) findViewById(R.id.editTextNameLink);
        emailAddressInput = (EditText) findViewById(R.id.editTextEmailAddressLinks);
        emailNameInput = (EditText) findViewById(R.id.editTextEmailNameLink);

        htmlInLinksView = (TextView) findViewById(R.id.textViewHtmlInLinks);

        startLinkButton = (TextView) findViewById(R.id.textButtonStartLink);
        forwardButton = (ImageView) findViewById(R.id.imageButtonForward);
        backButton = (ImageView) findViewById(R.id.imageButtonBack);

        // The inputs start from the stored link values; from here on, saving reads the EditTexts
        // rather than these fields.
        httpUrlInput.setText(urlAddress);
        siteNameInput.setText(siteName);
        emailAddressInput.setText(emailAddress);
        emailNameInput.setText(nameMailTo);

        // Preview of the page. "&lt;" makes tags show as text, while real <font> tags colour the
        // values and <br> breaks lines. It follows saveAndPreview up to the image and leaves out
        // the link part. Keep both in step when changing the page structure.
        String htmlTextFromHtml =
                "<font color=\"#9C9C9C\">&lt;!DOCTYPE html></font><br>" + "&lt;html><br>" + "&lt;head><br>" +
                        "&lt;meta charset=\"utf-8\"><br>" + "&lt;title><br>" +
                        "<font color=\"#9932CC\">" + title + "</font><br>" + "&lt;/title><br>" + "&lt;/head><br>" +
                        "&lt;body bgcolor=\"" + bgColor + "\" text=\"" + textColor + "\"><br>" + "&lt;h1 align=\"left\"" +
                        "><br>" + "<font color=\"#9932CC\">" + headerText + "</font><br>" + "&lt;/h1><br>" + "&lt;b><br>"
                        + "<font color=\"#9932CC\">" + boldText + "</font><br>" + "&lt;/b><br>" + "&lt;br><br>" +
                        "&lt;i><br>" + "<font color=\"#9932CC\">" + italicText + "</font><br>" + "&lt;/i><br>" +
                        "&lt;p><br>" + "&lt;u><br>" + "<font color=\"#9932CC\">" + underlineText + "</font><br>" +
                        "&lt;/u><br>" + "&lt;br><br>" + "&lt;strike><br>" + "<font color=\"#9932CC\">" + strikeText +
                        "</font><br>" + "&lt;/strike><br>" + "&lt;p><br>" + "&lt;font size=\"" + fontSize +
                        "\" color=\"" + fontColor + "\" face=\"" + fontFace + "\"><br>" +
                        "<font color=\"#9932CC\">" + body + "</font><br>" + "&lt;/font><br>" +
                        "&lt;ol type=\"" + olType + "\"><br>" + "&lt;li><br>" + "<font color=\"#9932CC\">" +
                        olItem1 + "</font><br>" + "&lt;/li><br>" + "&lt;li><br>" + "<font color=\"#9932CC\">" +
                        olItem2 + "</font><br>" + "&lt;/li><br>" + "&lt;li><br>" + "<font color=\"#9932CC\">" +
                        olItem3 + "</font><br>" + "&lt;/li><br>" + "&lt;/ol><br>" +
                        "&lt;ul type=\"" + ulType + "\"><br>" + "&lt;li><br>" + "<font color=\"#9932CC\">" +
                        ulItem1 + "</font><br>" + "&lt;/li><br>" + "&lt;li><br>" + "<font color=\"#9932CC\">" +
                        ulItem2 + "</font><br>" + "&lt;/li><br>" + "&lt;li><br>" + "<font color=\"#9932CC\">" +
                        ulItem3 + "</font><br>" + "&lt;/li><br>" + "&lt;/ul><br>" +
                        "&lt;table border=\"" + tableBorder + "\" bgcolor=\"" + tableBgColor + "\" bordercolor=\"" +
                        tableBorderColor + "\" align=\"" + tableAlign + "\"><br>" + "&lt;tr><br>" +
                        "&lt;td height=\"30\" align=\"center\" colspan=\"3\"><br>" + "<font color=\"#9932CC\">" +
                        tdHeader + "</font><br>" + "&lt;/td><br>" + "&lt;/tr><br>" + "&lt;tr height=\"100\"><br>" +
                        "&lt;td width=\"200\" align=\"left\" valign=\"top\"><br>" + "<font color=\"#9932CC\">" + tdLeft +
                        "</font><br>" + "&lt;/td><br>" + "&lt;td width=\"300\" align=\"center\" valign=\"middle\"><br>" +
                        "<font color=\"#9932CC\">" + tdCenter + "</font><br>" + "&lt;/td><br>" +
                        "&lt;td width=\"200\" align=\"right\" valign=\"bottom\"><br>" + "<font color=\"#9932CC\">" +
                        tdRight + "</font><br>" + "&lt;/td><br>" + "&lt;/tr><br>" + "&lt;/table><br>" + "&lt;p><br>" +
                        "&lt;img src=\"" + imageChoice + "\" width=\"600\" height=\"400\" vspace=\"30\" hspace=\"30\">" +
                        "<br>" + "&lt;p>";

        // The listing is parsed only once here and never rebuilt, so it keeps showing the values
        // loaded in onCreate even after the inputs change.
        htmlInLinksView.setText(toSpanned(htmlTextFromHtml));

        // Set a listener for each Button object
        View.OnClickListener myListenerToBacks = new View.OnClickListener() {
            public void onClick(View view) {
                Intent intentToBacks = null;
                switch (view.getId()) {
                    case R.id.textButtonStartLink:
                        // The check runs on every tap, so a permission granted or revoked in
                        // settings in the meantime is picked up.
                        int permissionCheckStartButton = ContextCompat
                                .checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        // Before Android 6.0 storage permission is granted at install, so on older
                        // versions saveAndPreview is called without acting on the check result.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            switch (permissionCheckStartButton) {
                                case PackageManager.PERMISSION_GRANTED:
                                    saveAndPreview();
                                    break;
                                // When the permission is denied, control passes to the
                                // CheckPermission activity and nothing is written on this tap;
                                // saving needs another tap once the permission is granted.
                                case PackageManager.PERMISSION_DENIED:
                                    Intent intentFromSaveAndTestButton =
                                            new Intent(getApplicationContext(), CheckPermission.class);
                                    startActivity(intentFromSaveAndTestButton);
                                    break;
                                default:
                                    break;
                            }
                        } else saveAndPreview();
                        break;
                    case R.id.imageButtonForward:
                        // finish removes this screen from the back stack, so moving forward and
                        // back replaces screens instead of stacking them.
                        intentToBacks = new Intent(getApplicationContext(), Html_8.class);
                        startActivity(intentToBacks);
                        finish(); // <- Finish current Activity
                        break;
                    case R.id.imageButtonBack:
                        intentToBacks = new Intent(getApplicationContext(), Html_6.class);
                        startActivity(intentToBacks);
                        finish(); // <- Finish current Activity
                        break;
                    default:
                        break;
                }
            }
        };

        startLinkButton.setOnClickListener(myListenerToBacks);
        forwardButton.setOnClickListener(myListenerToBacks);
        backButton.setOnClickListener(myListenerToBacks);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow enabled in onCreate arrives as android.R.id.home and closes this screen,
        // returning to whatever activity lies below it; any other item returns false, meaning it
        // is not handled here.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish(); // <- Finish current Activity
            return true;
        }
        return false;
    }
}
