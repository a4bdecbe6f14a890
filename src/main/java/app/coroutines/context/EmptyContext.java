/*
 * The singleton context with no elements. get always returns null, plus returns the other context
 * unchanged, minusKey returns this, and fold returns initial without calling the operation. Each
 * method still rejects a null argument.
 */
package app.coroutines.context;

import app.functions.Function2;

import app.checks.NullChecks;

import java.io.Serializable;

public final class EmptyContext implements CoroutineContext, Serializable {
    public static final EmptyContext instance = new EmptyContext();

    private EmptyContext() {
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        NullChecks.checkNotNullParameter(key, "key");
        return null;
    }

    @Override
    public int hashCode() {
        // The hash code is a constant because the context has no state.
        return 0;
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        NullChecks.checkNotNullParameter(context, "context");
        // An empty context adds nothing, so the other context is returned as-is, with no copy
        // made.
        return context;
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        NullChecks.checkNotNullParameter(key, "key");
        return this;
    }

    @Override
    public String toString() {
        return "EmptyCoroutineContext";
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        NullChecks.checkNotNullParameter(operation, "operation");
        return initial;
    }
}
