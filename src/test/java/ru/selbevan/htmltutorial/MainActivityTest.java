/*
 * Checks the main screen: its three tabs (HTML, CSS, JavaScript) with their lesson rows, the
 * first-start seeding of preference files and copying of tutorial files to external storage, and
 * the licence dialogs. It also checks which rows open a lesson and which open BuyDialog, depending
 * on the value stored under allow in license_allow. The same row ids recur on every tab page, so a
 * test first shows the tab it means and idles the main looper. Started screens are compared by
 * class name because Robolectric only records started intents.
 */
package ru.selbevan.htmltutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        // Granted before building so the first start can copy files;
        // startWithoutPermissionCopiesNothing builds without it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void allowLicence(MainActivity activity) {
        // Writes the value the rows check, which opens CSS rows 6 to 13 and every JavaScript row.
        activity.getSharedPreferences("license_allow", 0).edit().putString("allow", "allow").commit();
    }

    private static void showTab(MainActivity activity, int position) {
        ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(position).performClick();
        // Idling runs whatever the click left queued on the main looper, so the page and toolbar
        // title are updated before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a row of the shown lesson list and returns the app class name of the screen it starts. */
    private static String open(MainActivity activity, int rowId) {
        activity.findViewById(rowId).performClick();
        // Stripping the package leaves the simple name; for example,
        // ru.selbevan.htmltutorial.Css_6 becomes Css_6.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName()
                .replace("ru.selbevan.htmltutorial.", "");
    }

    @Test
    public void startShowsHtmlListAndCopiesTutorialFiles() {
        MainActivity activity = start();
        assertEquals("HTML", activity.toolbar.getTitle().toString());
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.tabs)).getChildCount());
        assertTrue(activity.findViewById(R.id.html_11).isShown());
        // Defaults are seeded into each preference file on first start; lesson_1_alert is read
        // with a null default, so it must exist and hold an empty string.
        assertEquals("#FFFFFF", activity.getSharedPreferences("my_prferences", 0).getString("bg_color", ""));
        assertEquals("16px", activity.getSharedPreferences("my_prferences_css", 0).getString("font_size", ""));
        assertEquals("", activity.getSharedPreferences("my_prferences_java_script", 0).getString("lesson_1_alert", null));
        File root = new File(Environment.getExternalStorageDirectory(), "HtmlTutorial");
        assertTrue(new File(root, "index.html").exists());
        // A non-zero length shows the asset was copied with content, not just created.
        assertTrue(new File(root, "Css/image4.png").length() > 0);
        assertTrue(new File(root, "Images/image1.jpg").length() > 0);
        assertTrue(new File(root, "JavaScript/img_12.jpg").length() > 0);
        assertTrue(new File(root, "JavaScript/right_arrow.png").length() > 0);
    }

    @Test
    public void seededValuesAreNotOverwrittenOnTheNextStart() {
        MainActivity activity = start();
        activity.getSharedPreferences("my_prferences", 0).edit().putString("bg_color", "#FF0000").commit();
        // A second MainActivity start must keep the changed colour, so the first-start defaults
        // must not overwrite values already stored.
        start();
        assertEquals("#FF0000", activity.getSharedPreferences("my_prferences", 0).getString("bg_color", ""));
    }

    @Test
    public void startWithoutPermissionCopiesNothing() {
        // No grant is made in this test, so nothing is copied and the HtmlTutorial folder never
        // appears.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(new File(Environment.getExternalStorageDirectory(), "HtmlTutorial").exists());
    }

    @Test
    public void tabsSwitchPageAndTitle() {
        MainActivity activity = start();
        showTab(activity, 1);
        assertEquals("CSS", activity.toolbar.getTitle().toString());
        assertTrue(activity.findViewById(R.id.html_13).isShown());
        showTab(activity, 2);
        assertEquals("JavaScript", activity.toolbar.getTitle().toString());
        assertTrue(activity.findViewById(R.id.html_15).isShown());
        showTab(activity, 0);
        assertEquals("HTML", activity.toolbar.getTitle().toString());
        assertTrue(activity.findViewById(R.id.html_11).isShown());
    }

    @Test
    public void licenceServerRefusesAndUnlicensedDialogRestoresAccess() {
        MainActivity activity = start();
        // Idling lets the licence check finish; it records dont_allow and shows the unlicensed
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("dont_allow", activity.getSharedPreferences("license_allow", 0).getString("allow", ""));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.unlicensed_dialog_body), shadowOf(dialog).getMessage().toString());
        assertEquals(activity.getString(R.string.restore_access_button),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(activity.getString(R.string.quit_button),
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The restore button opens the app's store page through a market URI.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=ru.selbevan.htmltutorial", store.getDataString());
    }

    @Test
    public void retryDialogChecksAgain() {
        MainActivity activity = start();
        shadowOf(Looper.getMainLooper()).idle();
        allowLicence(activity);
        // Dialog id 1 is the retry dialog; its positive button runs the check again, and the
        // refusal overwrites the allow just written.
        activity.showDialog(1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.unlicensed_dialog_retry_body), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("dont_allow", activity.getSharedPreferences("license_allow", 0).getString("allow", ""));
    }

    @Test
    public void menuItemOpensInfo() {
        MainActivity activity = start();
        // Returns true when the item is handled.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings)));
        assertEquals(Info.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void htmlRowsOpenTheirLessons() {
        MainActivity activity = start();
        int[] rows = {R.id.html_1, R.id.html_2, R.id.html_3, R.id.html_4, R.id.html_5, R.id.html_6,
                R.id.html_7, R.id.html_8, R.id.html_9, R.id.html_10, R.id.html_11};
        for (int i = 0; i < rows.length; i++) {
            // Row i opens Html_(i+1); for example, html_11 opens Html_11.
            assertEquals("Html_" + (i + 1), open(activity, rows[i]));
        }
    }

    @Test
    public void cssRowsSixToThirteenNeedTheLicence() {
        MainActivity activity = start();
        showTab(activity, 1);
        int[] rows = {R.id.html_1, R.id.html_2, R.id.html_3, R.id.html_4, R.id.html_5, R.id.html_6,
                R.id.html_7, R.id.html_8, R.id.html_9, R.id.html_10, R.id.html_11, R.id.html_12, R.id.html_13};
        for (int i = 0; i < rows.length; i++) {
            // The first five CSS rows are free: index 4 opens Css_5, while index 5 opens BuyDialog
            // until access is allowed.
            String expected = i < 5 ? "Css_" + (i + 1) : "BuyDialog";
            assertEquals(expected, open(activity, rows[i]));
        }
        allowLicence(activity);
        for (int i = 5; i < rows.length; i++) {
            assertEquals("Css_" + (i + 1), open(activity, rows[i]));
        }
    }

    @Test
    public void jsRowsNeedTheLicence() {
        MainActivity activity = start();
        showTab(activity, 2);
        // In the JavaScript tab the html_4_5 row opens JS_5 and the html_5 row opens JS_4_5,
        // following lesson order rather than row names.
        int[] rows = {R.id.html_1, R.id.html_2, R.id.html_3, R.id.html_4, R.id.html_4_5, R.id.html_5,
                R.id.html_6, R.id.html_7, R.id.html_8, R.id.html_9, R.id.html_10, R.id.html_15};
        String[] lessons = {"Js_1", "JS_2", "JS_3", "JS_4", "JS_5", "JS_4_5", "JS_6", "JS_7", "JS_8",
                "JS_9", "JS_10", "JS_15"};
        for (int row : rows) {
            // Without the allow value, every JavaScript row, including the first, opens BuyDialog.
            assertEquals("BuyDialog", open(activity, row));
        }
        allowLicence(activity);
        for (int i = 0; i < rows.length; i++) {
            assertEquals(lessons[i], open(activity, rows[i]));
        }
    }

    @Test
    public void infoAndBuyDialogShowTheirText() {
        // Info and BuyDialog are built directly, without going through MainActivity.
        for (Class<? extends android.app.Activity> screen : new Class[]{Info.class, BuyDialog.class}) {
            android.app.Activity activity = Robolectric.buildActivity(screen).setup().get();
            TextView text = findText((ViewGroup) activity.findViewById(android.R.id.content));
            // The first text view found must hold text; a screen with none makes findText return
            // null and this call fail.
            assertTrue(text.getText().length() > 0);
        }
    }

    /**
     * Depth-first search that returns the first TextView in child order; Button extends TextView,
     * so a button can be the one found.
     */
    private static TextView findText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView) return (TextView) group.getChildAt(i);
            if (group.getChildAt(i) instanceof ViewGroup) {
                TextView found = findText((ViewGroup) group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
