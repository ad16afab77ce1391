/*
 * Hosts three tutorial pages (HTML, CSS, JavaScript) in a ViewPager that is kept in step with a
 * TabLayout and the toolbar title. At startup onCreate seeds three SharedPreferences files with
 * default lesson values the first time, copies bundled raw resources into an HtmlTutorial folder
 * on external storage when writing is allowed, and then starts a license check. The check hands
 * licenseCallback to licenseChecker; the callback records the outcome in the "license_allow"
 * preferences and posts UI work through handler. That UI work hides the progress indicator and, on
 * a negative outcome, shows a dialog built by onCreateDialog, whose retry button runs the check
 * again.
 */
package ru.selbevan.htmltutorial;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.vending.licensing.d;
import com.google.android.vending.licensing.e;
import com.google.android.vending.licensing.l;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;

public class MainActivity extends AppCompatActivity {

    /**
     * Set once in onCreate and then retitled by the page-change listener whenever another page is
     * selected, so it must be assigned before that listener can fire.
     */
    Toolbar toolbar;
    private SectionsPagerAdapter pagerAdapter;

    private ViewPager viewPager;
    /**
     * The "license_allow" file; its "allow" key is seeded with "no_check" in onCreate and later
     * overwritten with "allow" or "dont_allow" by LicenseCallback.
     */
    SharedPreferences allowPrefs;
    /**
     * Created in onCreate without a Looper argument, so it is bound to the thread running
     * onCreate; displayResult and showUnlicensedDialog post their UI work through it whichever
     * thread calls them.
     */
    private Handler handler;

    /**
     * The LicenseCallback instance that checkLicense passes to licenseChecker on every check,
     * including retries from the dialog.
     */
    private e licenseCallback;
    /**
     * Built at the end of onCreate and used by checkLicense, by the dialog's restore button and by
     * onDestroy, so those paths assume onCreate has finished.
     */
    private d licenseChecker;
    // Salt for obfuscating cached license data.
    private static final byte[] licenseSalt = new byte[]{
            0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};

    /**
     * Order matters here: views and the pager come first, then the preference seeding and file
     * copying, and the license objects last, because checkLicense at the end uses handler,
     * licenseCallback and licenseChecker, which are all assigned just before it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Page 0 is shown first, so the title starts as the HTML one before any page-change event
        // arrives.
        toolbar.setTitle(getResources().getString(R.string.title_html));
        setSupportActionBar(toolbar);

        // Create the adapter that will return a fragment for each of the three
        // primary sections of the activity.
        pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        viewPager = (ViewPager) findViewById(R.id.container);
        // The adapter supplies three pages; page 0 is HTML, 1 is CSS and 2 is JavaScript.
        viewPager.setAdapter(pagerAdapter);
        // Of the three callbacks only onPageSelected does anything; scroll progress and scroll
        // state are ignored.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // For example, swiping from the first page to the second delivers position 1 and
                // sets the CSS title; a position other than 0, 1 or 2 leaves the title as it was.
                switch (position) {
                    case 0:
                        toolbar.setTitle(getResources().getString(R.string.title_html));
                        break;
                    case 1:
                        toolbar.setTitle(getResources().getString(R.string.title_css));
                        break;
                    case 2:
                        toolbar.setTitle(getResources().getString(R.string.title_js));
                        break;
                }
            }
        });

        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // These two listeners link the widgets in both directions: swiping the pager moves the tab
        // indicator, and tapping a tab switches the pager page.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        /* На всякий случай создаём shared preferences HTML сразу при старте */
        SharedPreferences sPrefTag = getSharedPreferences("my_prferences", MODE_PRIVATE);
        // The default of "" makes a missing "anchor" key look the same as an empty one, so only a
        // file that has never been seeded enters the block below.
        String mTagStr = sPrefTag.getString("anchor", "");
        if (mTagStr.equals("")) {
            SharedPreferences.Editor ed1 = sPrefTag.edit();
            // "anchor" is written in the same batch as the defaults, so after this apply later
            // launches skip the whole block and values the user changed in the lessons are not
            // reset. Keys added to this list later would not reach a file that already has its
            // anchor.
            ed1.putString("anchor", "1");

            // Defaults for the HTML lessons: colours are stored as "#RRGGBB" strings and sizes and
            // choices as strings too, so every reader of this file must use getString.
            ed1.putString("title", "");
            ed1.putString("body","");
            ed1.putString("bg_color", "#FFFFFF");
            ed1.putString("text_color", "#000000");
            ed1.putString("font_size", "3");
            ed1.putString("font_color", "#000000");
            ed1.putString("font_face", "Times New Roman, serif");
            ed1.putString("header_text", "");
            ed1.putString("bold_text", "");
            ed1.putString("italic_text", "");
            ed1.putString("under_text", "");
            ed1.putString("strike_text", "");
            ed1.putString("ol_type", "1");
            ed1.putString("ul_type", "disc");
            ed1.putString("ol_li_1", "");
            ed1.putString("ol_li_2", "");
            ed1.putString("ol_li_3", "");
            ed1.putString("ul_li_1", "");
            ed1.putString("ul_li_2", "");
            ed1.putString("ul_li_3", "");
            ed1.putString("table_border", "1");
            ed1.putString("table_bgcolor", "#FFFFFF");
            ed1.putString("table_bordercolor", "#000000");
            ed1.putString("table_align", "center");
            ed1.putString("td_header", "");
            ed1.putString("td_left","");
            ed1.putString("td_center","");
            ed1.putString("td_right","");
            ed1.putString("image_choice","Images/image1.jpg");
            ed1.putString("url_address", "");
            ed1.putString("site_name", "");
            ed1.putString("e_mail_address", "");
            ed1.putString("name_mail_to", "");
            ed1.putString("hr_size", "2");
            ed1.putString("hr_color", "#000000");
            ed1.putString("user_name_summary", "");
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so the fragments can read these defaults right away.
            ed1.apply();
        }
        /* На всякий случай создаём shared preferences CSS сразу при старте */
        SharedPreferences sPrefCSS = getSharedPreferences("my_prferences_css", MODE_PRIVATE);
        // The same anchor test as for the HTML file, applied to the separate CSS preferences file.
        String msetCSStext = sPrefCSS.getString("anchor", "");
        if (msetCSStext.equals("")) {
            SharedPreferences.Editor ed2 = sPrefCSS.edit();
            ed2.putString("anchor", "1");

            // CSS defaults are stored as ready CSS values such as "16px", "solid" or "top: 0;",
            // grouped by lesson: syntax, colours and backgrounds, fonts, text, links, active
            // links, blocks, positioning, float and z-index.
            ed2.putString("color_p_syntax", "#000000");
            ed2.putString("background_color_p_syntax", "#FFFFFF");
            ed2.putString("edit_text_css_syntax", "");

            ed2.putString("color_colors", "#000000");
            ed2.putString("background_color_colors", "#FFFFFF");
            ed2.putString("background_image_colors", "url(image1.png)");
            ed2.putString("background_repeat_colors", "repeat");
            ed2.putString("background_attachment_colors", "scroll");
            ed2.putString("background_position", "100px 100px");
            ed2.putString("edit_text_css_colors", "");

            ed2.putString("font_style", "normal");
            ed2.putString("font_variant", "normal");
            ed2.putString("font_weight", "normal");
            ed2.putString("font_size", "16px");
            ed2.putString("font_family", "Times, serif");
            ed2.putString("text_fonts", "");

            ed2.putString("text_decoration", "none");
            ed2.putString("text_indent", "0");
            ed2.putString("text_transform", "none");
            ed2.putString("letter_spacing", "normal");
            ed2.putString("word_spacing", "normal");

            ed2.putString("color_links", "#0000FF");
            ed2.putString("font_size_links", "16px");
            ed2.putString("text_decoration_links", "underline");
            ed2.putString("font_weight_links", "normal");

            ed2.putString("color_links_active", "#FF0000");
            ed2.putString("font_size_links_active", "16px");
            ed2.putString("text_decoration_links_active", "none");
            ed2.putString("font_weight_links_active", "normal");

            ed2.putString("div_span_color", "#000000");
            ed2.putString("width_block", "300px");
            ed2.putString("height_block", "300px");
            ed2.putString("overflow_block", "visible");
            ed2.putString("border_width_block", "3px");
            ed2.putString("border_color_block", "#000000");
            ed2.putString("border_style_block", "solid");
            ed2.putString("padding_block", "10px");
            ed2.putString("margin_block", "20px");

            ed2.putString("top_bottom_absolute", "top: 0;");
            ed2.putString("left_right_absolute", "right: 0;");

            ed2.putString("top_bottom_relative", "top: 20px;");
            ed2.putString("left_right_relative", "left: 20px;");

            ed2.putString("top_bottom_fixed", "bottom: 0;");
            ed2.putString("left_right_fixed", "right: 0;");

            ed2.putString("float_value", "none");
            ed2.putString("clear_value", "none");

            ed2.putString("z_index_1", "0");
            ed2.putString("z_index_2", "0");
            ed2.putString("z_index_3", "0");
            ed2.putString("z_index_4", "0");
            ed2.apply();
        }
        /* На всякий случай создаём shared preferences JavaScript сразу при старте */
        SharedPreferences sPrefJS = getSharedPreferences("my_prferences_java_script", MODE_PRIVATE);
        // Same first-run seeding for the JavaScript lessons file; every value here starts empty
        // apart from the anchor.
        String msetJS = sPrefJS.getString("anchor", "");
        if (msetJS.equals("")) {
            SharedPreferences.Editor ed3 = sPrefJS.edit();
            ed3.putString("anchor", "1");

            ed3.putString("lesson_1_alert","");

            ed3.putString("les_2_name","");
            ed3.putString("les_2_patronymic","");
            ed3.putString("les_2_surname","");

            ed3.putString("les_4_x", "");
            ed3.putString("les_4_y", "");
            ed3.putString("les_4_w", "");
            ed3.putString("les_4_w_mult", "");
            ed3.putString("les_4_i", "");
            ed3.putString("les_4_a", "");
            ed3.putString("les_4_f", "");

            ed3.putString("les_4_5_x", "");
            ed3.putString("les_4_5_y", "");
            ed3.putString("les_4_5_str", "");
            ed3.putString("les_4_5_start", "");
            ed3.putString("les_4_5_end", "");
            ed3.putString("les_4_5_length", "");
            ed3.apply();
        }
        /* На всякий случай создаём папку HtmlTutorial с темплейтом страниц,
         * изображений, таблиц стилей и яваскриптом, если таковых нет. */
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                createTutorialFiles();
            }
        }
        else createTutorialFiles();

        // Writing "no_check" on first launch gives the "allow" key a value that is neither "allow"
        // nor "dont_allow", which lets the positive callback tell a first activation from a
        // repeated one.
        allowPrefs = getSharedPreferences("license_allow", MODE_PRIVATE);
        String skey = allowPrefs.getString("allow", "");
        if (skey.equals("")) {
            SharedPreferences.Editor editor = allowPrefs.edit();
            editor.putString("allow", "no_check");
            editor.apply();
        }

        handler = new Handler();
        // ANDROID_ID is read from the secure settings and passed, with licenseSalt and the package
        // name, into the object handed to licenseChecker's constructor.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // Construct the LicenseCheckerCallback. The library calls this when done.
        licenseCallback = new LicenseCallback();

        String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
        // Instantiate a LicenseChecker with this Activity and the public key.
        licenseChecker = new d(this, new l(this, new com.google.android.vending.licensing.a_2(licenseSalt, getPackageName(),
                deviceId)), BASE64_PUBLIC_KEY);
        // Runs last, once licenseChecker and licenseCallback are both assigned.
        checkLicense();
    }

    /**
     * Dialog id 1 builds the retry variant; any other id, in practice 0 from showUnlicensedDialog,
     * builds the restore-access variant with a different message and positive button.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        final boolean bRetry = id == 1;
        return new AlertDialog.Builder(this)
                .setTitle(R.string.unlicensed_dialog_title)
                .setMessage(bRetry ? R.string.unlicensed_dialog_retry_body : R.string.unlicensed_dialog_body)
                .setPositiveButton(bRetry ? R.string.retry_button : R.string.restore_access_button, new DialogInterface.OnClickListener() {
                    // The flag is copied into the listener so its choice of action matches the
                    // text chosen for the button.
                    boolean mRetry = bRetry;

                    public void onClick(DialogInterface dialog, int which) {
                        // Retry starts a fresh check with licenseCallback; otherwise the activity
                        // itself is passed to licenseChecker.a.
                        if (mRetry) checkLicense();
                        else licenseChecker.a(MainActivity.this);
                    }
                })
                .setNegativeButton(R.string.quit_button, new DialogInterface.OnClickListener() {
                    // The listener body is empty, so pressing this button only closes the dialog,
                    // as an AlertDialog button does by default, and the activity stays open.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();
    }

    /**
     * Despite its name the result is only logged under the "LicenseChecker" tag; the visible
     * effect is hiding the progress indicator that checkLicense turned on.
     */
    private void displayResult(final String result) {
        handler.post(new Runnable() {
            public void run() {
                // The result text comes from the callbacks, e.g. the allow string, the dont_allow
                // string or the formatted application error.
                Log.d("LicenseChecker", "displayResult = " + result);
                setProgressBarIndeterminateVisibility(false);
            }
        });
    }

    /**
     * true selects dialog id 1 (retry) and false id 0 (restore access); onCreateDialog turns that
     * id back into button texts and actions.
     */
    private void showUnlicensedDialog(boolean bUnlicensed) {
        final boolean bRetry = bUnlicensed;
        handler.post(new Runnable() {
            public void run() {
                setProgressBarIndeterminateVisibility(false);
                // showDialog goes through the activity's managed dialogs, which call
                // onCreateDialog the first time an id is shown and reuse that dialog for later
                // calls with the same id.
                showDialog(bRetry ? 1 : 0);
            }
        });
    }

    /**
     * getCount fixes the pager at three pages, so getItem is asked only for positions 0 to 2.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Return instance of a fragment for a position
            if (position == 0) {
                // Each fragment receives its own position through newInstance.
                return HtmlPageFragment.newInstance(position);
            } else if (position == 1) {
                return CssPageFragment.newInstance(position);
            }
            else if (position == 2) {
                return JsPageFragment.newInstance(position);
            }
            else {
                // Out of range for a pager of three pages, so the pager does not request it while
                // getCount returns 3.
                return null;
            }
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.

        if (item.getItemId() == R.id.action_settings) {
            // The settings entry of the menu opens the Info activity.
            Intent infoIntent = new Intent(MainActivity.this, Info.class);
            startActivity(infoIntent);
            return true;
        }
        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called from onCreate and from the dialog's retry button; the progress indicator turned on
     * here is turned off by displayResult or showUnlicensedDialog when a callback answers.
     */
    private void checkLicense() {
        Log.d("LicenseChecker", "doCheck");
        setProgressBarIndeterminateVisibility(true);
        licenseChecker.a(licenseCallback);
    }

    /**
     * Each of the three methods checks isFinishing first and then only logs, so no preference is
     * written and no dialog is posted once the activity is closing.
     */
    private class LicenseCallback implements e {

        /**
         * The positive outcome: stores "allow" and logs the allow string. The reason argument is
         * not used.
         */
        @Override
        public void a(final int reason) {
            if (isFinishing()) {
                Log.d("LicenseChecker", "allow isFinishing");
            } else {
                Log.d("LicenseChecker", "allow - allow!!!");
                String skey = allowPrefs.getString("allow", "");
                // The toast appears only when the stored value was something else: for example the
                // first success after "no_check", or a success after an earlier "dont_allow". A
                // second success with "allow" already stored is silent.
                if (!skey.equals("allow")) {
                    Toast.makeText(getApplicationContext(), "Лицензия активирована!",
                            Toast.LENGTH_LONG).show();
                }
                // The value is written on every positive result, even when it is already "allow".
                SharedPreferences.Editor editor = allowPrefs.edit();
                editor.putString("allow", "allow");
                editor.apply();
                displayResult(getString(R.string.allow));
            }
        }

        /**
         * The negative outcome: stores "dont_allow" and offers either a retry dialog or a
         * restore-access dialog depending on the reason.
         */
        @Override
        public void b(final int reason) {
            if (isFinishing()) {
                Log.d("LicenseChecker", "dontAllow isFinishing");
            } else {
                Log.d("LicenseChecker", "dontAllow - dont_allow!!!");
                // Posted before the dialog runnable, so the log entry and hiding the indicator
                // come first on the handler's queue.
                displayResult(getString(R.string.dont_allow));
                SharedPreferences.Editor editor = allowPrefs.edit();
                editor.putString("allow", "dont_allow");
                editor.apply();
                // 291 is the licensing "retry" response
                if (reason == 291) showUnlicensedDialog(true);
                else showUnlicensedDialog(false);
            }
        }

        /**
         * An error outcome only logs the reason through the formatted application_error string;
         * allowPrefs is not touched, so the stored state stays whatever an earlier check left, and
         * no dialog is shown.
         */
        @Override
        public void c(final int reason) {
            if (isFinishing()) {
                Log.d("LicenseChecker", "applicationError isFinishing");
            } else {
                displayResult(String.format(getString(R.string.application_error), reason));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, passing no arguments to licenseChecker.a.
        licenseChecker.a();
    }

    /**
     * Called from onCreate only when writing to external storage is allowed. Each section is
     * guarded by one existence test: index.html for the page, and the Css, Images and JavaScript
     * directories for their images. Only the file or directory named in the test decides; the
     * single files inside an existing directory are not checked, so a directory left after a
     * partial copy is skipped on later launches.
     */
    public void createTutorialFiles() {

        /*Структура папки HtmlTutorial:
         * 1. index.html + Css, Images и JavaScript.
         * 2. Папка Css с image1.png, image2.png, image3.png и image4.png.
         * 3. Папка Images с image1.jpg, image2.jpg, image3.jpg и image4.jpg.
         * 4. Папка JavaScript с car.jpg, img_1.jpg, img_2.jpg, img_3.jpg,
         *    img_4.jpg, img_5.jpg, img_6.jpg,img_7.jpg, img_8.jpg, img_9.jpg,
         *    img_10.jpg, img_11.jpg, img_12.jpg, left_arrow.png и right_arrow.png.
         */

        File db_dir_html = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/HtmlTutorial/");
        // The three subfolders are children of HtmlTutorial; mkdir creates only the last element
        // of a path, so they can be made only after HtmlTutorial exists.
        File db_dir_css = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/HtmlTutorial/Css/");
        File db_dir_img = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/HtmlTutorial/Images/");
        File db_dir_js = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/HtmlTutorial/JavaScript/");
        File db_dir_index = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/HtmlTutorial/index.html");
        // Written one entry per line, with the literal words "title" and "body" between the tags.
        String[] index_array = {"<!DOCTYPE html>","<html>","<head>",
                "<meta charset=\"utf-8\">","<title>","title","</title>","</head>","<body>","body",
                "</body>","</html>"};
        // The test is on index.html, not on the folder: if the folder exists but the page does
        // not, mkdir has no effect and the page is still written.
        if(!db_dir_index.exists()) {
            try {
                // This mkdir also makes the parent that the later Css, Images and JavaScript mkdir
                // calls depend on, so this block has to run before them.
                db_dir_html.mkdir();
                try (FileWriter frHTML = new FileWriter(Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/HtmlTutorial/index.html");
                     BufferedWriter writerIndex = new BufferedWriter(frHTML)) {
                    for (int i = 0; i < index_array.length; i++) {
                        // Every line ends with CRLF, giving twelve lines from the twelve array
                        // entries.
                        writerIndex.write(index_array[i] + "\r\n");
                    }
                    writerIndex.flush();
                    writerIndex.close();
                    frHTML.close();
                }
            } catch (Exception ex) {
                // Any failure is printed and the method goes on with the image folders.
                ex.printStackTrace();
            }
        }
        // Four raw resources are copied here in order: globe, angry_bird, android and minecraft
        // become image1.png to image4.png.
        if(!db_dir_css.exists()) {
            db_dir_css.mkdir();
            //1
            InputStream inStream1 = getResources().openRawResource(+ R.raw.globe);
            try (inStream1) {
                // The buffer is sized from available() and filled by a single read, and the whole
                // array is then written to the target file.
                byte[] img1 = new byte[inStream1.available()];
                inStream1.read(img1);
                inStream1.close();
                // The target name comes from the copy's position, not from the resource name, so
                // changing the order changes which picture each page loads.
                File dbExport_img1 = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/HtmlTutorial/Css/image1.png");
                try (FileOutputStream fout1 = new FileOutputStream(dbExport_img1)) {
                    fout1.write(img1);
                    fout1.flush();
                    fout1.close();
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }
            //2
            InputStream inStream2 = getResources().openRawResource(+ R.raw.angry_bird);
            try (inStream2) {
                byte[] img2 = new byte[inStream2.available()];
                inStream2.read(img2);
                inStream2.close();
                File dbExport_img2 = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/HtmlTutorial/Css/image2.png");
                try (FileOutputStream fout2 = new FileOutputStream(dbExport_img2)) {
                    fout2.write(img2);
                    fout2.flush();
                    fout2.close();
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }
            //3
            InputStream inStream3 = getResources().openRawResource(+ R.raw.android);
            try (inStream3) {
                byte[] img3 = new byte[inStream3.available()];
                inStream3.read(img3);
                inStream3.close();
                File dbExport_img3 = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/HtmlTutorial/Css/image3.png");
                try (FileOutputStream fout3 = new FileOutputStream(dbExport_img3)) {
                    fout3.write(img3);
                    fout3.flush();
                    fout3.close();
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }
            //4
            InputStream inStream4 = getResources().openRawResource(+ R.raw.minecraft);
            try (inStream4) {
                byte[] img4 = new byte[inStream4.available()];
                inStream4.read(img4);
                inStream4.close();
                File dbExport_img4 = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/HtmlTutorial/Css/image4.png");
                try (FileOutputStream fout4 = new FileOutputStream(dbExport_img4)) {
                    fout4.write(img4);
                    fout4.flush();
                    fout4.close();
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
        // Raw resources image1 to image4 are copied as image1.jpg to image4.jpg; the HTML defaults
        // point at "Images/image1.jpg", the first of them.
        if(!db_dir_img.exists()){
            db_dir_img.mkdir();
            //1
            InputStream cbimg1 = getResources().openRawResource(+ R.raw.image1);
            try (cbimg1) {
                // Same copy pattern as the Css folder: size the buffer from available(), read
                // once, then write the array out.
                byte[] img1 = new byte[cbimg1.available()];
                cbimg1.read(img1);
                cbimg1.close();
                File dbExport_img1 = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/HtmlTutorial/Images/image1.jpg");
                try (FileOutputStream fout1 = new FileOutputStream(dbExport_img1)) {
                    fout1.write(img1);
                    fout1.flush();
                    fout1.close();
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }
            //2
            InputStream cbimg2 = getResources().openRawResource(+ R.raw.image2);
            try (cbimg2) {
                byte[] img2 = new byte[cbimg2.available()];
                cbimg2.read(img2);
                cbimg2.close();
                File dbExport_img2 = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/HtmlTutorial/Images/image2.jpg");
                try (FileOutputStream fout2 = new FileOutputStream(dbExport_img2)) {
                    fout2.write(img2);
                    fout2.flush();
                    fout2.close();
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }
            //3
            InputStream cbimg3 = getResources().openRawResource(+ R.raw.image3);
            try (cbimg3) {
                byte[] img3 = new byte[cbimg3.available()];
                cbimg3.read(img3);
                cbimg3.close();
                File dbExport_img3 = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/HtmlTutorial/Images/image3.jpg");
                try (FileOutputStream fout3 = new FileOutputStream(dbExport_img3)) {
                    fout3.write(img3);
                    fout3.flush();
                    fout3.close();
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }
            //4
            InputStream cbimg4 = getResources().openRawResource(+ R.raw.image4);
            try (cbimg4) {
                byte[] img4 = new byte[cbimg4.available()];
                cbimg4.read(img4);
                cbimg4.close();
                File dbExport_img4 = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/HtmlTutorial/Images/image4.jpg");
                try (FileOutputStream fout4 = new FileOutputStream(dbExport_img4)) {
                    fout4.write(img4);
                    fout4.flush();
                    fout4.close();
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
        // Here mkdir has its own try, and fifteen resources follow, each in its own try: car.jpg,
        // img_1.jpg to img_12.jpg, left_arrow.png and right_arrow.png.
        if(!db_dir_js.exists()) {
            try{
                db_dir_js.mkdir();
            }catch(Exception ex){
                ex.printStackTrace();
            }
            //car.jpg
            InputStream inStream1 = getResources().openRawResource(+ R.raw.car);
            try (inStream1) {
                byte[] js_car = new byte[inStream1.available()];
                inStream1.read(js_car);
                inStream1.close();
                File dbExport_car = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/HtmlTutorial/JavaScript/car.jpg");
                try (FileOutputStream foutcar = new FileOutputStream(dbExport_car)) {
                    foutcar.write(js_car);
                    foutcar.flush();
                    foutcar.close();
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }

            //img_1.jpg
            InputStream inStream2 = getResources().openRawResource(+ R.raw.img_1);
            try (inStream2) {
                byte[] f_img_1 = new byte[inStream2.available()];
                inStream2.read(f_img_1);
                inStream2.close();
                File dbExport_img_1 = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/HtmlTutorial/JavaScript/img_1.jpg");
                try (FileOutputStream fout_img_1 = new FileOutputStream(dbExport_img_1)) {
                    fout_img_1.write(f_img_1);
                    fout_img_1.flush();
                    fout_img_1.close();
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }

            //img_2.jpg
            InputStream inStream3 = getResources().openRawResource(+ R.raw.img_2);
            try (inStream3) {
                byte[] f_img_2 = new byte[inStream3.available()];
                inStream3.read(f_img_2);
                inStream3.close();
                File dbExport_img_2 = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/HtmlTutorial/JavaScript/img_2.jpg");
                try (FileOutputStream fout_img_2 = new FileOutputStream(dbExport_img_2)) {
                    fout_img_2.write(f_img_2);
                    fout_img_2.flush();
                    fout_img_2.close();
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }

            //img_3.jpg
            InputStream inStream4 = getResources().openRawResource(+ R.raw.img_3);
            try (inStream4) {
                byte[] f_img_3 = new byte[inStream4.available()];
                inStream4.read(f_img_3);
                inStream4.close();
                File dbExport_img_3 = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/HtmlTutorial/JavaScript/img_3.jpg");
                try (FileOutputStream fout_img_3 = new FileOutputStream(dbExport_img_3)) {
                    fout_img_3.write(f_img_3);
                    fout_img_3.flush();
                    fout_img_3.close();
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }

            //img_4.jpg
            InputStream inStream5 = getResources().openRawResource(+ R.raw.img_4);
            try (inStream5) {
                byte[] f_img_4 = new byte[inStream5.available()];
                inStream5.read(f_img_4);
                inStream5.close();
                File dbExport_img_4 = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/HtmlTutorial/JavaScript/img_4.jpg");
                try (FileOutputStream fout_img_4 = new FileOutputStream(dbExport_img_4)) {
                    fout_img_4.write(f_img_4);
                    fout_img_4.flush();
                    fout_img_4.close();
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }

            //img_5.jpg
            InputStream inStream6 = getResources().openRawResource(+ R.raw.img_5);
            try (inStream6) {
                byte[] f_img_5 = new byte[inStream6.available()];
                inStream6.read(f_img_5);
                inStream6.close();
                File dbExport_img_5 = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/HtmlTutorial/JavaScript/img_5.jpg");
                try (FileOutputStream fout_img_5 = new FileOutputStream(dbExport_img_5)) {
                    fout_img_5.write(f_img_5);
                    fout_img_5.flush();
                    fout_img_5.close();
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }

            //img_6.jpg
            InputStream inStream7 = getResources().openRawResource(+ R.raw.img_6);
            try (inStream7) {
                byte[] f_img_6 = new byte[inStream7.available()];
                inStream7.read(f_img_6);
                inStream7.close();
                File dbExport_img_6 = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/HtmlTutorial/JavaScript/img_6.jpg");
                try (FileOutputStream fout_img_6 = new FileOutputStream(dbExport_img_6)) {
                    fout_img_6.write(f_img_6);
                    fout_img_6.flush();
                    fout_img_6.close();
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }

            //img_7.jpg
            InputStream inStream8 = getResources().openRawResource(+ R.raw.img_7);
            try (inStream8) {
                byte[] f_img_7 = new byte[inStream8.available()];
                inStream8.read(f_img_7);
                inStream8.close();
                File dbExport_img_7 = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/HtmlTutorial/JavaScript/img_7.jpg");
                try (FileOutputStream fout_img_7 = new FileOutputStream(dbExport_img_7)) {
                    fout_img_7.write(f_img_7);
                    fout_img_7.flush();
                    fout_img_7.close();
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }

            //img_8.jpg
            InputStream inStream9 = getResources().openRawResource(+ R.raw.img_8);
            try (inStream9) {
                byte[] f_img_8 = new byte[inStream9.available()];
                inStream9.read(f_img_8);
                inStream9.close();
                File dbExport_img_8 = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/HtmlTutorial/JavaScript/img_8.jpg");
                try (FileOutputStream fout_img_8 = new FileOutputStream(dbExport_img_8)) {
                    fout_img_8.write(f_img_8);
                    fout_img_8.flush();
                    fout_img_8.close();
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }

            //img_9.jpg
            InputStream inStream10 = getResources().openRawResource(+ R.raw.img_9);
            try (inStream10) {
                byte[] f_img_9 = new byte[inStream10.available()];
                inStream10.read(f_img_9);
                inStream10.close();
                File dbExport_img_9 = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/HtmlTutorial/JavaScript/img_9.jpg");
                try (FileOutputStream fout_img_9 = new FileOutputStream(dbExport_img_9)) {
                    fout_img_9.write(f_img_9);
                    fout_img_9.flush();
                    fout_img_9.close();
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }

            //img_10.jpg
            InputStream inStream11 = getResources().openRawResource(+ R.raw.img_10);
            try (inStream11) {
                byte[] f_img_10 = new byte[inStream11.available()];
                inStream11.read(f_img_10);
                inStream11.close();
                File dbExport_img_10 = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/HtmlTutorial/JavaScript/img_10.jpg");
                try (FileOutputStream fout_img_10 = new FileOutputStream(dbExport_img_10)) {
                    fout_img_10.write(f_img_10);
                    fout_img_10.flush();
                    fout_img_10.close();
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }

            //img_11.jpg
            InputStream inStream12 = getResources().openRawResource(+ R.raw.img_11);
            try (inStream12) {
                byte[] f_img_11 = new byte[inStream12.available()];
                inStream12.read(f_img_11);
                inStream12.close();
                File dbExport_img_11 = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/HtmlTutorial/JavaScript/img_11.jpg");
                try (FileOutputStream fout_img_11 = new FileOutputStream(dbExport_img_11)) {
                    fout_img_11.write(f_img_11);
                    fout_img_11.flush();
                    fout_img_11.close();
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }

            //img_12.jpg
            InputStream inStream13 = getResources().openRawResource(+ R.raw.img_12);
            try (inStream13) {
                byte[] f_img_12 = new byte[inStream13.available()];
                inStream13.read(f_img_12);
                inStream13.close();
                File dbExport_img_12 = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/HtmlTutorial/JavaScript/img_12.jpg");
                try (FileOutputStream fout_img_12 = new FileOutputStream(dbExport_img_12)) {
                    fout_img_12.write(f_img_12);
                    fout_img_12.flush();
                    fout_img_12.close();
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }

            //left_arrow.png
            InputStream inStream14 = getResources().openRawResource(+ R.raw.left_arrow);
            try (inStream14) {
                byte[] f_left_arrow = new byte[inStream14.available()];
                inStream14.read(f_left_arrow);
                inStream14.close();
                File dbExport_left_arrow = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/HtmlTutorial/JavaScript/left_arrow.png");
                try (FileOutputStream fout_left_arrow = new FileOutputStream(dbExport_left_arrow)) {
                    fout_left_arrow.write(f_left_arrow);
                    fout_left_arrow.flush();
                    fout_left_arrow.close();
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }

            //right_arrow.png
            InputStream inStream15 = getResources().openRawResource(+ R.raw.right_arrow);
            try (inStream15) {
                byte[] f_right_arrow = new byte[inStream15.available()];
                inStream15.read(f_right_arrow);
                inStream15.close();
                File dbExport_right_arrow = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/HtmlTutorial/JavaScript/right_arrow.png");
                try (FileOutputStream fout_right_arrow = new FileOutputStream(dbExport_right_arrow)) {
                    fout_right_arrow.write(f_right_arrow);
                    fout_right_arrow.flush();
                    fout_right_arrow.close();
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
    }
}
