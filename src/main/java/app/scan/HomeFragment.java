/*
 * Shows the permission page of the main screen. On each resume it checks a permission: when it is
 * granted it moves MainActivity to tab 1 if currentTab is -1, and otherwise it shows either the
 * rationale layout or the denied layout. It also applies MainActivity's bottom padding to the
 * grant layout at view creation, on page resume, on refreshPadding and on bus event type 3.
 */
package app.scan;

import permission.PermissionChecker;

import navigation.ActivityHelper;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import res.LayoutIds;
import res.StringIds;
import res.Strings;
import res.ViewIds;

import base.BaseFragment;

import org.greenrobot.eventbus.ThreadMode;

import bus.BusProvider;

import qrcodereader.barcodescanner.scan.qrscanner.page.MainActivity;

import app.statusbar.DarkStatusBarDelegate;
import app.statusbar.StatusBarDelegate;

import app.billing.AnalyticsLogger;

import org.greenrobot.eventbus.Subscribe;

import events.ActionEvent;

import logging.Logger;

public class HomeFragment extends BaseFragment {

    private View deniedView;
    private View rationaleView;

    private StatusBarDelegate statusBarDelegate;



    private void openGallery(View v) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ActivityHelper.openGallery(activity);
        }
    }

    /**
     * The request goes through MainActivity, so on any other host the click does nothing.
     */
    private void onAllowPermissionClick(View v) {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).requestCameraPermission();
        }
    }

    /**
     * Lets MainActivity apply its bottom padding to the grant layout.
     */
    private void applyBottomPadding(View root) {
        // A null root is skipped; MainActivity sets the padding value itself.
        if (root == null) return;
        View grantLayout = root.findViewById(ViewIds.grant_layout);
        FragmentActivity a = getActivity();
        if (a instanceof MainActivity) {
            ((MainActivity) a).setViewPaddingBottom(grantLayout);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        boolean hasPermission = PermissionChecker.hasPermission(getActivity(), Strings.decode("", ""));
        if (hasPermission) {

            if (getActivity() instanceof MainActivity) {
                // Switches to tab 1 only when currentTab is -1; first-launch reporting runs on
                // every resume where the permission is granted.
                if (((MainActivity) getActivity()).currentTab == -1) {
                    ((MainActivity) getActivity()).switchTab(1);
                }
                ((MainActivity) getActivity()).reportFirstLaunch();
            }

        } else {
            boolean shouldShow = PermissionChecker.shouldShowRationale(getActivity(), Strings.decode("", ""));
            // When a rationale should be shown, the rationale layout replaces the denied layout;
            // otherwise the denied layout shows. INVISIBLE keeps the hidden layout's space.
            if (shouldShow) {
                if (rationaleView != null) rationaleView.setVisibility(View.VISIBLE);
                if (deniedView != null) deniedView.setVisibility(View.INVISIBLE);
            } else {
                if (rationaleView != null) rationaleView.setVisibility(View.INVISIBLE);
                if (deniedView != null) deniedView.setVisibility(View.VISIBLE);
            }
        }

        // Runs whether or not the permission is held.
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).showConsentFormIfPending();
        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_home;
    }

    @Override
    protected void onPageResume() {
        if (getActivity() != null) {
            statusBarDelegate.setStatusBar((AppCompatActivity) getActivity());
        }
        // Reapplied on every page resume as well as at view creation.
        View rv = getContentView();
        applyBottomPadding(rv);

        AnalyticsLogger.logFirstProcess(Strings.decode("", ""));
    }

    @Override
    protected void initData() {
        statusBarDelegate = new DarkStatusBarDelegate();
        // Registered here and unregistered in onDestroy, so bus events reach onEventMessage for
        // the fragment's whole lifetime.
        BusProvider.getBus().register(this);
    }

    @Override
    public void onDestroy() {
        BusProvider.getBus().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initViews(View root) {
        deniedView = root.findViewById(ViewIds.denied_layout);
        rationaleView = root.findViewById(ViewIds.rationale_layout);
        // The view found by history_button is the one that triggers the permission request.
        TextView allowButton = root.findViewById(ViewIds.history_button);
        TextView galleryButton = root.findViewById(ViewIds.gallery_button);

        TextView inviteBtn = root.findViewById(ViewIds.invite_text);
        // Fills the invite format string with its argument string.
        inviteBtn.setText(String.format(getString(StringIds.invite_format), getString(StringIds.invite_argument)));

        applyBottomPadding(root);



        galleryButton.setOnClickListener(this::openGallery);
        allowButton.setOnClickListener(this::onAllowPermissionClick);
    }



    public void refreshPadding() {
        View rootView = getContentView();
        if (rootView != null) {
            applyBottomPadding(rootView);
        } else {
            // Without a content view only a log line is written.
            Logger.log(Strings.decode("", ""));
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(ActionEvent e) {
        // Type 3 reapplies the bottom padding, on the main thread.
        if (e.type == 3) {
            View rootView = getContentView();
            applyBottomPadding(rootView);
        }
    }
}
