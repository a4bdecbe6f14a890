/*
 * Base for track selectors. It holds the invalidation listener and bandwidth meter given by init,
 * lets subclasses notify that listener, and leaves selection and activation abstract. The defaults
 * report no parameters and no need to refresh.
 */
package track.selection;

import a0.AudioAttributes;
import a0.Timeline;

import h0.ExoPlaybackException;
import h0.R0_2;
import h0.T0_2;

import q0.TrackGroupArray;

import u0.BandwidthMeter;

public abstract class TrackSelector {
    private InvalidationListener listener;
    private BandwidthMeter bandwidthMeter;

    public interface InvalidationListener {
        void onError(R0_2 playbackException);

        void onInvalidate();
    }

    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
    }

    public abstract TrackSelectorResult selectTracks(T0_2[] renderers, TrackGroupArray trackGroupArray, q0.t_2.b_2 periodId, Timeline timeline) throws ExoPlaybackException;

    public abstract void onSelectionActivated(Object info);

    protected final BandwidthMeter getBandwidthMeter() {
        return d0.a_2.h(this.bandwidthMeter);
    }

    /**
     * Returns null unless a subclass overrides it.
     */
    public T0_2.a_2 getParameters() {
        return null;
    }

    public void init(InvalidationListener listener, BandwidthMeter bandwidthMeter) {
        this.listener = listener;
        this.bandwidthMeter = bandwidthMeter;
    }

    /**
     * Does nothing before init or after reset, since the listener is null then.
     */
    protected final void invalidate() {
        InvalidationListener listener = this.listener;
        if (listener != null) {
            listener.onInvalidate();
        }
    }

    protected final void reportError(R0_2 error) {
        InvalidationListener listener = this.listener;
        if (listener != null) {
            listener.onError(error);
        }
    }

    public boolean requiresRefresh() {
        return false;
    }

    /**
     * Clears both references, so init must run again before notifications reach a listener.
     */
    public void reset() {
        listener = null;
        bandwidthMeter = null;
    }
}
