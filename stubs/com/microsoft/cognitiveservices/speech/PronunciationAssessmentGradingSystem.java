// Stand-in for the cloud Speech SDK (not the real SDK): the scale of the scores.
package com.microsoft.cognitiveservices.speech;

public enum PronunciationAssessmentGradingSystem {
    HundredMark
}
