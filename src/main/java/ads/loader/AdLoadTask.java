/*
 * Runnable that carries one ad-load request so it can run on another thread. All five inputs are
 * fixed at construction, and run converts the request params and hands everything to a zzbuh
 * instance, which reports through the stored callback.
 */
package ads.loader;

import android.content.Context;

import com.google.android.gms.ads.internal.client.m1_2;
import com.google.android.gms.internal.ads.zzbuh;

import request.RequestFormat;
import request.RequestParams;

public final class AdLoadTask implements Runnable {
   public final Context context;
   public final RequestParams dataHolder;
   public final String extra;
   public final AdLoadCallback callback;
   public final RequestFormat request;

   public AdLoadTask(Context adLoadTaskApiExecutorService, RequestFormat request, RequestParams params, String extra, AdLoadCallback callback) {
      this.context = adLoadTaskApiExecutorService;
      this.request = request;
      this.dataHolder = params;
      this.extra = extra;
      this.callback = callback;
   }

   @Override
   public final void run() {
      AdLoadCallback loadCallback = callback;
      String adUnitId = extra;
      RequestFormat request = this.request;
      // A null RequestParams is passed on as null rather than converted.
      m1_2 requestInternal = dataHolder == null ? null : dataHolder.toInternal();
      zzbuh rewardedAdLoaderCreator = new zzbuh(context, request, requestInternal, adUnitId);
      rewardedAdLoaderCreator.zzb(loadCallback);
   }
}
