/*
 * Starts a suspend function with receiver r. It creates the coroutine unintercepted, passes it
 * through intercepted so the context's interceptor can wrap it, then resumes it with a wrapped
 * unit value so its body begins. The final result goes to completion.
 */
package app.coroutines.context;

import app.core.Result;
import app.core.UnitResult;

import app.functions.Function2;

import app.checks.NullChecks;
import app.coroutines.intrinsics.CoroutineIntrinsics;

public final class CoroutineStartKt {
    public static final <R, T> void startCoroutine(Function2<? super R, ? super Continuation<? super T>, ? extends Object> startCoroutine, R r, Continuation<? super T> completion) {
        NullChecks.checkNotNullParameter(startCoroutine, "<this>");
        NullChecks.checkNotNullParameter(completion, "completion");
        Continuation coroutine = CoroutineIntrinsics.createUnintercepted(startCoroutine, r, completion);
        Continuation<? super T> intercepted = CoroutineIntrinsics.intercepted(coroutine);
        Result.Companion companion = Result.companion;
        // The first resume carries UnitResult as its value, because a fresh coroutine has no prior
        // result to receive.
        intercepted.resumeWith(Result.wrap(UnitResult.instance));
    }
}
