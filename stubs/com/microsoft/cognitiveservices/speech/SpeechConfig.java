// Stand-in for the cloud Speech SDK (not the real SDK): the service's settings. The stand-in
// scores recordings on this device, so it needs neither key, region nor language.
package com.microsoft.cognitiveservices.speech;

public final class SpeechConfig {

    public static SpeechConfig fromSubscription(String subscriptionKey, String region) {
        return new SpeechConfig();
    }

    public void setSpeechRecognitionLanguage(String language) {
    }

    public void close() {
    }
}
