/*
 * A callback for a suspended computation that exposes its context and receives the computation's
 * result through resumeWith.
 */
package app.coroutines.context;

public interface Continuation<T> {
    CoroutineContext getContext();

    void resumeWith(Object obj);
}
