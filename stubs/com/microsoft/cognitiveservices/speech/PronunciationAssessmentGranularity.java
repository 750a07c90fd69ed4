// Stand-in for the cloud Speech SDK (not the real SDK): how fine the assessment goes.
package com.microsoft.cognitiveservices.speech;

public enum PronunciationAssessmentGranularity {
    Phoneme
}
