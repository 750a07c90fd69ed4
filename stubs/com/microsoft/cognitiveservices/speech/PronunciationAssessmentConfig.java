// Stand-in for the cloud Speech SDK (not the real SDK): what a recognition is assessed against.
package com.microsoft.cognitiveservices.speech;

public final class PronunciationAssessmentConfig {
    private final String referenceText;

    public PronunciationAssessmentConfig(String referenceText, PronunciationAssessmentGradingSystem gradingSystem,
            PronunciationAssessmentGranularity granularity, boolean enableMiscue) {
        this.referenceText = referenceText;
    }

    public void applyTo(SpeechRecognizer recognizer) {
        recognizer.referenceText = referenceText;
    }
}
