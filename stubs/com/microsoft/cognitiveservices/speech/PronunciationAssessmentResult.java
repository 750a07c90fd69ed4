// Stand-in for the cloud Speech SDK (not the real SDK): the pronunciation scores of a recognition.
package com.microsoft.cognitiveservices.speech;

import java.util.List;

public final class PronunciationAssessmentResult {
    private final List<WordLevelTimingResult> words;

    private PronunciationAssessmentResult(List<WordLevelTimingResult> words) {
        this.words = words;
    }

    public static PronunciationAssessmentResult fromResult(SpeechRecognitionResult result) {
        return new PronunciationAssessmentResult(result.words);
    }

    public List<WordLevelTimingResult> getWords() {
        return words;
    }
}
