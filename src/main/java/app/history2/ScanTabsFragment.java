/*
 * Hosts a two-page ViewPager2, with a ScanFragment on page 0 and a HistoryFragment on page 1,
 * together with tab labels, a banner container, a select-all icon and an action icon. The
 * actionMode field is shared by all handlers. Tab changes, icon taps, back presses and child
 * listeners set it and then call updateActionIcon, which repaints the icons and pushes the mode to
 * the page in view. Child pages report counts, and updateBottomBar hides both icons when the
 * current page reports zero. pagerAdapter is built in initData and installed in initViews, so the
 * pager has pages only if initData ran first.
 */
package app.history2;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import app.billing.AnalyticsLogger;
import app.dialog2.ConfirmAlertDialogs;
import app.statusbar.LightStatusBarDelegate;
import app.statusbar.StatusBarDelegate;

import bus.BusProvider;
import org.greenrobot.eventbus.Subscribe;

import events.ActionEvent;

import res.DrawableIds;
import res.LayoutIds;
import res.Strings;
import res.ViewIds;

import base.BaseFragment;

import config.AppConfig;

import org.greenrobot.eventbus.ThreadMode;

import qrcodereader.barcodescanner.scan.qrscanner.page.MainActivity;

import analytics.AnalyticsTracker;

import callback.CallbackDefaults;
import callback.DialogCallback;

import pages.HistoryFragment;
import pages.ScanFragment;

import java.util.ArrayList;
import java.util.List;

public class ScanTabsFragment extends BaseFragment implements HistoryFragment.ModeChangeListener, ScanFragment.ScanPageListener {

    private ViewPager2 viewPager;
    private PagerFragmentAdapter pagerAdapter;
    private LinearLayout bottomBar;
    private AppCompatImageView selectIcon, actionIcon;
    private AppCompatTextView tabScanText, tabHistoryText;
    private ScanFragment scanFragment;
    private HistoryFragment historyFragment;
    private View tabScanIndicator, tabHistoryIndicator;
    private StatusBarDelegate statusBarDelegate;

    /**
     * Mode 1 shows the edit icon. Mode 2 shows the delete icon plus select-all, and is passed to
     * the page in view.
     */
    private int actionMode = 1;
    /**
     * -1 means no count has been reported yet. updateBottomBar treats it like any non-zero count,
     * so the action icon stays visible until the page reports zero.
     */
    private int selectedHistoryCount = -1;
    private int selectedScanCount = -1;
    private boolean adFree = false;

    /**
     * Only the page in view removes its selected entries before the mode drops to 1. The caller
     * still has to call updateActionIcon to repaint.
     */
    private void clearSelection() {
        int currPos = viewPager.getCurrentItem();
        if (currPos == 0) {
            if (scanFragment != null) scanFragment.removeSelected();
        } else {
            if (historyFragment != null) historyFragment.removeSelected();
        }

        actionMode = 1;
    }


    private void showHistoryTab(View view) {
        viewPager.setCurrentItem(1);
    }


    /**
     * Select-all acts only on the page in view.
     */
    private void selectAllOnPage(View view) {
        int currPos = viewPager.getCurrentItem();
        if (currPos == 0) {
            if (scanFragment != null) scanFragment.selectAll();
        } else {
            if (historyFragment != null) historyFragment.selectAll();
        }
    }

    /**
     * In mode 1, the first tap enters mode 2. In mode 2, a tap asks for confirmation when entries
     * are selected, and simply returns to mode 1 when none are.
     */
    private void onActionClicked(View view) {
        if (actionMode == 1) {
            actionMode = 2;
            updateActionIcon();
        } else {
            boolean hasSelected = false;
            int currPos = viewPager.getCurrentItem();
            if (currPos == 0) {
                hasSelected = scanFragment.getSelectedCount() > 0;
            } else {
                hasSelected = historyFragment.getSelectedCount() > 0;
            }

            if (hasSelected) {
                showConfirmDialog();
            } else {
                actionMode = 1;
                updateActionIcon();
            }
        }
    }

    /**
     * Lets the host activity set the bottom padding view. It does nothing unless the host is
     * MainActivity.
     */
    private void applyBottomPadding(View rootView) {
        if (rootView == null) return;
        final FragmentActivity act = getActivity();
        View holder = rootView.findViewById(ViewIds.bottom_padding_view);
        if (act instanceof MainActivity) ((MainActivity) act).setViewPaddingBottom(holder);
    }


    /**
     * Removal and the return to mode 1 run only in onConfirm. Cancel and dismiss are passed on to
     * CallbackDefaults.
     */
    private void showConfirmDialog() {
        if(getActivity() != null) {
            ConfirmAlertDialogs.showConfirmAlert(getActivity(), new DialogCallback() {

                @Override
                public void onCancel() {
                    CallbackDefaults.onCancel(this);
                }

                @Override
                public void onDismiss() {
                    CallbackDefaults.onDismiss(this);
                }

                @Override
                public void onConfirm() {
                    clearSelection();
                    updateActionIcon();
                }
            });
        }
    }


    /**
     * Uses the count last reported by the page in view. Zero hides both icons. Any other value,
     * including the initial -1, shows the action icon and leaves select-all to updateActionIcon.
     */
    private void updateBottomBar() {
        if (viewPager == null) return;
        int count;
        int currPos = viewPager.getCurrentItem();
        if (currPos == 0) count = selectedScanCount;
        else count = selectedHistoryCount;

        if (count == 0) {
            if (selectIcon != null) selectIcon.setVisibility(View.GONE);
            if (actionIcon != null) actionIcon.setVisibility(View.GONE);
        } else {
            if (actionIcon != null) actionIcon.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Uses viewPager and both icons directly, so initViews must have run first. onStart and every
     * page change call it.
     */
    private void updateActionIcon() {
        if (actionMode == 1) {
            actionIcon.setImageResource(DrawableIds.ic_edit);
            selectIcon.setVisibility(View.GONE);
        } else {
            actionIcon.setImageResource(DrawableIds.ic_delete);
            selectIcon.setVisibility(View.VISIBLE);
        }

        // Only the page in view receives the mode. The other page keeps the mode it was last
        // given.
        int currPos = viewPager.getCurrentItem();
        if (currPos == 0) {
            if (scanFragment != null) scanFragment.setActionMode(actionMode);
        } else {
            if (historyFragment != null) historyFragment.setActionMode(actionMode);
        }
    }


    /**
     * Position 0 shows the scan indicator and hides the history one. Any other position does the
     * reverse, and INVISIBLE keeps the hidden indicator's space in the layout.
     */
    private void applyTabHighlight(int position) {
        if (position == 0) {
            tabScanText.setTextColor(Color.parseColor(Strings.decode("", "")));
            tabHistoryText.setTextColor(Color.parseColor(Strings.decode("", "")));
            tabScanIndicator.setVisibility(View.VISIBLE);
            tabHistoryIndicator.setVisibility(View.INVISIBLE);
        } else {
            tabScanText.setTextColor(Color.parseColor(Strings.decode("", "")));
            tabHistoryText.setTextColor(Color.parseColor(Strings.decode("", "")));
            tabScanIndicator.setVisibility(View.INVISIBLE);
            tabHistoryIndicator.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Unregisters from the bus registered in initData, so events stop arriving after destruction.
     */
    @Override
    public void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_history_tabs;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Each start resets to mode 1 and repaints, so the screen reopens in browsing mode.
        actionMode = 1;
        updateActionIcon();
    }


    /**
     * Re-applies the status bar and banner on each resume, but only for MainActivity hosts. The
     * analytics log and padding run for any host.
     */
    @Override
    protected void onPageResume() {
        if(getActivity() instanceof MainActivity) statusBarDelegate.setStatusBar((MainActivity) getActivity());
        if(getActivity() instanceof MainActivity) ((MainActivity) getActivity()).showBannerAd(bottomBar, 2);
        AnalyticsLogger.logFirstProcess(Strings.decode("", ""));
        applyBottomPadding(getRootView());
    }

    @Override
    protected void initData() {
        statusBarDelegate = new LightStatusBarDelegate();
        AnalyticsTracker.track(this);
        BusProvider.getInstance().register(this);

        // Both child fragments are created once and reused. Their listeners are set before they go
        // into the adapter list, so their callbacks reach this fragment.
        scanFragment = new ScanFragment();
        historyFragment = new HistoryFragment();
        scanFragment.setListener(this);
        historyFragment.setListener(this);
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(scanFragment);
        fragmentList.add(historyFragment);
        // Without an activity the adapter stays null, and the pager gets no pages in initViews.
        if (getActivity() != null) pagerAdapter = new PagerFragmentAdapter(getActivity(), fragmentList);
        adFree = AppConfig.isAdFree();
    }


    @Override
    protected void initViews(View rootView) {
        bottomBar = rootView.findViewById(ViewIds.banner_container);
        // The banner container is hidden immediately for ad-free users.
        if (AppConfig.isAdFree()) {
            bottomBar.setVisibility(View.GONE);
        }

        applyBottomPadding(rootView);
        selectIcon = rootView.findViewById(ViewIds.select_all_icon);
        actionIcon = rootView.findViewById(ViewIds.action_icon);
        viewPager = rootView.findViewById(ViewIds.view_pager);
        tabScanText = rootView.findViewById(ViewIds.tab_scan_text);
        tabHistoryText = rootView.findViewById(ViewIds.tab_history_text);
        tabScanIndicator = rootView.findViewById(ViewIds.tab_scan_indicator);
        tabHistoryIndicator = rootView.findViewById(ViewIds.tab_history_indicator);
        viewPager.setAdapter(pagerAdapter);
        // Every page change resets to mode 1, so a tab switch always lands in browsing mode.
        // updateActionIcon then pushes that mode to the newly shown page.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                actionMode = 1;
                applyTabHighlight(position);
                updateBottomBar();
                updateActionIcon();
            }
        });
        tabScanText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        tabHistoryText.setOnClickListener(v -> {
            showHistoryTab(v);
        });
        selectIcon.setOnClickListener(v -> {
            selectAllOnPage(v);
        });
        actionIcon.setOnClickListener(v -> {
            onActionClicked(v);
        });
    }

    /**
     * Stores the count reported by the scan page and refreshes the icons.
     */
    @Override
    public void onScanCountChanged(int count) {
        selectedScanCount = count;
        updateBottomBar();
    }

    /**
     * Adopts a mode reported by a child page and pushes it back to the page in view.
     */
    @Override
    public void onSelectionModeChanged(int mode) {
        actionMode = mode;
        updateActionIcon();
    }

    /**
     * Stores the count reported by the history page and refreshes the icons.
     */
    @Override
    public void onHistoryCountChanged(int count) {
        selectedHistoryCount = count;
        updateBottomBar();
    }

    /**
     * Returns true when the back press was spent leaving mode 2, meaning the caller should not
     * navigate. False means the press was not handled.
     */
    public boolean handleBackPress() {
        if (actionMode == 2) {
            actionMode = 1;
            updateActionIcon();
            return true;
        }
        return false;
    }


    /**
     * Same effect as onSelectionModeChanged, for the other child callback.
     */
    @Override
    public void onActionModeChanged(int mode) {
        actionMode = mode;
        updateActionIcon();
    }


    /**
     * Runs on the main thread. An event of type 3 hides the banner container and recomputes the
     * bottom padding without it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(ActionEvent event) {
        if (event.type == 3) {
            bottomBar.setVisibility(View.GONE);
            applyBottomPadding(getRootView());
        }
    }
}
