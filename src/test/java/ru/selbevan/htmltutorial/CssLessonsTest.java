/*
 * Robolectric tests that run each CSS lesson the way a user does. Each test seeds a saved value,
 * starts the screen, types text and chooses values through the real Spinner or another picker. It
 * then taps Start, reads back the style.css and index.html written under HtmlTutorial/Css, and
 * checks the saved preferences and the lesson's navigation. pick taps a view, builds the picker
 * from the started intent, lets a callback answer and hands the result back. run taps Start and
 * checks the view intent, and moves checks Up, back and forward on fresh screens. A final test
 * denies the permission and checks that no lesson writes.
 */
package ru.selbevan.htmltutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.function.Consumer;

/** The CSS lessons as a user runs them, with the pickers ImageChoice and ForAttachment. */
@RunWith(RobolectricTestRunner.class)
public class CssLessonsTest {

    /** First start as the app does it: seeds my_prferences_css and copies HtmlTutorial/Css. */
    @Before
    public void startApp() {
        // Granting first lets the start below, and every lesson's Start button, write to external
        // storage. A single test revokes the permission again.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void css1ForwardOnly() {
        // Css_1 uses its own forward id and has no back arrow, so back is null.
        moves(Css_1.class, R.id.imageButtonForwardIntroduction, null, Css_2.class);
    }

    @Test
    public void css2WritesParagraphColours() throws Exception {
        // Values are seeded before start because the lesson reads them in onCreate. This one
        // supplies the background colour that is not picked below.
        put("background_color_p_syntax", "#123456");
        Css_2 a = start(Css_2.class);
        // The surrounding spaces are dropped, so both the paragraph in index.html and the saved
        // preference hold "Hello CSS".
        type(a, R.id.editTextCssSyntax, "  Hello CSS ");
        // The Spinner entry ends with #FF0000. The lesson keeps only that code, as the colour line
        // and the preference show.
        spin(a, R.id.textViewCssColorP_Syntax, "#FF0000");
        assertEquals("p {\r\n    color: #FF0000;\r\n    background-color: #123456;\r\n}",
                run(a, R.id.textButtonStartCssSyntax));
        // The typed text sits alone on its own line between the opening and closing paragraph
        // tags.
        assertTrue(read("index.html").contains("<p>\r\nHello CSS\r\n</p>"));
        assertEquals("#FF0000", pref("color_p_syntax"));
        assertEquals("Hello CSS", pref("edit_text_css_syntax"));
        moves(Css_2.class, R.id.imageButtonForward, Css_1.class, Css_3.class);
    }

    @Test
    public void css3WritesBodyBackgroundPickedThroughImageChoiceAndForAttachment() throws Exception {
        put("background_repeat_colors", "repeat-y");
        Css_3 a = start(Css_3.class);
        type(a, R.id.editTextCssColors, "Colours");
        // The third image is tapped in ImageChoice. Its answer is an Images/ path, yet the lesson
        // writes url(image3.png) and puts that picture into the Css folder.
        ImageChoice images = pick(a, R.id.textViewCssBackgroundImageColor, ImageChoice.class,
                p -> p.findViewById(R.id.imageViewChoiceImage_3).performClick());
        // ImageChoice: the CSS pictures are shown, the answer is still the Images/ path
        assertEquals(R.drawable.globe, shownRes(images, R.id.imageViewChoiceImage_1));
        assertEquals(R.drawable.android, shownRes(images, R.id.imageViewChoiceImage_3));
        assertEquals("Images/image3.jpg", shadowOf(images).getResultIntent().getStringExtra("result"));
        ForAttachment position = pick(a, R.id.textViewCssBackgroundPositionColor, ForAttachment.class, p -> {
            // ForAttachment trims each coordinate and adds px, so " 120 " and "80" become "120px
            // 80px".
            type(p, R.id.editTextX, " 120 ");
            type(p, R.id.editTextY, "80");
            p.findViewById(R.id.tvBtnOkAttach).performClick();
        });
        assertEquals("120px 80px", shadowOf(position).getResultIntent().getStringExtra("result"));
        // Values not chosen here come from the lesson's defaults or from the seeded repeat-y.
        assertEquals("body {\r\n    color: #000000;\r\n    background-color: #FFFFFF;\r\n"
                + "    background-image: url(image3.png);\r\n    background-repeat: repeat-y;\r\n"
                + "    background-attachment: scroll;\r\n    background-position: 120px 80px;\r\n}",
                run(a, R.id.textButtonStartCssColors));
        assertTrue(file("image3.png").length() > 0);
        assertTrue(read("index.html").contains("<h1>\r\nColours\r\n</h1>"));
        // The preference stores the url() form, not the path the picker answered.
        assertEquals("url(image3.png)", pref("background_image_colors"));
        assertEquals("120px 80px", pref("background_position"));
        assertEquals("Colours", pref("edit_text_css_colors"));
        moves(Css_3.class, R.id.imageButtonForward, Css_2.class, Css_4.class);
    }

    @Test
    public void css4WritesParagraphFont() throws Exception {
        // This seeded size ends up in the rule, while font style and variant stay at their normal
        // defaults.
        put("font_size", "20px");
        Css_4 a = start(Css_4.class);
        type(a, R.id.editTextCssFonts, "Fonts here");
        spin(a, R.id.textViewCssFontWeightFonts, "bold");
        spin(a, R.id.textViewCssFontFamilyFonts, "Arial, sans-serif");
        assertEquals("p {\r\n    font-style: normal;\r\n    font-variant: normal;\r\n    font-weight: bold;\r\n"
                + "    font-size: 20px;\r\n    font-family: Arial, sans-serif;\r\n}", run(a, R.id.textButtonStartCssFonts));
        assertTrue(read("index.html").contains("<p>\r\nFonts here\r\n</p>"));
        assertEquals("bold", pref("font_weight"));
        assertEquals("Fonts here", pref("text_fonts"));
        moves(Css_4.class, R.id.imageButtonForward, Css_3.class, Css_5.class);
    }

    @Test
    public void css5WritesTextPropertiesAndForwardNeedsLicence() throws Exception {
        // The seeded word spacing closes the rule. Unchosen text properties keep defaults such as
        // text-indent: 0.
        put("word_spacing", "5px");
        Css_5 a = start(Css_5.class);
        spin(a, R.id.textViewCssTextDecoration, "underline");
        spin(a, R.id.textViewCssLetterSpacing, "-1px");
        assertEquals("p {\r\n    text-decoration: underline;\r\n    text-indent: 0;\r\n    text-transform: none;\r\n"
                + "    letter-spacing: -1px;\r\n    word-spacing: 5px;\r\n}", run(a, R.id.textButtonStartCssText));
        assertEquals("-1px", pref("letter_spacing"));
        // without "allow" the forward button only offers the purchase
        a.findViewById(R.id.imageButtonForward).performClick();
        // The purchase dialog is started and the lesson stays open. The licence flag lives in its
        // own license_allow preferences file.
        assertEquals(BuyDialog.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(a.isFinishing());
        // With "allow" stored, forward reaches Css_6 like any other lesson.
        app().getSharedPreferences("license_allow", 0).edit().putString("allow", "allow").commit();
        moves(Css_5.class, R.id.imageButtonForward, Css_4.class, Css_6.class);
    }

    @Test
    public void css6WritesLinkAndHoverRules() throws Exception {
        put("font_weight_links_active", "bold");
        Css_6 a = start(Css_6.class);
        spin(a, R.id.textViewCssAColorLinks, "#008000");
        spin(a, R.id.textViewCssATextDecorationLinksActive, "line-through");
        String css = run(a, R.id.textButtonStartCssLinks);
        // Only the first a rule and the closing a:hover rule are pinned; the rules between them
        // are not checked.
        assertTrue(css, css.startsWith("a {\r\n    color: #008000;\r\n    font-size: 16px;\r\n    text-decoration: underline;\r\n"));
        assertTrue(css, css.endsWith("a:hover {\r\n    color: #FF0000;\r\n    font-size: 16px;\r\n"
                + "    text-decoration: line-through;\r\n    font-weight: bold;\r\n}"));
        assertTrue(read("index.html").contains("<a href=\"http://www.songs.example/\">"));
        assertEquals("#008000", pref("color_links"));
        assertEquals("line-through", pref("text_decoration_links_active"));
        moves(Css_6.class, R.id.imageButtonForward, Css_5.class, Css_7.class);
    }

    @Test
    public void css7MovesOnly() {
        moves(Css_7.class, R.id.imageButtonForward, Css_6.class, Css_8.class);
    }

    @Test
    public void css8WritesLetterColour() throws Exception {
        put("div_span_color", "#123456");
        Css_8 a = start(Css_8.class);
        // The seeded colour is shown on the picker view as soon as the lesson opens.
        assertEquals("#123456", text(a, R.id.textViewCssColorDivSpan));
        spin(a, R.id.textViewCssColorDivSpan, "#FFA500");
        assertEquals(".letter_color {\r\n    color: #FFA500;\r\n}", run(a, R.id.textButtonStartDivSpan));
        assertTrue(read("index.html").contains("<span class=\"letter_color\">"));
        assertEquals("#FFA500", pref("div_span_color"));
        moves(Css_8.class, R.id.imageButtonForward, Css_7.class, Css_9.class);
    }

    @Test
    public void css9WritesBoxRule() throws Exception {
        put("margin_block", "30px");
        Css_9 a = start(Css_9.class);
        spin(a, R.id.textViewCssHeightBlocks, "400px");
        spin(a, R.id.textViewCssBorderColorBlocks, "#0000FF");
        spin(a, R.id.textViewCssPaddingBlocks, "50px");
        String css = run(a, R.id.textButtonStartCssBlocks);
        // Only the .box rule at the end is checked. Width, overflow, border width and border style
        // are defaults, and margin is the seeded 30px.
        assertTrue(css, css.endsWith(".box {\r\n    width: 300px;\r\n    height: 400px;\r\n    overflow: visible;\r\n"
                + "    border-width: 3px;\r\n    border-color: #0000FF;\r\n    border-style: solid;\r\n"
                + "    padding: 50px;\r\n    margin: 30px;\r\n}"));
        assertTrue(read("index.html").contains("<div class=\"box\">"));
        assertEquals("400px", pref("height_block"));
        assertEquals("#0000FF", pref("border_color_block"));
        moves(Css_9.class, R.id.imageButtonForward, Css_8.class, Css_10.class);
    }

    @Test
    public void css10WritesPickedDeclarationAsItsLine() throws Exception {
        put("top_bottom_fixed", "bottom: 20px;");
        Css_10 a = start(Css_10.class);
        spin(a, R.id.textViewCssLeftRightAbsolute, "left: 50px;");
        // The picked declaration is shown with five leading spaces and stored without them. In
        // style.css it becomes its own line with that five-space indent, one more than the fixed
        // declarations.
        assertEquals("     left: 50px;", text(a, R.id.textViewCssLeftRightAbsolute));
        String css = run(a, R.id.textButtonStartCssPosition);
        assertTrue(css, css.contains(".box_absolute {\r\n    position: absolute;\r\n     top: 0;\r\n     left: 50px;\r\n"
                + "    background-color: #FF9900;\r\n}"));
        // The seeded bottom: 20px; is written the same way in the fixed box.
        assertTrue(css, css.contains(".box_fixed {\r\n    position: fixed;\r\n     bottom: 20px;\r\n     right: 0;\r\n"));
        assertTrue(read("index.html").contains("<div class=\"box_absolute\">"));
        assertEquals("left: 50px;", pref("left_right_absolute"));
        assertEquals("bottom: 20px;", pref("top_bottom_fixed"));
        moves(Css_10.class, R.id.imageButtonForward, Css_9.class, Css_11.class);
    }

    @Test
    public void css11WritesFloatAndClear() throws Exception {
        put("clear_value", "both");
        Css_11 a = start(Css_11.class);
        spin(a, R.id.textViewCssFloat, "left");
        String css = run(a, R.id.textButtonStartCssFloat);
        // The two rules are separated by a line holding a single space, and the file ends with
        // CRLF.
        assertTrue(css, css.endsWith(".block_float {\r\n    float: left;\r\n}\r\n \r\n.block_clear {\r\n    clear: both;\r\n}\r\n"));
        assertTrue(read("index.html").contains("<div class=\"box block_float\">"));
        assertEquals("left", pref("float_value"));
        assertEquals("both", pref("clear_value"));
        moves(Css_11.class, R.id.imageButtonForward, Css_10.class, Css_12.class);
    }

    @Test
    public void css12WritesZIndexes() throws Exception {
        // Only block_4's z-index is seeded and only block_2's is picked, so block_1 keeps 0.
        put("z_index_4", "-1");
        Css_12 a = start(Css_12.class);
        spin(a, R.id.textViewCssZ_Index_2, "5");
        String css = run(a, R.id.textButtonStartCssLayers);
        assertTrue(css, css.contains(".block_1 {\r\n    top: 20px;\r\n    left: 20px;\r\n    background-color: #FF0000;\r\n    z-index: 0;\r\n}"));
        assertTrue(css, css.contains(".block_2 {\r\n    top: 40px;\r\n    left: 40px;\r\n    background-color: #00FF00;\r\n    z-index: 5;\r\n}"));
        assertTrue(css, css.endsWith("background-color: #CC33CC;\r\n    z-index: -1;\r\n}"));
        assertTrue(read("index.html").contains("<div class=\"block_4\"></div>"));
        assertEquals("5", pref("z_index_2"));
        moves(Css_12.class, R.id.imageButtonForward, Css_11.class, Css_13.class);
    }

    @Test
    public void css13OnlyGoesBack() {
        // forwardId is ignored because forward is null. This last lesson has only Up and back.
        moves(Css_13.class, 0, Css_12.class, null);
    }

    @Test
    public void withoutStoragePermissionEveryStartButtonOpensCheckPermission() {
        // Denying overrides the grant made in startApp, for this test only.
        shadowOf(app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Each entry pairs a lesson with its Start button; lessons 1, 7 and 13 are not listed.
        Object[][] lessons = {
                {Css_2.class, R.id.textButtonStartCssSyntax}, {Css_3.class, R.id.textButtonStartCssColors},
                {Css_4.class, R.id.textButtonStartCssFonts}, {Css_5.class, R.id.textButtonStartCssText},
                {Css_6.class, R.id.textButtonStartCssLinks}, {Css_8.class, R.id.textButtonStartDivSpan},
                {Css_9.class, R.id.textButtonStartCssBlocks}, {Css_10.class, R.id.textButtonStartCssPosition},
                {Css_11.class, R.id.textButtonStartCssFloat}, {Css_12.class, R.id.textButtonStartCssLayers}};
        for (Object[] lesson : lessons) {
            @SuppressWarnings("unchecked")
            Activity a = start((Class<? extends Activity>) lesson[0]);
            a.findViewById((Integer) lesson[1]).performClick();
            // The first started activity must be CheckPermission, and the next lookup must be
            // null, so no viewer was opened.
            assertEquals(a.getLocalClassName(), CheckPermission.class.getName(),
                    shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            assertNull(a.getLocalClassName(), shadowOf(a).getNextStartedActivity());
        }
        // After all the taps, no style.css exists in the Css folder.
        assertFalse(file("style.css").exists());
    }

    // ---- helpers ----

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static <T extends Activity> T start(Class<T> lesson) {
        // setup runs create, start, post-create, resume and visible, so onCreate has read the
        // preferences and the views are ready.
        return Robolectric.buildActivity(lesson).setup().get();
    }

    private static void put(String key, String value) {
        // commit writes synchronously, so the lesson started next reads the value.
        app().getSharedPreferences("my_prferences_css", 0).edit().putString(key, value).commit();
    }

    private static String pref(String key) {
        return app().getSharedPreferences("my_prferences_css", 0).getString(key, null);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private static File file(String name) {
        // Every CSS lesson writes its files in HtmlTutorial/Css on external storage.
        return new File(Environment.getExternalStorageDirectory(), "HtmlTutorial/Css/" + name);
    }

    /** The lessons write with FileWriter, i.e. in the default charset. */
    private static String read(String name) throws Exception {
        return new String(Files.readAllBytes(file(name).toPath()), Charset.defaultCharset());
    }

    private static int shownRes(Activity picker, int id) {
        // Reports which drawable resource the picker's ImageView was filled from.
        return shadowOf(((ImageView) picker.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Taps the view, runs the picker it starts, and hands the picker's answer back to the lesson. */
    private static <P extends Activity> P pick(Activity lesson, int viewId, Class<P> picker, Consumer<P> choose) {
        lesson.findViewById(viewId).performClick();
        // The lesson must start the picker for a result. Its intent is reused to build the picker,
        // so extras such as "initiator" reach it.
        IntentForResult started = shadowOf(lesson).getNextStartedActivityForResult();
        assertEquals(picker.getName(), started.intent.getComponent().getClassName());
        P p = Robolectric.buildActivity(picker, started.intent).setup().get();
        choose.accept(p);
        // A picker that did not finish never produced an answer, so the test fails here.
        assertTrue(p.isFinishing());
        // receiveResult calls the lesson's onActivityResult with the picker's result code and
        // data, as the framework would on return.
        shadowOf(lesson).receiveResult(started.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        return p;
    }

    /** Picks in the real Spinner the entry that is the value or ends with it (colours: "Name #RRGGBB"). */
    private static void spin(Activity lesson, int viewId, String value) {
        pick(lesson, viewId, Spinner.class, s -> {
            ListView list = s.findViewById(R.id.listViewSpinner);
            for (int i = 0; i < list.getCount(); i++) {
                String item = list.getItemAtPosition(i).toString();
                // The space before the value stops partial matches: asking for "1px" does not take
                // "-1px", while a colour row ending in " #FF0000" matches "#FF0000". The first
                // matching row is clicked.
                if (item.equals(value) || item.endsWith(" " + value)) {
                    shadowOf(list).performItemClick(i);
                    return;
                }
            }
            fail(value + " is not offered");
        });
    }

    /** Start with the permission: returns style.css after checking index.html is opened. */
    private static String run(Activity lesson, int startId) throws Exception {
        lesson.findViewById(startId).performClick();
        // The Start tap must start a view intent for text/html on the index.html file. The
        // returned text is the whole style.css.
        Intent view = shadowOf(lesson).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/html", view.getType());
        assertEquals(Uri.fromFile(file("index.html")), view.getData());
        return read("style.css");
    }

    /** Toolbar with Up (Up finishes); back and forward start the neighbour and finish. */
    private static void moves(Class<? extends Activity> lesson, int forwardId, Class<?> back, Class<?> forward) {
        Activity a = start(lesson);
        assertTrue(a.findViewById(R.id.toolbar) instanceof android.support.v7.widget.Toolbar);
        // The Up arrow shows when DISPLAY_HOME_AS_UP is among the action bar's display options.
        assertTrue((a.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // clickMenuItem returns the result of onOptionsItemSelected, so true means the lesson
        // handled the home item.
        assertTrue(shadowOf(a).clickMenuItem(android.R.id.home));
        assertTrue(a.isFinishing());
        if (back != null) {
            // Each step gets a new screen, because Up and every arrow finish the one before.
            step(start(lesson), R.id.imageButtonBack, back);
        }
        if (forward != null) {
            step(start(lesson), forwardId, forward);
        }
    }

    private static void step(Activity a, int viewId, Class<?> to) {
        a.findViewById(viewId).performClick();
        // Both starting the neighbour and finishing are required, so a step that opens the next
        // lesson but stays on the stack fails.
        assertEquals(to.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
