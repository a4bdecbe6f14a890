/*
 * Entry point for loading an ad, and a holder for the loaded response. load forwards to
 * loadInternal with a null extra string, which either queues an AdLoadTask on the background
 * executor or runs the same zzbuh construction and zzb call inline, so the callback path is the
 * same apart from the thread.
 */
package ads.loader;

import android.content.Context;

import com.google.android.gms.ads.internal.client.C1_2;
import com.google.android.gms.ads.internal.client.D_2;
import com.google.android.gms.internal.ads.zzbde;
import com.google.android.gms.internal.ads.zzbfc;
import com.google.android.gms.internal.ads.zzbuh;

import concurrent.TaskExecutors;

import request.RequestFormat;
import request.RequestParams;

public class AdLoader {
   private final C1_2 response;

   public AdLoader(C1_2 response) {
      this.response = response;
   }

   public static void load(Context context, RequestFormat adRequest, RequestParams adLoadCallback, AdLoadCallback adLoadCallback2) {
      loadInternal(context, adRequest, adLoadCallback, null, adLoadCallback2);
   }

   // Runs on the background executor when both flags allow it, otherwise on the calling thread.
   private static void loadInternal(Context context, RequestFormat adRequest, RequestParams adLoadCallback, String str, AdLoadCallback adLoadCallback2) {
      // Runs on the caller's thread before either flag is read, whichever branch is taken.
      zzbde.zza(context);
      if (((Boolean)zzbfc.zzj.zze()).booleanValue() && ((Boolean)D_2.c().zzb(zzbde.zzlE)).booleanValue()) {
         TaskExecutors.background.execute(new AdLoadTask(context, adRequest, adLoadCallback, str, adLoadCallback2));
      } else {
         new zzbuh(context, adRequest, adLoadCallback == null ? null : adLoadCallback.toInternal(), str).zzb(adLoadCallback2);
      }
   }

   /**
    * Delegates to the wrapped response's a() method.
    */
   public String getResponseString() {
      return this.response.a();
   }
}
