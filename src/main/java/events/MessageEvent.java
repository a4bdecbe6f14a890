/*
 * Carries one int code, fixed when the event is made; subscribers branch on it.
 */
package events;

/** A coded message on the bus; code 10001 closes the create screens. */
public class MessageEvent {
    public final int code;

    public MessageEvent(int code) {
        this.code = code;
    }
}
