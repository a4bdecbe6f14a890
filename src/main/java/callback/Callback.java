/*
 * Has a single abstract method, so callers can pass a lambda that receives the result.
 */
package callback;

/** Hands one result back to the caller. */
public interface Callback<T> {
    void onResult(T result);
}
