package app.statusbar;

import D7.Continuation;

import B7.ResultKt;
import B7.Unit;

import E7.IntrinsicsKt;

import F7.DebugMetadata;
import F7.SuspendLambda;

import J.p0_2;

import M7.Function2;

import V7.CoroutineScope;

import androidx.appcompat.app.d_2;

import res.Strings;

@DebugMetadata(c = "qrcodereader.barcodescanner.scan.qrscanner.page.LightStatusBarDelegate$setStatusBar$1", f = "StatusBarColorDelegate.kt", l = {}, m = "invokeSuspend")
final class LightStatusBarCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    final d_2 activity;
    int label;

    LightStatusBarCoroutine(d_2 activity, Continuation<? super LightStatusBarCoroutine> continuation) {
        this.activity = activity;
        super(2, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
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
        ResultKt.throwOnFailure(obj);
        p0_2.a(this.activity.getWindow(), this.activity.getWindow().getDecorView()).d(true);
        return Unit.INSTANCE;
    }
}
