// Stand-in for the consent SDK's callback.
package consent;

public interface ConsentSdkCallback {
    void onStart();

    void onFormAvailable();

    void onError(String message);

    void onCompleted(int status);
}
