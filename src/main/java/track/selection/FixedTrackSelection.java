/*
 * Selection that holds exactly one track of a group with a fixed reason, selected index and data.
 * updateSelectedTrack does nothing, so the choice never changes after construction.
 */
package track.selection;

import a0.TrackGroup;

import java.util.List;

import r0.MediaChunk;
import r0.MediaChunkIterator;

public final class FixedTrackSelection extends BaseTrackSelection {
    private final int reason;
    private final int selectedIndex;
    private final Object selectionData;

    public FixedTrackSelection(TrackGroup trackGroup, int trackIndex, int reason) {
        // Defaults the selected index to 0 and the selection data to null.
        this(trackGroup, trackIndex, reason, 0, null);
    }

    public FixedTrackSelection(TrackGroup trackGroup, int trackIndex, int reason, int selectedIndex, Object selectionData) {
        // The single track index is wrapped in a one-element array for the base class.
        super(trackGroup, new int[]{trackIndex}, reason);
        this.reason = reason;
        this.selectedIndex = selectedIndex;
        this.selectionData = selectionData;
    }

    @Override
    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    @Override
    public int getSelectionReason() {
        return this.reason;
    }

    @Override
    public Object getSelectionData() {
        return this.selectionData;
    }

    @Override
    public void updateSelectedTrack(long bufferedDurationUs, long availableDurationUs, long queueDurationUs, List<? extends MediaChunk> queue, MediaChunkIterator[] mediaChunkIterators) {
    }
}
