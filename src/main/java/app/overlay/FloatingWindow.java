/*
 * Shows a draggable overlay, half the screen wide and placed at the top center, that displays a
 * position, a word and its meaning, and opens MainActivity when tapped. One shared instance, held
 * in a static field and bound to the application context, owns the inflated view. A non-null view
 * marks the window as shown. addFloatingWindow must succeed before updateContent has any effect,
 * and removeFloatingWindow clears the view so the window can be added again. The touch handler
 * moves the window by rewriting layoutParams and tells a tap from a drag by how far the finger
 * travelled.
 */
package app.overlay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.feidian.dict.R;
import com.feidian.dict.dict.MainActivity;

import java.util.Map;

public class FloatingWindow implements View.OnTouchListener {
    /**
     * Created on the first getInstance call; later calls return it whatever context they pass.
     */
    public static FloatingWindow instance;
    /**
     * Non-null only while the window is attached; add and remove test it so repeated calls do
     * nothing.
     */
    public View view;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public Context context;
    public TextView positionText;
    public TextView wordText;
    public TextView meaningText;

    public FloatingWindow(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static FloatingWindow getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the shared instance does not hold on to the
            // calling Activity.
            instance = new FloatingWindow(context.getApplicationContext());
        }
        return instance;
    }

    public void removeFloatingWindow() {
        if (view != null) {
            windowManager.removeView(view);
            // Cleared so a later addFloatingWindow inflates and attaches a fresh view.
            view = null;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void addFloatingWindow() {
        // A second add while the window is shown returns at once, so the view is never attached
        // twice.
        if (view != null) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because the WindowManager, not a view group, will host it.
        view = inflater.inflate(R.layout.floating_window, null);

        int width = context.getResources().getDisplayMetrics().widthPixels;

        int layoutParamsType;
        // From Android O, app overlays must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParamsType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParamsType = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        // A screen 1080 px wide gives a window 540 px wide. FLAG_NOT_FOCUSABLE sends key input to
        // whatever is behind the overlay.
        layoutParams = new WindowManager.LayoutParams(
                (int) (width * 0.5),
                WindowManager.LayoutParams.WRAP_CONTENT,
                layoutParamsType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
        );
        // With this gravity, x and y are offsets from the top center, and onTouch changes those
        // offsets.
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;

        // Needs the overlay permission, so check canOverlays first. A refused add leaves no
        // window, so a later add can try again.
        try {
            windowManager.addView(view, layoutParams);
        } catch (RuntimeException e) {
            view = null;
            throw e;
        }

        // These lookups run only after a successful add.
        positionText = view.findViewById(R.id.position);
        wordText = view.findViewById(R.id.word);
        meaningText = view.findViewById(R.id.meaning);

        view.setOnTouchListener(this);
    }

    public void updateContent(Map<String, String> content) {
        // Calls made before the window is added are ignored. A missing key yields null, which
        // setText shows as empty text.
        if (view != null) {
            positionText.setText(content.get("position"));
            wordText.setText(content.get("word"));
            meaningText.setText(content.get("meaning"));
        }
    }

    /**
     * Window offset and raw touch point saved at ACTION_DOWN; MOVE and UP measure against them.
     */
    public int initialParamX;
    public int initialParamY;
    public float initialTouchX;
    public float initialTouchY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialParamX = layoutParams.x;
                initialParamY = layoutParams.y;
                initialTouchX = event.getRawX();
                initialTouchY = event.getRawY();

                return true;

            case MotionEvent.ACTION_MOVE:
                // The drag offset is added to the offset at press time. Pressing at raw x 100 and
                // moving to 160 puts the window 60 px right of where it started.
                layoutParams.x = initialParamX + (int) (event.getRawX() - initialTouchX);
                layoutParams.y = initialParamY + (int) (event.getRawY() - initialTouchY);

                windowManager.updateViewLayout(view, layoutParams);

                return true;
            case MotionEvent.ACTION_UP:
                // A release 12 px right and 9 px down gives a distance of 15, which is under 20,
                // so it counts as a tap.
                float x = event.getRawX() - initialTouchX;
                float y = event.getRawY() - initialTouchY;

                float distance = (float) Math.sqrt(x * x + y * y);

                // A release close to the press point counts as a tap and opens the app
                if (distance < 20.0f) {
                    Intent intent = new Intent(context, MainActivity.class);
                    // NEW_TASK is needed because the stored context is the application context,
                    // not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(intent);
                }

                return true;
        }
        // Other actions, such as ACTION_CANCEL, are not consumed.
        return false;
    }
}
