/*
 * Plain settings holder for the feedback screen; a new instance allows any number of photos (0)
 * and keeps a disabled submit button visible.
 */
package model;

/**
 * Settings of the feedback screen: how many photos may be attached (-1 none, 0 no limit) and
 * whether a disabled submit button is hidden.
 */
public class FeedbackConfig {
    /**
     * -1 and 0 are special values, so a real limit is a positive count.
     */
    private int maxPhotoCount = 0;
    private boolean hideSubmitWhenDisabled = false;

    public int getMaxPhotoCount() {
        return maxPhotoCount;
    }

    public void setMaxPhotoCount(int maxPhotoCount) {
        this.maxPhotoCount = maxPhotoCount;
    }

    public boolean isHideSubmitWhenDisabled() {
        return hideSubmitWhenDisabled;
    }

    public void setHideSubmitWhenDisabled(boolean hideSubmitWhenDisabled) {
        this.hideSubmitWhenDisabled = hideSubmitWhenDisabled;
    }
}
