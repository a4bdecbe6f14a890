/*
 * Carries one int type to subscribers; it is fixed when the event is made.
 */
package events;

/** An app-wide action; type 3 = purchase made (ads hidden). */
public class ActionEvent {
    public final int type;

    public ActionEvent(int type) {
        this.type = type;
    }
}
