// Stand-in for the cloud Speech SDK (not the real SDK): one phoneme of a word with its score.
package com.microsoft.cognitiveservices.speech;

public final class PhonemeLevelTimingResult {
    private final String phoneme;
    private final double accuracyScore;

    PhonemeLevelTimingResult(String phoneme, double accuracyScore) {
        this.phoneme = phoneme;
        this.accuracyScore = accuracyScore;
    }

    public String getPhoneme() {
        return phoneme;
    }

    public Double getAccuracyScore() {
        return accuracyScore;
    }
}
