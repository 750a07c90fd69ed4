/*
 * Shows a full-screen Baidu splash ad over an activity. show adds a new LinearLayout to the
 * activity's content root, sized to the display's real pixel dimensions, and asks the SDK to load
 * the ad and show it in that layout with the same size. The listener reports onADLoaded as success
 * and onAdFailed as failure, and on dismissal or failure it removes the layout, so the content
 * underneath is visible again.
 */
package app.ads.baidu;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;

import adcallback.SplashCallback;
import util.AdLog;
import util.ViewUtil;

public class SplashAdLoader {
    /**
     * Kept in a field so the listener can remove it. It is null after removeContainer.
     */
    private LinearLayout container;//开屏容器

    public void show(String splashAdId, Activity activity, SplashCallback callback) {
        // 开屏容器加到window的内容根布局上
        ViewGroup root = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);

        // 获取屏幕真实高宽
        DisplayMetrics dm = new DisplayMetrics();
        // Real metrics include the system bar areas, so on a 1080 by 2400 screen the container is
        // 1080 by 2400 even if the app area is shorter.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;

        container = new LinearLayout(activity);
        // Added after the existing content, so it is drawn on top of it.
        root.addView(container, width, height);

        SplashInteractionListener listener = new SplashInteractionListener() {
            @Override
            public void onAdPresent() {
                // 开屏广告成功展示
            }

            @Override
            public void onAdDismissed() { // 开屏广告结束播放或用户点击了跳过
                AdLog.log("BqtSplash:: onAdDismissed");
                removeContainer();
            }

            @Override
            public void onAdClick() {
                // 点击开屏广告，显示落地页前调用
            }

            @Override
            public void onAdCacheSuccess() {
            }

            @Override
            public void onADLoaded() {
                AdLog.log("BqtSplash:: onADLoaded");
                callback.onSuccess();
            }

            @Override
            public void onAdCacheFailed() {
            }

            @Override
            public void onAdFailed(String s) {
                AdLog.log("BqtSplash:: onAdFailed::   " + s);
                callback.onFail();
                // Failure is reported first and then the container is taken off the screen, so the
                // caller's handler may still see the layout attached.
                removeContainer();
            }

            @Override
            public void onAdExposed() {
                // 开屏广告成功展示
            }

            @Override
            public void onAdSkip() {
            }

            @Override
            public void onLpClosed() {
                // 点击开屏广告后，从落地页返回时回调
            }
        };
        // 设置开屏的超时时间
        RequestParameters.Builder builder = new RequestParameters.Builder();
        // SDK extras are passed as strings.
        builder.addExtra("timeout", "4200");
        // 开启后可获取下载信息
        builder.addExtra("displayDownloadInfo", "true");
        builder.addExtra("use_dialog_frame", "true");
        // The request uses the same pixel size as the container.
        builder.setWidth(width);
        builder.setHeight(height);
        RequestParameters requestParameters = builder.build();
        // The SplashAd object is not kept. The container and the listener are what tie it to this
        // loader.
        new SplashAd(activity, splashAdId, requestParameters, listener)
                .loadAndShow(container);
    }

    private void removeContainer() {
        // Called from onAdDismissed and onAdFailed. The field is cleared afterwards.
        ViewUtil.removeView(container);
        container = null;
    }
}
