/*
 * Runs the ad jobs through MainActivity's method channel once for each row of networks;
 * AdManagerTest and AdLoaderAnswersTest also import its helpers statically. Each test destroys the
 * shared AdManager, builds a MainActivity and sends init with the fixed config for the row's
 * source. It then asks for a splash, interstitial, reward or platform view and checks the content
 * view or the calls the app made back to Dart. call and idle run the main looper so replies are in
 * before they are read. lastCall reads calls sent on per-view channels named by view type plus
 * view id.
 */
package ad.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.feidian.dict.dict.MainActivity;

import io.flutter.embedding.engine.dart.DartExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ad jobs through MainActivity and the channels, for each network; density 1.5, so a measured
 * 150 px ad is 100 dp.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(qualifiers = "hdpi")
public class AdPluginHandlerTest {
    /**
     * The method channel every ad call uses. REWARD is its event channel, and BANNER and FEED are
     * the platform view types.
     */
    static final String AD = "/pluginAd";
    static final String REWARD = "/pluginAd/event/reward";
    static final String BANNER = "com.feidian.dict/ad_banner_view";
    static final String FEED = "com.feidian.dict/ad_feed_view";

    /**
     * name {0} labels each run with its source.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> networks() {
        // source, an empty slot id, then getAdHeight of the banner and of the feed (100: measured)
        return Arrays.asList(new Object[][]{
                {"csj", "", 0f, 100f},
                {"ylh", "", 0f, 100f},
                {"bqt", "", 150f, 150f},
                {"ks", "0", 100f, 100f},
        });
    }

    private final String source;
    private final String emptyId;
    private final float bannerHeight;
    private final float feedHeight;
    private MainActivity activity;
    private DartExecutor dart;

    public AdPluginHandlerTest(String source, String emptyId, float bannerHeight, float feedHeight) {
        this.source = source;
        this.emptyId = emptyId;
        this.bannerHeight = bannerHeight;
        this.feedHeight = feedHeight;
    }

    @Before
    public void start() {
        AdManager.getInstance().destroy();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = activity.getFlutterEngine().getDartExecutor();
    }

    /**
     * Every slot id is non-empty, so each job is configured; a test changes one value through
     * init(key, value).
     */
    static Map<String, Object> config(String source) {
        Map<String, Object> config = new HashMap<>();
        config.put("source", source);
        config.put("appId", "5001");
        config.put("splashId", "1001");
        config.put("bannerId", "1002");
        config.put("feedId", "1003");
        config.put("interstitialId", "1004");
        config.put("rewardId", "1005");
        return config;
    }

    /**
     * Idles the main looper before reading, so a reply posted there has arrived.
     */
    static Object call(DartExecutor dart, String method, Object args) {
        DartExecutor.Reply reply = dart.call(AD, method, args);
        idle();
        return reply.getValue();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Object init() {
        return call(dart, "init", config(source));
    }

    /** init with one value of the config changed. */
    private Object init(String key, Object value) {
        Map<String, Object> config = config(source);
        config.put(key, value);
        return call(dart, "init", config);
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Listens before asking so no event is missed, then returns every reward event in order.
     * Example: [1, 2] for earned then closed, or [0] when nothing can show.
     */
    private List<Object> reward() {
        DartExecutor.Events events = new DartExecutor.Events();
        dart.listen(REWARD, events);
        dart.call(AD, "showRewardAd", null);
        idle();
        return events.values;
    }

    @Test
    public void initAnswersOneAndWithoutAnAppIdZeroAfterWhichNothingShows() {
        assertEquals(1, init());

        call(dart, "clear", null);
        // After clear, init without an appId answers 0. The splash then answers 0 and the reward
        // channel gets a single 0.
        assertEquals(0, init("appId", null));
        assertEquals(0, call(dart, "showSplashAd", null));
        assertEquals(Collections.singletonList(0), reward());
    }

    @Test
    public void theSplashCoversTheScreenUntilItsTimeHasRun() {
        init();
        assertEquals(1, call(dart, "showSplashAd", null));
        // The splash sits above the Flutter view as the content's second child, at least as large
        // as the content.
        assertEquals(2, content().getChildCount());
        View splash = content().getChildAt(1);
        assertTrue(splash.getWidth() >= content().getWidth() && splash.getHeight() >= content().getHeight());
        assertNotNull(clickable(splash));

        // Five seconds of looper time leave only the Flutter view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, content().getChildCount());
    }

    @Test
    public void theInterstitialShowsAndWithoutAnIdAnswersZero() {
        init();
        assertEquals(1, call(dart, "showInterstitialAd", null));
        assertNotNull(clickable(content().getChildAt(1)));

        call(dart, "clear", null);
        // With an empty interstitial id, showInterstitialAd answers 0.
        init("interstitialId", "");
        assertEquals(0, call(dart, "showInterstitialAd", null));
    }

    @Test
    public void theRewardEarnedThenClosedReachTheRewardChannel() {
        init();
        assertEquals(Arrays.asList(1, 2), reward());
    }

    @Test
    public void theBannerViewHoldsTheAdAndTellsDartItsHeightAndClicks() {
        view(BANNER, "bannerId", bannerHeight);
    }

    @Test
    public void theFeedViewHoldsTheAdAndTellsDartItsHeightAndClicks() {
        view(FEED, "feedId", feedHeight);
    }

    /**
     * Creates the view, finds its ad and checks the height sent to Dart, then clicks and expects
     * onAdClick with 1. It then clears, inits with the slot id set to the row's empty id and
     * expects getAdError 0 on the new view. Channels join type and id, e.g.
     * com.feidian.dict/ad_feed_view7 for view 7.
     */
    private void view(String type, String idKey, float height) {
        init();
        int id = dart.createView(type, size());
        idle();
        View ad = clickable(activity.getFlutterEngine().getPlatformViewsController().getPlatformViewById(id).getView());
        assertNotNull(ad);
        // A 0.01 tolerance absorbs float rounding in the px to dp conversion.
        assertEquals(height, ((Number) lastCall(type + id, "getAdHeight")).floatValue(), 0.01f);
        ad.performClick();
        assertEquals(1, lastCall(type + id, "onAdClick"));

        call(dart, "clear", null);
        // The row's emptyId is the value that counts as no slot for its network, "0" for ks.
        init(idKey, emptyId);
        int empty = dart.createView(type, size());
        idle();
        assertEquals(0, lastCall(type + empty, "getAdError"));
    }

    static HashMap<String, Object> size() {
        HashMap<String, Object> size = new HashMap<>();
        size.put("width", 300);
        size.put("height", 200);
        return size;
    }

    /**
     * Answers the arguments of the last matching call, not the first. Fails with the whole call
     * list when none matched.
     */
    private Object lastCall(String channel, String method) {
        Object value = null;
        boolean called = false;
        for (DartExecutor.DartCall call : dart.getCallsToDart()) {
            if (call.channel.equals(channel) && call.method.equals(method)) {
                value = call.arguments;
                called = true;
            }
        }
        assertTrue(channel + " " + method + " in " + dart.getCallsToDart(), called);
        return value;
    }

    /** The ad: the first view, depth first, that takes clicks. */
    static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
