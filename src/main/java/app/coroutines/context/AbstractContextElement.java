/*
 * A base coroutine context element that holds its key and passes get, plus, minusKey and fold to
 * CoroutineContext.Element.DefaultImpls, so a subclass only has to supply a key.
 */
package app.coroutines.context;

import app.functions.Function2;

import app.checks.NullChecks;

public abstract class AbstractContextElement implements CoroutineContext.Element {
    private final CoroutineContext.Key<?> key;

    /**
     * A null key is rejected here, so getKey never returns null.
     */
    public AbstractContextElement(CoroutineContext.Key<?> key) {
        NullChecks.checkNotNullParameter(key, "key");
        this.key = key;
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        // The cast is unchecked and relies on DefaultImpls returning an element matching the
        // requested key type.
        return (E) CoroutineContext.Element.DefaultImpls.get(this, (CoroutineContext.Key<E>) key);
    }

    @Override
    public CoroutineContext.Key<?> getKey() {
        return this.key;
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.plus(this, context);
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return (R) CoroutineContext.Element.DefaultImpls.fold(this, initial, operation);
    }
}
