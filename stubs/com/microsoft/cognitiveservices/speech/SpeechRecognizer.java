// Stand-in for the cloud Speech SDK (not the real SDK): recognizes one utterance from the audio
// input. Sound is taken as the reference word, one phoneme a letter; accuracy is the share of
// voiced 20 ms frames, of the whole recording for the word and of its letter's equal part of the
// recording for each phoneme.
package com.microsoft.cognitiveservices.speech;

import com.microsoft.cognitiveservices.speech.audio.AudioConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public final class SpeechRecognizer {
    private final AudioConfig audio;
    String referenceText;

    public SpeechRecognizer(SpeechConfig config, AudioConfig audio) {
        this.audio = audio;
    }

    /** Reads the recording; a missing or unreadable file throws. */
    public Future<SpeechRecognitionResult> recognizeOnceAsync() throws IOException {
        boolean[] voiced = audio.readVoicedFrames();
        if (score(voiced, 0, voiced.length) == 0) {
            return CompletableFuture.completedFuture(
                    new SpeechRecognitionResult(ResultReason.NoMatch, Collections.emptyList()));
        }
        List<PhonemeLevelTimingResult> phonemes = new ArrayList<>();
        String letters = referenceText.replaceAll("[^\\p{L}]", "").toLowerCase();
        for (int i = 0; i < letters.length(); i++) {
            phonemes.add(new PhonemeLevelTimingResult(letters.substring(i, i + 1), score(voiced,
                    i * voiced.length / letters.length(), (i + 1) * voiced.length / letters.length())));
        }
        WordLevelTimingResult word = new WordLevelTimingResult(score(voiced, 0, voiced.length), phonemes);
        return CompletableFuture.completedFuture(
                new SpeechRecognitionResult(ResultReason.RecognizedSpeech, Collections.singletonList(word)));
    }

    /** Percentage of voiced frames in [from, to), to one decimal; 0 for no frames. */
    private static double score(boolean[] voiced, int from, int to) {
        int count = 0;
        for (int f = from; f < to; f++) {
            count += voiced[f] ? 1 : 0;
        }
        return to > from ? Math.round(1000.0 * count / (to - from)) / 10.0 : 0;
    }

    public void close() {
    }
}
