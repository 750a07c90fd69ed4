/*
 * Hosts the Flutter UI. When the engine is configured it adds five plugins and registers banner
 * and feed ad platform-view factories under the view-type names the Dart side asks for, each given
 * this activity and the engine's Dart executor as messenger. A VIEW intent's word parameter is
 * copied into the static linkWord both at creation and on each new intent, so the link that last
 * opened or reopened the activity wins.
 */
package com.feidian.dict.dict;

import android.content.Intent;
import android.os.Bundle;

import ad.config.AdPluginHandler;
import ad.config.BannerViewFactory;
import ad.config.FeedViewFactory;
import app.overlay.OverlayPlugin;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import plugin.AppPlugin;
import plugin.SpeechAssessmentPlugin;
import wechat.WechatPlugin;

/**
 * The Flutter activity: registers the app's plugins and keeps the word of the link that opened it.
 */
public class MainActivity extends FlutterActivity {

    /** The "word" query parameter of the VIEW link that opened the activity, e.g. dict://open?word=apple. */
    public static String linkWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readLinkWord(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent rather than the one the
        // activity was created with.
        setIntent(intent);
        readLinkWord(intent);
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        flutterEngine.getPlugins().add(new OverlayPlugin());
        flutterEngine.getPlugins().add(new AppPlugin());
        flutterEngine.getPlugins().add(new SpeechAssessmentPlugin());
        flutterEngine.getPlugins().add(new WechatPlugin());
        flutterEngine.getPlugins().add(new AdPluginHandler());
        flutterEngine.getPlatformViewsController().getRegistry().registerViewFactory("com.feidian.dict/ad_banner_view", new BannerViewFactory(this, flutterEngine.getDartExecutor()));
        flutterEngine.getPlatformViewsController().getRegistry().registerViewFactory("com.feidian.dict/ad_feed_view", new FeedViewFactory(this, flutterEngine.getDartExecutor()));
    }

    private static void readLinkWord(Intent intent) {
        // Intents that are not VIEW or carry no data leave linkWord unchanged; a VIEW link without
        // a word query parameter sets it to null, since getQueryParameter returns null for a
        // missing key.
        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            linkWord = intent.getData().getQueryParameter("word");
        }
    }
}
