/*
 * Builds Backend objects for Dagger's dependency graph: get() reads a Context and two Clock values
 * from the stored providers and hands them, in that order, to the static createBackend, which
 * calls the Backend constructor.
 */
package app.backend;

import android.content.Context;

import clock.Clock;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Creates {@link Backend} instances from the given providers.
 */
public final class BackendFactory implements Factory<Backend> {
    public final Provider<Context> contextProvider;
    public final Provider<Clock> wallTimeClockProvider;
    public final Provider<Clock> uptimeClockProvider;

    public BackendFactory(Provider<Context> contextProvider, Provider<Clock> wallTimeClockProvider,
            Provider<Clock> uptimeClockProvider) {
        this.contextProvider = contextProvider;
        this.wallTimeClockProvider = wallTimeClockProvider;
        this.uptimeClockProvider = uptimeClockProvider;
    }

    public static BackendFactory create(Provider<Context> contextProvider,
            Provider<Clock> wallTimeClockProvider, Provider<Clock> uptimeClockProvider) {
        return new BackendFactory(contextProvider, wallTimeClockProvider, uptimeClockProvider);
    }

    /**
     * Both clocks have the Clock type, so swapping the wall-time and uptime arguments would still
     * compile; the order here must match the Backend constructor.
     */
    public static Backend createBackend(Context context, Clock wallTimeClock, Clock uptimeClock) {
        return new Backend(context, wallTimeClock, uptimeClock);
    }

    @Override
    public Backend get() {
        // Every call reads all three providers again and builds a new Backend.
        return createBackend(
                contextProvider.get(), wallTimeClockProvider.get(), uptimeClockProvider.get());
    }
}
