/*
 * Wraps a raw List as an AdResultList and builds the default request configuration with caching
 * enabled.
 */
package app.data;

import java.util.List;

import config.AdRequestConfig;
import request.RequestBuilder;

public abstract class AdResultList {

    public abstract List getItems();

    public static AdResultList create(List items) {
        return new AdResultListImpl(items);
    }

    public static AdRequestConfig buildConfig() {
        return new RequestBuilder()
                .setSource(AdConfigs.DEFAULT_CONFIG)
                .setCacheEnabled(true)
                .build();
    }

}
