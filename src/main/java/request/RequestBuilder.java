package request;

import config.AdRequestConfig;

/**
 * Collects the settings of an ad request and builds its config.
 */
public class RequestBuilder {
    public String source;
    public boolean cacheEnabled;

    public RequestBuilder setSource(String source) {
        this.source = source;
        return this;
    }

    public RequestBuilder setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    public AdRequestConfig build() {
        return new AdRequestConfig(this.source, this.cacheEnabled);
    }
}
