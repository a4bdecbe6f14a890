/*
 * Callback pair through which a search reports either its result or a failure.
 */
package app.amazon;

public interface SearchListener {
    void onError();

    void onSuccess(AmazonModel amazonModel);
}
