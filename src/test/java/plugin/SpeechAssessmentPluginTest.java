/*
 * Runs the "/pluginSpeech" assessment on generated WAV recordings and checks the word score, the
 * per-letter scores and the error codes. wav writes the recording to a temporary file, and assess
 * sends its path together with the word "apple". assess then waits for the asynchronous reply
 * while pumping the main looper, and every reply must arrive on the main thread.
 */
package plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.feidian.dict.dict.MainActivity;

import io.flutter.embedding.engine.dart.DartExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class SpeechAssessmentPluginTest {
    private final DartExecutor dart =
            Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine().getDartExecutor();

    /** A mono 16 kHz 16-bit PCM WAV of one second: a 440 Hz tone for the first toneFrames of 50 frames, then silence. */
    private static String wav(int toneFrames) throws Exception {
        int samples = 16000;
        // 44 header bytes followed by 16000 two-byte samples.
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its first 8 bytes, 36 header bytes plus the data;
        // the fmt chunk gives size 16, format 1 for PCM, 1 channel, 16000 Hz, a byte rate of 32000
        // (16000 samples of 2 bytes), block align 2 and 16 bits.
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(16000).putInt(32000)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            // A frame is 320 samples, 20 ms at 16 kHz, so 50 frames fill the second; the amplitude
            // 8000 stays well inside the 16-bit range.
            b.putShort((short) (i < toneFrames * 320 ? 8000 * Math.sin(2 * Math.PI * 440 * i / 16000) : 0));
        }
        File file = File.createTempFile("speech", ".wav");
        // deleteOnExit removes the temporary file when the JVM exits.
        file.deleteOnExit();
        Files.write(file.toPath(), b.array());
        return file.getPath();
    }

    private DartExecutor.Reply assess(String audioPath) throws Exception {
        Map<String, Object> args = new HashMap<>();
        args.put("audioPath", audioPath);
        args.put("word", "apple");
        AtomicReference<Thread> repliedOn = new AtomicReference<>();
        // The callback records which thread delivered the reply.
        DartExecutor.Reply reply = dart.call("/pluginSpeech", "assessment", args, r -> repliedOn.set(Thread.currentThread()));
        // Sleeping and idling the main looper lets replies posted to the main thread run; after 10
        // seconds the loop gives up, and with no reply the thread check below fails on null.
        for (long end = System.currentTimeMillis() + 10000; !reply.isDone() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Flutter takes replies on the platform thread only.
        assertSame(Looper.getMainLooper().getThread(), repliedOn.get());
        return reply;
    }

    @Test
    public void assessmentScoresTheWordAndEachLetterFromTheRecording() throws Exception {
        Map<?, ?> whole = (Map<?, ?>) assess(wav(50)).getValue();
        // Tone across all 50 frames gives the full 100.0.
        assertEquals(100.0, whole.get("score"));

        // The tone fills the first half: "a" and the first "p" are voiced, the second "p" half.
        Map<?, ?> half = (Map<?, ?>) assess(wav(25)).getValue();
        // The values match an even split of 10 frames per letter: frames 0 to 24 carry tone, so
        // the second p (frames 20 to 29) is voiced for 5 of its 10 frames, and the five letters
        // average (100 + 100 + 50 + 0 + 0) / 5 = 50.
        assertEquals(50.0, half.get("score"));
        assertEquals("[{a=100.0}, {p=100.0}, {p=50.0}, {l=0.0}, {e=0.0}]", half.get("phonemes").toString());
    }

    @Test
    public void silenceFailsRecognitionAMissingFileFailsTheAssessmentOtherMethodsAreNotImplemented() throws Exception {
        // All-silent audio gives RECOGNITION_FAILED, while a path that names no file gives
        // ASSESSMENT_ERROR.
        assertEquals("RECOGNITION_FAILED", assess(wav(0)).getErrorCode());
        assertEquals("ASSESSMENT_ERROR", assess(wav(0) + ".missing").getErrorCode());
        assertEquals("notImplemented", dart.call("/pluginSpeech", "other", null).getKind());
    }
}
