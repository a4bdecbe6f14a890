/*
 * Carries the requested tab number, fixed when the event is made, to its handlers.
 */
package events;

/** Asks for a main tab by its number. */
public class MainTabEvent {
    public final int tab;

    public MainTabEvent(int tab) {
        this.tab = tab;
    }
}
