/*
 * Checks ad and purchase behaviour for an unpaid user and after a purchase. setUp sets the
 * subscribe type to 0 and destroys both ad manager singletons, so each test starts with no loaded
 * ads. Banner requests are counted from AdLoader log entries, and native ad results from the
 * callback list.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.Purchase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ads.AdBannerManager;
import app.ads.NativeAdManager;
import config.AppSettings;
import events.ActionEvent;

@RunWith(RobolectricTestRunner.class)
public class PurchaseAndAdsTest {
    private AppCompatActivity activity;
    private final List<Integer> events = new ArrayList<>();
    private final List<Boolean> nativeResults = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AppSettings.getInstance(activity).setSubscribeType(activity, 0);
        AdBannerManager.getInstance().destroy(activity);
        NativeAdManager.getInstance().destroy(activity);
    }

    private void requestNativeAd() {
        // nativeResults::add is the result callback; idling the main looper lets a posted result
        // arrive before the list is checked.
        NativeAdManager.getInstance().show(activity, new LinearLayout(activity), new View(activity), nativeResults::add);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int bannerRequests() {
        AdBannerManager.getInstance().loadAd(activity);
        // The count is cumulative within a test: each call returns all AdLoader log entries so
        // far, not only those this call added.
        return ShadowLog.getLogsForTag("AdLoader").size();
    }

    @Subscribe
    public void onEvent(ActionEvent event) {
        events.add(event.type);
    }

    @Test
    public void unpaidAdLoadFailsAtOnceAndRemoveAdsFailsGracefully() {
        // The first load logs one request, and the second logs none while the first is pending.
        // Once idling delivers the failure, the third call logs the second request.
        assertEquals(1, bannerRequests());
        assertEquals(1, bannerRequests()); // still loading: the failure is not reported synchronously
        shadowOf(Looper.getMainLooper()).idle(); // no clock advance
        assertEquals(2, bannerRequests());
        requestNativeAd();
        assertEquals(Collections.singletonList(false), nativeResults);

        // With no purchase, the product query shows a dialog and leaves the user unsubscribed.
        BillingManager.queryProductDetails(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertFalse(AppSettings.isSubscribed());
    }

    @Test
    public void ownPurchaseSubscribesPostsEventAndAdsAreSkipped() throws Exception {
        EventBus.getDefault().register(this);
        // Unregistering in finally means this test object never stays on the default bus, even if
        // onPurchased throws.
        try {
            new PurchaseResultListener(activity).onPurchased(Collections.singletonList(new Purchase("{\"purchaseState\":1}", "")));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue(AppSettings.isSubscribed());
        assertEquals(Collections.singletonList(3), events);
        // Once subscribed, no banner request is logged and the native ad callback is never called.
        assertEquals(0, bannerRequests());
        requestNativeAd();
        assertTrue(nativeResults.isEmpty());
    }
}
