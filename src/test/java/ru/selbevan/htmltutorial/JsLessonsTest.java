/*
 * Runs each JavaScript lesson as a user would: fields are seeded with stored values, the lesson is
 * started and new text is typed. Tapping start must write index.html under
 * HtmlTutorial/JavaScript, together with script.js and style.css where the lesson uses them, open
 * index.html in a viewer and save the typed values trimmed. Typed text arrives either escaped as a
 * JavaScript string literal or raw as an expression, depending on the field. Navigation checks
 * start a fresh lesson for each move because a move finishes the lesson.
 */
package ru.selbevan.htmltutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Each JavaScript lesson as a user runs it. */
@RunWith(RobolectricTestRunner.class)
public class JsLessonsTest {

    private Application app;
    private File jsDir;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        jsDir = new File(Environment.getExternalStorageDirectory(), "HtmlTutorial/JavaScript");
        // mkdirs returns false if the folder already exists, so this also proves each test starts
        // with empty storage.
        assertTrue(jsDir.mkdirs());
    }

    private SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE; the JavaScript lessons keep their values in this
        // separate file.
        return app.getSharedPreferences("my_prferences_java_script", 0);
    }

    /** Starts the lesson and checks its toolbar is the action bar with Up shown. */
    private <T extends Activity> T start(Class<T> lesson) {
        T activity = Robolectric.buildActivity(lesson).setup().get();
        ActionBar bar = activity.getActionBar();
        assertNotNull(bar);
        // Every lesson must have an action bar with Up enabled, tested as a bit in the display
        // options.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        return activity;
    }

    /**
     * Seeds the keys, starts the lesson, checks each field shows its stored value, then types the
     * values into the fields.
     */
    private <T extends Activity> T startAndType(Class<T> lesson, String[] keys, int[] ids, String[] values) {
        SharedPreferences.Editor editor = prefs().edit();
        // Each key is stored as stored plus its own name, so a field showing another key's value
        // fails the check below.
        for (String key : keys) editor.putString(key, "stored " + key);
        editor.commit();
        T activity = start(lesson);
        // keys, ids and values are matched by index, so keys and values must be at least as long
        // as ids.
        for (int i = 0; i < ids.length; i++) {
            EditText field = activity.findViewById(ids[i]);
            assertEquals("stored " + keys[i], field.getText().toString());
            field.setText(values[i]);
        }
        return activity;
    }

    /** Clicks start and checks that index.html is opened; returns the written index.html. */
    private String clickStart(Activity activity) throws Exception {
        activity.findViewById(R.id.textButtonStart).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/html", view.getType());
        // Only the path is compared; the URI scheme is not checked here.
        assertEquals(new File(jsDir, "index.html").getAbsolutePath(), view.getData().getPath());
        return read("index.html");
    }

    private String read(String name) throws Exception {
        // Read as UTF-8 because the typed text includes Cyrillic and escaped characters.
        return new String(Files.readAllBytes(new File(jsDir, name).toPath()), StandardCharsets.UTF_8);
    }

    private void assertSaved(String[] keys, String[] values) {
        // Expects the trimmed typed value; the null default makes a missing key fail.
        for (int i = 0; i < keys.length; i++) assertEquals(values[i].trim(), prefs().getString(keys[i], null));
    }

    /** Clicks the view and checks that the neighbour starts and this lesson finishes. */
    private void assertMoves(Class<? extends Activity> lesson, int viewId, Class<?> neighbour) {
        Activity activity = start(lesson);
        activity.findViewById(viewId).performClick();
        assertEquals(neighbour.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private void assertNeighbours(Class<? extends Activity> lesson, Class<?> back, Class<?> forward) {
        if (back != null) assertMoves(lesson, R.id.imageButtonBack, back);
        if (forward != null) assertMoves(lesson, R.id.imageButtonForward, forward);
    }

    @Test
    public void js1WritesAlertWithTypedTextAndSavesIt() throws Exception {
        String[] keys = {"lesson_1_alert"};
        // Trace: trimming leaves Привет, "мир"\; each quote then becomes \" and the backslash
        // becomes \\, so the whole script is alert("Привет, \"мир\"\\");.
        String[] values = {"  Привет, \"мир\"\\  "};
        Js_1 lesson = startAndType(Js_1.class, keys, new int[]{R.id.editTextAlert}, values);
        assertTrue(clickStart(lesson).contains("<script src=\"script.js\"></script>"));
        assertEquals("alert(\"Привет, \\\"мир\\\"\\\\\");", read("script.js"));
        assertSaved(keys, values);
        assertNeighbours(Js_1.class, null, JS_2.class);
        // Up is checked on a fresh instance because clicking home finishes it.
        Js_1 up = start(Js_1.class);
        shadowOf(up).clickMenuItem(android.R.id.home);
        assertTrue(up.isFinishing());
    }

    @Test
    public void js2WritesNamesEscapedIntoScript() throws Exception {
        String[] keys = {"les_2_name", "les_2_patronymic", "les_2_surname"};
        // Ру\nссо holds a real newline, which script.js receives as the two characters \n;
        // trimming removes only the outer spaces of Петрович.
        String[] values = {"Жан \"Жак\"", " Петрович ", "Ру\nссо"};
        JS_2 lesson = startAndType(JS_2.class, keys,
                new int[]{R.id.editTextName, R.id.editTextPatronymic, R.id.editTextSurname}, values);
        assertTrue(clickStart(lesson).contains("<button onclick=\"fullName()\">"));
        String script = read("script.js");
        assertTrue(script.contains("var name = \"Жан \\\"Жак\\\"\";\r\n"));
        assertTrue(script.contains("var patronymic = \"Петрович\";\r\n"));
        assertTrue(script.contains("var surname = \"Ру\\nссо\";\r\n"));
        // This lesson also writes a stylesheet beside the script.
        assertTrue(read("style.css").startsWith("button {"));
        assertSaved(keys, values);
        assertNeighbours(JS_2.class, Js_1.class, JS_3.class);
    }

    @Test
    public void js3WritesTypeofPage() throws Exception {
        assertTrue(clickStart(start(JS_3.class)).contains("\"<b>friends[1]</b> - \" + friends[1]"));
        assertNeighbours(JS_3.class, JS_2.class, JS_4.class);
    }

    @Test
    public void js4WritesFieldsAsExpressions() throws Exception {
        String[] keys = {"les_4_x", "les_4_y", "les_4_w", "les_4_w_mult", "les_4_i", "les_4_a", "les_4_f"};
        // These fields are written raw as expressions, so "5" keeps its quotes as a string literal
        // and 5 stays a number, while y loses its surrounding spaces.
        String[] values = {"2", " 3 ", "4", "3", "5", "5", "\"5\""};
        JS_4 lesson = startAndType(JS_4.class, keys, new int[]{R.id.editTextVarX, R.id.editTextVarY,
                R.id.editTextVarW, R.id.editTextVarWMultiple, R.id.editTextVarI, R.id.editTextVarA,
                R.id.editTextVarF}, values);
        String page = clickStart(lesson);
        assertTrue(page.contains("var x = 2;\r\nvar y = 3;\r\n"));
        assertTrue(page.contains("var w = 4;\r\nw *= 3;\r\n"));
        assertTrue(page.contains("var i = 5;\r\ni++;\r\n"));
        assertTrue(page.contains("var a = 5;\r\nvar f = \"5\";\r\n"));
        assertSaved(keys, values);
        assertNeighbours(JS_4.class, JS_3.class, JS_5.class);
    }

    @Test
    public void js5WritesPromptPage() throws Exception {
        assertTrue(clickStart(start(JS_5.class)).contains("var year = prompt(\"Год\", \"\");"));
        // The lesson order puts JS_4_5 after JS_5.
        assertNeighbours(JS_5.class, JS_4.class, JS_4_5.class);
    }

    @Test
    public void js4_5WritesQuotedAndNumericFields() throws Exception {
        String[] keys = {"les_4_5_x", "les_4_5_y", "les_4_5_str", "les_4_5_start", "les_4_5_end",
                "les_4_5_length"};
        // x, y and str are wrapped in quotes, while start, end and length are written raw, so -2
        // stays a negative number.
        String[] values = {"12px", "12.5px", " JavaScript ", "4", "-2", "3"};
        JS_4_5 lesson = startAndType(JS_4_5.class, keys, new int[]{R.id.VarX_4_5, R.id.VarY_4_5,
                R.id.VarStr_4_5, R.id.VarStart_4_5, R.id.VarEnd_4_5, R.id.VarLength_4_5}, values);
        String page = clickStart(lesson);
        assertTrue(page.contains("var x = \"12px\";\r\n"));
        assertTrue(page.contains("var y = \"12.5px\";\r\n"));
        assertTrue(page.contains("var str = \"JavaScript\";\r\nvar start = 4;\r\nvar end = -2;\r\nvar length = 3;\r\n"));
        assertSaved(keys, values);
        assertNeighbours(JS_4_5.class, JS_5.class, JS_6.class);
    }

    @Test
    public void js6WritesSwitchPage() throws Exception {
        assertTrue(clickStart(start(JS_6.class)).contains("switch (+year) {"));
        assertNeighbours(JS_6.class, JS_4_5.class, JS_7.class);
    }

    @Test
    public void js7WritesScriptAndPage() throws Exception {
        assertTrue(clickStart(start(JS_7.class)).contains("<script src=\"script.js\"></script>"));
        assertTrue(read("script.js").contains("myFriends.push(name);"));
        assertNeighbours(JS_7.class, JS_6.class, JS_8.class);
    }

    @Test
    public void js8WritesCarAnimation() throws Exception {
        assertTrue(clickStart(start(JS_8.class)).contains("<div id=\"car\">"));
        assertTrue(read("script.js").contains("function changeIndent() {"));
        assertTrue(read("style.css").contains("background: url(car.jpg) no-repeat;"));
        assertNeighbours(JS_8.class, JS_7.class, JS_9.class);
    }

    @Test
    public void js9MovesToJs8AndJs10() {
        // JS_9 is checked only for navigation and Up.
        assertNeighbours(JS_9.class, JS_8.class, JS_10.class);
        JS_9 up = start(JS_9.class);
        shadowOf(up).clickMenuItem(android.R.id.home);
        assertTrue(up.isFinishing());
    }

    @Test
    public void js10WritesListPage() throws Exception {
        assertTrue(clickStart(start(JS_10.class)).contains("changeItem('apps')"));
        assertTrue(read("script.js").contains("element[--item].innerHTML = str;"));
        assertTrue(read("style.css").startsWith("h2 {"));
        // Forward from JS_10 goes to JS_15.
        assertNeighbours(JS_10.class, JS_9.class, JS_15.class);
    }

    @Test
    public void js15GoesBackToJs10() {
        assertNeighbours(JS_15.class, JS_10.class, null);
    }

    @Test
    public void withoutPermissionEveryStartOpensCheckPermissionAndWritesNothing() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Class<?>[] lessons = {Js_1.class, JS_2.class, JS_3.class, JS_4.class, JS_5.class, JS_4_5.class,
                JS_6.class, JS_7.class, JS_8.class, JS_10.class};
        for (Class<?> lesson : lessons) {
            // The unchecked cast lets the generic start accept each class in the mixed array.
            @SuppressWarnings("unchecked")
            Activity activity = start((Class<Activity>) lesson);
            activity.findViewById(R.id.textButtonStart).performClick();
            assertEquals(lesson.getName(), CheckPermission.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // The lesson stays open beneath the permission screen.
            assertFalse(activity.isFinishing());
        }
        // Nothing is written into the folder that setUp created.
        assertEquals(0, jsDir.list().length);
        // les_2_name is sampled to show that JS_2 saved nothing when its start was refused.
        assertFalse(prefs().contains("les_2_name"));
    }
}
