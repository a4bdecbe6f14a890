/*
 * Ad-load callback; both hooks are no-ops until a subclass overrides them.
 */
package ads.loader;

public abstract class AdLoadCallback {
   public void onFailure(String error) {
   }

   public void onSuccess(AdLoader adLoader) {
   }
}
