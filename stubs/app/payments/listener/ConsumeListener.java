// Stand-in for the maker's billing wrapper: consume callbacks.
package app.payments.listener;

public interface ConsumeListener {
    void onConsumeFailed(String message);

    void onConsumed();

    void onInitFailed(String message);
}
