/*
 * Camera view that adds only constructors to BaseCameraView; the two-argument form passes a
 * default style attribute of 0, and each form rejects a null context through
 * Intrinsics.checkNotNullParameter after the superclass call.
 */
package qrcodereader.barcodescanner.scan.qrscanner.page;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.Strings;

import camera.BaseCameraView;

public final class ACameraView extends BaseCameraView {
    public ACameraView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        Intrinsics.checkNotNullParameter(context, Strings.decode("", ""));
    }

    public ACameraView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, Strings.decode("", ""));
    }
}
