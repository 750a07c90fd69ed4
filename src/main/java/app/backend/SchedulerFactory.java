/*
 * Supplies Scheduler objects through Dagger's Factory interface: get() takes a Context and a
 * Backend from the two providers and passes them to the Scheduler constructor.
 */
package app.backend;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Creates {@link Scheduler} instances from the given providers.
 */
public final class SchedulerFactory implements Factory<Scheduler> {
    public final Provider<Context> contextProvider;
    public final Provider<Backend> backendProvider;

    public SchedulerFactory(
            Provider<Context> contextProvider, Provider<Backend> backendProvider) {
        this.contextProvider = contextProvider;
        this.backendProvider = backendProvider;
    }

    public static SchedulerFactory create(
            Provider<Context> contextProvider, Provider<Backend> backendProvider) {
        return new SchedulerFactory(contextProvider, backendProvider);
    }

    /**
     * backend is typed Object and cast here, so a value that is not a Backend fails with
     * ClassCastException at run time.
     */
    public static Scheduler createScheduler(Context context, Object backend) {
        return new Scheduler(context, (Backend) backend);
    }

    @Override
    public Scheduler get() {
        // Each get() builds a fresh Scheduler.
        return createScheduler(
                contextProvider.get(),
                backendProvider.get()
        );
    }
}
