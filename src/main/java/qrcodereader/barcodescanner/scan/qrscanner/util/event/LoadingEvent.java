/*
 * Immutable event bus payload carrying one int state, set at construction.
 */
package qrcodereader.barcodescanner.scan.qrscanner.util.event;

/** Posted on the event bus when a scan result has been loaded (state 1). */
public final class LoadingEvent {
    public final int state;

    public LoadingEvent(int state) {
        this.state = state;
    }
}
