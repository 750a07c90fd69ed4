// Stand-in for Flutter's engine (not the real Flutter SDK): an activity whose screen Flutter would
// draw. It owns one engine, lets the app configure it, and gives itself to ActivityAware plugins.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout flutterView = new FrameLayout(this);
        setContentView(flutterView);
        flutterEngine = new FlutterEngine(this);
        flutterEngine.getPlatformViewsController().attach(this, flutterView);
        configureFlutterEngine(flutterEngine);
        flutterEngine.getPlugins().attachToActivity(this);
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    protected void onDestroy() {
        flutterEngine.getPlugins().detachFromActivity();
        flutterEngine.destroy();
        super.onDestroy();
    }
}
