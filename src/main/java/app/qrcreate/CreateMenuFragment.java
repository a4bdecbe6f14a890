/*
 * Create-tab page that lists eighteen code kinds in a three-column grid and opens the matching
 * create screen when one is tapped. initData builds the options from two parallel arrays of labels
 * and icons and wraps them in a CreateOptionAdapter, which initViews then attaches, so initData
 * has to run first. The adapter reports a tapped position, and onOptionSelected maps that index to
 * an activity. The page also owns the banner container, a premium button that starts a billing
 * product query, and bottom padding taken from MainActivity. It listens on the event bus until
 * onDestroy.
 */
package app.qrcreate;

import app.billing.BillingManager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bus.BusProvider;
import org.greenrobot.eventbus.Subscribe;

import res.DrawableIds;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

import app.ads.AdBannerManager;

import java.util.ArrayList;
import java.util.List;

import base.BaseFragment;

import config.AppConfig;
import config.AppSettings;

import org.greenrobot.eventbus.ThreadMode;

import qrcodereader.barcodescanner.scan.qrscanner.page.MainActivity;
import qrcodereader.barcodescanner.scan.qrscanner.page.create.kind.CreateCalendarActivity;
import qrcodereader.barcodescanner.scan.qrscanner.page.create.kind.CreateClipboardActivity;
import qrcodereader.barcodescanner.scan.qrscanner.page.create.kind.CreateContactActivity;
import qrcodereader.barcodescanner.scan.qrscanner.page.create.kind.CreateEmailActivity;
import qrcodereader.barcodescanner.scan.qrscanner.page.create.kind.CreateFacebookActivity;
import qrcodereader.barcodescanner.scan.qrscanner.page.create.kind.CreateInstagramActivity;
import qrcodereader.barcodescanner.scan.qrscanner.page.create.kind.CreateMycardActivity;
import qrcodereader.barcodescanner.scan.qrscanner.page.create.kind.CreatePaypalActivity;
import qrcodereader.barcodescanner.scan.qrscanner.page.create.kind.CreateSmsActivity;
import qrcodereader.barcodescanner.scan.qrscanner.page.create.kind.CreateSpotifyActivity;
import qrcodereader.barcodescanner.scan.qrscanner.page.create.kind.CreateTelephoneActivity;
import qrcodereader.barcodescanner.scan.qrscanner.page.create.kind.CreateTextActivity;
import qrcodereader.barcodescanner.scan.qrscanner.page.create.kind.CreateTwitterActivity;
import qrcodereader.barcodescanner.scan.qrscanner.page.create.kind.CreateViberActivity;
import qrcodereader.barcodescanner.scan.qrscanner.page.create.kind.CreateWebsiteActivity;
import qrcodereader.barcodescanner.scan.qrscanner.page.create.kind.CreateWhatsappActivity;
import qrcodereader.barcodescanner.scan.qrscanner.page.create.kind.CreateWifiActivity;
import qrcodereader.barcodescanner.scan.qrscanner.page.create.kind.CreateYoutubeActivity;

import r8.AnalyticsTracker;

import app.statusbar.LightStatusBarDelegate;
import app.statusbar.StatusBarDelegate;

import click.ClickBinder;

import events.ActionEvent;

public class CreateMenuFragment extends BaseFragment implements CreateOptionAdapter.OnOptionClickListener {
    /**
     * Made in initData and used on each page resume to set the status bar.
     */
    private StatusBarDelegate statusBarDelegate;
    private CreateOptionAdapter optionsAdapter;
    private ImageView premiumButton;
    private LinearLayout container;
    /**
     * The same list object is handed to the adapter, so its order is the grid order.
     */
    private final List<CreateOption> options = new ArrayList(1);
    /**
     * Index i here pairs with optionIcons[i] and with case i in onOptionSelected. Both arrays hold
     * 18 entries, and moving an entry in one means moving it in the other and in the switch; for
     * example, index 16 is calendar, ic_calendar and CreateCalendarActivity.
     */
    private final int[] optionLabels = new int[]{StringIds.clipboard, StringIds.website, StringIds.wifi, StringIds.facebook, StringIds.youtube, StringIds.whatsapp, StringIds.text, StringIds.contact, StringIds.telephone, StringIds.email, StringIds.sms, StringIds.my_card, StringIds.paypal, StringIds.instagram, StringIds.viber, StringIds.twitter, StringIds.calendar, StringIds.spotify};
    private final int[] optionIcons = new int[]{DrawableIds.ic_clipboard, DrawableIds.ic_website, DrawableIds.ic_wifi, DrawableIds.ic_facebook, DrawableIds.ic_youtube, DrawableIds.ic_whatsapp, DrawableIds.ic_text, DrawableIds.ic_contact, DrawableIds.ic_telephone, DrawableIds.ic_email, DrawableIds.ic_sms, DrawableIds.ic_my_card, DrawableIds.ic_paypal, DrawableIds.ic_instagram, DrawableIds.ic_viber, DrawableIds.ic_twitter, DrawableIds.ic_calendar, DrawableIds.ic_spotify};

    @Override
    public void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Appends one option per label to the field list, not a fresh one, and returns that list;
     * getString needs the fragment to be attached.
     */
    private List<CreateOption> buildOptions() {
        for(int i = 0; i < this.optionLabels.length; ++i) {
            this.options.add(new CreateOption(this.getString(this.optionLabels[i]), this.optionIcons[i]));
        }

        return this.options;
    }

    /**
     * Starts a product-details query through BillingManager with the host activity.
     */
    private void onPremiumClick() {
        BillingManager.queryProductDetails(this.getActivity());
    }

    /**
     * Skips a null root and applies the padding only when the host is MainActivity; other hosts
     * leave the bottom view untouched.
     */
    private void applyBottomPadding(View container) {
        if(container != null) {
            FragmentActivity activity = this.getActivity();
            View bottomView = container.findViewById(ViewIds.view_bottom);
            if(activity instanceof MainActivity) {
                ((MainActivity)activity).setViewPaddingBottom(bottomView);
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_create;
    }

    @Override
    protected void onPageResume() {
        // Runs on every page resume, so the banner, status bar, ad load and padding are redone
        // each time; with another host, only the padding step happens.
        if(this.getActivity() instanceof MainActivity) {
            ((MainActivity)this.getActivity()).showBannerAd(this.container, 20);
            this.statusBarDelegate.setStatusBar((MainActivity)this.getActivity());
            AdBannerManager.getInstance().loadAd(this.getActivity());
        }

        this.applyBottomPadding(this.getContentView());
    }

    @Override
    protected void initData() {
        this.statusBarDelegate = new LightStatusBarDelegate();
        // Registered here and unregistered in onDestroy.
        AnalyticsTracker.track(this);
        BusProvider.getInstance().register(this);
        this.optionsAdapter = new CreateOptionAdapter(this.getActivity(), this.buildOptions(), this);
    }

    @Override
    protected void initViews(View root) {
        this.container = root.findViewById(ViewIds.ll_ad);
        // When the banner is shown under the bottom tab instead, this page's own container is
        // hidden.
        if (
            AppConfig.isBannerShowBelowBottomTab()
        ) {
            this.container.setVisibility(View.GONE);
        }

        // Padding is applied here once, then again on each resume and after event type 3.
        this.applyBottomPadding(root);
        RecyclerView recyclerView = root.findViewById(ViewIds.recycler_view);
        // Three columns, so the 18 options fill six rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this.requireContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(this.optionsAdapter);
        this.premiumButton = root.findViewById(ViewIds.iv_premium);
        ClickBinder.bind(this.premiumButton, () -> this.onPremiumClick());
        // Ad-free users never see the premium button.
        if(AppSettings.isAdFree()) {
            this.premiumButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void onOptionSelected(int position) {
        // Cases are keyed to array index but are not listed in index order; any position outside 0
        // to 17, such as -1, opens nothing.
        switch(position) {
            case 16:
                CreateCalendarActivity.start(this.getActivity());
                return;
            case 0:
                CreateClipboardActivity.start(this.getActivity());
                return;
            case 7:
                CreateContactActivity.start(this.getActivity());
                return;
            case 9:
                CreateEmailActivity.start(this.getActivity());
                return;
            case 3:
                CreateFacebookActivity.start(this.getActivity());
                return;
            case 13:
                CreateInstagramActivity.start(this.getActivity());
                return;
            case 11:
                CreateMycardActivity.start(this.getActivity());
                return;
            case 12:
                CreatePaypalActivity.start(this.getActivity());
                return;
            case 10:
                CreateSmsActivity.start(this.getActivity());
                return;
            case 17:
                CreateSpotifyActivity.start(this.getActivity());
                return;
            case 8:
                CreateTelephoneActivity.start(this.getActivity());
                return;
            case 6:
                CreateTextActivity.start(this.getActivity());
                return;
            case 15:
                CreateTwitterActivity.start(this.getActivity());
                return;
            case 14:
                CreateViberActivity.start(this.getActivity());
                return;
            case 1:
                CreateWebsiteActivity.start(this.getActivity());
                return;
            case 5:
                CreateWhatsappActivity.start(this.getActivity());
                return;
            case 2:
                CreateWifiActivity.start(this.getActivity());
                return;
            case 4:
                CreateYoutubeActivity.start(this.getActivity());
            default:
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEventMessage(ActionEvent event) {
        // Type 3 hides the premium button and reapplies the bottom padding; every other type is
        // ignored.
        int code = event.type;
        switch(code) {
            case 3:
                this.premiumButton.setVisibility(View.GONE);
                this.applyBottomPadding(this.getContentView());
        }

    }
}
