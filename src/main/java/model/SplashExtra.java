/*
 * Builds a video-site code from one input whose meaning the form picks. Each setter switches mode
 * and replaces the value, so the last setter called wins, and prepare turns that into content.
 */
package model;

/** YouTube: a video id, a channel id or a whole link, as the form's tab chooses. */
public class SplashExtra extends CreateResult {
    public enum Mode {
        VIDEO,
        URL,
        CHANNEL
    }

    private Mode mode = Mode.VIDEO;
    private String value = "";

    public SplashExtra() {
        setContentType(ContentType.Youtube);
    }

    public void setUrl(String url) {
        mode = Mode.URL;
        value = url;
    }

    public void setVideo(String video) {
        mode = Mode.VIDEO;
        value = video;
    }

    public void setChannel(String channel) {
        mode = Mode.CHANNEL;
        value = channel;
    }

    @Override
    public void prepare() {
        if (mode == Mode.URL) {
            // A whole link is used as typed, only trimmed.
            setContent(value.trim());
        } else if (mode == Mode.CHANNEL) {
            setContent(profileUrl("https://www.youtube.com/channel/", value));
        } else {
            // profileUrl keeps a pasted link and drops a leading @; with the default empty value,
            // the content is the watch-page base alone.
            setContent(profileUrl("https://www.youtube.com/watch?v=", value));
        }
    }
}
