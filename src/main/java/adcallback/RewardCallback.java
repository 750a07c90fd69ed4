package adcallback;

/**
 * onSuccess: the reward is earned; onClose: the video is closed.
 */
public interface RewardCallback {
    void onSuccess();

    void onFail();

    void onClose();
}
