package app.backend;

import android.content.Context;

import clock.Clock;

/**
 * The backend that requests go to, with the wall-time and uptime clocks it works by.
 */
public class Backend {
    public final Context context;
    public final Clock wallTimeClock;
    public final Clock uptimeClock;

    public Backend(Context context, Clock wallTimeClock, Clock uptimeClock) {
        this.context = context;
        this.wallTimeClock = wallTimeClock;
        this.uptimeClock = uptimeClock;
    }
}
