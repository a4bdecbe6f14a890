package qrcodereader.barcodescanner.scan.qrscanner.qrcode.result.event;

/** Posted on the event bus when the lookup knows nothing more about a product scan. */
public final class PromptEvent {
}
