// Stand-in for the cloud Speech SDK (not the real SDK): one recognized word with its score and phonemes.
package com.microsoft.cognitiveservices.speech;

import java.util.List;

public final class WordLevelTimingResult {
    private final double accuracyScore;
    private final List<PhonemeLevelTimingResult> phonemes;

    WordLevelTimingResult(double accuracyScore, List<PhonemeLevelTimingResult> phonemes) {
        this.accuracyScore = accuracyScore;
        this.phonemes = phonemes;
    }

    public Double getAccuracyScore() {
        return accuracyScore;
    }

    public List<PhonemeLevelTimingResult> getPhonemes() {
        return phonemes;
    }
}
