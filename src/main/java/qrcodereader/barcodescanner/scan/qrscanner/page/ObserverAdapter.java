/*
 * Wraps a Kotlin Function1 lambda as a LiveData Observer, passing each onChanged value to the
 * function and dropping its Unit result.
 */
package qrcodereader.barcodescanner.scan.qrscanner.page;

import kotlin.Function;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

final class ObserverAdapter<T> implements Observer<T>, FunctionAdapter {
    private final Function1<? super T, Unit> function;

    ObserverAdapter(@NonNull Function1<? super T, Unit> function) {
        this.function = function;
    }

    @Override
    @NonNull
    public final Function<?> getFunctionDelegate() { return function; }

    @Override
    public final void onChanged(T t) {
        function.invoke(t);
    }

    @Override
    public final boolean equals(Object other) {
        // An adapter equals any Observer that is also a FunctionAdapter wrapping an equal
        // function, so LiveData can match an observer by the lambda it wraps.
        return other instanceof Observer && other instanceof FunctionAdapter
                ? Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate())
                : false;
    }

    @Override
    public final int hashCode() {
        // Hashes the wrapped function so that hashCode agrees with equals.
        return getFunctionDelegate().hashCode();
    }
}
