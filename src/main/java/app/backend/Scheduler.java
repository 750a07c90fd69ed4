package app.backend;

import android.content.Context;

/**
 * Schedules the requests that go to its backend.
 */
public class Scheduler {
    public final Context context;
    public final Backend backend;

    public Scheduler(Context context, Backend backend) {
        this.context = context;
        this.backend = backend;
    }
}
