// Stand-in for the cloud Speech SDK (not the real SDK): a recognition's outcome and its words.
package com.microsoft.cognitiveservices.speech;

import java.util.List;

public final class SpeechRecognitionResult {
    private final ResultReason reason;
    final List<WordLevelTimingResult> words;

    SpeechRecognitionResult(ResultReason reason, List<WordLevelTimingResult> words) {
        this.reason = reason;
        this.words = words;
    }

    public ResultReason getReason() {
        return reason;
    }
}
