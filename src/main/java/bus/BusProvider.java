/*
 * Every accessor returns the same process-wide default EventBus, so events posted through one name
 * reach subscribers registered through another.
 */
package bus;

import org.greenrobot.eventbus.EventBus;

/** The app's one event bus: greenrobot's default EventBus under every name the callers use. */
public final class BusProvider {
    private BusProvider() {
    }

    public static EventBus getBus() {
        return EventBus.getDefault();
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }
}
