/*
 * Receiver that the metadata renderer hands each decoded metadata group to.
 */
package app.metadata;

import media.Metadata;

public interface MetadataOutput {
    void onMetadata(Metadata metadata);
}
