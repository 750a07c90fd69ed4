/*
 * Loads one template-rendered banner ad through the SDK and reports the outcome to a
 * BannerCallback. loadBanner builds a slot from the code id and accepted size, asks a new AdNative
 * to load it, and hands the first loaded ad to renderBannerAd. That method attaches the dislike
 * and interaction listeners and then calls render. Load errors, an empty result, a null ad and
 * render failures all end in callback.onError. A successful render passes the ad and its size to
 * onSuccess, clicks reach onClick and a dislike choice reaches onClose.
 */
package csj;

import android.app.Activity;
import android.view.View;

import java.util.List;

import adcallback.BannerCallback;
import util.AdLog;
import adsdk.AdNative;
import adsdk.AdSdk;
import adsdk.AdSlot;
import adsdk.DislikeDialog;
import adsdk.ExpressAd;

/**
 * banner广告 [模版渲染]
 */
public class BannerAdLoader {

    //加载广告参数配置
    private AdSlot buildRequest(String codeId,int width,int height) {
        // The caller's width and height are passed as the accepted express-view size for this code
        // id.
        return  new AdSlot.AdSlotBuilder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(width,height)
                .build();
    }

    //广告展示回调
    private ExpressAd.ExpressInteractionListener interactionCallback(final Activity activity, final ExpressAd ad ,final BannerCallback callback) {
        // Click, render success and render failure reach the callback; a failed ad is destroyed.
        // Show is just logged.
        return new ExpressAd.ExpressInteractionListener() {
            @Override
            public void onAdClick(View view, int i) {
                AdLog.log("CsjBanner:: onAdClick  ");
                if(ad!=null){
                    callback.onClick();
                }
            }

            @Override
            public void onAdShow(View view, int i) {
                AdLog.log("CsjBanner:: onAdShow  ");
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                AdLog.log("CsjBanner:: onRenderFail  "+s+"  "+i);
                // The failed ad is destroyed before the error is reported, so the callback never
                // receives it.
                ad.destroy();
                callback.onError();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                AdLog.log("CsjBanner:: onRenderSuccess  "+width+" "+height);
                if(ad!=null){
                    callback.onSuccess(ad,width,height);
                }
            }
        };
    }

    //不喜欢的回调
    private DislikeDialog.DislikeListener dislikeCallback(final BannerCallback callback) {
        return new DislikeDialog.DislikeListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // Any dislike choice is reported as a close; the show and cancel events do
                // nothing.
                callback.onClose();
            }

            @Override
            public void onCancel() {
            }
        };
    }




    /**
     *  展示banner广告
     */

    private void renderBannerAd(Activity activity, ExpressAd ad, BannerCallback callback) {
        // A null ad is reported as an error instead of being rendered.
        if(ad==null){
            callback.onError();
            return;
        }
        AdLog.log("CsjBanner:: showFeedAd  ");


        // Both listeners are attached before render() is called, so the render result has a
        // listener to reach.
        ad.setDislikeCallback(activity, dislikeCallback(callback));
        ad.setExpressInteractionListener(interactionCallback(activity,ad,callback));
        ad.render();
    }



    /**
     *  获取banner广告
     */
    public void loadBanner(String codeId, final Activity activity, int width,int height, final BannerCallback callback) {

        // Each load creates its own AdNative, bound to the given activity.
        AdNative adNative= AdSdk.getInstance().createAdNative(activity);
        adNative.loadBannerExpressAd(buildRequest(codeId,width,height), new AdNative.BannerAdListener() {

            @Override
            public void onError(int code, String message) {
                AdLog.log("CsjBanner:: loadFeedAd:: onError  "+code +"  "+message);

                callback.onError();
            }

            @Override
            public void onExpressAdLoad(List ads) {
                AdLog.log("CsjBanner:: loadFeedAd:: onFeedAdLoad  ");
                // Only the first ad is used. A null or empty list reports an error.
                if(ads != null && ads.size() > 0){
                    ExpressAd ad = (ExpressAd) ads.get(0);

                    renderBannerAd(activity, ad, callback);
                } else {
                    callback.onError();
                }

            }

        });
    }


}
