/*
 * Builds a Tracks summary from a MappedTrackInfo and the chosen selections, and counts a
 * selection's blacklisted tracks for a snapshot object. Groups appear renderer by renderer in
 * mapping order, followed by the unmapped groups, which are listed as unsupported and unselected.
 */
package track.selection;

import a0.Tracks;
import a0.TrackGroup;

import android.os.SystemClock;

import java.util.Arrays;
import java.util.List;

import q0.TrackGroupArray;
import P4.ImmutableList;

public final class TrackSelectionUtil {
    /**
     * Counts the tracks the selection reports as blacklisted at the current elapsedRealtime, then
     * passes 1, 0, the track count and that count to the returned object's constructor.
     */
    public static u0.m_2.a_2 createTrackSnapshot(ExoTrackSelection exoTrackSelection) {
        long nowMs = SystemClock.elapsedRealtime();
        int trackCount = exoTrackSelection.length();
        int totalBlackListed = 0;
        for (int i = 0; i < trackCount; i++) {
            if (exoTrackSelection.isBlacklisted(i, nowMs)) {
                totalBlackListed++;
            }
        }
        return new u0.m_2.a_2(1, 0, trackCount, totalBlackListed);
    }

    /**
     * trackSelections needs one list per renderer, indexed like the mapping. A track counts as
     * selected when any selection in its renderer's list is on an equal group and contains that
     * track index.
     */
    public static Tracks buildTracks(MappedTrackSelector.MappedTrackInfo mappedTrackInfo, List<? extends TrackSelection>[] trackSelections) {
        ImmutableList.Builder<Tracks.Group> trackGroups = new ImmutableList.Builder<>();
        for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.getRendererCount(); rendererIndex++) {
            TrackGroupArray rendererTrackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
            List<? extends TrackSelection> trackSelectionsList = trackSelections[rendererIndex];
            for (int groupIndex = 0; groupIndex < rendererTrackGroups.length; groupIndex++) {
                TrackGroup trackGroup = rendererTrackGroups.get(groupIndex);
                // Since allowExceedsCapabilities is false, the adaptive flag considers only tracks
                // whose format-support level equals 4.
                boolean adaptiveSupported = mappedTrackInfo.getAdaptiveSupport(rendererIndex, groupIndex, false) != 0;
                int[] trackSupport = new int[trackGroup.length];
                boolean[] trackSelected = new boolean[trackGroup.length];
                for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                    trackSupport[trackIndex] = mappedTrackInfo.getTrackFormatSupport(rendererIndex, groupIndex, trackIndex);
                    boolean isTrackSelected = false;
                    int i3 = 0;
                    while (true) {
                        if (i3 < trackSelectionsList.size()) {
                            TrackSelection trackSelection = trackSelectionsList.get(i3);
                            // Example: a selection on this group that contains track 2 marks
                            // trackSelected[2] true and ends the search for that track. Selections
                            // on other groups are skipped.
                            if (!trackSelection.getTrackGroup().equals(trackGroup) || trackSelection.indexOf(trackIndex) == -1) {
                                i3++;
                            } else {
                                isTrackSelected = true;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    trackSelected[trackIndex] = isTrackSelected;
                }
                trackGroups.add(new Tracks.Group(trackGroup, adaptiveSupported, trackSupport, trackSelected));
            }
        }
        TrackGroupArray unmappedGroups = mappedTrackInfo.getUnmappedTrackGroups();
        for (int i = 0; i < unmappedGroups.length; i++) {
            TrackGroup trackGroup2 = unmappedGroups.get(i);
            int[] support = new int[trackGroup2.length];
            // Unmapped groups are reported with support 0 for every track and nothing selected,
            // since no renderer handles them.
            Arrays.fill(support, 0);
            boolean[] selected = new boolean[trackGroup2.length];
            trackGroups.add(new Tracks.Group(trackGroup2, false, support, selected));
        }
        return new Tracks(trackGroups.build());
    }

    /**
     * Wraps each per-renderer selection in a one-element list, or an empty list for a null entry,
     * so a renderer without a selection shows no selected tracks.
     */
    public static Tracks buildTracksFromSelections(MappedTrackSelector.MappedTrackInfo mappedTrackInfo, TrackSelection[] trackSelections) {
        List[] trackSelectionsList = new List[trackSelections.length];
        for (int i = 0; i < trackSelections.length; i++) {
            TrackSelection selection = trackSelections[i];
            trackSelectionsList[i] = selection != null ? ImmutableList.of(selection) : ImmutableList.of();
        }
        return buildTracks(mappedTrackInfo, trackSelectionsList);
    }
}
