package ru.selbevan.htmltutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startShowsHtmlListAndCopiesTutorialFiles() {
        MainActivity activity = start();
        assertEquals("HTML", activity.toolbar.getTitle().toString());
        assertNotNull(activity.findViewById(R.id.html_11));
        assertEquals("1", activity.getSharedPreferences("my_prferences", 0).getString("anchor", ""));
        File root = new File(Environment.getExternalStorageDirectory(), "HtmlTutorial");
        assertTrue(new File(root, "index.html").exists());
        assertTrue(new File(root, "JavaScript/right_arrow.png").length() > 0);
    }
}
