package app.statusbar;

import N7.Intrinsics;

import V7.BuildersKt;

import androidx.appcompat.app.d_2;
import androidx.lifecycle.LifecycleOwnerKt;

import systembar.SystemBarStyle;
import config.AppConfig;

public final class DarkStatusBarDelegate implements StatusBarDelegate{
    @Override
    public void setStatusBar(d_2 activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        BuildersKt.launch$default(LifecycleOwnerKt.getLifecycleScope(activity), V7.P_2.c(), null, new DarkStatusBarCoroutine(activity, null), 2, null);
        if (AppConfig.isFeatureEnabled()) {
            SystemBarStyle.apply(activity);
        }
    }

}
