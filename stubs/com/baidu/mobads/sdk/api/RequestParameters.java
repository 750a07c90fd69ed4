// Stand-in for the bqt ad SDK (not the real SDK): one request's size in px (0: none given) and
// extras, such as a splash's "timeout" in ms.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class RequestParameters {
    final int width;
    final int height;
    final Map<String, String> extras;

    RequestParameters(Builder b) {
        width = b.width;
        height = b.height;
        extras = b.extras;
    }

    public static class Builder {
        private int width;
        private int height;
        private final Map<String, String> extras = new HashMap<>();

        public Builder addExtra(String key, String value) {
            extras.put(key, value);
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(this);
        }
    }
}
