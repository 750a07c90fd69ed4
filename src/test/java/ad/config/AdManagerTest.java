/*
 * Checks through the method channel which provider AdManager keeps as its delegate, and what an
 * unknown source does. Each test destroys the shared AdManager, builds a MainActivity and keeps
 * its engine's executor and platform-view controller. The constants and helpers come from
 * AdPluginHandlerTest.
 */
package ad.config;

import static ad.config.AdPluginHandlerTest.AD;
import static ad.config.AdPluginHandlerTest.BANNER;
import static ad.config.AdPluginHandlerTest.FEED;
import static ad.config.AdPluginHandlerTest.call;
import static ad.config.AdPluginHandlerTest.clickable;
import static ad.config.AdPluginHandlerTest.config;
import static ad.config.AdPluginHandlerTest.idle;
import static ad.config.AdPluginHandlerTest.size;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.feidian.dict.dict.MainActivity;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.platform.PlatformViewsController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads.AdPluginController;
import csj.CsjProvider;

/** Which network AdManager sets, through the channels. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private DartExecutor dart;
    private PlatformViewsController views;

    @Before
    public void start() {
        AdManager.getInstance().destroy();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = activity.getFlutterEngine().getDartExecutor();
        views = activity.getFlutterEngine().getPlatformViewsController();
    }

    @Test
    public void aNetworkStaysSetUntilClearAfterWhichInitSwitches() {
        assertEquals(1, call(dart, "init", config("csj")));
        // A second init while a network is set still answers 1, yet the next line shows csj is
        // kept.
        assertEquals(1, call(dart, "init", config("ylh")));
        assertTrue(AdManager.getInstance().delegate instanceof CsjProvider);

        assertEquals("success", dart.call(AD, "clear", null).getKind());
        // After clear the same ylh init takes effect, and its delegate is AdPluginController.
        assertEquals(1, call(dart, "init", config("ylh")));
        assertTrue(AdManager.getInstance().delegate instanceof AdPluginController);
    }

    @Test
    public void anUnknownSourceGetsNoAnswerAndEmptyViews() {
        // An unknown source leaves the call unanswered, so the reply's kind stays null even after
        // idling.
        DartExecutor.Reply reply = dart.call(AD, "init", config("xyz"));
        idle();
        assertNull(reply.getKind());

        int banner = dart.createView(BANNER, size());
        int feed = dart.createView(FEED, size());
        idle();
        // Both views are created but hold nothing clickable.
        assertNull(clickable(views.getPlatformViewById(banner).getView()));
        assertNull(clickable(views.getPlatformViewById(feed).getView()));
        // The app sent no call to Dart at all, so not even a height or an error.
        assertTrue(dart.getCallsToDart().isEmpty());
    }
}
