package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import config.AppSettings;
import events.ActionEvent;

@RunWith(RobolectricTestRunner.class)
public class PurchaseAndAdsTest {
    private AppCompatActivity activity;
    private final List<Integer> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AppSettings.getInstance(activity).setSubscribeType(activity, 0);
    }

    @Subscribe
    public void onEvent(ActionEvent event) {
        events.add(event.type);
    }

    @Test
    public void unpaidRemoveAdsFailsGracefully() {
        BillingManager.queryProductDetails(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertFalse(AppSettings.isSubscribed());
    }

    @Test
    public void ownPurchaseSubscribesAndPostsEvent() throws Exception {
        EventBus.getDefault().register(this);
        try {
            new PurchaseResultListener(activity).onPurchased(Collections.singletonList(new Purchase("{\"purchaseState\":1}", "")));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue(AppSettings.isSubscribed());
        assertEquals(Collections.singletonList(3), events);
    }
}
