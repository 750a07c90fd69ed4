/*
 * Exposes pronunciation scoring to Flutter over the "/pluginSpeech" channel using the Microsoft
 * Cognitive Services Speech SDK. An "assessment" call hands a WAV path and reference text to a
 * background thread. There, assessPronunciation runs one blocking recognition with phoneme-level
 * assessment and builds a map holding the first recognized word's accuracy score and its
 * per-phoneme scores. Each reply, whether success or error, is posted to the main looper rather
 * than sent from the worker thread.
 */
package plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.microsoft.cognitiveservices.speech.PhonemeLevelTimingResult;
import com.microsoft.cognitiveservices.speech.PronunciationAssessmentConfig;
import com.microsoft.cognitiveservices.speech.PronunciationAssessmentGradingSystem;
import com.microsoft.cognitiveservices.speech.PronunciationAssessmentGranularity;
import com.microsoft.cognitiveservices.speech.PronunciationAssessmentResult;
import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionResult;
import com.microsoft.cognitiveservices.speech.SpeechRecognizer;
import com.microsoft.cognitiveservices.speech.WordLevelTimingResult;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import util.AdLog;


public class SpeechAssessmentPlugin implements  MethodChannel.MethodCallHandler, FlutterPlugin, ActivityAware {
    public MethodChannel channel;
    public Activity activity;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        channel = new MethodChannel(binding.getBinaryMessenger(), "/pluginSpeech");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
        channel = null;
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivity() {

    }

    /**
     * 通过语音识别评估发音。
     *
     * @param audioPath 待评估语音文件的路径。
     * @param word 参考标准文本，用于评估发音。
     * @param result 回调结果，将评估结果返回给调用者。
     */
    public static void assessPronunciation(String audioPath, String word, MethodChannel.Result result) {
        try {
            // 创建 SpeechConfig 对象，用于配置语音识别服务
            SpeechConfig config = SpeechConfig.fromSubscription("YOUR_SPEECH_SUBSCRIPTION_KEY", "eastasia");
            // Recognition language is fixed to US English whatever the reference text is.
            config.setSpeechRecognitionLanguage("en-US");


            // 从 wav 文件创建 AudioConfig 对象
            AudioConfig audio = AudioConfig.fromWavFileInput(audioPath);

            // 创建语音识别器，用于语音识别
            SpeechRecognizer speechRecognizer = new SpeechRecognizer(config, audio);

            // 创建发音评估配置对象，包含想要评估的文本和相关评估参数
            PronunciationAssessmentConfig pronunciationConfig = new PronunciationAssessmentConfig(
                    word,
                    PronunciationAssessmentGradingSystem.HundredMark,
                    PronunciationAssessmentGranularity.Phoneme,
                    true
            );

            // 将发音评估配置应用到语音识别器中
            pronunciationConfig.applyTo(speechRecognizer);

            // 进行语音识别，并等待识别结果
            Future<SpeechRecognitionResult> future = speechRecognizer.recognizeOnceAsync();
            // Blocks until the single-utterance recognition completes, which is why
            // assessPronunciationAsync runs this method off the platform thread.
            SpeechRecognitionResult speechRecognitionResult = future.get();

            // Any reason other than RecognizedSpeech, such as NoMatch or Canceled, ends here with
            // a RECOGNITION_FAILED error, and the SDK objects are closed before the early return
            // because the closing code below is skipped.
            if (speechRecognitionResult.getReason() != ResultReason.RecognizedSpeech) {
                AdLog.info("SpeechPlugin::失败 reason "+speechRecognitionResult.getReason()) ;
                // 如果识别失败，返回错误代码和错误信息给调用者
                new Handler(Looper.getMainLooper()).post(() -> result.error("RECOGNITION_FAILED", "Speech recognition failed: " + speechRecognitionResult.getReason(), null));
                speechRecognizer.close();
                audio.close();
                config.close();
                return;
            }

            // 获取发音评估结果对象，包含音素、单词和发音评估分数等信息
            PronunciationAssessmentResult pronunciationResult = PronunciationAssessmentResult.fromResult(speechRecognitionResult);

            // 构建并返回评估结果给调用者
            Map<String, Object> resultMap = new HashMap<>();
            // Only the first word's scores are returned, so any further words are dropped; if the
            // list is empty, resultMap stays empty and Dart still receives success with an empty
            // map.
            List<WordLevelTimingResult> words = pronunciationResult.getWords();
            if(!words.isEmpty()){
                WordLevelTimingResult wordResult = words.get(0);
                resultMap.put("score",wordResult.getAccuracyScore()); // 0-100 的分数
                // The list goes into the map before it is filled, and because it is the same
                // object, the phonemes appended below appear in the reply.
                List<Map<String, Double>> phonemesList = new ArrayList<>();
                resultMap.put("phonemes",phonemesList);
                // Phonemes are appended in the order the SDK lists them.
                wordResult.getPhonemes().forEach(phoneme->addPhonemeScore(phonemesList,phoneme));
            }

            new Handler(Looper.getMainLooper()).post(() -> result.success(resultMap));
            // The reply is posted to the platform thread first. Then the recognizer is closed before
            // the audio and config it was built from.
            speechRecognizer.close();
            audio.close();
            config.close();

        } catch (Exception e) {
            // Any exception from config setup, file input, recognition or future.get lands here
            // and is reported as ASSESSMENT_ERROR with the exception's message, which may be null.
            AdLog.error("SpeechPlugin:: assessment:: error "+e);
            // 如果在评估过程中发生异常，返回错误代码和错误信息给调用者
            new Handler(Looper.getMainLooper()).post(() -> result.error("ASSESSMENT_ERROR", e.getMessage(), null));
        }
    }

    /**
     * Wraps one phoneme as a single-entry map from its symbol to its accuracy score, so repeated
     * phonemes do not overwrite one another; for example, two "t" sounds give two separate maps in
     * the list.
     */
    public static void addPhonemeScore(List<Map<String, Double>> phonemesList, PhonemeLevelTimingResult phoneme) {
        Map<String,Double> phonemeMap = new HashMap<>();
        String key= phoneme.getPhoneme() ;
        Double score = phoneme.getAccuracyScore();
       phonemeMap.put(key,score);
       phonemesList.add(phonemeMap);
    }

    // 异步方式调用发音评估函数
    public final void assessPronunciationAsync(String audioPath,String word, MethodChannel.Result result) {
        // Each call gets its own new thread, so several assessments can run at once. Each one
        // posts its result to the platform thread, and the thread ends after its one task.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            assessPronunciation(audioPath,word,result);
        });
        executor.shutdown();
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, MethodChannel.Result result) {
        // Logged for every incoming call, before the method name is checked.
        AdLog.info("SpeechPlugin:: assessment ");
        if (call.method.equals("assessment")) {
            // Both arguments are taken as String. An argument that is missing arrives as null.
            assessPronunciationAsync(call.argument("audioPath"),call.argument("word"), result);
        }else{
            result.notImplemented();
        }

    }


}
