package adcallback;

import adsdk.ExpressAd;

/**
 * csj's banner loader reports here: the rendered ad with its size, a load or render error, a click
 * and a close.
 */
public interface BannerCallback {
    void onSuccess(ExpressAd ad, float width, float height);

    void onError();

    void onClick();

    void onClose();
}
