/*
 * Lets the user choose z-index values for four overlapping coloured blocks and see the result in a
 * browser. onCreate restores the four previous picks from the shared "my_prferences_css"
 * preferences into four TextViews. Tapping one of those views starts Spinner for a result, and
 * onActivityResult puts the returned text back into the matching view by request code. The start
 * button checks write permission, then writeFilesAndOpen builds index.html and style.css from the
 * current view texts and hands the page to a viewer. Forward and back buttons replace this screen
 * with the next or previous lesson.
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

public class Css_12 extends AppCompatActivity {

    /**
     * Shows the lesson's page source as escaped, coloured text built in onCreate.
     */
    TextView htmlView;
    /**
     * The four z-index views are the live state: writeFilesAndOpen and the preference save both
     * read their current text, and after onCreate only onActivityResult changes them.
     */
    TextView zIndexView1;
    TextView zIndexView2;
    TextView zIndexView3;
    TextView zIndexView4;
    TextView startButton;
    ImageView forwardButton;
    ImageView backButton;

    /**
     * Hold the picks read from preferences in onCreate; they are copied into the views once and
     * are not updated afterwards.
     */
    String zIndexValue1;
    String zIndexValue2;
    String zIndexValue3;
    String zIndexValue4;

    /**
     * Turns an HTML string into styled text for a TextView. On API 24 and above it calls the
     * two-argument fromHtml with legacy mode; below that it uses the one-argument form, which
     * takes no mode flag. Css_2 carries the same helper.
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
     * Writes the page and the stylesheet, stores the four picks, then opens the page. Each file
     * has its own try; a failed write shows a toast and returns, so the picks are saved and the
     * viewer started only when both files were written. The HtmlTutorial/Css directory is not
     * created here; if it is absent, FileWriter throws and the Toast shows the exception. Css_2
     * writes to the same two paths, so whichever lesson runs last overwrites the other's files.
     */
    public void writeFilesAndOpen() {
        // The explicit flush and close calls below run first, then try-with-resources closes both
        // writers again; closing an already closed java.io writer has no effect.
        try (FileWriter fstream = new FileWriter(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/Css/index.html");
             BufferedWriter out = new BufferedWriter(fstream)) { //open file for output
            // Each line ends in "\r\n", so the generated file uses CRLF line breaks.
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
            // The divs are empty: each gets its size, position and colour only from the matching
            // .block_N rule in style.css.
            out.write("<div class=\"block_1\"></div>\r\n");
            out.write("<div class=\"block_2\"></div>\r\n");
            out.write("<div class=\"block_3\"></div>\r\n");
            out.write("<div class=\"block_4\"></div>\r\n");
            out.write("</body>\r\n");
            out.write("</html>");
            out.flush(); //flush data
            out.close(); //close filestream
            fstream.close();
        } catch (Throwable t) {
            Toast.makeText(this.getApplicationContext(), "Exception: " + t.toString(), Toast.LENGTH_SHORT).show();
            return;
        }

        // FileWriter without append truncates any existing style.css before writing.
        try (FileWriter fstream = new FileWriter(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/Css/style.css");
             BufferedWriter out = new BufferedWriter(fstream)) { //open file for output
            out.write("body {\r\n");
            out.write("    margin: 0;\r\n");
            out.write("    padding: 0;\r\n");
            out.write("}\r\n");
            out.write(" \r\n");
            // All four blocks are 200x300 and absolutely positioned, and the class rules below
            // step them by 20px. Block_1 spans 20..220 across and block_2 spans 40..240, leaving a
            // 180x280 overlap whose top colour is decided by z-index.
            out.write("div {\r\n");
            out.write("    width: 200px;\r\n");
            out.write("    height: 300px;\r\n");
            out.write("    position: absolute;\r\n");
            out.write("}\r\n");
            out.write(" \r\n");
            out.write(".block_1 {\r\n");
            out.write("    top: 20px;\r\n");
            out.write("    left: 20px;\r\n");
            out.write("    background-color: #FF0000;\r\n");
            // The view text goes in unchecked. Example: picks 4, 3, 2, 1 put red (z-index 4) over
            // green, blue and purple, so red covers the others; with 1, 2, 3, 4 the purple block
            // ends on top.
            out.write("    z-index: " + zIndexView1.getText().toString() + ";\r\n");
            out.write("}\r\n");
            out.write(" \r\n");
            out.write(".block_2 {\r\n");
            out.write("    top: 40px;\r\n");
            out.write("    left: 40px;\r\n");
            out.write("    background-color: #00FF00;\r\n");
            out.write("    z-index: " + zIndexView2.getText().toString() + ";\r\n");
            out.write("}\r\n");
            out.write(" \r\n");
            out.write(".block_3 {\r\n");
            out.write("    top: 60px;\r\n");
            out.write("    left: 60px;\r\n");
            out.write("    background-color: #0000FF;\r\n");
            out.write("    z-index: " + zIndexView3.getText().toString() + ";\r\n");
            out.write("}\r\n");
            out.write(" \r\n");
            out.write(".block_4 {\r\n");
            out.write("    top: 80px;\r\n");
            out.write("    left: 80px;\r\n");
            out.write("    background-color: #CC33CC;\r\n");
            out.write("    z-index: " + zIndexView4.getText().toString() + ";\r\n");
            out.write("}");
            out.flush(); //flush data
            out.close(); //close filestream
            fstream.close();
        } catch (Throwable t) {
            Toast.makeText(this.getApplicationContext(), "Exception: " + t.toString(), Toast.LENGTH_SHORT).show();
            return;
        }
        // Uses the same preference file as Css_2 but z_index_* keys, so each lesson keeps its own
        // picks.
        SharedPreferences prefs = getSharedPreferences("my_prferences_css", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("z_index_1", zIndexView1.getText().toString());
        editor.putString("z_index_2", zIndexView2.getText().toString());
        editor.putString("z_index_3", zIndexView3.getText().toString());
        editor.putString("z_index_4", zIndexView4.getText().toString());
        // commit writes synchronously, so the picks are on disk before the viewer takes over the
        // screen.
        editor.commit();

        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/Css/index.html");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setDataAndType(Uri.fromFile(file), "text/html");
        // The system picks the viewer from apps that handle text/html with the browsable category.
        startActivity(intent);
    }

    /**
     * Receives the value chosen in Spinner, and the request code (1 to 4) names the block whose
     * view is updated. Any result other than RESULT_OK leaves all views unchanged. New picks live
     * only in the views until the start button saves them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // The "result" extra is shown as is, with no trimming or parsing.
            String dataString = data.getStringExtra("result");
            switch (requestCode) {
                case 1:
                    zIndexView1.setText(dataString);
                    break;
                case 2:
                    zIndexView2.setText(dataString);
                    break;
                case 3:
                    zIndexView3.setText(dataString);
                    break;
                case 4:
                    zIndexView4.setText(dataString);
                    break;
                // Unknown request codes are ignored.
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.css_12_container);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The up arrow is enabled on the next line; tapping it arrives in
            // onOptionsItemSelected as android.R.id.home.
            actionBar.setDisplayShowHomeEnabled(true);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //read values from prefs
        SharedPreferences prefs = getSharedPreferences("my_prferences_css", Context.MODE_PRIVATE);
        // A missing key yields an empty string, so a first run shows blank views.
        zIndexValue1 = prefs.getString("z_index_1", "");
        zIndexValue2 = prefs.getString("z_index_2", "");
        zIndexValue3 = prefs.getString("z_index_3", "");
        zIndexValue4 = prefs.getString("z_index_4", "");

        htmlView = (TextView) findViewById(R.id.htmlInLayers);
        zIndexView1 = (TextView) findViewById(R.id.textViewCssZ_Index_1);
        zIndexView2 = (TextView) findViewById(R.id.textViewCssZ_Index_2);
        zIndexView3 = (TextView) findViewById(R.id.textViewCssZ_Index_3);
        zIndexView4 = (TextView) findViewById(R.id.textViewCssZ_Index_4);
        startButton = (TextView) findViewById(R.id.textButtonStartCssLayers);
        forwardButton = (ImageView) findViewById(R.id.imageButtonForward);
        backButton = (ImageView) findViewById(R.id.imageButtonBack);

        // Restoring here means a recreated screen, for example after going forward and then back,
        // shows the picks saved by the last successful run.
        zIndexView1.setText(zIndexValue1);
        zIndexView2.setText(zIndexValue2);
        zIndexView3.setText(zIndexValue3);
        zIndexView4.setText(zIndexValue4);

        // "&lt;" makes each tag show as text instead of being parsed; a bare ">" needs no escape.
        // This text mirrors the index.html written by writeFilesAndOpen and has to be kept in step
        // with it.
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
                        "&lt;div class=\"block_1\">&lt;/div><br>" +
                        "&lt;div class=\"block_2\">&lt;/div><br>" +
                        "&lt;div class=\"block_3\">&lt;/div><br>" +
                        "&lt;div class=\"block_4\">&lt;/div><br>" +
                        "&lt;/body><br>" +
                        "&lt;/html>";
        htmlView.setText(toSpanned(htmlString));

        // One listener serves all seven clickable views and dispatches on the view id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent permIntent;
                switch (v.getId()) {
                    case R.id.textViewCssZ_Index_1:
                        // All four views open Spinner with the same initiator; only the request
                        // code, equal to the block number, tells onActivityResult which view to
                        // fill.
                        Intent intent = new Intent(Css_12.this.getApplicationContext(), Spinner.class);
                        intent.putExtra("initiator", "z_index_value");
                        startActivityForResult(intent, 1);
                        break;
                    case R.id.textViewCssZ_Index_2:
                        intent = new Intent(Css_12.this.getApplicationContext(), Spinner.class);
                        intent.putExtra("initiator", "z_index_value");
                        startActivityForResult(intent, 2);
                        break;
                    case R.id.textViewCssZ_Index_3:
                        intent = new Intent(Css_12.this.getApplicationContext(), Spinner.class);
                        intent.putExtra("initiator", "z_index_value");
                        startActivityForResult(intent, 3);
                        break;
                    case R.id.textViewCssZ_Index_4:
                        intent = new Intent(Css_12.this.getApplicationContext(), Spinner.class);
                        intent.putExtra("initiator", "z_index_value");
                        startActivityForResult(intent, 4);
                        break;
                    case R.id.textButtonStartCssLayers:
                        // The result is used only on API 23 and above, where storage permission is
                        // granted at run time.
                        int myPermRead = ContextCompat.checkSelfPermission(Css_12.this.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            switch (myPermRead) {
                                case PackageManager.PERMISSION_GRANTED:
                                    writeFilesAndOpen();
                                    break;
                                // On denial the CheckPermission screen starts and no files are
                                // written on this tap; the user must press start again afterwards.
                                case PackageManager.PERMISSION_DENIED:
                                    permIntent = new Intent(Css_12.this.getApplicationContext(), CheckPermission.class);
                                    Css_12.this.startActivity(permIntent);
                                    break;
                            }
                        } else {
                            // Below API 23 permissions are granted at install time, so the write
                            // runs directly.
                            writeFilesAndOpen();
                        }
                        break;
                    case R.id.imageButtonForward:
                        // Forward and back finish this screen after starting the next one, so it
                        // leaves the back stack; picks not yet saved by a run are lost.
                        Intent i = new Intent(Css_12.this.getApplicationContext(), Css_13.class);
                        Css_12.this.startActivity(i);
                        Css_12.this.finish();
                        break;
                    case R.id.imageButtonBack:
                        Intent in = new Intent(Css_12.this.getApplicationContext(), Css_11.class);
                        Css_12.this.startActivity(in);
                        Css_12.this.finish();
                        break;
                }
            }
        };

        zIndexView1.setOnClickListener(listener);
        zIndexView2.setOnClickListener(listener);
        zIndexView3.setOnClickListener(listener);
        zIndexView4.setOnClickListener(listener);
        startButton.setOnClickListener(listener);
        forwardButton.setOnClickListener(listener);
        backButton.setOnClickListener(listener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return false;
    }

}
