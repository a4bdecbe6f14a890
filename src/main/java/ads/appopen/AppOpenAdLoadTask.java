/*
 * Packages what one app-open ad load needs and, when run, passes it to an ads-library request
 * object and starts it. The provider's a() value is read when run() executes, not when the task is
 * built.
 */
package ads.appopen;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbbe;
import com.google.android.gms.internal.ads.zzbun;

import A3.a_2;
import y3.h_2;

public final class AppOpenAdLoadTask implements Runnable {

  public final Context context;
  public final String adUnitId;
  public final h_2 provider;
  public final a_2.a_3 callback;

  public AppOpenAdLoadTask(
      Context context, String adUnitId, h_2 provider, a_2.a_3 callback) {
    this.context = context;
    this.adUnitId = adUnitId;
    this.provider = provider;
    this.callback = callback;
  }

  @Override
  public void run() {
    try {
      new zzbbe(context, adUnitId, provider.a(), callback).zza();
    } catch (IllegalStateException e) {
      zzbun.zza(context).zzh(e, "AppOpenAd.load");
    }
  }
}
