/*
 * Drives two ad loaders with answers given straight to their SDK listeners, reached through
 * private fields by reflection. One test checks that a bqt reward ad reports only fail when the
 * reward is not verified and the video download fails. The other checks that a csj feed ad whose
 * render fails reports an error and loses its view. Each test starts from a destroyed AdManager
 * and a freshly set-up MainActivity.
 */
package ad.config;

import static ad.config.AdPluginHandlerTest.call;
import static ad.config.AdPluginHandlerTest.config;
import static ad.config.AdPluginHandlerTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.feidian.dict.dict.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adcallback.FeedCallback;
import adcallback.RewardCallback;
import adsdk.FeedAd;
import app.ads.baidu.RewardAd;
import feedad.FeedRenderListener;
import csj.FeedAdLoader;

/** Answers that real ad SDKs give and the stand-ins never do, given through the SDK's listener. */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderAnswersTest {
    /**
     * Callback results in arrival order, compared whole, so an extra or missing callback fails the
     * test.
     */
    private final List<Object> calls = new ArrayList<>();
    private MainActivity activity;

    @Before
    public void start() {
        // getInstance returns shared state, so destroying it first keeps an earlier test's network
        // from carrying over.
        AdManager.getInstance().destroy();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Reads a field declared on the owner's own class; a field declared only on a superclass
     * throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void bqtRewardIsGrantedOnlyWhenVerifiedAndAFailedVideoDownloadFails() throws Exception {
        RewardAd ad = new RewardAd();
        ad.load("1005", activity, new RewardCallback() {
            @Override
            public void onSuccess() {
                calls.add("success");
            }

            @Override
            public void onFail() {
                calls.add("fail");
            }

            @Override
            public void onClose() {
                calls.add("close");
            }
        });
        // Goes two fields deep, the loader's rewardAd and then its listener, to speak to the ad as
        // the SDK would.
        RewardVideoAd.RewardVideoAdListener sdk = (RewardVideoAd.RewardVideoAdListener) field(field(ad, "rewardAd"), "listener");
        sdk.onRewardVerify(false);
        sdk.onVideoDownloadFailed();
        // The unverified reward adds nothing and the failed download adds only fail; no success
        // and no close.
        assertEquals(Arrays.asList("fail"), calls);
    }

    @Test
    public void aCsjFeedAdThatFailsToRenderIsDestroyedAndReportsTheError() throws Exception {
        // init must answer 1 before the loader is used.
        assertEquals(1, call(activity.getFlutterEngine().getDartExecutor(), "init", config("csj")));
        new FeedAdLoader().loadFeed("1003", activity, 300, 200, new FeedCallback() {
            @Override
            public void onSuccess(FeedAd ad, float width, float height) {
                calls.add(ad);
            }

            @Override
            public void onError() {
                calls.add("error");
            }

            @Override
            public void onClick() {
            }

            @Override
            public void onClose() {
            }
        });
        // Runs the loader's posted work so onSuccess delivers the ad.
        idle();
        // Takes the ad out so only what follows the render failure is left to compare.
        FeedAd ad = (FeedAd) calls.remove(0);
        ((FeedRenderListener) field(ad, "listener")).onRenderFail(ad.getAdView(), "render failed", 107);

        assertEquals(Arrays.asList("error"), calls);
        // The failed ad's view is gone, so getAdView answers null.
        assertNull(ad.getAdView());
    }
}
