/*
 * Immutable event bus payload. ScanEventPublisher posts it with the lookup's non-empty data as
 * message.
 */
package qrcodereader.barcodescanner.scan.qrscanner.util.event;

/** Posted on the event bus when the lookup found more information about a scan. */
public final class MoreInfoEvent {
    public final String message;

    public MoreInfoEvent(String message) {
        this.message = message;
    }
}
