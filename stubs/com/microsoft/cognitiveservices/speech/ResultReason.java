// Stand-in for the cloud Speech SDK (not the real SDK): why a recognition ended.
package com.microsoft.cognitiveservices.speech;

public enum ResultReason {
    NoMatch,
    RecognizedSpeech
}
