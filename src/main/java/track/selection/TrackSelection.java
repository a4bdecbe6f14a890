/*
 * Read access to tracks chosen from one track group, addressed by selection index.
 */
package track.selection;

import a0.Format;
import a0.TrackGroup;

public interface TrackSelection {
    int getIndexInTrackGroup(int index);

    Format getFormat(int index);

    int indexOf(int indexInTrackGroup);

    int length();

    TrackGroup getTrackGroup();
}
