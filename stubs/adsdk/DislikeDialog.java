// Stand-in for the csj ad SDK (not the real SDK): the ad's dislike choices.
package adsdk;

public interface DislikeDialog {
    interface DislikeListener {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
