package stream;

/**
 * Receives recording events: raw byte arrays of recorded data, plus error, pause, stop and end
 * signals.
 */
public interface RecorderListener {
    /**
     * Raise an error
     *
     * @param e Error
     */
    public void onError(Exception e);

    /**
     * Receive recorded bytes
     */
    public void onData(byte[] data);

    /**
     * End recording
     */
    public void onEnd();

    /**
     * Pause recording
     */
    public void onPause();

    /**
     * Stop recording
     */
    public void onStop();

}
