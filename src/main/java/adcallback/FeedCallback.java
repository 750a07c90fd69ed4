package adcallback;

import adsdk.FeedAd;

/**
 * csj's feed loader reports here: the rendered ad with its size, a load or render error, a click
 * and a close.
 */
public interface FeedCallback {
    void onSuccess(FeedAd ad, float width, float height);

    void onError();

    void onClick();

    void onClose();
}
