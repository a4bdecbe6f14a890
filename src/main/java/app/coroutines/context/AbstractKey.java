/*
 * A key for polymorphic context elements. It stores a cast function together with the root key of
 * its chain of base keys.
 */
package app.coroutines.context;

import app.functions.Function1;

import app.checks.NullChecks;

public abstract class AbstractKey<B extends CoroutineContext.Element, E extends B> implements CoroutineContext.Key<E> {
    private final Function1<CoroutineContext.Element, E> safeCast;
    private final CoroutineContext.Key<?> topKey;

    public AbstractKey(CoroutineContext.Key<B> baseKey, Function1<? super CoroutineContext.Element, ? extends E> safeCast) {
        NullChecks.checkNotNullParameter(baseKey, "baseKey");
        NullChecks.checkNotNullParameter(safeCast, "safeCast");
        this.safeCast = (Function1<CoroutineContext.Element, E>) safeCast;
        // When the base is itself an AbstractKey, its top key is inherited, so for C based on B
        // based on A, C's top key is A.
        this.topKey = baseKey instanceof AbstractKey ? ((AbstractKey) baseKey).topKey : baseKey;
    }

    public final boolean isSubKeyOf(CoroutineContext.Key<?> key) {
        NullChecks.checkNotNullParameter(key, "key");
        // Matches only this key itself or its top key. In the chain above, C.isSubKeyOf(A) is true
        // but C.isSubKeyOf(B) is false.
        return key == this || this.topKey == key;
    }

    public final E tryCast(CoroutineContext.Element element) {
        NullChecks.checkNotNullParameter(element, "element");
        // Returns whatever safeCast returns for the element, including null when it declines.
        return this.safeCast.invoke(element);
    }
}
