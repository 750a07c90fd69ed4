/*
 * Loads one feed ad through the SDK and renders it only if it is a template ad, reporting results
 * to a FeedCallback. loadFeed builds a slot with the code id, width and autoplay feed settings,
 * then hands the first loaded ad to renderFeedAd. renderFeedAd checks the ad's MediationManager.
 * For a template ad it attaches the dislike and render listeners before calling render; any other
 * ad reports onError. A successful render passes the ad and its size to onSuccess. A failed render
 * destroys the ad and reports onError, clicks reach onClick and a dislike choice reaches onClose.
 */
package csj;

import android.app.Activity;
import android.view.View;

import java.util.List;

import mediation.MediationManager;
import adcallback.FeedCallback;
import util.AdLog;
import adsdk.AdNative;
import adsdk.AdSdk;
import adsdk.AdSlot;
import adsdk.DislikeDialog;
import adsdk.FeedAd;
import feedad.FeedAdSettings;
import feedad.FeedRenderListener;

/**
 * 信息流广告 生成广告view
 */
public class FeedAdLoader {

    //加载信息流广告配置
    private AdSlot buildRequest(String codeId, int width, int height) {
        // The feed settings turn autoplay on for this slot.
        return new AdSlot.AdSlotBuilder()
                .setCodeId(codeId) //广告位id
                .setExpressViewAcceptedSize(width, 0)
                .setFeedAdSettings(new FeedAdSettings.FeedAdSettingsBuilder()
                        .setAutoPlay(true)
                        .build())
                .build();
    }
    //信息流广告展示回调
    private FeedRenderListener feedRenderCallback(final Activity activity, final FeedAd feedAd, final FeedCallback callBack) {
        // Click, render success and render failure reach the callback; a failed ad is destroyed.
        return new FeedRenderListener() {
            @Override
            public void onAdClick() {
                AdLog.log("CsjFeed:: onAdClick  ");
                if(feedAd!=null){
                    callBack.onClick();
                }
            }

            @Override
            public void onAdShow() {
                AdLog.log("AdFeed:: onAdShow  ");
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                AdLog.log("CsjFeed:: onRenderFail  "+s+"  "+i);
                // The failed ad is destroyed before onError, so the caller never gets an ad it
                // would have to release.
                feedAd.destroy();
                callBack.onError();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height, boolean localAd) {
                AdLog.log("CsjFeed:: onRenderSuccess  "+width+" "+height);
                if(feedAd!=null){
                    // The rendered width and height are passed through to the callback, which the
                    // feed view logs.
                    callBack.onSuccess(feedAd,width,height);
                }
            }
        };
    }
    //不喜欢的回调
    private DislikeDialog.DislikeListener dislikeCallback(final FeedCallback callBack) {
        return new DislikeDialog.DislikeListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // Any dislike choice is reported as a close; the show and cancel events are
                // ignored.
                callBack.onClose();
            }

            @Override
            public void onCancel() {
            }
        };
    }



    /**
     *  展示feed广告，仅支持模板广告
     */

    private void renderFeedAd(Activity activity,FeedAd feedAd,FeedCallback callBack) {
        // A null ad is reported as an error instead of being rendered.
        if(feedAd==null){
            callBack.onError();
            return;
        }
        AdLog.log("AdFeed:: showFeedAd  ");
        // Only express (template) ads are rendered, and other ads report an error, as does an ad
        // with no mediation manager.
        MediationManager mediationManager=feedAd.getMediationManager();
        // If there is no MediationManager, the ad type can't be checked, so the ad is reported as
        // an error.
        if (mediationManager!=null) {
            if(mediationManager.isExpress()){
                AdLog.log("CsjFeed:: showFeedAd    模板广告"  );
                // The dislike and render listeners are set before render(), so the render result
                // reaches the callback.
                feedAd.setDislikeCallback(activity, dislikeCallback(callBack));
                feedAd.setExpressRenderListener(feedRenderCallback(activity,feedAd,callBack));
                feedAd.render();
            }else {
                // 不支持自渲染广告
                callBack.onError();
                AdLog.log("CsjFeed:: showFeedAd    自渲染广告"  );
            }
        } else {
            callBack.onError();
        }
    }



    /**
     *  获取feed广告，仅支持模板广告
     */
    public void loadFeed(String codeId, final Activity activity, int actWidth,int actHeight, final FeedCallback callBack) {

        // Each load creates its own AdNative, bound to the given activity.
        AdNative adNative= AdSdk.getInstance().createAdNative(activity);
        adNative.loadFeedAd(buildRequest(codeId,actWidth,actHeight), new AdNative.FeedAdListener() {

            @Override
            public void onError(int code, String message) {
                AdLog.log("CsjFeed:: loadFeedAd:: onError  "+code +"  "+message);
                callBack.onError();
            }

            @Override
            public void onFeedAdLoad(List ads) {
                AdLog.log("CsjFeed:: loadFeedAd:: onFeedAdLoad  " );
                // Only the first ad is used. A null or empty list reports an error.
                if(ads != null && ads.size() > 0){
                    FeedAd ad = (FeedAd) ads.get(0);
                    renderFeedAd(activity, ad, callBack);
                } else {
                    callBack.onError();
                }

            }

        });
    }


}
