/*
 * Drives each HTML lesson screen under Robolectric the way a user would: seed the preferences that
 * earlier lessons leave behind, open the lesson, type into fields or pick values through the
 * Spinner and ImageChoice pickers, then tap start. Each test then checks both the index.html
 * written to external storage and the values saved back. Picker round trips share the request
 * field: openPicker records the intent the lesson started for a result, and giveBack must return
 * the picker's result with that same intent. Navigation checks open a fresh lesson instance for
 * every move, because each move finishes the lesson it used.
 */
package ru.selbevan.htmltutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Calendar;

/** The HTML lessons, each run from its start as a user runs it. */
@RunWith(RobolectricTestRunner.class)
public class HtmlLessonsTest {

    /**
     * The index.html inside the HtmlTutorial folder on external storage; start compares the
     * viewer's URI against it and reads it back.
     */
    private File page;
    /**
     * Intent of the last picker the lesson started for a result, set by openPicker and read by
     * giveBack; a second openPicker before giveBack overwrites it.
     */
    private Intent request;

    @Before
    public void setUp() {
        // Granted before each test so that tapping start can write the page;
        // startWithoutPermissionOpensCheckPermissionAndWritesNothing denies it again afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File folder = new File(Environment.getExternalStorageDirectory(), "HtmlTutorial");
        // The folder is created up front so writes succeed;
        // failedWriteOpensNoViewerAndSavesNothing deletes it to make them fail.
        folder.mkdirs();
        page = new File(folder, "index.html");
    }

    private SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE; the file name must match the one the lessons use,
        // spelled exactly as written.
        return RuntimeEnvironment.getApplication().getSharedPreferences("my_prferences", 0);
    }

    /** Values as earlier lessons leave them (key, value, key, value, ...). */
    private void seed(String... keysAndValues) {
        SharedPreferences.Editor editor = prefs().edit();
        // Arguments are read in pairs, so an odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) editor.putString(keysAndValues[i], keysAndValues[i + 1]);
        // commit writes synchronously, so the lesson opened next already reads these values during
        // its setup.
        editor.commit();
    }

    private <T extends Activity> T open(Class<T> lesson) {
        // setup takes the lesson through create, start and resume, so its fields already show
        // stored values when this returns.
        return Robolectric.buildActivity(lesson).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the start view; the page must be opened (ACTION_VIEW on index.html). Returns the written page. */
    private String start(Activity lesson, int startId) throws Exception {
        lesson.findViewById(startId).performClick();
        // Started intents are only recorded, and each call consumes one, so this must be the first
        // activity the tap started.
        Intent view = shadowOf(lesson).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/html", view.getType());
        assertEquals(Uri.fromFile(page), view.getData());
        // The file is read only after the viewer checks pass, using the platform default charset.
        return new String(Files.readAllBytes(page.toPath()), Charset.defaultCharset());
    }

    /** Taps a picker view and builds the picker the lesson started, from the lesson's own intent. */
    private <T extends Activity> T openPicker(Activity lesson, int viewId, Class<T> picker) {
        lesson.findViewById(viewId).performClick();
        // The request code is dropped; receiveResult matches the result back to the lesson by this
        // intent.
        request = shadowOf(lesson).getNextStartedActivityForResult().intent;
        assertEquals(picker.getName(), request.getComponent().getClassName());
        // The picker is built with the lesson's own intent, so any extras the lesson put there
        // reach it as in a real launch.
        return Robolectric.buildActivity(picker, request).setup().get();
    }

    /** Hands the picker's result back to the lesson. */
    private void giveBack(Activity lesson, Activity picker) {
        // A picker that never called finish would leave the lesson with no result, so this is
        // checked before delivering.
        assertTrue(picker.isFinishing());
        // Delivers onActivityResult with whatever code and data the picker set, including
        // RESULT_CANCELED with no data.
        shadowOf(lesson).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Picks the item at position in the real Spinner that the view starts. */
    private void pick(Activity lesson, int viewId, int position) {
        // Spinner is the app's own picker activity in this package, not android.widget.Spinner.
        Spinner spinner = openPicker(lesson, viewId, Spinner.class);
        // Position is the zero-based row in listViewSpinner; for example, position 5 under
        // tvBgColor yields #FFFF00 in html2PicksBodyColoursThroughSpinner.
        shadowOf((ListView) spinner.findViewById(R.id.listViewSpinner)).performItemClick(position);
        giveBack(lesson, spinner);
    }

    /** Toolbar with Up that closes the lesson; back and forward (null: none) start the neighbour and finish. */
    private void navigates(Class<? extends Activity> lesson, Class<?> back, Class<?> forward) {
        // Up is checked on its own instance because clicking home finishes it.
        Activity up = open(lesson);
        Toolbar toolbar = (Toolbar) up.findViewById(R.id.toolbar);
        assertEquals(up.getTitle().toString(), toolbar.getTitle().toString());
        // DISPLAY_HOME_AS_UP is a bit flag, so it is tested by masking the display options.
        assertTrue((up.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(up).clickMenuItem(android.R.id.home);
        assertTrue(up.isFinishing());
        // Each move finishes the lesson, so back and forward each get a freshly opened instance.
        if (back != null) moves(open(lesson), R.id.imageButtonBack, back);
        // Html_1 lays out its forward button under a different id from the later lessons.
        if (forward != null) moves(open(lesson),
                lesson == Html_1.class ? R.id.imageButtonForwardIntroduction : R.id.imageButtonForward, forward);
    }

    private void moves(Activity lesson, int buttonId, Class<?> neighbour) {
        lesson.findViewById(buttonId).performClick();
        // Class names are compared because the started intent is only recorded and never launched.
        assertEquals(neighbour.getName(), shadowOf(lesson).getNextStartedActivity().getComponent().getClassName());
        assertTrue(lesson.isFinishing());
    }

    @Test
    public void html1WritesTitleAndBody() throws Exception {
        // The seeded values stand for an earlier visit; the fields must show them before the new
        // text replaces them.
        seed("title", "Old title", "body", "Old body");
        Html_1 lesson = open(Html_1.class);
        assertEquals("Old title", text(lesson, R.id.editTextTitleIntroduction));
        assertEquals("Old body", text(lesson, R.id.editTextBodyIntroduction));
        // The surrounding spaces test trimming: the page and the saved title both get My page.
        type(lesson, R.id.editTextTitleIntroduction, "  My page ");
        type(lesson, R.id.editTextBodyIntroduction, "Hello");

        String html = start(lesson, R.id.textButtonStartIntroduction);
        // Each tag and its content sit on separate lines joined by CRLF.
        assertTrue(html.contains("<title>\r\nMy page\r\n</title>"));
        assertTrue(html.contains("<body>\r\nHello\r\n</body>"));
        assertEquals("My page", prefs().getString("title", ""));
        assertEquals("Hello", prefs().getString("body", ""));
        // Html_1 is the first lesson, so it has no back neighbour.
        navigates(Html_1.class, null, Html_2.class);
    }

    @Test
    public void html2PicksBodyColoursThroughSpinner() throws Exception {
        seed("title", "T2", "body", "B2", "bg_color", "#FFFFFF", "text_color", "#000000");
        Html_2 lesson = open(Html_2.class);
        // The preview text views show markup built from the seeded title and body.
        assertTrue(text(lesson, R.id.textViewHtmlInAttributes).contains("T2"));
        assertTrue(text(lesson, R.id.textViewHtmlOutAttributes).contains("B2"));
        assertEquals("#FFFFFF", text(lesson, R.id.tvBgColor));
        // Picking position 5 for the background and 4 for the text yields #FFFF00 and #0000FF,
        // shown in the labels and then in the body tag.
        pick(lesson, R.id.tvBgColor, 5);
        pick(lesson, R.id.tvTextColor, 4);
        assertEquals("#FFFF00", text(lesson, R.id.tvBgColor));
        assertEquals("#0000FF", text(lesson, R.id.tvTextColor));

        String html = start(lesson, R.id.textButtonStartAttributes);
        assertTrue(html.contains("<title>\r\nT2\r\n</title>"));
        assertTrue(html.contains("<body bgcolor=\"#FFFF00\" text=\"#0000FF\">\r\nB2\r\n</body>"));
        assertEquals("#FFFF00", prefs().getString("bg_color", ""));
        assertEquals("#0000FF", prefs().getString("text_color", ""));
        navigates(Html_2.class, Html_1.class, Html_3.class);
    }

    @Test
    public void html3WritesFormattingAndFont() throws Exception {
        // The body colours seeded from lesson 2 must reappear in this lesson's body tag.
        seed("bg_color", "#FFFF00", "text_color", "#0000FF", "body", "B3", "font_size", "4", "font_color", "#FF0000",
                "font_face", "Times New Roman, serif");
        Html_3 lesson = open(Html_3.class);
        assertTrue(text(lesson, R.id.textViewHtmlInFormatting).contains("<body bgcolor=\"#FFFF00\" text=\"#0000FF\">"));
        assertEquals("4", text(lesson, R.id.tvFontSize));
        type(lesson, R.id.editTextH1Formatting, "Head");
        type(lesson, R.id.editTextBoldFormatting, "Bold");
        type(lesson, R.id.editTextItalicFormatting, "Italic");
        type(lesson, R.id.editTextUnderFormatting, "Under");
        // The trailing space is trimmed: the page shows Strike and strike_text stores Strike.
        type(lesson, R.id.editTextStrikeFormatting, "Strike ");
        // Position 1 of the face list gives Arial, sans-serif, replacing the seeded Times New
        // Roman, serif.
        pick(lesson, R.id.tvFontFace, 1);

        String html = start(lesson, R.id.textButtonStartFormatting);
        assertTrue(html.contains("<body bgcolor=\"#FFFF00\" text=\"#0000FF\">\r\n<h1 align=\"left\">\r\nHead\r\n</h1>"));
        assertTrue(html.contains("<b>\r\nBold\r\n</b>\r\n<br>\r\n<i>\r\nItalic\r\n</i>\r\n<p>\r\n<u>\r\nUnder\r\n</u>"));
        assertTrue(html.contains("<strike>\r\nStrike\r\n</strike>"));
        // Font size and colour keep their seeded values because only the face was picked.
        assertTrue(html.contains("<font size=\"4\" color=\"#FF0000\" face=\"Arial, sans-serif\">\r\nB3\r\n</font>"));
        assertEquals("Arial, sans-serif", prefs().getString("font_face", ""));
        assertEquals("Head", prefs().getString("header_text", ""));
        assertEquals("Strike", prefs().getString("strike_text", ""));
        navigates(Html_3.class, Html_2.class, Html_4.class);
    }

    @Test
    public void html4WritesListsWithPickedTypes() throws Exception {
        seed("header_text", "Head", "font_face", "Arial, sans-serif", "ol_type", "1", "ul_type", "disc");
        Html_4 lesson = open(Html_4.class);
        String preview = text(lesson, R.id.textViewHtmlInList);
        assertTrue(preview.contains("Head"));
        assertTrue(preview.contains("face=\"Arial, sans-serif\""));
        // Position 3 among ordered list types gives I, and position 2 among unordered ones gives
        // square.
        pick(lesson, R.id.textViewOlInList, 3);
        pick(lesson, R.id.textView_Ul_TypeList, 2);
        assertEquals("I", text(lesson, R.id.textView_Ol_TypeList));
        // Only some items are typed; the rest are written as empty li elements, which appear as a
        // blank line between the tags.
        type(lesson, R.id.editText_Ol_Li_1, "one");
        type(lesson, R.id.editText_Ol_Li_3, "three");
        type(lesson, R.id.editText_Ul_Li_2, "dot");

        String html = start(lesson, R.id.textButtonStartList);
        assertTrue(html.contains("<h1 align=\"left\">\r\nHead\r\n</h1>"));
        assertTrue(html.contains("<ol type=\"I\">\r\n<li>\r\none\r\n</li>\r\n<li>\r\n\r\n</li>\r\n<li>\r\nthree\r\n</li>\r\n</ol>"));
        assertTrue(html.contains("<ul type=\"square\">\r\n<li>\r\n\r\n</li>\r\n<li>\r\ndot\r\n</li>"));
        assertEquals("I", prefs().getString("ol_type", ""));
        assertEquals("square", prefs().getString("ul_type", ""));
        assertEquals("three", prefs().getString("ol_li_3", ""));
        navigates(Html_4.class, Html_3.class, Html_5.class);
    }

    @Test
    public void html5WritesTableWithPickedAttributes() throws Exception {
        // table_bgcolor is seeded but never picked, so it reaches the table tag unchanged.
        seed("ul_type", "square", "ul_li_1", "first", "table_border", "1", "table_bgcolor", "#FFFFFF",
                "table_bordercolor", "#000000", "table_align", "center");
        Html_5 lesson = open(Html_5.class);
        assertTrue(text(lesson, R.id.textViewHtmlInTable).contains("<ul type=\"square\">"));
        // Positions 3, 2 and 2 give border 3, bordercolor #FF0000 and align right.
        pick(lesson, R.id.textViewTableInTable, 3);
        pick(lesson, R.id.textViewBordercolorTable, 2);
        pick(lesson, R.id.textViewAlignTable, 2);
        type(lesson, R.id.editText_Td_Header, "Top");
        type(lesson, R.id.editText_Td_Center, "Middle");

        String html = start(lesson, R.id.textButtonStartTable);
        assertTrue(html.contains("<ul type=\"square\">\r\n<li>\r\nfirst\r\n</li>"));
        assertTrue(html.contains("<table border=\"3\" bgcolor=\"#FFFFFF\" bordercolor=\"#FF0000\" align=\"right\">"));
        assertTrue(html.contains("colspan=\"3\">\r\nTop\r\n</td>"));
        assertTrue(html.contains("valign=\"middle\">\r\nMiddle\r\n</td>"));
        assertEquals("3", prefs().getString("table_border", ""));
        assertEquals("#FF0000", prefs().getString("table_bordercolor", ""));
        assertEquals("Top", prefs().getString("td_header", ""));
        navigates(Html_5.class, Html_4.class, Html_6.class);
    }

    @Test
    public void html6WritesImagePickedInImageChoice() throws Exception {
        seed("td_header", "Top", "table_align", "right", "image_choice", "Images/image1.jpg");
        Html_6 lesson = open(Html_6.class);
        assertTrue(text(lesson, R.id.textViewHtmlInImages).contains("Top"));
        assertEquals("Images/image1.jpg", text(lesson, R.id.textViewImagePath));
        // ImageChoice is started for a result just like the Spinner; tapping the third image
        // returns Images/image3.jpg.
        ImageChoice choice = openPicker(lesson, R.id.textViewImagePath, ImageChoice.class);
        choice.findViewById(R.id.imageViewChoiceImage_3).performClick();
        giveBack(lesson, choice);
        assertEquals("Images/image3.jpg", text(lesson, R.id.textViewImagePath));

        String html = start(lesson, R.id.textButtonStartImages);
        // The table from lesson 5 is rebuilt with the seeded alignment and header before the new
        // image.
        assertTrue(html.contains("align=\"right\">\r\n<tr>\r\n<td height=\"30\" align=\"center\" colspan=\"3\">\r\nTop"));
        assertTrue(html.contains("</table>\r\n<p>\r\n<img src=\"Images/image3.jpg\" width=\"600\" height=\"400\""));
        assertEquals("Images/image3.jpg", prefs().getString("image_choice", ""));
        navigates(Html_6.class, Html_5.class, Html_7.class);
    }

    @Test
    public void html7WritesLinks() throws Exception {
        seed("image_choice", "Images/image2.jpg", "url_address", "old.org");
        Html_7 lesson = open(Html_7.class);
        assertTrue(text(lesson, R.id.textViewHtmlInLinks).contains("<img src=\"Images/image2.jpg\""));
        assertEquals("old.org", text(lesson, R.id.editTextHttpUrlLinks));
        type(lesson, R.id.editTextHttpUrlLinks, "example.com");
        type(lesson, R.id.editTextNameLink, "Example");
        // The address gets a mailto: prefix in the link and is saved without it.
        type(lesson, R.id.editTextEmailAddressLinks, "me@example.com");
        type(lesson, R.id.editTextEmailNameLink, "Write me");

        String html = start(lesson, R.id.textButtonStartLink);
        assertTrue(html.contains("<img src=\"Images/image2.jpg\""));
        assertTrue(html.contains("<a href=\"http://example.com\">\r\nExample\r\n</a>"));
        assertTrue(html.contains("<a href=\"mailto:me@example.com\">\r\nWrite me\r\n</a>"));
        assertEquals("example.com", prefs().getString("url_address", ""));
        assertEquals("me@example.com", prefs().getString("e_mail_address", ""));
        assertEquals("Write me", prefs().getString("name_mail_to", ""));
        navigates(Html_7.class, Html_6.class, Html_8.class);
    }

    @Test
    public void html8MovesToNeighbours() {
        navigates(Html_8.class, Html_7.class, Html_9.class);
    }

    @Test
    public void html9ShowsEntityTableAndMoves() {
        Html_9 lesson = open(Html_9.class);
        // Html_9 renders its table straight into a WebView with loadDataWithBaseURL rather than
        // writing a file, so the shadow's last call is inspected.
        ShadowWebView.LoadDataWithBaseURL data =
                shadowOf((WebView) lesson.findViewById(R.id.webView)).getLastLoadDataWithBaseURL();
        assertTrue(data.data.contains("<table border=\"1\""));
        // Each row shows the entity source escaped with &amp; beside its rendered form, so the
        // entity text appears literally on screen.
        assertTrue(data.data.contains("<td align=\"center\">&amp;copy;</td><td align=\"center\">&amp;#169;</td><td align=\"center\">&copy;</td>"));
        assertTrue(data.data.endsWith("возврат каретки</font></td>\r\n</tr></table></body></html>"));
        // UTF-8 is required because the table includes non-ASCII text.
        assertEquals("UTF-8", data.encoding);
        navigates(Html_9.class, Html_8.class, Html_10.class);
    }

    @Test
    public void html10MovesToNeighbours() {
        navigates(Html_10.class, Html_9.class, Html_11.class);
    }

    @Test
    public void html11WritesRuleAndCopyright() throws Exception {
        seed("site_name", "Example", "name_mail_to", "Write me", "hr_size", "2", "hr_color", "#000000",
                "user_name_summary", "Old name");
        Html_11 lesson = open(Html_11.class);
        assertTrue(text(lesson, R.id.textViewHtmlInSummary).contains("Write me"));
        assertEquals("Old name", text(lesson, R.id.editTextUserNameSummary));
        // Position 4 for the size gives 10 and position 3 for the colour gives #008000.
        pick(lesson, R.id.tvHrIn, 4);
        pick(lesson, R.id.tvHrColor, 3);
        // The spaces around the name are trimmed, both in the page and in user_name_summary.
        type(lesson, R.id.editTextUserNameSummary, " Ivan ");

        String html = start(lesson, R.id.textButtonStartSummary);
        // The year is read at assertion time to match the current year the lesson writes after
        // &copy;.
        String year = Integer.toString(Calendar.getInstance().get(Calendar.YEAR));
        assertTrue(html.contains("\r\nExample\r\n</a>"));
        assertTrue(html.contains("<hr size=\"10\" color=\"#008000\">\r\n&copy;" + year + "&nbsp;Ivan\r\n<p>\r\n</body>"));
        assertEquals("10", prefs().getString("hr_size", ""));
        assertEquals("#008000", prefs().getString("hr_color", ""));
        assertEquals("Ivan", prefs().getString("user_name_summary", ""));
        // Html_11 is the last HTML lesson, so it has no forward neighbour.
        navigates(Html_11.class, Html_10.class, null);
    }

    @Test
    public void startWithoutPermissionOpensCheckPermissionAndWritesNothing() {
        // Denying after setUp's grant makes the lesson's permission check fail.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Html_1 lesson = open(Html_1.class);
        type(lesson, R.id.editTextTitleIntroduction, "My page");
        lesson.findViewById(R.id.textButtonStartIntroduction).performClick();
        assertEquals(CheckPermission.class.getName(),
                shadowOf(lesson).getNextStartedActivity().getComponent().getClassName());
        // Neither the page nor the title is written when the lesson goes to the permission screen
        // instead.
        assertFalse(page.exists());
        assertEquals("", prefs().getString("title", ""));
    }

    @Test
    public void failedWriteOpensNoViewerAndSavesNothing() {
        // Writing index.html then fails; delete succeeds only because setUp left the folder empty.
        assertTrue(page.getParentFile().delete());
        // Three lessons with different start buttons are checked on the same failure path.
        Activity[] lessons = {open(Html_1.class), open(Html_6.class), open(Html_11.class)};
        int[] starts = {R.id.textButtonStartIntroduction, R.id.textButtonStartImages, R.id.textButtonStartSummary};
        for (int i = 0; i < lessons.length; i++) {
            lessons[i].findViewById(starts[i]).performClick();
            assertNull(shadowOf(lessons[i]).getNextStartedActivity());
            // The failure is reported only by a toast starting with Exception:, and no viewer is
            // started.
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Exception: "));
        }
        assertFalse(page.exists());
        // An empty preference file shows that opening a lesson saves nothing and that a failed
        // write saves no fields.
        assertEquals(0, prefs().getAll().size());
    }

    @Test
    @SuppressWarnings("deprecation") // onBackPressed: what the back key does
    public void cancelledSpinnerLeavesTheValue() {
        seed("font_color", "#FF0000");
        Html_3 lesson = open(Html_3.class);
        Spinner spinner = openPicker(lesson, R.id.tvFontColor, Spinner.class);
        // The back key ends the picker with RESULT_CANCELED and no result intent.
        spinner.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(spinner).getResultCode());
        giveBack(lesson, spinner);
        // The cancelled result leaves the seeded colour in place.
        assertEquals("#FF0000", text(lesson, R.id.tvFontColor));
    }
}
