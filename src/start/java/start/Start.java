/*
 * Drives the app end to end from a command script. main runs the one JUnit test under Robolectric.
 * That test launches MainActivity, hooks a listener that prints each call the executor reports,
 * then reads commands a line at a time and hands each to run(line). After each command, settle
 * drains the main looper and handles every activity intent the app started: one aimed at the app's
 * own package is launched, any other is printed. At the end, awaitReplies gives replies still
 * pending on other threads a bounded real-time wait. All output goes through print as one line per
 * event, so a transcript can be compared line by line.
 */
package start;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;


import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.dart.DartExecutor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.feidian.dict.dict.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: launches it as Android does (DictApplication, then MainActivity) under
 * Robolectric with the Flutter stand-in, then plays Dart from a script file (the first argument,
 * or the system property "script") or from standard input, a line each. See README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Holds the standard output seen at class load, so print keeps writing there even if
     * System.out is reassigned later.
     */
    private static final PrintStream OUT = System.out;
    /**
     * Real-time cap on the final wait for pending replies once the script has ended.
     */
    private static final long END_WAIT_MILLIS = 5000;

    /**
     * Every activity launched so far, in launch order. Index 0 is the first MainActivity, whose
     * engine the commands use, and launch searches this list to deliver new intents.
     */
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /**
     * Each reply returned by a call command, kept so awaitReplies can see which are not done yet.
     */
    private final List<DartExecutor.Reply> replies = new ArrayList<>();
    /**
     * Threads alive when this instance was built, before the app starts. awaitReplies counts any
     * thread outside this set as one the app started.
     */
    private final Set<Thread> baseline = new HashSet<>(Thread.getAllStackTraces().keySet());
    /**
     * Set in run once MainActivity is up; every command in run(line) needs it.
     */
    private DartExecutor dart;

    public static void main(String[] args) {
        // A first argument becomes the script property that run reads; without one, run reads
        // standard input.
        if (args.length > 0) {
            System.setProperty("script", args[0]);
        }
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> OUT.println("start failed: " + f.getTrace()));
        // Exits with 0 only when the test passed; each failure's trace is printed first.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // -Dlink=dict://open?word=apple opens the app from a link instead of the launcher.
        String link = System.getProperty("link");
        // An absent or empty link gives a launcher MAIN intent, otherwise a VIEW intent with the
        // parsed URI. setClass fixes the component to MainActivity either way, so launch can load
        // the class by name.
        Intent launch = (link == null || link.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        launch(launch);
        // The first launched activity must be a FlutterActivity; its engine's executor serves
        // every later command.
        dart = ((FlutterActivity) activities.get(0).get()).getFlutterEngine().getDartExecutor();
        dart.setDartListener(call -> print("dart " + call.channel + " " + call.method + " " + json(call.arguments)));
        String script = System.getProperty("script");
        // Without a script file, commands come from standard input until end of stream. The reader
        // is closed when the loop ends.
        try (Reader in = script == null || script.isEmpty()
                ? new InputStreamReader(System.in) : new FileReader(script)) {
            BufferedReader lines = new BufferedReader(in);
            String line;
            while ((line = lines.readLine()) != null) {
                line = line.trim();
                // Blank lines and lines starting with # are skipped before dispatch.
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                // A failing command becomes an error line and the script goes on with the next
                // line rather than ending the test.
                try {
                    run(line);
                } catch (Exception e) {
                    print("error " + line + ": " + e);
                }
                // Settling after each command lets posted work and started activities run before
                // the next command reads state.
                settle();
            }
        }
        // Replies that come from other threads are waited for before the start ends.
        awaitReplies(System.currentTimeMillis() + END_WAIT_MILLIS);
    }

    /** Waits while replies are due and a thread the app started is still at work, at most until then. */
    private void awaitReplies(long until) throws InterruptedException {
        // Loops only while all three hold: a reply is not done, the deadline has not passed, and
        // some non-daemon thread outside the baseline is not WAITING. A thread parked in WAITING
        // counts as idle, while TIMED_WAITING or BLOCKED still count as busy.
        while (replies.stream().anyMatch(r -> !r.isDone()) && System.currentTimeMillis() < until
                && Thread.getAllStackTraces().keySet().stream().anyMatch(
                        t -> !baseline.contains(t) && !t.isDaemon() && t.getState() != Thread.State.WAITING)) {
            // Polls every 20 ms of real time and settles each round, so replies posted to the main
            // looper get delivered.
            Thread.sleep(20);
            settle();
        }
        // A reply that a finished thread posted to the main looper.
        settle();
    }

    private void run(String line) throws Exception {
        // Limit 4 keeps the rest of the line whole as the argument, so spaces inside JSON survive.
        // Example: call /pluginAd init {"source": "csj"} gives words[3] = {"source": "csj"}.
        String[] words = line.split("\\s+", 4);
        switch (words[0]) {
            case "call": {
                String channel = words[1];
                String method = words[2];
                // Without a fourth word the call carries null arguments.
                Object args = words.length > 3 ? parse(words[3]) : null;
                // The callback prints the reply whenever it arrives; the returned reply is kept
                // for the end wait.
                replies.add(dart.call(channel, method, args,
                        reply -> print("reply " + channel + " " + method + " " + text(reply))));
                break;
            }
            case "listen": {
                String channel = words[1];
                boolean handled = dart.listen(channel, new DartExecutor.Events() {
                    @Override
                    public synchronized void success(Object event) {
                        print("event " + channel + " " + json(event));
                    }
                });
                // listen answers false when the channel has no stream handler, which is reported
                // rather than thrown.
                if (!handled) {
                    print("error listen " + channel + ": no stream handler");
                }
                break;
            }
            case "view": {
                // view has only a type before its JSON, so the line is split again with limit 3.
                // Example: view com.feidian.dict/ad_banner_view {"width": 300, "height": 200}
                // keeps the whole object, where words[3] would start at 300. Without arguments an
                // empty map is sent.
                Object args = words.length > 2 ? parse(line.split("\\s+", 3)[2]) : new HashMap<>();
                // Prints the id createView returns, which a later click command takes.
                print("view " + words[1] + " " + dart.createView(words[1], args));
                break;
            }
            case "click": {
                // A tap on the platform view's first view that takes clicks, as a finger would.
                View clicked = clickable(((FlutterActivity) activities.get(0).get()).getFlutterEngine()
                        .getPlatformViewsController().getPlatformViewById(Integer.parseInt(words[1])).getView());
                // performClick answers false when no listener handled the click, reported the same
                // as finding nothing.
                print(clicked != null && clicked.performClick() ? "clicked " + words[1] : "error click " + words[1] + ": nothing to click");
                break;
            }
            case "wait": {
                long millis = Long.parseLong(words[1]);
                // Replies that come from other threads get up to that long in real time too.
                awaitReplies(System.currentTimeMillis() + millis);
                // Then advances the main looper's clock by the same span, running anything posted
                // with a delay up to then. Example: wait 5000 runs a post delayed by 5000 ms.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
                break;
            }
            case "install": {
                // Registers a bare package with only its name set, so later package manager
                // queries for that name find it.
                PackageInfo info = new PackageInfo();
                info.packageName = words[1];
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
                print("installed " + words[1]);
                break;
            }
            default:
                // An unknown command is reported, not thrown, so the script continues.
                print("error " + line + ": unknown command");
        }
    }

    /**
     * Depth-first search for the first view with a click listener, checking a view before its
     * children. Answers null when none has one; view must not be null.
     */
    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        // The instanceof test in the loop condition stops at once for a view that is not a group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs what is due on the main looper, then launches or prints the intents the app started. */
    private void settle() {
        // Runs everything already due on the main looper without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent intent;
        // Takes started intents until none are left. Launching one may start more, and this loop
        // picks those up too.
        while ((intent = app.getNextStartedActivity()) != null) {
            ComponentName component = intent.getComponent();
            // Only components in the app's own package are launched. Implicit intents and other
            // packages' components are printed with their action and data.
            if (component != null && component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                launch(intent);
            } else {
                print("intent " + intent.getAction() + " " + intent.getData());
            }
            // Idles after each intent so work posted by the new activity runs before the next
            // intent is taken.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Launches an activity of the app; a singleTop activity already on top gets the intent instead. */
    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            for (ActivityController<? extends Activity> controller : activities) {
                Activity activity = controller.get();
                // The first live activity of the same class, one not finishing or destroyed,
                // receives the intent as a new intent, and no instance is built.
                if (activity.getClass() == type && !activity.isFinishing() && !activity.isDestroyed()) {
                    controller.newIntent(intent);
                    print("activity " + type.getSimpleName() + " new intent " + intent.getData());
                    return;
                }
            }
            print("activity " + type.getSimpleName() + " started" + (intent.getData() == null ? "" : " " + intent.getData()));
            // setup drives the new activity up to resumed; it goes after the earlier activities in
            // the list.
            activities.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            // A class name that cannot be loaded becomes an error line.
            print("error no activity " + intent.getComponent());
        }
    }

    /**
     * A success reply prints its value as JSON, and an error prints its code and message. Any
     * other kind prints as the kind itself, "null" when it has none.
     */
    private static String text(DartExecutor.Reply reply) {
        if ("success".equals(reply.getKind())) {
            return json(reply.getValue());
        }
        if ("error".equals(reply.getKind())) {
            return "error " + reply.getErrorCode() + " " + reply.getErrorMessage();
        }
        return reply.getKind();
    }

    /**
     * Synchronized so lines printed from different threads never interleave. The flush keeps
     * output in step with a reader on a pipe.
     */
    private static synchronized void print(String line) {
        OUT.println(line);
        OUT.flush();
    }

    /** JSON into the Java values Flutter's codec decodes: HashMap, ArrayList, Integer, Long, Double, String, Boolean. */
    static Object parse(String text) throws JSONException {
        // nextValue reads only the first JSON value. Example: {"a":[1,2.5]} becomes a HashMap
        // whose a is an ArrayList of Integer 1 and Double 2.5.
        return toJava(new JSONTokener(text).nextValue());
    }

    /**
     * Recursively turns JSONObject into HashMap, JSONArray into ArrayList and JSON null into Java
     * null; other values pass through.
     */
    private static Object toJava(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    /**
     * A byte array prints only its length, e.g. <16 bytes>. Otherwise wrap maps collections, maps
     * and arrays to JSON types, and null becomes JSONObject.NULL, printed as null. Strings are
     * quoted, and a value wrap cannot convert prints via String.valueOf.
     */
    private static String json(Object value) {
        if (value instanceof byte[]) {
            return "<" + ((byte[]) value).length + " bytes>";
        }
        Object wrapped = JSONObject.wrap(value);
        return wrapped == null ? String.valueOf(value) : wrapped instanceof String ? JSONObject.quote((String) wrapped) : wrapped.toString();
    }
}
