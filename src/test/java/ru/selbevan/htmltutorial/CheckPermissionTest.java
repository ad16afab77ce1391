/*
 * Robolectric tests that drive CheckPermission through its request-and-answer flow. The helper
 * answer builds a fresh screen, taps the explain button, and checks that exactly one storage
 * permission was requested with code 1. It then makes the shadow app agree with the answer and
 * feeds that answer back. Each test inspects the copied tutorial tree, the "storage" value in the
 * storage_value preferences, and the latest toast.
 */
package ru.selbevan.htmltutorial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The storage permission screen. */
@RunWith(RobolectricTestRunner.class)
public class CheckPermissionTest {

    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Robolectric resets this application, its preferences and the recorded toasts between tests,
     * so each test starts with no flag and no toast.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the screen, taps "understand", checks the request and answers it with the result. */
    private CheckPermission answer(boolean granted) {
        CheckPermission activity = Robolectric.buildActivity(CheckPermission.class).setup().get();
        activity.findViewById(R.id.onclickUnderstand).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{WRITE}, request.requestedPermissions);
        // Granting or denying on the shadow app keeps later permission checks consistent with the
        // result array passed below.
        if (granted) shadowOf(app).grantPermissions(WRITE);
        else shadowOf(app).denyPermissions(WRITE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
        return activity;
    }

    private String storageFlag() {
        // Returns null when the key was never written.
        return app.getSharedPreferences("storage_value", 0).getString("storage", null);
    }

    @Test
    public void grantedCopiesTutorialFiles() throws Exception {
        answer(true);
        File root = new File(Environment.getExternalStorageDirectory(), "HtmlTutorial");
        // index.html at the tree root must have exactly 12 lines. Each listed asset, plus img_1 to
        // img_12, must be non-empty.
        assertEquals(12, Files.readAllLines(new File(root, "index.html").toPath()).size());
        String[] files = {"Css/image1.png", "Css/image2.png", "Css/image3.png", "Css/image4.png",
                "Images/image1.jpg", "Images/image2.jpg", "Images/image3.jpg", "Images/image4.jpg",
                "JavaScript/car.jpg", "JavaScript/left_arrow.png", "JavaScript/right_arrow.png"};
        for (String name : files) assertTrue(name, new File(root, name).length() > 0);
        for (int i = 1; i <= 12; i++) assertTrue(new File(root, "JavaScript/img_" + i + ".jpg").length() > 0);
        assertEquals("0", storageFlag());
    }

    @Test
    public void deniedKeepsFlagWithRationaleThenSetsItThenShowsToast() {
        // With a rationale to show, a denial records nothing.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        // Each answer builds a new activity, but the preferences persist within the test, so the
        // three answers below depend on their order.
        answer(false);
        assertEquals("0", storageFlag());
        assertNull(ShadowToast.getLatestToast());

        // The first denial without a rationale sets the flag, still without the hint.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, false);
        answer(false);
        assertEquals("1", storageFlag());
        assertNull(ShadowToast.getLatestToast());

        // A later denial shows the hint to allow storage in the app manager.
        answer(false);
        assertEquals("1", storageFlag());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Диспетчере Приложений"));
        // No denial copies anything, so the HtmlTutorial folder is never created.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "HtmlTutorial").exists());
    }
}
