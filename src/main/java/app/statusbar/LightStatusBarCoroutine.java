/*
 * Switches the activity's status bar to the light appearance by running a one-step coroutine body
 * for LightStatusBarDelegate. invoke obtains a fresh instance from create and executes
 * invokeSuspend immediately. Nothing in the body suspends, so it completes in that first call.
 */
package app.statusbar;

import kotlin.coroutines.Continuation;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import androidx.core.view.WindowCompat;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import androidx.appcompat.app.AppCompatActivity;

import res.Strings;

@DebugMetadata(c = "qrcodereader.barcodescanner.scan.qrscanner.page.LightStatusBarDelegate$setStatusBar$1", f = "StatusBarColorDelegate.kt", l = {}, m = "invokeSuspend")
final class LightStatusBarCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    final AppCompatActivity activity;
    // Resume state. With no suspension points, only 0 is valid, and invokeSuspend throws for
    // anything else.
    int label;

    LightStatusBarCoroutine(AppCompatActivity activity, Continuation<? super LightStatusBarCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.activity = activity;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // create yields a new copy per call, keeping label at 0 even when this instance has
        // already run.
        return ((LightStatusBarCoroutine) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LightStatusBarCoroutine(this.activity, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        if (this.label != 0) {
            throw new IllegalStateException(Strings.decode("", ""));
        }
        // Rethrows the failure when the resume value is a failed result, so the window is left
        // untouched.
        ResultKt.throwOnFailure(obj);
        // Passing true selects the appearance for light status bar backgrounds, the opposite of
        // DarkStatusBarCoroutine.
        WindowCompat.getInsetsController(this.activity.getWindow(), this.activity.getWindow().getDecorView()).setAppearanceLightStatusBars(true);
        return Unit.INSTANCE;
    }
}
