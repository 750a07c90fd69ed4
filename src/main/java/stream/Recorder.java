/*
 * Contract for a pausable, cancellable recorder that reports to RecorderListener instances and
 * exposes its recorded segments.
 */
package stream;

import java.util.List;

import kotlin.jvm.functions.Function1;

public interface Recorder {
    void addListener(RecorderListener listener);

    void cancel();

    void dispose();

    List getSegments();

    boolean isActive();

    boolean isPaused();

    void pause();

    void resume();

    void setCallback(Function1 callback);
}
