/*
 * Holds one selection pass's outcome: per-renderer configurations and selections, the Tracks
 * summary and the selector's info object. Helpers compare two results renderer by renderer.
 */
package track.selection;

import a0.Tracks;

import d0.Util;

import h0.RendererConfiguration;

public final class TrackSelectorResult {
    public final RendererConfiguration[] rendererConfigurations;
    public final ExoTrackSelection[] selections;
    public final Tracks tracks;
    public final Object info;
    public final int rendererCount;

    public TrackSelectorResult(RendererConfiguration[] rendererConfigurations, ExoTrackSelection[] selections, Tracks tracks, Object info) {
        this.rendererConfigurations = rendererConfigurations;
        // The array is cloned, so later changes to the caller's array don't alter this result; the
        // selection objects themselves are shared.
        this.selections = (ExoTrackSelection[]) selections.clone();
        this.tracks = tracks;
        this.info = info;
        this.rendererCount = rendererConfigurations.length;
    }

    public boolean isEquivalentTo(TrackSelectorResult other) {
        // Results with different selection counts are never equivalent; otherwise every index must
        // match.
        if (other == null || other.selections.length != this.selections.length) {
            return false;
        }
        for (int i = 0; i < this.selections.length; i++) {
            if (!isEquivalentAt(other, i)) {
                return false;
            }
        }
        return true;
    }

    public boolean isEquivalentAt(TrackSelectorResult other, int index) {
        return other != null && Util.areEqual(this.rendererConfigurations[index], other.rendererConfigurations[index]) && Util.areEqual(this.selections[index], other.selections[index]);
    }

    public boolean isRendererEnabled(int index) {
        // A renderer is enabled exactly when it has a configuration.
        return this.rendererConfigurations[index] != null;
    }
}
