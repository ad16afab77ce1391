/*
 * Runs one screen in a chain of pages (back goes to Html_4, forward to Html_6) that adds a table
 * to an HTML page built from settings saved earlier. onCreate reads every setting from the shared
 * preferences file and shows the page so far as a coloured, escaped listing. It also fills the
 * table controls with the values saved last time. Tapping a table attribute opens the Spinner
 * activity with a request code, and onActivityResult writes the pick back into the matching view.
 * The start button checks storage permission, then saveAndPreview writes index.html from the
 * fields and current views, saves the table values and opens the file in a viewer.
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

public class Html_5 extends AppCompatActivity {

    /**
     * Page settings copied from the preferences in onCreate. The first twenty are only read, to
     * build the listing and the file. The last eight, the table and cell values, only seed the
     * views, which then hold the live values.
     */
    String title,
    body,
    bgColor,
    textColor,
    fontSize,
    fontColor,
    fontFace,
    headerText,
    boldText,
    italicText,
    underText,
    strikeText,
    olType,
    ulType,
    olLi1,
    olLi2,
    olLi3,
    ulLi1,
    ulLi2,
    ulLi3,
    tableBorder,
    tableBgColor,
    tableBorderColor,
    tableAlign,
    tdHeader,
    tdLeft,
    tdCenter,
    tdRight;

    /**
     * The border width, bgcolor, border colour and align views show the current table attributes
     * and are read directly when the page is written and saved. tableInTableView and
     * startTableButton are TextViews used as tap targets.
     */
    TextView htmlInTableView,
    borderWidthView,
    tableInTableView,
    bgColorView,
    borderColorView,
    alignView,
    startTableButton;

    ImageView forwardButton,
    backButton;

    /**
     * Cell text inputs; their trimmed text goes into the table cells and is stored under the td_
     * keys.
     */
    EditText tdHeaderEdit,
    tdLeftEdit,
    tdCenterEdit,
    tdRightEdit;

    /**
     * Static helper that renders the listing built in onCreate as styled text.
     */
    public static Spanned toSpanned(String str) {

        Spanned spanned;

        // The two-argument fromHtml exists only from API 24. FROM_HTML_MODE_LEGACY is used,
        // matching the one-argument form used below 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(str);
        }
        return spanned;

    }

    public void saveAndPreview() {

        // FileWriter overwrites an existing index.html but does not create the HtmlTutorial
        // folder; if the folder or the storage is missing, the constructor throws and the catch
        // below reports it.
        try (FileWriter fw = new FileWriter(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/index.html");
             BufferedWriter bw = new BufferedWriter(fw)) {


            // Every line ends in CRLF. Field values are inserted as they are, so any markup typed
            // on earlier screens becomes part of the page; this part matches the listing shown in
            // onCreate.
            bw.write("<!DOCTYPE html>" + "\r\n");
            bw.write("<html>" + "\r\n");
            bw.write("<head>" + "\r\n");
            bw.write("<meta charset=\"utf-8\">" + "\r\n");
            bw.write("<title>" + "\r\n");
            bw.write(title + "\r\n");
            bw.write("</title>" + "\r\n");
            bw.write("</head>" + "\r\n");
            bw.write("<body bgcolor=\"" + bgColor + "\"" + " text=\"" + textColor + "\">" + "\r\n");
            bw.write("<h1 align=\"left\">" + "\r\n");
            bw.write(headerText + "\r\n");
            bw.write("</h1>" + "\r\n");
            bw.write("<b>" + "\r\n");
            bw.write(boldText + "\r\n");
            bw.write("</b>" + "\r\n");
            bw.write("<br>" + "\r\n");
            bw.write("<i>" + "\r\n");
            bw.write(italicText + "\r\n");
            bw.write("</i>" + "\r\n");
            bw.write("<p>" + "\r\n");
            bw.write("<u>" + "\r\n");
            bw.write(underText + "\r\n");
            bw.write("</u>" + "\r\n");
            bw.write("<br>" + "\r\n");
            bw.write("<strike>" + "\r\n");
            bw.write(strikeText + "\r\n");
            bw.write("</strike>" + "\r\n");
            bw.write("<p>" + "\r\n");
            bw.write("<font size=\"" + fontSize + "\"" + " color=\"" + fontColor + "\"" + " face=\"" + fontFace + "\">" + "\r\n");
            bw.write(body + "\r\n");
            bw.write("</font>" + "\r\n");
            bw.write("<ol type=\"" + olType + "\">" + "\r\n");
            bw.write("<li>" + "\r\n");
            bw.write(olLi1 + "\r\n");
            bw.write("</li>" + "\r\n");
            bw.write("<li>" + "\r\n");
            bw.write(olLi2 + "\r\n");
            bw.write("</li>" + "\r\n");
            bw.write("<li>" + "\r\n");
            bw.write(olLi3 + "\r\n");
            bw.write("</li>" + "\r\n");
            bw.write("</ol>" + "\r\n");
            bw.write("<ul type=\"" + ulType + "\">" + "\r\n");
            bw.write("<li>" + "\r\n");
            bw.write(ulLi1 + "\r\n");
            bw.write("</li>" + "\r\n");
            bw.write("<li>" + "\r\n");
            bw.write(ulLi2 + "\r\n");
            bw.write("</li>" + "\r\n");
            bw.write("<li>" + "\r\n");
            bw.write(ulLi3 + "\r\n");
            bw.write("</li>" + "\r\n");
            bw.write("</ul>" + "\r\n");
            // Table attributes come from the views rather than the table fields, so picks made on
            // this screen since onCreate are the ones written.
            bw.write("<table border=\"" + borderWidthView.getText().toString() + "\" "
                    + "bgcolor=\"" + bgColorView.getText().toString() + "\" "
                    + "bordercolor=\"" + borderColorView.getText().toString() + "\" "
                    + "align=\"" + alignView.getText().toString() + "\">" + "\r\n");
            bw.write("<tr>" + "\r\n");
            // colspan 3 lets the header cell span the three cells of the second row.
            bw.write("<td height=\"30\" align=\"center\" colspan=\"3\">" + "\r\n");
            bw.write(tdHeaderEdit.getText().toString().trim() + "\r\n");
            bw.write("</td>" + "\r\n");
            bw.write("</tr>" + "\r\n");
            bw.write("<tr height=\"100\">" + "\r\n");
            bw.write("<td width=\"200\" align=\"left\" valign=\"top\">" + "\r\n");
            bw.write(tdLeftEdit.getText().toString().trim() + "\r\n");
            bw.write("</td>" + "\r\n");
            bw.write("<td width=\"300\" align=\"center\" valign=\"middle\">" + "\r\n");
            bw.write(tdCenterEdit.getText().toString().trim() + "\r\n");
            bw.write("</td>" + "\r\n");
            bw.write("<td width=\"200\" align=\"right\" valign=\"bottom\">" + "\r\n");
            bw.write(tdRightEdit.getText().toString().trim() + "\r\n");
            bw.write("</td>" + "\r\n");
            bw.write("</tr>" + "\r\n");
            bw.write("</table>" + "\r\n");
            bw.write("</body>" + "\r\n");
            bw.write("</html>");

            bw.flush();
            bw.close();
            fw.close();

        } catch (Throwable e) {
            // Because Throwable is caught, any failure while writing (missing folder, missing
            // permission, I/O error) shows its message and skips both saving and the preview.
            Toast.makeText(getApplicationContext(), "Exception: " + e.toString(), Toast.LENGTH_SHORT).show();
            return;
        }

        // Runs only when the file was written; the catch above shows a toast and returns. The
        // table picks are saved and the preview is launched.
        SharedPreferences preferences = getSharedPreferences("my_prferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("table_border", borderWidthView.getText().toString());
        editor.putString("table_bgcolor", bgColorView.getText().toString());
        editor.putString("table_bordercolor", borderColorView.getText().toString());
        editor.putString("table_align", alignView.getText().toString());
        editor.putString("td_header", tdHeaderEdit.getText().toString().trim());
        editor.putString("td_left", tdLeftEdit.getText().toString().trim());
        editor.putString("td_center", tdCenterEdit.getText().toString().trim());
        editor.putString("td_right", tdRightEdit.getText().toString().trim());
        // commit writes synchronously, so the values are stored before the viewer starts; the next
        // onCreate reads them back into the views. Leaving by the arrows or Up does not save them,
        // since only this method stores them.
        editor.commit();

        // Same path as the file written above.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/index.html");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        Uri data = Uri.fromFile(file);
        intent.setDataAndType(data, "text/html");
        // startActivity throws ActivityNotFoundException when no installed app matches a browsable
        // text/html view intent.
        startActivity(intent);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick leaves every view unchanged. The request code tells which view launched
        // the Spinner: 1 border width, 2 bgcolor, 3 border colour, 4 align.
        if (resultCode == RESULT_OK) {
            String result = data.getStringExtra("result");
            switch (requestCode) {

                case 1:
                    borderWidthView.setText(result);
                    break;
                case 2:
                    // Only the last 7 characters are kept; for a 12-character result that is
                    // substring(5, 12). A result shorter than 7 characters makes substring throw.
                    bgColorView.setText(result.substring(result.length() - 7, result.length()));
                    break;
                case 3:
                    borderColorView.setText(result.substring(result.length() - 7, result.length()));
                    break;
                case 4:
                    alignView.setText(result);
                    break;

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.html_5_container);

        // A VmPolicy built with no detections replaces the default policy, which turns off the
        // file-URI exposure check that would otherwise stop the Uri.fromFile intent in
        // saveAndPreview on API 24 and up.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        // Shows the home icon only when the toolbar was installed as the action bar.
        if (ab != null)
            ab.setDisplayShowHomeEnabled(true);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Same file that saveAndPreview writes to. Missing keys give empty strings, so on a first
        // visit the listing shows bare tags and the table controls start blank.
        SharedPreferences preferences = getSharedPreferences("my_prferences", MODE_PRIVATE);
        title = preferences.getString("title", "");
        body = preferences.getString("body", "");
        bgColor = preferences.getString("bg_color", "");
        textColor = preferences.getString("text_color", "");
        fontSize = preferences.getString("font_size", "");
        fontColor = preferences.getString("font_color", "");
        fontFace = preferences.getString("font_face", "");
        headerText = preferences.getString("header_text", "");
        boldText = preferences.getString("bold_text", "");
        italicText = preferences.getString("italic_text", "");
        underText = preferences.getString("under_text", "");
        strikeText = preferences.getString("strike_text", "");
        olType = preferences.getString("ol_type", "");
        ulType = preferences.getString("ul_type", "");
        olLi1 = preferences.getString("ol_li_1", "");
        olLi2 = preferences.getString("ol_li_2", "");
        olLi3 = preferences.getString("ol_li_3", "");
        ulLi1 = preferences.getString("ul_li_1", "");
        ulLi2 = preferences.getString("ul_li_2", "");
        ulLi3 = preferences.getString("ul_li_3", "");
        tableBorder = preferences.getString("table_border", "");
        tableBgColor = preferences.getString("table_bgcolor", "");
        tableBorderColor = preferences.getString("table_bordercolor", "");
        tableAlign = preferences.getString("table_align", "");
        tdHeader = preferences.getString("td_header", "");
        tdLeft = preferences.getString("td_left", "");
        tdCenter = preferences.getString("td_center", "");
        tdRight = preferences.getString("td_right", "");

        htmlInTableView = (TextView) findViewById(R.id.textViewHtmlInTable);
        borderWidthView = (TextView) findViewById(R.id.textViewBorderWidthTable);
        tableInTableView = (TextView) findViewById(R.id.textViewTableInTable);
        bgColorView = (TextView) findViewById(R.id.textViewBgcolorColorTable);
        borderColorView = (TextView) findViewById(R.id.textViewBordercolorTable);
        alignView = (TextView) findViewById(R.id.textViewAlignTable);
        startTableButton = (TextView) findViewById(R.id.textButtonStartTable);
        forwardButton = (ImageView) findViewById(R.id.imageButtonForward);
        backButton = (ImageView) findViewById(R.id.imageButtonBack);

        // Seeds the picker views with the last saved table values; unless a new pick replaces
        // them, these are what saveAndPreview writes.
        borderWidthView.setText(tableBorder);
        bgColorView.setText(tableBgColor);
        borderColorView.setText(tableBorderColor);
        alignView.setText(tableAlign);

        tdHeaderEdit = (EditText) findViewById(R.id.editText_Td_Header);
        tdLeftEdit = (EditText) findViewById(R.id.editText_Td_Left);
        tdCenterEdit = (EditText) findViewById(R.id.editText_Td_Center);
        tdRightEdit = (EditText) findViewById(R.id.editText_Td_Right);

        // Restores the cell texts saved by the last successful saveAndPreview.
        tdHeaderEdit.setText(tdHeader);
        tdLeftEdit.setText(tdLeft);
        tdCenterEdit.setText(tdCenter);
        tdRightEdit.setText(tdRight);
        
        // Read-only listing of the page written before the table. Tags are escaped with &lt; so
        // they show as text, and user values are coloured #9932CC. The listing stops at </ul>.
        String htmlCodePreview = "<font color=\"#9C9C9C\">&lt;!DOCTYPE html></font><br>" +
                "&lt;html><br>&lt;head><br>&lt;meta charset=\"utf-8\"><br>"
                + "&lt;title><br><font color=\"#9932CC\">" + title
                + "</font><br>&lt;/title><br>&lt;/head><br>&lt;body bgcolor=\""
                + bgColor + "\" text=\"" + textColor
                + "\"><br>&lt;h1 align=\"left\"><br><font color=\"#9932CC\">"
                + headerText + "</font><br>&lt;/h1><br>&lt;b><br><font color=\"#9932CC\">" + boldText + "</font><br>"
                + "&lt;/b><br>&lt;br><br>&lt;i><br><font color=\"#9932CC\">" + italicText + "</font><br>&lt;/i><br>"
                + "&lt;p><br>&lt;u><br><font color=\"#9932CC\">" + underText + "</font><br>&lt;/u><br>"
                + "&lt;br><br>&lt;strike><br><font color=\"#9932CC\">" + strikeText + "</font><br>&lt;/strike><br>"
                + "&lt;p><br>&lt;font size=\"" + fontSize + "\" color=\"" + fontColor + "\" face=\"" + fontFace + "\"><br>"
                + "<font color=\"#9932CC\">" + body + "</font><br>&lt;/font><br>&lt;ol type=\"" + olType
                + "\"><br>&lt;li><br><font color=\"#9932CC\">" + olLi1 + "</font><br>&lt;/li><br>"
                + "&lt;li><br><font color=\"#9932CC\">" + olLi2 + "</font><br>&lt;/li><br>"
                + "&lt;li><br><font color=\"#9932CC\">" + olLi3 + "</font><br>&lt;/li><br>&lt;/ol><br>"
                + "&lt;ul type=\"" + ulType + "\"><br>&lt;li><br><font color=\"#9932CC\">" + ulLi1 + "</font><br>"
                + "&lt;/li><br>&lt;li><br><font color=\"#9932CC\">" + ulLi2 + "</font><br>"
                + "&lt;/li><br>&lt;li><br><font color=\"#9932CC\">" + ulLi3 + "</font><br>&lt;/li><br>&lt;/ul>";
        // toSpanned renders the font colours and br line breaks, while the &lt; entities show as
        // literal < characters.
        htmlInTableView.setText(toSpanned(htmlCodePreview));

        // One listener serves all eight tap targets and dispatches on the view id.
        View.OnClickListener oclBtnOk = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                switch (v.getId()) {

                    case R.id.textViewBorderWidthTable:
                        intent = new Intent(getApplicationContext(), Spinner.class);
                        intent.putExtra("initiator", "table_border");
                        startActivityForResult(intent, 1);
                        break;
                    // The table label opens the same border-width picker, with the same request
                    // code 1, as the width value itself.
                    case R.id.textViewTableInTable:
                        intent = new Intent(getApplicationContext(), Spinner.class);
                        intent.putExtra("initiator", "table_border");
                        startActivityForResult(intent, 1);
                        break;
                    case R.id.textViewBgcolorColorTable:
                        intent = new Intent(getApplicationContext(), Spinner.class);
                        intent.putExtra("initiator", "table_bgcolor_color");
                        startActivityForResult(intent, 2);
                        break;
                    case R.id.textViewBordercolorTable:
                        intent = new Intent(getApplicationContext(), Spinner.class);
                        intent.putExtra("initiator", "table_bordercolor");
                        startActivityForResult(intent, 3);
                        break;
                    case R.id.textViewAlignTable:
                        intent = new Intent(getApplicationContext(), Spinner.class);
                        intent.putExtra("initiator", "table_align");
                        startActivityForResult(intent, 4);
                        break;

                    case R.id.textButtonStartTable:

                        int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        // Below API 23 permissions are granted at install, so the check result is
                        // ignored and the page is written at once. From 23, a denied permission
                        // opens CheckPermission instead of writing the page.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                            switch (permissionCheck) {

                                case PackageManager.PERMISSION_GRANTED:
                                    saveAndPreview();
                                    break;
                                case PackageManager.PERMISSION_DENIED:
                                    Intent permissionIntent = new Intent(getApplicationContext(), CheckPermission.class);
                                    startActivity(permissionIntent);
                                    break;

                            }

                        } else saveAndPreview();

                        break;

                    // Both arrows start the neighbouring screen and finish this one, so it is
                    // removed from the back stack; the table values are not saved on this path.
                    case R.id.imageButtonForward:
                        intent = new Intent(getApplicationContext(), Html_6.class);
                        startActivity(intent);
                        finish();
                        break;
                    case R.id.imageButtonBack:
                        intent = new Intent(getApplicationContext(), Html_4.class);
                        startActivity(intent);
                        finish();
                        break;

                }
            }
        };

        borderWidthView.setOnClickListener(oclBtnOk);
        tableInTableView.setOnClickListener(oclBtnOk);
        bgColorView.setOnClickListener(oclBtnOk);
        borderColorView.setOnClickListener(oclBtnOk);
        alignView.setOnClickListener(oclBtnOk);
        startTableButton.setOnClickListener(oclBtnOk);
        forwardButton.setOnClickListener(oclBtnOk);
        backButton.setOnClickListener(oclBtnOk);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar Up arrow closes the screen; any other item returns false so default menu
        // handling goes on.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else
            return false;
    }

}
