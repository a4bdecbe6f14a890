/*
 * Maps each track group of a period onto the renderer that best supports it, records per-track
 * support values in a MappedTrackInfo, and leaves the actual choice of tracks to subclasses
 * through selectRendererTracks. selectTracks is the entry point: it assigns groups one by one,
 * trims the per-renderer arrays, calls the subclass, builds a Tracks summary and returns all of it
 * with the MappedTrackInfo as the result's info. Groups no renderer supports become the unmapped
 * groups. onSelectionActivated stores that info back.
 */
package track.selection;

import a0.Tracks;
import a0.Timeline;
import a0.TrackGroup;

import android.util.Pair;

import d0.Util;

import h0.RendererCapabilities;
import h0.T0_2;
import h0.RendererConfiguration;

import java.util.Arrays;

import q0.TrackGroupArray;

public abstract class MappedTrackSelector extends TrackSelector {
    private MappedTrackInfo mappedInfo;

    /**
     * Returns the renderer whose highest format-support level over the group's tracks is greatest,
     * or rendererArr.length (the unmapped slot) when every renderer reports 0. bestRendererIndex2
     * holds the best level so far, and bestRendererSupportsMixedMimeTypes holds whether that
     * renderer had no groups yet. Example: levels 3 and 4 from renderers 0 and 1 pick 1; two
     * renderers both at 0 return 2.
     */
    private static int findBestRenderer(T0_2[] rendererArr, TrackGroup trackGroup, int[] rendererTrackGroupCounts, boolean requireTrackTypeMatch) throws h0.ExoPlaybackException {
        int bestRendererIndex = rendererArr.length;
        int bestRendererIndex2 = 0;
        boolean bestRendererSupportsMixedMimeTypes = true;
        for (int rendererIndex = 0; rendererIndex < rendererArr.length; rendererIndex++) {
            T0_2 renderer = rendererArr[rendererIndex];
            int handledTrackCount = 0;
            for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                // The masked level is taken as a maximum, so one well-supported track is enough
                // for the whole group.
                handledTrackCount = Math.max(handledTrackCount, RendererCapabilities.getFormatSupport(renderer.b(trackGroup.getFormat(trackIndex))));
            }
            // True while this renderer holds no group yet. selectTracks raises the counts as it
            // assigns, so the outcome depends on group order.
            boolean rendererMatchesType = rendererTrackGroupCounts[rendererIndex] == 0;
            // A tie moves the choice only when requireTrackTypeMatch is set, the current best
            // already holds groups and this renderer holds none. Example: both renderers at level
            // 4, renderer 0 holding a group and renderer 1 none, gives 1 for a type-5 group and 0
            // otherwise. Because the flag starts true, ties at level 0 never pick a renderer.
            if (handledTrackCount > bestRendererIndex2 || (handledTrackCount == bestRendererIndex2 && requireTrackTypeMatch && !bestRendererSupportsMixedMimeTypes && rendererMatchesType)) {
                bestRendererSupportsMixedMimeTypes = rendererMatchesType;
                bestRendererIndex = rendererIndex;
                bestRendererIndex2 = handledTrackCount;
            }
        }
        return bestRendererIndex;
    }

    /**
     * Unlike findBestRenderer, this keeps the values from b() unmasked, so MappedTrackInfo can
     * later extract both format and adaptive support from them.
     */
    private static int[] getFormatSupport(T0_2 renderer, TrackGroup trackGroup) throws h0.ExoPlaybackException {
        int[] formatSupport = new int[trackGroup.length];
        for (int i = 0; i < trackGroup.length; i++) {
            formatSupport[i] = renderer.b(trackGroup.getFormat(i));
        }
        return formatSupport;
    }

    /**
     * Collects x() from each renderer in renderer order. MappedTrackInfo uses these values to cap
     * adaptive support when MIME types differ.
     */
    private static int[] getMixedMimeTypeAdaptationSupports(T0_2[] rendererArr) {
        int[] mixedMimeTypeSupports = new int[rendererArr.length];
        for (int i = 0; i < rendererArr.length; i++) {
            mixedMimeTypeSupports[i] = rendererArr[i].x();
        }
        return mixedMimeTypeSupports;
    }

    @Override
    public final void onSelectionActivated(Object info) {
        this.mappedInfo = (MappedTrackInfo) info;
    }

    @Override
    public final TrackSelectorResult selectTracks(T0_2[] rendererArr, TrackGroupArray trackGroups, q0.t_2.b_2 periodId, Timeline timeline) throws h0.ExoPlaybackException {
        // The extra last slot collects track groups that no renderer handles.
        TrackGroup[][] rendererTrackGroups = new TrackGroup[rendererArr.length + 1][];
        int[] rendererTrackGroupCounts = new int[rendererArr.length + 1];
        int[][][] rendererFormatSupport = new int[rendererArr.length + 1][][];
        for (int i = 0; i < rendererFormatSupport.length; i++) {
            // Each slot is sized for every group, since one renderer could receive all of them.
            // The real counts trim the arrays after assignment.
            rendererTrackGroups[i] = new TrackGroup[trackGroups.length];
            rendererFormatSupport[i] = new int[trackGroups.length][];
        }
        int[] rendererMixedMimeTypeAdaptationSupport = getMixedMimeTypeAdaptationSupports(rendererArr);
        for (int i2 = 0; i2 < trackGroups.length; i2++) {
            TrackGroup trackGroup = trackGroups.get(i2);
            // Each assignment raises a count that findBestRenderer reads for the later groups. The
            // tie rule applies only to groups of type 5.
            int rendererIndex = findBestRenderer(rendererArr, trackGroup, rendererTrackGroupCounts, trackGroup.type == 5);
            // Unmapped groups get an all-zero support array instead of querying a renderer.
            int[] rendererFormatSupport2 = rendererIndex == rendererArr.length ? new int[trackGroup.length] : getFormatSupport(rendererArr[rendererIndex], trackGroup);
            int rendererTrackGroupCount = rendererTrackGroupCounts[rendererIndex];
            rendererTrackGroups[rendererIndex][rendererTrackGroupCount] = trackGroup;
            rendererFormatSupport[rendererIndex][rendererTrackGroupCount] = rendererFormatSupport2;
            rendererTrackGroupCounts[rendererIndex] = rendererTrackGroupCounts[rendererIndex] + 1;
        }
        TrackGroupArray[] rendererTrackGroupArrays = new TrackGroupArray[rendererArr.length];
        String[] rendererNames = new String[rendererArr.length];
        int[] rendererTrackTypes = new int[rendererArr.length];
        for (int i3 = 0; i3 < rendererArr.length; i3++) {
            int rendererTrackGroupCount2 = rendererTrackGroupCounts[i3];
            rendererTrackGroupArrays[i3] = new TrackGroupArray(Util.nullSafeArrayCopy(rendererTrackGroups[i3], rendererTrackGroupCount2));
            rendererFormatSupport[i3] = Util.nullSafeArrayCopy(rendererFormatSupport[i3], rendererTrackGroupCount2);
            rendererNames[i3] = rendererArr[i3].getName();
            rendererTrackTypes[i3] = rendererArr[i3].j();
        }
        // The last slot's count is the number of unmapped groups.
        int unassociatedTrackGroupHolder = rendererTrackGroupCounts[rendererArr.length];
        TrackGroupArray unassociatedTrackGroups = new TrackGroupArray(Util.nullSafeArrayCopy(rendererTrackGroups[rendererArr.length], unassociatedTrackGroupHolder));
        MappedTrackInfo mappedTrackInfo = new MappedTrackInfo(rendererNames, rendererTrackTypes, rendererTrackGroupArrays, rendererMixedMimeTypeAdaptationSupport, rendererFormatSupport, unassociatedTrackGroups);
        Pair<RendererConfiguration[], ExoTrackSelection[]> rendererConfigurationsAndTrackSelections = selectRendererTracks(mappedTrackInfo, rendererFormatSupport, rendererMixedMimeTypeAdaptationSupport, periodId, timeline);
        Tracks tracks = TrackSelectionUtil.buildTracksFromSelections(mappedTrackInfo, rendererConfigurationsAndTrackSelections.second);
        // The MappedTrackInfo travels as the result's info, which onSelectionActivated later casts
        // back.
        return new TrackSelectorResult(rendererConfigurationsAndTrackSelections.first, rendererConfigurationsAndTrackSelections.second, tracks, mappedTrackInfo);
    }

    protected abstract Pair<RendererConfiguration[], ExoTrackSelection[]> selectRendererTracks(MappedTrackInfo mappedTrackInfo, int[][][] rendererFormatSupports, int[] rendererMixedMimeTypeAdaptationSupports, q0.t_2.b_2 periodId, Timeline timeline);

    /**
     * Read-only result of the mapping: per renderer its name, type, assigned groups and per-track
     * support values, plus the unmapped groups. Lookups are indexed by renderer, then group within
     * that renderer, then track.
     */
    public static final class MappedTrackInfo {
        private final String[] rendererNames;
        private final int[] rendererTrackTypes;
        private final TrackGroupArray[] trackGroups;
        private final int[][][] trackSupport;
        private final int[] rendererMixedMimeTypeSupport;
        private final TrackGroupArray unmappedTrackGroups;
        private final int rendererCount;

        MappedTrackInfo(String[] rendererNames, int[] rendererTrackTypes, TrackGroupArray[] rendererTrackGroups, int[] rendererMixedMimeTypeSupport, int[][][] trackSupport, TrackGroupArray unmappedTrackGroups) {
            this.rendererNames = rendererNames;
            this.rendererTrackTypes = rendererTrackTypes;
            this.trackGroups = rendererTrackGroups;
            this.trackSupport = trackSupport;
            this.rendererMixedMimeTypeSupport = rendererMixedMimeTypeSupport;
            this.unmappedTrackGroups = unmappedTrackGroups;
            this.rendererCount = rendererTrackTypes.length;
        }

        public int getRendererCount() {
            return this.rendererCount;
        }

        public String getRendererName(int rendererIndex) {
            return this.rendererNames[rendererIndex];
        }

        public int getRendererType(int rendererIndex) {
            return this.rendererTrackTypes[rendererIndex];
        }

        public TrackGroupArray getTrackGroups(int rendererIndex) {
            return this.trackGroups[rendererIndex];
        }

        public int getTrackSupport(int rendererIndex, int groupIndex, int trackIndex) {
            return this.trackSupport[rendererIndex][groupIndex][trackIndex];
        }

        public int getTrackFormatSupport(int rendererIndex, int groupIndex, int trackIndex) {
            return RendererCapabilities.getFormatSupport(getTrackSupport(rendererIndex, groupIndex, trackIndex));
        }

        /**
         * Keeps the tracks whose format-support level equals 4, plus those at 3 when
         * allowExceedsCapabilities is set, and returns their combined adaptive support. With no
         * qualifying tracks the result is 16.
         */
        public int getAdaptiveSupport(int rendererIndex, int groupIndex, boolean allowExceedsCapabilities) {
            int trackCount = this.trackGroups[rendererIndex].get(groupIndex).length;
            int[] trackIndices = new int[trackCount];
            int trackIndexCount = 0;
            for (int i = 0; i < trackCount; i++) {
                int fixedSupport = getTrackFormatSupport(rendererIndex, groupIndex, i);
                if (fixedSupport == 4 || (allowExceedsCapabilities && fixedSupport == 3)) {
                    trackIndices[trackIndexCount] = i;
                    trackIndexCount++;
                }
            }
            return getAdaptiveSupportForTracks(rendererIndex, groupIndex, Arrays.copyOf(trackIndices, trackIndexCount));
        }

        public int getAdaptiveSupportForTracks(int rendererIndex, int groupIndex, int[] trackIndices) {
            int trackIndexCount = 0;
            String firstSampleMimeType = null;
            boolean mimeTypeMismatch = false;
            // 16 is the starting value and the result for an empty index array; each track can
            // only lower it.
            int adaptiveSupport = 16;
            for (int trackIndex : trackIndices) {
                String sampleMimeType = this.trackGroups[rendererIndex].get(groupIndex).getFormat(trackIndex).sampleMimeType;
                int trackIndexCount2 = trackIndexCount + 1;
                if (trackIndexCount == 0) {
                    firstSampleMimeType = sampleMimeType;
                } else {
                    // Any track whose MIME type differs from the first track's type sets the
                    // mismatch for good.
                    mimeTypeMismatch |= !Util.areEqual(firstSampleMimeType, sampleMimeType);
                }
                adaptiveSupport = Math.min(adaptiveSupport, RendererCapabilities.getAdaptiveSupport(this.trackSupport[rendererIndex][groupIndex][trackIndex]));
                trackIndexCount = trackIndexCount2;
            }
            // Example: adaptive values 16 and 8 with one MIME type give 8. With two MIME types and
            // a renderer value of 0, the result is 0.
            return mimeTypeMismatch ? Math.min(adaptiveSupport, this.rendererMixedMimeTypeSupport[rendererIndex]) : adaptiveSupport;
        }

        public TrackGroupArray getUnmappedTrackGroups() {
            return this.unmappedTrackGroups;
        }
    }
}
