/*
 * Calls the "/pluginApp" channel of a set-up MainActivity and checks each answer and its side
 * effects: the channel name, the third-party setup agreement, the app-market intent, the link word
 * and the not-implemented fallback. The third-party cases depend on state kept beyond a single
 * application object. initThirdParty through the channel records an agreement, and a new
 * application on the same base context reads it in onCreate. Without that agreement the
 * application's own initThirdParty leaves the setup undone.
 */
package plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;


import com.feidian.dict.dict.DictApplication;
import com.feidian.dict.dict.MainActivity;

import io.flutter.embedding.engine.dart.DartExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import util.ThirdPartyInitializer;

@RunWith(RobolectricTestRunner.class)
public class AppPluginTest {
    private final DictApplication app = (DictApplication) RuntimeEnvironment.getApplication();

    private static DartExecutor dart(MainActivity activity) {
        return activity.getFlutterEngine().getDartExecutor();
    }

    private DartExecutor start() {
        return dart(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    @Test
    public void getChannelAnswersTheManifestChannel() {
        // "official" is the channel name the app declares in its manifest.
        assertEquals("official", start().call("/pluginApp", "getChannel", null).getValue());
    }

    @Test
    public void initThirdPartyKeepsTheAgreementSoTheNextStartRunsTheSetupItself() {
        DartExecutor dart = start();
        // Starting the activity alone does not run the setup; the channel call does.
        assertFalse(app.thirdPartyInitialized);

        assertEquals(true, dart.call("/pluginApp", "initThirdParty", null).getValue());

        assertTrue(ThirdPartyInitializer.isAgreed(app));
        assertTrue(app.thirdPartyInitialized);
        // The agreement outlives the application object: a new one on the same base context runs
        // the setup in its own onCreate.
        assertTrue(restartedApplication().thirdPartyInitialized);
    }

    @Test
    public void withoutAnAgreementAStartLeavesTheSetupUndone() {
        assertFalse(restartedApplication().thirdPartyInitialized);
        // Called directly without an agreement, the setup still does not run, so the flag stays
        // false.
        app.initThirdParty();
        assertFalse(app.thirdPartyInitialized);
    }

    private DictApplication restartedApplication() {
        Context base = app.getBaseContext();
        // The anonymous subclass can call the protected attachBaseContext, which gives a hand-made
        // application a real context.
        DictApplication restarted = new DictApplication() {
            {
                attachBaseContext(base);
            }
        };
        // onCreate is called by hand because the framework never launches this instance.
        restarted.onCreate();
        return restarted;
    }

    @Test
    public void openGalleryStartsTheAppMarketInANewTask() {
        // The reply is 1, and the intent is started from the application, not from an activity, so
        // it must carry FLAG_ACTIVITY_NEW_TASK.
        assertEquals(1, start().call("/pluginApp", "openGallery", null).getValue());

        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, market.getAction());
        assertTrue(market.hasCategory("android.intent.category.APP_GALLERY"));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, market.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void getLinkWordAnswersTheOpeningLinksWordOnceThenNull() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dict://open?word=apple"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, link).setup();
        DartExecutor dart = dart(controller.get());

        assertEquals("apple", dart.call("/pluginApp", "getLinkWord", null).getValue());
        // The word is handed out once; a second call finds it cleared.
        assertNull(dart.call("/pluginApp", "getLinkWord", null).getValue());

        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("dict://open?word=pear")));
        // newIntent on the running activity brings a new link, whose word the next call returns.
        assertEquals("pear", dart.call("/pluginApp", "getLinkWord", null).getValue());
    }

    @Test
    public void appCommentAnswersItsTextAndOtherMethodsAreNotImplemented() {
        DartExecutor dart = start();
        // The expected text includes its trailing space, which must match exactly.
        assertEquals("appComment not finished ", dart.call("/pluginApp", "appComment", null).getValue());
        // A method name with no handler answers notImplemented.
        assertEquals("notImplemented", dart.call("/pluginApp", "rateApp", null).getKind());
    }
}
