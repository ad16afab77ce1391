/*
 * Teaches block layout. The screen shows sample markup for a div of class "box" and eight fields
 * for its width, height, overflow, border width, border colour, border style, padding and margin.
 * onCreate fills the fields from shared preferences and sends every tap through one listener.
 * Tapping a field opens Spinner for a result with request codes 1 to 8, and onActivityResult uses
 * that code to choose which field gets the returned text. Once the storage permission allows it,
 * the start button calls saveBlockCssAndPreview. That method writes index.html and style.css from
 * the field texts, stores the values and opens the page in a browser.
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
 * Each property TextView pairs with a saved string and a preference key ending in "_block". The
 * saved strings are used only once, to fill the fields in onCreate.
 */
public class Css_9 extends AppCompatActivity {
    TextView htmlView;
    TextView widthView;
    TextView heightView;
    TextView overflowView;
    TextView borderWidthView;
    TextView borderColorView;
    TextView borderStyleView;
    TextView paddingView;
    TextView marginView;
    TextView startCssButton;
    ImageView forwardButton;
    ImageView backButton;
    String savedWidth;
    String savedHeight;
    String savedOverflow;
    String savedBorderWidth;
    String savedBorderColor;
    String savedBorderStyle;
    String savedPadding;
    String savedMargin;

    /**
     * Calls the two-argument Html.fromHtml on API 24 and later, with FROM_HTML_MODE_LEGACY
     * spacing, and the deprecated one-argument form on older releases.
     */
    @SuppressWarnings("deprecation")
    public static Spanned toSpanned(String html) {
        return (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) ?
                Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY) :
                Html.fromHtml(html);
    }

    /**
     * Must run after onCreate has bound all eight property fields. The HtmlTutorial/Css folder
     * under external storage must already exist, since FileWriter does not create it, and a
     * missing folder ends with the toast.
     */
    public void saveBlockCssAndPreview() {

        // Separate try blocks: a failed write shows a toast and returns, so the later steps,
        // opening the browser included, run only when both files were written.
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
            bw.write("Блочная вёрстка\r\n");
            bw.write("</h1>\r\n");
            bw.write("<div class=\"box\">\r\n");
            // getText returns a CharSequence, and adding "\r\n" turns it into a plain String. Any
            // styling in the string resource is dropped, and only its characters reach the file.
            bw.write(getResources().getText(R.string.big_text_for_blocks) + "\r\n");
            bw.write("</div>\r\n");
            bw.write("</body>\r\n");
            bw.write("</html>");

            // These closes come before try-with-resources closes both writers again. That second
            // close on the closed writers does nothing.
            bw.flush();
            bw.close();
            fw.close();
        } catch (Throwable ignored) {
            Toast.makeText(getApplicationContext(), "Exception: " + ignored.toString(), Toast.LENGTH_SHORT).show();
            return;
        }

        try (FileWriter fw = new FileWriter(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/Css" + "/style.css");
             BufferedWriter bw = new BufferedWriter(fw)) {

            // Zeroing the body margin and padding keeps the page from adding its own spacing
            // around the box, so the box's margin alone sets its distance from the edges.
            bw.write("body {\r\n");
            bw.write("    margin: 0;\r\n");
            bw.write("    padding: 0;\r\n");
            bw.write("}\r\n");
            bw.write(" \r\n");
            bw.write("div {\r\n");
            bw.write("    background-color: #E8E8E8;\r\n");
            bw.write("    font-weight: bold;\r\n");
            bw.write("    color: #0000FF;\r\n");
            bw.write("}\r\n");
            bw.write(" \r\n");
            // Each .box value is written from its field without any checking. For example "200px"
            // gives "width: 200px;", while an empty field gives "width: ;", which browsers
            // discard, so that property falls back to its default.
            bw.write(".box {\r\n");
            bw.write("    width: " + widthView.getText().toString() + ";\r\n");
            bw.write("    height: " + heightView.getText().toString() + ";\r\n");
            bw.write("    overflow: " + overflowView.getText().toString() + ";\r\n");
            // Under CSS rules the default border-style is none. If the style field is empty, no
            // border is drawn even when a width and colour are set.
            bw.write("    border-width: " + borderWidthView.getText().toString() + ";\r\n");
            bw.write("    border-color: " + borderColorView.getText().toString() + ";\r\n");
            bw.write("    border-style: " + borderStyleView.getText().toString() + ";\r\n");
            bw.write("    padding: " + paddingView.getText().toString() + ";\r\n");
            bw.write("    margin: " + marginView.getText().toString() + ";\r\n");
            bw.write("}");
            bw.flush();
            bw.close();
            fw.close();
        } catch (Throwable ignored) {
            Toast.makeText(getApplicationContext(), "Exception: " + ignored.toString(), Toast.LENGTH_SHORT).show();
            return;
        }

        // This is the same preferences file Css_8 uses. Its keys are the ones onCreate reads back.
        // commit writes synchronously, and its result is ignored.
        final SharedPreferences sharedPreferences = getSharedPreferences("my_prferences_css", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("width_block", widthView.getText().toString());
        editor.putString("height_block", heightView.getText().toString());
        editor.putString("overflow_block", overflowView.getText().toString());
        editor.putString("border_width_block", borderWidthView.getText().toString());
        editor.putString("border_color_block", borderColorView.getText().toString());
        editor.putString("border_style_block", borderStyleView.getText().toString());
        editor.putString("padding_block", paddingView.getText().toString());
        editor.putString("margin_block", marginView.getText().toString());

        editor.commit();

        //Вызываем Intent для открытия браузера
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/Css" + "/index.html");

        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        browserIntent.setDataAndType(Uri.fromFile(file), "text/html");
        startActivity(browserIntent);
    }

    /**
     * Request codes match the ones the listener passes to startActivityForResult: 1 width, 2
     * height, 3 overflow, 4 border width, 5 border colour, 6 border style, 7 padding, 8 margin. A
     * cancelled result changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int returnCode, Intent intent) {
        if (returnCode == RESULT_OK) {
            String returnedResult = intent.getStringExtra("result");
            TextView targetView;

            switch (requestCode) {
                case 1:
                    targetView = widthView;
                    break;
                case 2:
                    targetView = heightView;
                    break;
                case 3:
                    targetView = overflowView;
                    break;
                case 4:
                    targetView = borderWidthView;
                    break;
                case 5:
                    targetView = borderColorView;
                    // Only the border colour is trimmed to its last seven characters, as Css_8
                    // does. A result ending in "#0000FF" keeps just "#0000FF", so the result must
                    // be at least seven characters long.
                    returnedResult = returnedResult.substring(returnedResult.length() - 7, returnedResult.length());
                    break;
                case 6:
                    targetView = borderStyleView;
                    break;
                case 7:
                    targetView = paddingView;
                    break;
                case 8:
                    targetView = marginView;
                    break;
                default:
                    // An unknown request code returns here before targetView is used, which keeps
                    // targetView always assigned at the setText call.
                    return;
            }

            // Every code except 5 puts the full returned string into its field.
            targetView.setText(returnedResult);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.css_9_container);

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

        // Each missing key falls back to an empty string, so on a first visit all eight fields
        // start blank.
        SharedPreferences sharedPreferences = getSharedPreferences("my_prferences_css", Context.MODE_PRIVATE);

        savedWidth = sharedPreferences.getString("width_block", "");
        savedHeight = sharedPreferences.getString("height_block", "");
        savedOverflow = sharedPreferences.getString("overflow_block", "");
        savedBorderWidth = sharedPreferences.getString("border_width_block", "");
        savedBorderColor = sharedPreferences.getString("border_color_block", "");
        savedBorderStyle = sharedPreferences.getString("border_style_block", "");
        savedPadding = sharedPreferences.getString("padding_block", "");
        savedMargin = sharedPreferences.getString("margin_block", "");

        htmlView = (TextView) findViewById(R.id.htmlInTextBlocks);

        widthView = (TextView) findViewById(R.id.textViewCssWidthBlocks);
        heightView = (TextView) findViewById(R.id.textViewCssHeightBlocks);
        overflowView = (TextView) findViewById(R.id.textViewCssOverflowBlocks);
        borderWidthView = (TextView) findViewById(R.id.textViewCssBorderWidthBlocks);
        borderColorView = (TextView) findViewById(R.id.textViewCssBorderColorBlocks);
        borderStyleView = (TextView) findViewById(R.id.textViewCssBorderStyleBlocks);
        paddingView = (TextView) findViewById(R.id.textViewCssPaddingBlocks);
        marginView = (TextView) findViewById(R.id.textViewCssMarginBlocks);

        startCssButton = (TextView) findViewById(R.id.textButtonStartCssBlocks);
        forwardButton = (ImageView) findViewById(R.id.imageButtonForward);
        backButton = (ImageView) findViewById(R.id.imageButtonBack);

        // The fields are filled before the listener is attached, so a save right away writes the
        // stored values.
        widthView.setText(savedWidth);
        heightView.setText(savedHeight);
        overflowView.setText(savedOverflow);
        borderWidthView.setText(savedBorderWidth);
        borderColorView.setText(savedBorderColor);
        borderStyleView.setText(savedBorderStyle);
        paddingView.setText(savedPadding);
        marginView.setText(savedMargin);

        // &lt; shows the tags as text. The single > characters need no escaping.
        htmlView.setText(toSpanned("<font color=\"#9C9C9C\">&lt;!DOCTYPE html></font><br>&lt;html><br>&lt;head><br>&lt;meta charset=\"utf-8\"><br>&lt;title><br><font " +
                "color=\"#9932CC\">CSS</font><br>&lt;/title><br>&lt;link rel=\"stylesheet\" href=\"style.css\" /><br>&lt;/head><br>&lt;body><br>&lt;h1><br><font color=\"" +
                "#9932CC\">Блочная вёрстка</font><br>&lt;/h1><br>&lt;div class=\"box\"><br><font color=\"#9932CC\">Много текста для проверки свойств padding и " +
                "overflow...</font><br>&lt;/div><br>&lt;/body><br>&lt;/html>"));

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent;

                // The eleven views bound below share this listener and are told apart by id.
                // htmlView gets no listener.
                switch (v.getId()) {
                    case R.id.textViewCssWidthBlocks:
                        intent = new Intent(getApplicationContext(), Spinner.class);
                        intent.putExtra("initiator", "width_blocks");
                        startActivityForResult(intent, 1);
                        break;
                    case R.id.textViewCssHeightBlocks:
                        intent = new Intent(getApplicationContext(), Spinner.class);
                        // Height passes the same "width_blocks" initiator as width, so Spinner
                        // opens the same way for both. Only request code 2 sends the result to
                        // heightView.
                        intent.putExtra("initiator", "width_blocks");
                        startActivityForResult(intent, 2);
                        break;
                    case R.id.textViewCssOverflowBlocks:
                        intent = new Intent(getApplicationContext(), Spinner.class);
                        intent.putExtra("initiator", "overflow_blocks");
                        startActivityForResult(intent, 3);
                        break;
                    case R.id.textViewCssBorderWidthBlocks:
                        intent = new Intent(getApplicationContext(), Spinner.class);
                        intent.putExtra("initiator", "border_width_blocks");
                        startActivityForResult(intent, 4);
                        break;
                    case R.id.textViewCssBorderColorBlocks:
                        intent = new Intent(getApplicationContext(), Spinner.class);
                        // Border colour uses the "attributes" initiator that Css_8 uses for its
                        // colour field. That is why case 5 in onActivityResult trims the result.
                        intent.putExtra("initiator", "attributes");
                        startActivityForResult(intent, 5);
                        break;
                    case R.id.textViewCssBorderStyleBlocks:
                        intent = new Intent(getApplicationContext(), Spinner.class);
                        intent.putExtra("initiator", "border_style_blocks");
                        startActivityForResult(intent, 6);
                        break;
                    case R.id.textViewCssPaddingBlocks:
                        intent = new Intent(getApplicationContext(), Spinner.class);
                        // Padding and margin both pass "css_text_indent", and request codes 7 and
                        // 8 keep their results apart.
                        intent.putExtra("initiator", "css_text_indent");
                        startActivityForResult(intent, 7);
                        break;
                    case R.id.textViewCssMarginBlocks:
                        intent = new Intent(getApplicationContext(), Spinner.class);
                        intent.putExtra("initiator", "css_text_indent");
                        startActivityForResult(intent, 8);
                        break;
                    case R.id.textButtonStartCssBlocks:
                        // Below API 23 the save always runs. On 23+, denied opens CheckPermission,
                        // other values but granted do nothing, and only granted saves.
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
                        saveBlockCssAndPreview();
                        break;
                    case R.id.imageButtonBack:
                        // Both arrows start the neighbouring lesson and finish this screen, so the
                        // pages replace each other.
                        intent = new Intent(getApplicationContext(), Css_8.class);
                        startActivity(intent);
                        finish();
                        break;
                    case R.id.imageButtonForward:
                        intent = new Intent(getApplicationContext(), Css_10.class);
                        startActivity(intent);
                        finish();
                        break;
                    default:
                        // A tap from an unexpected id does nothing.
                        return;
                }
            }
        };

        widthView.setOnClickListener(listener);
        heightView.setOnClickListener(listener);
        overflowView.setOnClickListener(listener);
        borderWidthView.setOnClickListener(listener);
        borderColorView.setOnClickListener(listener);
        borderStyleView.setOnClickListener(listener);
        paddingView.setOnClickListener(listener);
        marginView.setOnClickListener(listener);
        startCssButton.setOnClickListener(listener);
        forwardButton.setOnClickListener(listener);
        backButton.setOnClickListener(listener);
    }

    //ActionBar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only Up is handled, by closing the screen. Other items return false.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return false;
        }
    }
}
