/*
 * Covers InstantAppChecker's cached instant-app answer and PackageInfoHelper's package lookups
 * under Robolectric. The checker keeps two static fields, the application context it last answered
 * for and the Boolean answer, and reuses that answer only while the caller's application context
 * is the same object. The tests reset both fields before each case and set them directly to steer
 * the checker.
 */
package app.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppSystemTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetCache() {
        // Both fields are static, so without this reset an answer kept by another test could be
        // returned.
        InstantAppChecker.appContext = null;
        InstantAppChecker.instantAppResult = null;
    }

    @Test
    public void thisAppIsNotInstantAndTheAnswerIsCachedPerApplicationContext() {
        // A wrapper is passed, yet the application itself is what gets stored, so the cache is
        // keyed on the application context and not on the context given.
        assertFalse(InstantAppChecker.isInstantApp(new ContextWrapper(app)));
        assertSame(app, InstantAppChecker.appContext);
        // A kept answer for the same application context is used as it is.
        InstantAppChecker.instantAppResult = Boolean.TRUE;
        assertTrue(InstantAppChecker.isInstantApp(app));
        // Another application context asks again.
        InstantAppChecker.appContext = new ContextWrapper(app);
        // A different stored context makes the kept TRUE stale, so a fresh check runs and answers
        // false.
        assertFalse(InstantAppChecker.isInstantApp(app));
    }

    @Test
    public void packageInfoHelperReadsThisAppAndThrowsForAnUnknownPackage() throws Exception {
        PackageInfoHelper helper = new PackageInfoHelper(app);
        String name = app.getPackageName();
        // Both lookups for the app's own package return records naming that package; flags 0 asks
        // for no extra data.
        assertEquals(name, helper.getPackageInfo(name, 0).packageName);
        assertEquals(name, helper.getApplicationInfo(name, 0).packageName);
        assertEquals(app.getString(com.feidian.dict.R.string.app_name),
                helper.getApplicationLabel(name).toString());
        // An unknown package name is reported with NameNotFoundException, not with null.
        assertThrows(PackageManager.NameNotFoundException.class,
                () -> helper.getApplicationLabel("com.example.absent"));
        assertThrows(PackageManager.NameNotFoundException.class,
                () -> helper.getPackageInfo("com.example.absent", 0));
    }
}
