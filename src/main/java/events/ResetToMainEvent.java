/*
 * Adds no fields; only its class sets it apart from a plain MessageEvent.
 */
package events;

/** Back to the main screen: a MessageEvent, so MessageEvent subscribers receive it. */
public class ResetToMainEvent extends MessageEvent {
    public ResetToMainEvent(int code) {
        super(code);
    }
}
