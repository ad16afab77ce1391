/*
 * Builds a summary HTML page from values stored in the "my_prferences" shared preferences, shows
 * it as an escaped, colour-highlighted preview, and writes it to HtmlTutorial/index.html on
 * external storage before opening it with an ACTION_VIEW intent. onCreate loads every stored value
 * into String fields once, fills the preview and wires one click listener to all clickable views.
 * The rule size and colour are picked in the Spinner activity, and onActivityResult copies its
 * answer into two TextViews. saveAndView then writes the page from the fields plus those views and
 * the name field, and saves only the rule choices and the name back to preferences. Because
 * saveAndView relies on the fields and on year, it works only after onCreate has run.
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
import java.util.Calendar;

/**
 * Activity for the summary screen; it reads the values from preferences but never changes them,
 * apart from the three keys saved in saveAndView.
 */
public class Html_11 extends AppCompatActivity {
    /**
     * Snapshot of the stored page parts, taken once in onCreate. Both the preview and the written
     * file use these same values, so changes made to preferences later reach this screen only when
     * it is created again. year is the one field not read from preferences; it is set from the
     * calendar in onCreate.
     */
    String titleText, bodyText, bgColor, textColor, fontSize, fontColor, fontFace,
            headerText, boldText, italicText, underText, strikeText, olType, ulType,
            olItem1, olItem2, olItem3, ulItem1, ulItem2, ulItem3, tableBorder,
            tableBgColor, tableBorderColor, tableAlign, tdHeader, tdLeft,        tdCenter, tdRight,
            imageChoice, urlAddress, siteName, emailAddress, mailToName, hrSizeSaved, hrColorSaved,
            userNameSummary, year;
    ImageView backButton;
    /**
     * hrInView, hrSizeView and hrColorView open the Spinner picker when tapped. The size and
     * colour views also hold the current rule choices that saveAndView reads.
     */
    TextView htmlPreview, metaTagsView, hrInView, hrSizeView, hrColorView,
            startButton;
    EditText userNameInput;//user name

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.html_11_container);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        //set up ActionBar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();// get a reference to the ActionBar provided by the Toolbar
        //display back button
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //reading of the text saved from previous html-pages
        SharedPreferences sharedPreferences = getSharedPreferences("my_prferences", MODE_PRIVATE);//create an object of the SharedPreferences
        // Every read defaults to an empty string, so a key that was never saved produces empty
        // text or an empty attribute such as bgcolor="" in both the preview and the file.
        titleText = sharedPreferences.getString("title", "");
        bodyText = sharedPreferences.getString("body", "");
        bgColor = sharedPreferences.getString("bg_color", "");
        textColor = sharedPreferences.getString("text_color", "");
        fontSize = sharedPreferences.getString("font_size", "");
        fontColor = sharedPreferences.getString("font_color", "");
        fontFace = sharedPreferences.getString("font_face", "");
        headerText = sharedPreferences.getString("header_text", "");
        boldText = sharedPreferences.getString("bold_text", "");
        italicText = sharedPreferences.getString("italic_text", "");
        underText = sharedPreferences.getString("under_text", "");
        strikeText = sharedPreferences.getString("strike_text", "");
        olType = sharedPreferences.getString("ol_type", "");
        ulType = sharedPreferences.getString("ul_type", "");
        olItem1 = sharedPreferences.getString("ol_li_1", "");
        olItem2 = sharedPreferences.getString("ol_li_2", "");
        olItem3 = sharedPreferences.getString("ol_li_3", "");
        ulItem1 = sharedPreferences.getString("ul_li_1", "");
        ulItem2 = sharedPreferences.getString("ul_li_2", "");
        ulItem3 = sharedPreferences.getString("ul_li_3", "");
        tableBorder = sharedPreferences.getString("table_border", "");
        tableBgColor = sharedPreferences.getString("table_bgcolor", "");
        tableBorderColor = sharedPreferences.getString("table_bordercolor", "");
        tableAlign = sharedPreferences.getString("table_align", "");
        tdHeader = sharedPreferences.getString("td_header", "");
        tdLeft = sharedPreferences.getString("td_left", "");
        tdCenter = sharedPreferences.getString("td_center", "");
        tdRight = sharedPreferences.getString("td_right", "");
        imageChoice = sharedPreferences.getString("image_choice", "");
        urlAddress = sharedPreferences.getString("url_address", "");
        siteName = sharedPreferences.getString("site_name", "");
        emailAddress = sharedPreferences.getString("e_mail_address", "");
        mailToName = sharedPreferences.getString("name_mail_to", "");
        hrSizeSaved = sharedPreferences.getString("hr_size", "");
        hrColorSaved = sharedPreferences.getString("hr_color", "");
        userNameSummary = sharedPreferences.getString("user_name_summary", "");
        //instantiate view controls
        htmlPreview = (TextView) findViewById(R.id.textViewHtmlInSummary);
        metaTagsView = (TextView) findViewById(R.id.textViewMetaTagsInSummary);
        hrInView = (TextView) findViewById(R.id.tvHrIn);
        hrSizeView = (TextView) findViewById(R.id.tvHrSize);
        hrColorView = (TextView) findViewById(R.id.tvHrColor);
        startButton = (TextView) findViewById(R.id.textButtonStartSummary);
        backButton = (ImageView) findViewById(R.id.imageButtonBack);
        userNameInput = (EditText) findViewById(R.id.editTextUserNameSummary);
        // On the first visit the stored name is empty, so the field starts blank.
        userNameInput.setText(userNameSummary);//restoring from SharedPreferences
        htmlPreview.setText(fromHtml("<font color=\"#9C9C9C\">&lt;!DOCTYPE html></font><br>" + "&lt;html><br>&lt;head><br>&lt;meta charset=\"utf-8\"><br>&lt;title><br><font color=\"#9932CC\">" + titleText + "</font><br>&lt;/title><br>&lt;/head><br>&lt;body" + " bgcolor=\"" + bgColor + "\" text=\"" + textColor + "\">" + "<br>&lt;h1 align=\"left\"><br><font color=\"#9932CC\">" + headerText + "</font><br>&lt;/h1><br>&lt;b><br>" + "<font color=\"#9932CC\">" + boldText + "</font><br>&lt;/b><br>&lt;br><br>&lt;i><br><font color=\"#9932CC\">" + italicText + "</font><br>&lt;/i>" + "<br>&lt;p><br>&lt;u><br><font color=\"#9932CC\">" + underText
                + "</font><br>&lt;/u><br>&lt;br><br>&lt;strike><br><font color=\"#9932CC\">" + strikeText + "</font><br>&lt;/strike><br>&lt;p><br>&lt;font size=\"" + fontSize + "\" color=\"" + fontColor + "\" face=\"" + fontFace + "\"><br><font color=\"#9932CC\">" + bodyText +
                "</font><br>&lt;/font><br>&lt;ol type=\"" + olType + "\"><br>&lt;li><br><font color=\"#9932CC\">" + olItem1 + "</font><br>&lt;/li><br>&lt;li><br><font color=\"#9932CC\">" + olItem2 + "</font><br>&lt;/li><br>&lt;li><br><font " + "color=\"#9932CC\">" + olItem3 + "</font><br>&lt;/li><br>&lt;/ol><br>&lt;ul type=\"" + ulType + "\"><br>&lt;li><br><font color=\"#9932CC\">" + ulItem1 + "</font><br>&lt;/li><br>&lt;li><br><font color=\"#9932CC\">" + ulItem2 + "</font><br>&lt;/li><br>&lt;li><br><font color=\"#9932CC\">" + ulItem3 + "</font><br>&lt;/li><br>&lt;/ul><br>&lt;table border=\"" + tableBorder + "\" bgcolor=\"" + tableBgColor + "\" bordercolor=\"" + tableBorderColor + "\" align=\"" + tableAlign + "\"><br>&lt;tr><br>&lt;td height=\"30\" align=\"center\" colspan=\"3\"><br><font color=\"#9932CC\">" + tdHeader + "</font><br>&lt;/td><br>&lt;/tr><br>&lt;tr height=\"100\"><br>&lt;td width=\"200\" align=\"left\" valign=\"top\"><br><font color=\"#9932CC\">" + tdLeft + "</font><br>&lt;/td><br>&lt;td width=\"300\" align=\"center\" valign=\"middle\"><br><font color=\"#9932CC\">" + tdCenter + "</font><br>&lt;/td><br>&lt;td width=\"200\" align=\"right\" valign=\"bottom\"><br><font color=\"#9932CC\">" + tdRight + "</font><br>&lt;/td><br>&lt;/tr><br>&lt;/table><br>&lt;p><br>&lt;img src=\"" + imageChoice + "\" width=\"600\" height=\"400\" vspace=\"30\" hspace=\"30\"><br>&lt;p><br>&lt;a href=\"http://" + urlAddress + "\"><br><font color=\"#9932CC\">" + siteName + "</font><br>&lt;/a><br>&lt;p><br>&lt;a href=\"mailto:" + emailAddress + "\"><br><font color=\"#9932CC\">" + mailToName + "</font><br>&lt;/a><br>&lt;p>"));
        // These views start with the saved choices. saveAndView reads the views rather than the
        // fields, so a new Spinner result replaces the saved value in the file.
        hrSizeView.setText(hrSizeSaved);
        hrColorView.setText(hrColorSaved);
        //preview string "&copy;" with the current year
        year = Integer.toString(Calendar.getInstance().get(Calendar.YEAR));
        // Plain setText shows the entity names literally, whereas the written file keeps them as
        // entities that a browser renders.
        metaTagsView.setText("&copy;" + year + "&nbsp;");
        //set listeners
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shared by the back and picker branches; the start branch builds its own intent.
                Intent intent;
                switch (v.getId()) {
                    //write the html file and open it
                    case R.id.textButtonStartSummary:
                        // On versions below 23 the result is ignored, because
                        // WRITE_EXTERNAL_STORAGE is granted at install time there.
                        int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (Build.VERSION.SDK_INT < 23) saveAndView();
                        else {
                            switch (permissionCheck) {
                                case PackageManager.PERMISSION_GRANTED:
                                    saveAndView();
                                    break;
                                // This click writes nothing; once the permission is granted, the
                                // user has to tap start again.
                                case PackageManager.PERMISSION_DENIED:
                                    //permission denied: start CheckPermission
                                    Intent intentPermission = new Intent(getApplicationContext(), CheckPermission.class);
                                    startActivity(intentPermission);
                                    break;
                            }
                        }
                        break;
                    // finish removes this screen, so Back from Html_10 does not return here.
                    case R.id.imageButtonBack:
                        intent = new Intent(getApplicationContext(), Html_10.class);
                        startActivity(intent);
                        finish();
                        break;
                    // The tvHrIn and tvHrSize views both ask for a size with request code 1. The
                    // codes 1 and 2 must stay in step with the cases in onActivityResult.
                    case R.id.tvHrIn:
                        intent = new Intent(getApplicationContext(), Spinner.class);
                        intent.putExtra("initiator", "hr_size_summary");
                        startActivityForResult(intent, 1);
                        break;
                    case R.id.tvHrSize:
                        intent = new Intent(getApplicationContext(), Spinner.class);
                        intent.putExtra("initiator", "hr_size_summary");
                        startActivityForResult(intent, 1);
                        break;
                    case R.id.tvHrColor:
                        intent = new Intent(getApplicationContext(), Spinner.class);
                        intent.putExtra("initiator", "hr_color_summary");
                        startActivityForResult(intent, 2);
                        break;
                }
            }
        };
        // The one listener tells the views apart by id, so any view added here also needs a case
        // in the switch.
        hrInView.setOnClickListener(onClickListener);
        hrSizeView.setOnClickListener(onClickListener);
        hrColorView.setOnClickListener(onClickListener);
        startButton.setOnClickListener(onClickListener);
        backButton.setOnClickListener(onClickListener);
    }

    //handles actionbar's back button click event
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false for other items leaves them to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return false;
        }
    }

    /**
     * The flagged call is used on API 24 and above; the legacy mode keeps paragraph spacing as the
     * older single-argument call produced it.
     */
    public static Spanned fromHtml(String html) {//Html.fromHtml(String) is deprecated in API24, the variant with flags is used there
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else result = Html.fromHtml(html);
        return result;
    }

    //creates an html-file in the device's memory and opens it in an external browser
    public void saveAndView() {
        //writes the html file
        try (FileWriter fileWriter = new FileWriter(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/" + "index.html");
             BufferedWriter bufferedWriter = new BufferedWriter(fileWriter)) {
            // The FileWriter above does not create the HtmlTutorial directory, so if it is
            // missing, opening the file fails and the catch shows a Toast. Each line ends with
            // CRLF, and the tags follow the same order as the preview.
            bufferedWriter.write("<!DOCTYPE html>" + "\r\n");
            bufferedWriter.write("<html>" + "\r\n");
            bufferedWriter.write("<head>" + "\r\n");
            bufferedWriter.write("<meta charset=\"utf-8\">" + "\r\n");
            bufferedWriter.write("<title>" + "\r\n");
            // Stored values are written exactly as read, with no escaping, so markup typed on
            // earlier screens becomes live HTML in the page.
            bufferedWriter.write(titleText + "\r\n");
            bufferedWriter.write("</title>" + "\r\n");
            bufferedWriter.write("</head>" + "\r\n");
            // With nothing stored, this line becomes <body bgcolor="" text="">, and the browser
            // then applies its own defaults.
            bufferedWriter.write("<body bgcolor=\"" + bgColor + "\" text=\"" + textColor + "\">" + "\r\n");
            bufferedWriter.write("<h1 align=\"left\">" + "\r\n");
            bufferedWriter.write(headerText + "\r\n");
            bufferedWriter.write("</h1>" + "\r\n");
            bufferedWriter.write("<b>" + "\r\n");
            bufferedWriter.write(boldText + "\r\n");
            bufferedWriter.write("</b>" + "\r\n");
            bufferedWriter.write("<br>" + "\r\n");
            bufferedWriter.write("<i>" + "\r\n");
            bufferedWriter.write(italicText + "\r\n");
            bufferedWriter.write("</i>" + "\r\n");
            bufferedWriter.write("<p>" + "\r\n");
            bufferedWriter.write("<u>" + "\r\n");
            bufferedWriter.write(underText + "\r\n");
            bufferedWriter.write("</u>" + "\r\n");
            bufferedWriter.write("<br>" + "\r\n");
            bufferedWriter.write("<strike>" + "\r\n");
            bufferedWriter.write(strikeText + "\r\n");
            bufferedWriter.write("</strike>" + "\r\n");
            bufferedWriter.write("<p>" + "\r\n");
            bufferedWriter.write("<font size=\"" + fontSize + "\" color=\"" + fontColor + "\" face=\"" + fontFace + "\">" + "\r\n");
            bufferedWriter.write(bodyText + "\r\n");
            bufferedWriter.write("</font>" + "\r\n");
            bufferedWriter.write("<ol type=\"" + olType + "\">" + "\r\n");
            bufferedWriter.write("<li>" + "\r\n");
            bufferedWriter.write(olItem1 + "\r\n");
            bufferedWriter.write("</li>" + "\r\n");
            bufferedWriter.write("<li>" + "\r\n");
            bufferedWriter.write(olItem2 + "\r\n");
            bufferedWriter.write("</li>" + "\r\n");
            bufferedWriter.write("<li>" + "\r\n");
            bufferedWriter.write(olItem3 + "\r\n");
            bufferedWriter.write("</li>" + "\r\n");
            bufferedWriter.write("</ol>" + "\r\n");
            bufferedWriter.write("<ul type=\"" + ulType + "\">" + "\r\n");
            bufferedWriter.write("<li>" + "\r\n");
            bufferedWriter.write(ulItem1 + "\r\n");
            bufferedWriter.write("</li>" + "\r\n");
            bufferedWriter.write("<li>" + "\r\n");
            bufferedWriter.write(ulItem2 + "\r\n");
            bufferedWriter.write("</li>" + "\r\n");
            bufferedWriter.write("<li>" + "\r\n");
            bufferedWriter.write(ulItem3 + "\r\n");
            bufferedWriter.write("</li>" + "\r\n");
            bufferedWriter.write("</ul>" + "\r\n");
            bufferedWriter.write("<table border=\"" + tableBorder + "\" bgcolor=\"" + tableBgColor + "\" bordercolor=\"" + tableBorderColor + "\" align=\"" + tableAlign + "\">" + "\r\n");
            bufferedWriter.write("<tr>" + "\r\n");
            // colspan 3 makes the header cell span the three cells of the row below, whose widths
            // are 200, 300 and 200.
            bufferedWriter.write("<td height=\"30\" align=\"center\" colspan=\"3\">" + "\r\n");
            bufferedWriter.write(tdHeader + "\r\n");
            bufferedWriter.write("</td>" + "\r\n");
            bufferedWriter.write("</tr>" + "\r\n");
            bufferedWriter.write("<tr height=\"100\">" + "\r\n");
            bufferedWriter.write("<td width=\"200\" align=\"left\" valign=\"top\">" + "\r\n");
            bufferedWriter.write(tdLeft + "\r\n");
            bufferedWriter.write("</td>" + "\r\n");
            bufferedWriter.write("<td width=\"300\" align=\"center\" valign=\"middle\">" + "\r\n");
            bufferedWriter.write(tdCenter + "\r\n");
            bufferedWriter.write("</td>" + "\r\n");
            bufferedWriter.write("<td width=\"200\" align=\"right\" valign=\"bottom\">" + "\r\n");
            bufferedWriter.write(tdRight + "\r\n");
            bufferedWriter.write("</td>" + "\r\n");
            bufferedWriter.write("</tr>" + "\r\n");
            bufferedWriter.write("</table>" + "\r\n");
            bufferedWriter.write("<p>" + "\r\n");
            // imageChoice is used verbatim as the src, so it must be a path or URL the browser can
            // resolve from the file's location.
            bufferedWriter.write("<img src=\"" + imageChoice + "\" width=\"600\" height=\"400\" vspace=\"30\" hspace=\"30\">" + "\r\n");
            bufferedWriter.write("<p>" + "\r\n");
            bufferedWriter.write("<a href=\"http://" + urlAddress + "\">" + "\r\n");
            bufferedWriter.write(siteName + "\r\n");
            bufferedWriter.write("</a>" + "\r\n");
            bufferedWriter.write("<p>" + "\r\n");
            bufferedWriter.write("<a href=\"mailto:" + emailAddress + "\">" + "\r\n");
            bufferedWriter.write(mailToName + "\r\n");
            bufferedWriter.write("</a>" + "\r\n");
            bufferedWriter.write("<p>" + "\r\n");
            // Reads the views, which hold either the restored choice or the latest Spinner result
            // after it has been trimmed to #RRGGBB.
            bufferedWriter.write("<hr size=\"" + hrSizeView.getText().toString() + "\" color=\"" + hrColorView.getText().toString() + "\">" + "\r\n");
            // The name is trimmed, so a name typed with spaces around it is written without them,
            // after the year taken in onCreate.
            bufferedWriter.write("&copy;" + year + "&nbsp;" + userNameInput.getText().toString().trim() + "\r\n");
            bufferedWriter.write("<p>" + "\r\n");
            bufferedWriter.write("</body>" + "\r\n");
            bufferedWriter.write("</html>");
            // Closing by hand ahead of try-with-resources is harmless, because closing these
            // writers a second time has no effect.
            bufferedWriter.flush();
            bufferedWriter.close();
            fileWriter.close();//      file written
        } catch (Throwable t) {
            // Any failure, errors included, shows a Toast with the exception text and returns, so
            // the choices are not saved and no viewer opens.
            Toast.makeText(getApplicationContext(), "Exception: " + t.toString(), Toast.LENGTH_SHORT).show();
            return;
        }
        //Save user text entered in SharedPreferences to restore it when application is restarted
        //create an object of the SharedPreferences
        SharedPreferences sharedPreferences = getSharedPreferences("my_prferences", MODE_PRIVATE);
        //create an object of the "editor"
        SharedPreferences.Editor editor = sharedPreferences.edit();
        //save the choice made for hr_size_summary
        editor.putString("hr_size", hrSizeView.getText().toString());
        //save the choice made for hr_color_summary
        editor.putString("hr_color", hrColorView.getText().toString());
        //save the user name
        editor.putString("user_name_summary", userNameInput.getText().toString().trim());
        //save all data to the device's memory
        editor.commit();
        //browses the previously created file.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/" + "index.html");
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setDataAndType(Uri.fromFile(file), "text/html");
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick leaves the views unchanged. On RESULT_OK, data is used without a null
        // check.
        if (resultCode == RESULT_OK) {//check if operation executed OK
            // Spinner returns its choice under the "result" key; which list it offered depends on
            // the initiator extra sent with the request.
            String returnString = data.getStringExtra("result");//the value of result from Spinner, chosen by 'initiator'
            switch (requestCode) {
                case 1://hr size returned
                    hrSizeView.setText(returnString);
                    break;
                case 2://hr color returned
                    // Keeps the last seven characters. For example, "Red #FF0000" has 11
                    // characters, so the substring starts at index 4 and gives "#FF0000".
                    returnString = returnString.substring(returnString.length() - 7, returnString.length());//extract only the #RRGGBB string
                    hrColorView.setText(returnString);
                    break;
            }
        }
    }

}
