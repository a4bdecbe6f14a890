/*
 * Keeps one process-wide flag in a shared instance; it is false in each new process and then holds
 * whatever setLaunched last stored.
 */
package launch;

/** Whether the splash already ran once in this process (a later splash is not a cold start). */
public final class LaunchState {
    public static final LaunchState INSTANCE = new LaunchState();
    private boolean launched;

    private LaunchState() {
    }

    public boolean isLaunched() {
        return launched;
    }

    public void setLaunched(boolean launched) {
        this.launched = launched;
    }
}
