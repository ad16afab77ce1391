/*
 * Shows one lesson page on CSS positioning: a colour-highlighted copy of a sample page's markup,
 * plus six fields whose text becomes lines in the CSS rules for an absolute, a relative and a
 * fixed box. Tapping a field starts the Spinner activity with a request code from 1 to 6, and
 * onActivityResult puts the returned text into the field that matches that code. The start button
 * checks the storage permission, and then writeSampleFilesAndView writes index.html and a
 * style.css built from the field texts. It then saves the trimmed field texts to shared
 * preferences and opens the page in a browser. onCreate reads those preferences back, so the
 * choices survive between visits, and the arrow images move to the previous or next lesson.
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
 * Needed because the one-argument Html.fromHtml, used in toSpanned on versions before N, is
 * deprecated.
 */
@SuppressWarnings("deprecation")
public class Css_10 extends AppCompatActivity {

    ImageView forwardButton;
    ImageView backButton;
    TextView htmlPreview;

    /**
     * Each field covers one box and one axis. Its displayed text, including the five spaces placed
     * in front by setText, is copied verbatim into style.css.
     */
    TextView topBottomAbsoluteView;
    TextView leftRightAbsoluteView;
    TextView topBottomRelativeView;
    TextView leftRightRelativeView;
    TextView topBottomFixedView;
    TextView leftRightFixedView;
    /**
     * A TextView used as the start button. It shares the click listener and is told apart by its
     * id.
     */
    TextView startButton;

    /**
     * Filled from preferences in onCreate and used only there to set the fields. After that, the
     * fields hold the current state and these strings are not read again.
     */
    String topBottomAbsoluteValue;
    String leftRightAbsoluteValue;
    String topBottomRelativeValue;
    String leftRightRelativeValue;
    String topBottomFixedValue;
    String leftRightFixedValue;

    /**
     * Converts the tagged markup string into styled text for a TextView. The font and br tags are
     * applied and the &lt; entities show as a plain less-than sign.
     */
    public static Spanned toSpanned(String sourceToConvert) {
        Spanned result;

        // FROM_HTML_MODE_LEGACY keeps the block spacing of the older one-argument call, so the
        // preview looks the same on both branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(sourceToConvert, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(sourceToConvert);
        }

        return result;
    }

    /**
     * Writes index.html and style.css into the same HtmlTutorial/Css folder, which lets the page's
     * relative href="style.css" find the stylesheet. Each file has its own try block, and a
     * failure in either one shows a toast and returns at once. If only the CSS write fails, a
     * fresh index.html sits beside an older or absent style.css, no preferences are saved and no
     * browser opens.
     */
    public void writeSampleFilesAndView() {

        // This path is built again in the second block and for the intent, and all three must name
        // the same folder.
        try (FileWriter htmlSource = new FileWriter(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/Css/index.html");
             BufferedWriter htmlBufferedWriter = new BufferedWriter(htmlSource)) {
            // FileWriter does not create missing directories. If HtmlTutorial/Css is absent, this
            // throws, a toast reports it and nothing more is done.
            // Lines end in CRLF. The closing html tag has no line break after it.
            htmlBufferedWriter.write("<!DOCTYPE html>" + "\r\n");
            htmlBufferedWriter.write("<html>" + "\r\n");
            htmlBufferedWriter.write("<head>" + "\r\n");
            htmlBufferedWriter.write("<meta charset=\"utf-8\">" + "\r\n");
            htmlBufferedWriter.write("<title>" + "\r\n");
            htmlBufferedWriter.write("CSS" + "\r\n");
            htmlBufferedWriter.write("</title>" + "\r\n");
            htmlBufferedWriter.write("<link rel=\"stylesheet\" href=\"style.css\" />" + "\r\n");
            htmlBufferedWriter.write("</head>" + "\r\n");
            htmlBufferedWriter.write("<body>" + "\r\n");
            htmlBufferedWriter.write("<div style=\"background-color: #FF0000;\">" + "\r\n");
            htmlBufferedWriter.write("<p>1<br />Обычный блок</p>" + "\r\n");
            htmlBufferedWriter.write("</div>" + "\r\n");
            htmlBufferedWriter.write("<div class=\"box_absolute\">" + "\r\n");
            htmlBufferedWriter.write("<p>2<br />Абсолютно позиционированый блок</p>" + "\r\n");
            htmlBufferedWriter.write("</div>" + "\r\n");
            htmlBufferedWriter.write("<div style=\"background-color: #FFFF00;\">" + "\r\n");
            htmlBufferedWriter.write("<p>3<br />Обычный блок</p>" + "\r\n");
            htmlBufferedWriter.write("</div>" + "\r\n");
            htmlBufferedWriter.write("<div class=\"box_relative\">" + "\r\n");
            htmlBufferedWriter.write("<p>4<br />Относительно позиционированый блок</p>" + "\r\n");
            htmlBufferedWriter.write("</div>" + "\r\n");
            htmlBufferedWriter.write("<div style=\"background-color: #99CCFF;\">" + "\r\n");
            htmlBufferedWriter.write("<p>5<br />Обычный блок</p>" + "\r\n");
            htmlBufferedWriter.write("</div>" + "\r\n");
            htmlBufferedWriter.write("<div class=\"box_fixed\">" + "\r\n");
            htmlBufferedWriter.write("<p>6<br />Фиксированный блок</p>" + "\r\n");
            htmlBufferedWriter.write("</div>" + "\r\n");
            htmlBufferedWriter.write("<div style=\"background-color: #9900CC;\">" + "\r\n");
            htmlBufferedWriter.write("<p>7<br />Обычный блок</p>" + "\r\n");
            htmlBufferedWriter.write("</div>" + "\r\n");
            htmlBufferedWriter.write("</body>" + "\r\n");
            htmlBufferedWriter.write("</html>");
            // Everything is flushed before the block ends. The try-with-resources header closes
            // both writers again on exit.
            htmlBufferedWriter.flush();
            htmlBufferedWriter.close();
            htmlSource.close();
        } catch (Throwable t) {
            Toast.makeText(getApplicationContext(), "Exception: " + t.toString(), Toast.LENGTH_SHORT).show();
            return;
        }
        // This block is reached only after index.html was written, because the first catch
        // returns.
        try (FileWriter cssSource = new FileWriter(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/Css/style.css");
             BufferedWriter cssBufferedWriter = new BufferedWriter(cssSource)) {
            cssBufferedWriter.write("body {" + "\r\n");
            cssBufferedWriter.write("    margin: 0;" + "\r\n");
            cssBufferedWriter.write("    padding: 0;" + "\r\n");
            cssBufferedWriter.write("}" + "\r\n");
            // A line holding a single space separates the rules. Browsers ignore it as whitespace.
            cssBufferedWriter.write(" " + "\r\n");
            cssBufferedWriter.write("div {" + "\r\n");
            cssBufferedWriter.write("    width: 300px;" + "\r\n");
            cssBufferedWriter.write("    height: 300px;" + "\r\n");
            cssBufferedWriter.write("    text-align: center;" + "\r\n");
            cssBufferedWriter.write("    font-weight: bold;" + "\r\n");
            cssBufferedWriter.write("    font-size: 26px;" + "\r\n");
            cssBufferedWriter.write("    padding: 50px;" + "\r\n");
            cssBufferedWriter.write("}" + "\r\n");
            cssBufferedWriter.write(" " + "\r\n");
            cssBufferedWriter.write(".box_absolute {" + "\r\n");
            cssBufferedWriter.write("    position: absolute;" + "\r\n");
            // The field text goes in exactly as displayed, leading spaces included. On a first
            // visit the field holds only five spaces, so this line is blank and the rule gets no
            // extra declaration.
            cssBufferedWriter.write(topBottomAbsoluteView.getText().toString() + "\r\n");
            cssBufferedWriter.write(leftRightAbsoluteView.getText().toString() + "\r\n");
            cssBufferedWriter.write("    background-color: #FF9900;" + "\r\n");
            cssBufferedWriter.write("}" + "\r\n");
            cssBufferedWriter.write(" " + "\r\n");
            cssBufferedWriter.write(".box_relative {" + "\r\n");
            cssBufferedWriter.write("    position: relative;" + "\r\n");
            // The relative box takes its two lines from fields 3 and 4 in the same verbatim way.
            cssBufferedWriter.write(topBottomRelativeView.getText().toString() + "\r\n");
            cssBufferedWriter.write(leftRightRelativeView.getText().toString() + "\r\n");
            cssBufferedWriter.write("    background-color: #00FF00;" + "\r\n");
            cssBufferedWriter.write("}" + "\r\n");
            cssBufferedWriter.write(" " + "\r\n");
            cssBufferedWriter.write(".box_fixed {" + "\r\n");
            cssBufferedWriter.write("    position: fixed;" + "\r\n");
            // The fixed box takes its two lines from fields 5 and 6.
            cssBufferedWriter.write(topBottomFixedView.getText().toString() + "\r\n");
            cssBufferedWriter.write(leftRightFixedView.getText().toString() + "\r\n");
            cssBufferedWriter.write("    background-color: #3366FF;" + "\r\n");
            cssBufferedWriter.write("}" + "\r\n");
            cssBufferedWriter.flush();
            cssBufferedWriter.close();
            cssSource.close();
        } catch (Throwable t) {
            Toast.makeText(getApplicationContext(), "Exception: " + t.toString(), Toast.LENGTH_SHORT).show();
            return;
        }

        // The preference file name and keys must match exactly what onCreate reads. Saving runs
        // only when both file writes above succeeded; a failure returns after its toast.
        SharedPreferences.Editor mPrefsEditor = getSharedPreferences("my_prferences_css", Context.MODE_PRIVATE).edit();
        // trim removes the five-space prefix, and onCreate adds it back, so the prefix never piles
        // up across visits. For example, a field showing "     abc" stores "abc" and shows "
        // abc" again next time.
        mPrefsEditor.putString("top_bottom_absolute", topBottomAbsoluteView.getText().toString().trim());
        mPrefsEditor.putString("left_right_absolute", leftRightAbsoluteView.getText().toString().trim());
        mPrefsEditor.putString("top_bottom_relative", topBottomRelativeView.getText().toString().trim());
        mPrefsEditor.putString("left_right_relative", leftRightRelativeView.getText().toString().trim());
        mPrefsEditor.putString("top_bottom_fixed", topBottomFixedView.getText().toString().trim());
        mPrefsEditor.putString("left_right_fixed", leftRightFixedView.getText().toString().trim());
        // commit writes synchronously, so the values are stored before the browser activity is
        // started.
        mPrefsEditor.commit();

        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/Css/index.html");
        Intent intentHtml = new Intent(Intent.ACTION_VIEW);
        // Together with the text/html type, this limits the match to activities that declare
        // themselves browsable, which browsers do.
        intentHtml.addCategory(Intent.CATEGORY_BROWSABLE);
        intentHtml.setDataAndType(Uri.fromFile(file), "text/html");
        startActivity(intentHtml);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code, such as the default cancel from the back key, leaves every field
        // as it was.
        if (resultCode == RESULT_OK) {
            // The chosen value comes back under the "result" extra. It is used as-is, with no
            // trimming or checking.
            String result = data.getStringExtra("result");
            // These codes must match the ones passed to startActivityForResult in onCreate's
            // listener. Codes 1–2 are absolute, 3–4 relative and 5–6 fixed; odd codes are
            // top/bottom and even codes left/right. Any other code changes nothing.
            switch(requestCode) {
                case 1:
                    // The same five-space prefix as in onCreate keeps the saved form consistent
                    // after trimming. The new value is kept only in the field until a successful
                    // start-button run saves it.
                    topBottomAbsoluteView.setText("     " + result);
                    break;
                case 2:
                    leftRightAbsoluteView.setText("     " +result);
                    break;
                case 3:
                    topBottomRelativeView.setText("     " +result);
                    break;
                case 4:
                    leftRightRelativeView.setText("     " +result);
                    break;
                case 5:
                    topBottomFixedView.setText("     " +result);
                    break;
                case 6:
                    leftRightFixedView.setText("     " +result);
                    break;
            }
        }
    }
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up below, or findViewById gives null and the
        // setText calls fail.
        setContentView(R.layout.css_10_container);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The file name and keys must match the ones in writeSampleFilesAndView. A missing key
        // falls back to an empty string, so on a first visit each field shows only five spaces.
        SharedPreferences preferences_css = getSharedPreferences("my_prferences_css", Context.MODE_PRIVATE);
        topBottomAbsoluteValue = preferences_css.getString("top_bottom_absolute", "");
        leftRightAbsoluteValue = preferences_css.getString("left_right_absolute", "");
        topBottomRelativeValue = preferences_css.getString("top_bottom_relative", "");
        leftRightRelativeValue = preferences_css.getString("left_right_relative", "");
        topBottomFixedValue = preferences_css.getString("top_bottom_fixed", "");
        leftRightFixedValue = preferences_css.getString("left_right_fixed", "");

        htmlPreview = (TextView) findViewById(R.id.htmlInTextPosition);
        topBottomAbsoluteView = (TextView) findViewById(R.id.textViewCssTopBottomAbsolute);
        leftRightAbsoluteView = (TextView) findViewById(R.id.textViewCssLeftRightAbsolute);
        topBottomRelativeView = (TextView) findViewById(R.id.textViewCssTopBottomRelative);
        leftRightRelativeView = (TextView) findViewById(R.id.textViewCssLeftRightRelative);
        topBottomFixedView = (TextView) findViewById(R.id.textViewCssTopBottomFixed);
        leftRightFixedView = (TextView) findViewById(R.id.textViewCssLeftRightFixed);
        startButton = (TextView) findViewById(R.id.textButtonStartCssPosition);
        forwardButton = (ImageView) findViewById(R.id.imageButtonForward);
        backButton = (ImageView) findViewById(R.id.imageButtonBack);
        // The prefix becomes part of the field text, which writeSampleFilesAndView copies into
        // style.css and strips again with trim when saving.
        topBottomAbsoluteView.setText("     " + topBottomAbsoluteValue);
        leftRightAbsoluteView.setText("     " + leftRightAbsoluteValue);
        topBottomRelativeView.setText("     " + topBottomRelativeValue);
        leftRightRelativeView.setText("     " + leftRightRelativeValue);
        topBottomFixedView.setText("     " + topBottomFixedValue);
        leftRightFixedView.setText("     " + leftRightFixedValue);

        // This preview must mirror the markup written to index.html. Opening tags are escaped as
        // &lt; so they show as text, while the font and br tags style the preview itself.
        htmlPreview.setText(toSpanned("<font color=\"#9C9C9C\">&lt;!DOCTYPE html></font><br>&lt;html><br>&lt;head><br>&lt;meta charset=\"utf-8\"><br>&lt;title><br><font color=\"#9932CC\">CSS</font><br>&lt;/title><br>&lt;link rel=\"stylesheet\" href=\"style.css\" /><br>&lt;/head><br>&lt;body><br>&lt;div style=\"background-color: #FF0000;\"><br>&lt;p><font color=\"#9932CC\">1</font>&lt;br /><br><font color=\"#9932CC\">Обычный блок</font><br>&lt;/p><br>&lt;/div><br>&lt;div class=\"box_absolute\"><br>&lt;p><font color=\"#9932CC\">2</font>&lt;br /><br><font color=\"#9932CC\">Абсолютно позиционированый блок</font><br>&lt;/p><br>&lt;/div><br>&lt;div style=\"background-color: #FFFF00;\"><br>&lt;p><font color=\"#9932CC\">3</font>&lt;br /><br><font color=\"#9932CC\">Обычный блок</font><br>&lt;/p><br>&lt;/div><br>&lt;div class=\"box_relative\"><br>&lt;p><font color=\"#9932CC\">4</font>&lt;br /><br><font color=\"#9932CC\">Относительно позиционированый блок</font><br>&lt;/p><br>&lt;/div><br>&lt;div style=\"background-color: #99CCFF;\"><br>&lt;p><font color=\"#9932CC\">5</font>&lt;br /><br><font color=\"#9932CC\">Обычный блок</font><br>&lt;/p><br>&lt;/div><br>&lt;div class=\"box_fixed\"><br>&lt;p><font color=\"#9932CC\">6</font>&lt;br /><br><font color=\"#9932CC\">Фиксированный блок</font><br>&lt;/p><br>&lt;/div><br>&lt;div style=\"background-color: #9900CC;\"><br>&lt;p><font color=\"#9932CC\">7</font>&lt;br /><br><font color=\"#9932CC\">Обычный блок</font><br>&lt;/p><br>&lt;/div><br>&lt;/body><br>&lt;/html>"));

        // One listener serves all nine clickable views and picks its action from the view id. A
        // view that is not registered below does nothing when tapped.
        View.OnClickListener linearLayoutListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId ()) {
                    case R.id.textViewCssTopBottomAbsolute:
                        // Every top/bottom field sends the initiator "top_bottom_value" and every
                        // left/right field sends "left_right_value", so the extras never say which
                        // box is meant. Only the request code, here 1, decides which field gets
                        // the result.
                        Intent intentTopBottomAbsolute = new Intent (getApplicationContext (), Spinner.class);
                        intentTopBottomAbsolute.putExtra ("initiator", "top_bottom_value");
                        startActivityForResult (intentTopBottomAbsolute, 1);
                        break;

                    case R.id.textViewCssLeftRightAbsolute:
                        Intent intentLeftRightAbsolute = new Intent (getApplicationContext (), Spinner.class);
                        intentLeftRightAbsolute.putExtra ("initiator", "left_right_value");
                        startActivityForResult (intentLeftRightAbsolute, 2);
                        break;

                    case R.id.textViewCssTopBottomRelative:
                        Intent intentTopBottomRelative = new Intent (getApplicationContext (), Spinner.class);
                        intentTopBottomRelative.putExtra ("initiator", "top_bottom_value");
                        startActivityForResult (intentTopBottomRelative, 3);
                        break;

                    case R.id.textViewCssLeftRightRelative:
                        Intent intentLeftRightRelative = new Intent (getApplicationContext (), Spinner.class);
                        intentLeftRightRelative.putExtra ("initiator", "left_right_value");
                        startActivityForResult (intentLeftRightRelative, 4);
                        break;

                    case R.id.textViewCssTopBottomFixed:
                        Intent intentTopBottomFixed = new Intent (getApplicationContext (), Spinner.class);
                        intentTopBottomFixed.putExtra ("initiator", "top_bottom_value");
                        startActivityForResult (intentTopBottomFixed, 5);
                        break;

                    case R.id.textViewCssLeftRightFixed:
                        Intent intentLeftRightFixed = new Intent (getApplicationContext (), Spinner.class);
                        intentLeftRightFixed.putExtra ("initiator", "left_right_value");
                        startActivityForResult (intentLeftRightFixed, 6);
                        break;

                    case R.id.textButtonStartCssPosition:
                        // The check runs on every version, but its result is used only on M and
                        // later, where storage permission is granted at run time.
                        int permissionCheck = ContextCompat.checkSelfPermission(Css_10.this.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        // Below M, permissions are granted at install, so the files are written
                        // without a check.
                        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                            switch (permissionCheck) {
                                case PackageManager.PERMISSION_GRANTED:
                                    writeSampleFilesAndView();
                                    break;

                                // When permission is denied, the CheckPermission activity opens
                                // instead, and nothing is written or saved in this click.
                                case PackageManager.PERMISSION_DENIED:
                                    Intent intentDeniedPermission = new Intent (getApplicationContext (), CheckPermission.class);
                                    startActivity(intentDeniedPermission);
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            writeSampleFilesAndView();
                        }
                        break;

                    case R.id.imageButtonBack:
                        // finish removes this page, so paging through the lessons does not stack
                        // activities. Back from the next page does not return here.
                        Intent intentBackButton = new Intent(getApplicationContext(), Css_9.class);
                        startActivity (intentBackButton);
                        finish();
                        break;

                    case R.id.imageButtonForward:
                        // Same pattern forward: start the next lesson, then close this one.
                        Intent intentForwardButton = new Intent(getApplicationContext(), Css_11.class);
                        startActivity (intentForwardButton);
                        finish();
                        break;
                }
            }
        };

        // Each registration below must use an id handled in the switch above, or the tap falls
        // through and does nothing.
        topBottomAbsoluteView.setOnClickListener (linearLayoutListener);
        leftRightAbsoluteView.setOnClickListener (linearLayoutListener);
        topBottomRelativeView.setOnClickListener (linearLayoutListener);
        leftRightRelativeView.setOnClickListener (linearLayoutListener);
        topBottomFixedView.setOnClickListener (linearLayoutListener);
        leftRightFixedView.setOnClickListener (linearLayoutListener);
        startButton.setOnClickListener (linearLayoutListener);
        forwardButton.setOnClickListener (linearLayoutListener);
        backButton.setOnClickListener (linearLayoutListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The only item handled is the toolbar's up arrow, which onCreate turns on with
        // setDisplayHomeAsUpEnabled.
        int id = menuItem.getItemId();

        // Up closes this activity rather than opening a parent, so the user returns to whatever
        // started it.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        // Returning false reports every other item as not handled here.
        return false;
    }
}
