/*
 * Home screen that inflates its layout and then wires each button to a static handler that
 * receives the fragment. The create buttons open the matching creation screen, and the language,
 * feedback and share buttons open their screens or dialog. The image button opens a content
 * picker, whose result passes through onImagePicked to the album scan screen. The six scan buttons
 * go through showScanResult, which writes AppConfig's static scan fields and builds a ZXing Result
 * for ScanResultFactory before starting the result screen. Handlers that need an activity check
 * getActivity, which returns null while the fragment is not attached.
 */
package app.home;

import com.google.zxing.Result;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.activity.result.ActivityResultLauncher;

import dialogs.DialogHelper;
import res.MessageIds;

import res.ColorIds;
import res.LayoutIds;
import res.Strings;
import res.ViewIds;

import app.billing.BarcodeUtils;

import convert.ScanResultFactory;

import config.AppConfig;

import ui.dialog.ScanCode;

import qrcodereader.barcodescanner.scan.qrscanner.base.BaseFileProvider;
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
import qrcodereader.barcodescanner.scan.qrscanner.page.exit.ScanFailedFeedbackActivity;
import qrcodereader.barcodescanner.scan.qrscanner.page.lan.LanguageListActivity;
import qrcodereader.barcodescanner.scan.qrscanner.page.scan.ScanAlbumActivity;
import qrcodereader.barcodescanner.scan.qrscanner.page.scan.result.ScanResultActivity;
import qrcodereader.barcodescanner.scan.qrscanner.page.setting.FeedbackActivity;

/**
 * 首页
 */
public final class HomeFragment extends Fragment {
    /**
     * Registered in a field initializer so registration happens during construction, before the
     * fragment is created, as the Activity Result API requires. GetContent gives the callback a
     * null Uri when the user cancels, and onImagePicked checks for that.
     */
    private final ActivityResultLauncher<String> imagePickerLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), (uri) -> onImagePicked(HomeFragment.this, uri));

    /**
     * Inflates with attachToRoot false because the fragment manager adds the returned view to
     * container itself; attaching here too would add it twice.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragmentHome, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are bound here, after inflation, because the buttons only exist in the view
        // tree that onCreateView returned.
        bindClickListeners(view);
    }

    /**
     * Looks up each button by ID and forwards its click to a static handler along with this
     * fragment. findViewById returns null for an ID that is absent from the inflated layout, and
     * the setOnClickListener call after it would then throw NullPointerException. So every ID used
     * here must exist in fragmentHome.
     */
    private final void bindClickListeners(View root) {
        // The create buttons, one per code type, each open their own creation screen.
        View textButton = root.findViewById(ViewIds.createText);
        textButton.setOnClickListener((v) -> {
            onTextClick(HomeFragment.this, v);
        });
        View websiteButton = root.findViewById(ViewIds.createWebsite);
        websiteButton.setOnClickListener((v) -> {
            onWebsiteClick(HomeFragment.this, v);
        });
        View wifiButton = root.findViewById(ViewIds.createWifi);
        wifiButton.setOnClickListener((v) -> {
            onWifiClick(HomeFragment.this, v);
        });
        View contactButton = root.findViewById(ViewIds.createContact);
        contactButton.setOnClickListener((v) -> {
            onContactClick(HomeFragment.this, v);
        });
        View mycardButton = root.findViewById(ViewIds.createMycard);
        mycardButton.setOnClickListener((v) -> {
            onMycardClick(HomeFragment.this, v);
        });
        View calendarButton = root.findViewById(ViewIds.createCalendar);
        calendarButton.setOnClickListener((v) -> {
            onCalendarClick(HomeFragment.this, v);
        });
        View emailButton = root.findViewById(ViewIds.createEmail);
        emailButton.setOnClickListener((v) -> {
            onEmailClick(HomeFragment.this, v);
        });
        View smsButton = root.findViewById(ViewIds.createSms);
        smsButton.setOnClickListener((v) -> {
            onSmsClick(HomeFragment.this, v);
        });
        View telephoneButton = root.findViewById(ViewIds.createTelephone);
        telephoneButton.setOnClickListener((v) -> {
            onTelephoneClick(HomeFragment.this, v);
        });
        View clipboardButton = root.findViewById(ViewIds.createClipboard);
        clipboardButton.setOnClickListener((v) -> {
            onClipboardClick(HomeFragment.this, v);
        });
        View whatsappButton = root.findViewById(ViewIds.createWhatsapp);
        whatsappButton.setOnClickListener((v) -> {
            onWhatsappClick(HomeFragment.this, v);
        });
        View facebookButton = root.findViewById(ViewIds.createFacebook);
        facebookButton.setOnClickListener((v) -> {
            onFacebookClick(HomeFragment.this, v);
        });
        View instagramButton = root.findViewById(ViewIds.createInstagram);
        instagramButton.setOnClickListener((v) -> {
            onInstagramClick(HomeFragment.this, v);
        });
        View twitterButton = root.findViewById(ViewIds.createTwitter);
        twitterButton.setOnClickListener((v) -> {
            onTwitterClick(HomeFragment.this, v);
        });
        View youtubeButton = root.findViewById(ViewIds.createYoutube);
        youtubeButton.setOnClickListener((v) -> {
            onYoutubeClick(HomeFragment.this, v);
        });
        View spotifyButton = root.findViewById(ViewIds.createSpotify);
        spotifyButton.setOnClickListener((v) -> {
            onSpotifyClick(HomeFragment.this, v);
        });
        View paypalButton = root.findViewById(ViewIds.createPaypal);
        paypalButton.setOnClickListener((v) -> {
            onPaypalClick(HomeFragment.this, v);
        });
        View viberButton = root.findViewById(ViewIds.createViber);
        viberButton.setOnClickListener((v) -> {
            onViberClick(HomeFragment.this, v);
        });
        // The scan-failure feedback, language, feedback and share entries open screens or a dialog
        // rather than a creation page.
        View scanFailedFeedbackButton = root.findViewById(ViewIds.scanFailedFeedback);
        scanFailedFeedbackButton.setOnClickListener((v) -> {
            onScanFailedFeedbackClick(HomeFragment.this, v);
        });
        View languageButton = root.findViewById(ViewIds.language);
        languageButton.setOnClickListener((v) -> {
            onLanguageClick(HomeFragment.this, v);
        });
        View feedbackButton = root.findViewById(ViewIds.feedback);
        feedbackButton.setOnClickListener((v) -> {
            onFeedbackClick(HomeFragment.this, v);
        });
        View shareButton = root.findViewById(ViewIds.share);
        shareButton.setOnClickListener((v) -> {
            onShareClick(HomeFragment.this, v);
        });
        // This button starts the content picker registered in imagePickerLauncher.
        View pickImageButton = root.findViewById(ViewIds.pickImage);
        pickImageButton.setOnClickListener((v) -> {
            onPickImageClick(HomeFragment.this, v);
        });
        // The scan buttons come in On/Off pairs; On passes true and Off passes false to
        // showScanResult.
        View quickScanOnButton = root.findViewById(ViewIds.quickScanOn);
        quickScanOnButton.setOnClickListener((v) -> {
            onQuickScanOn(HomeFragment.this, v);
        });
        View quickScanOffButton = root.findViewById(ViewIds.quickScanOff);
        quickScanOffButton.setOnClickListener((v) -> {
            onQuickScanOff(HomeFragment.this, v);
        });
        View codeScanOnButton = root.findViewById(ViewIds.codeScanOn);
        codeScanOnButton.setOnClickListener((v) -> {
            onCodeScanOn(HomeFragment.this, v);
        });
        View codeScanOffButton = root.findViewById(ViewIds.codeScanOff);
        codeScanOffButton.setOnClickListener((v) -> {
            onCodeScanOff(HomeFragment.this, v);
        });
        View barcodeScanOnButton = root.findViewById(ViewIds.barcodeScanOn);
        barcodeScanOnButton.setOnClickListener((v) -> {
            onBarcodeScanOn(HomeFragment.this, v);
        });
        View barcodeScanOffButton = root.findViewById(ViewIds.barcodeScanOff);
        barcodeScanOffButton.setOnClickListener((v) -> {
            onBarcodeScanOff(HomeFragment.this, v);
        });
    }

    /**
     * The activity check skips the click while the fragment is detached, so start never receives
     * null.
     */
    private static final void onContactClick(HomeFragment fragment, View it) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            CreateContactActivity.start(activity);
        }

    }

    /**
     * Uses the same detached-fragment guard as the other create handlers, then opens the card
     * creation screen.
     */
    private static final void onMycardClick(HomeFragment fragment, View it) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            CreateMycardActivity.start(activity);
        }

    }

    private static final void onCalendarClick(HomeFragment fragment, View it) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            CreateCalendarActivity.start(activity);
        }

    }

    /**
     * Each create handler passes only the host activity; no data from the clicked view is used.
     */
    private static final void onEmailClick(HomeFragment fragment, View it) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            CreateEmailActivity.start(activity);
        }

    }

    private static final void onSmsClick(HomeFragment fragment, View it) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            CreateSmsActivity.start(activity);
        }

    }

    private static final void onTelephoneClick(HomeFragment fragment, View it) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            CreateTelephoneActivity.start(activity);
        }

    }

    /**
     * Opens the clipboard creation screen; this handler reads no clipboard contents itself.
     */
    private static final void onClipboardClick(HomeFragment fragment, View it) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            CreateClipboardActivity.start(activity);
        }

    }

    private static final void onWhatsappClick(HomeFragment fragment, View it) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            CreateWhatsappActivity.start(activity);
        }

    }

    private static final void onFacebookClick(HomeFragment fragment, View it) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            CreateFacebookActivity.start(activity);
        }

    }

    private static final void onInstagramClick(HomeFragment fragment, View it) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            CreateInstagramActivity.start(activity);
        }

    }

    private static final void onTwitterClick(HomeFragment fragment, View it) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            CreateTwitterActivity.start(activity);
        }

    }

    private static final void onYoutubeClick(HomeFragment fragment, View it) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            CreateYoutubeActivity.start(activity);
        }

    }

    private static final void onSpotifyClick(HomeFragment fragment, View it) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            CreateSpotifyActivity.start(activity);
        }

    }

    private static final void onPaypalClick(HomeFragment fragment, View it) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            CreatePaypalActivity.start(activity);
        }

    }

    private static final void onViberClick(HomeFragment fragment, View it) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            CreateViberActivity.start(activity);
        }

    }

    private static final void onTextClick(HomeFragment fragment, View it) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            CreateTextActivity.start(activity);
        }

    }

    /**
     * Unlike the create handlers, this goes through a static launcher object on the feedback
     * screen rather than a start method, and passes the host activity.
     */
    private static final void onScanFailedFeedbackClick(HomeFragment fragment, View it) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            ScanFailedFeedbackActivity.launcher.launch(activity);
        }

    }

    /**
     * Starts the language list through its Companion object, using the same null-activity guard.
     */
    private static final void onLanguageClick(HomeFragment fragment, View it) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            LanguageListActivity.Companion.start(activity);
        }

    }

    private static final void onFeedbackClick(HomeFragment fragment, View it) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            // Passes Source.SETTINGS to the feedback screen as the entry point for this open.
            FeedbackActivity.start(activity, FeedbackActivity.Source.SETTINGS);
        }

    }

    private static final void onShareClick(HomeFragment fragment, View it) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            // getResources needs an attached fragment, so it runs only inside the activity check.
            // The dialog receives the share message text, the theme color resolved from ColorIds
            // and a decoded string argument.
            DialogHelper.show(activity, fragment.getResources().getString(MessageIds.shareMessage), fragment.getResources().getColor(ColorIds.themeColor), Strings.decode("", ""));
        }

    }

    private static final void onPickImageClick(HomeFragment fragment, View it) {
        // No activity check here: the launcher was registered at construction, and the picked Uri
        // arrives later in onImagePicked. The decoded argument is the MIME type filter that
        // GetContent expects as input.
        fragment.imagePickerLauncher.launch(Strings.decode("", ""));
    }

    private static final void onQuickScanOn(HomeFragment fragment, View it) {
        // The content string comes from Strings.decode. The flag only selects which
        // AppConfig.scanTag value showScanResult stores.
        fragment.showScanResult(Strings.decode("", ""), true);
    }

    private static final void onQuickScanOff(HomeFragment fragment, View it) {
        fragment.showScanResult(Strings.decode("", ""), false);
    }

    private static final void onCodeScanOn(HomeFragment fragment, View it) {
        // Same route as the quick-scan pair, with its own decoded content string.
        fragment.showScanResult(Strings.decode("", ""), true);
    }

    private static final void onCodeScanOff(HomeFragment fragment, View it) {
        fragment.showScanResult(Strings.decode("", ""), false);
    }

    private static final void onBarcodeScanOn(HomeFragment fragment, View it) {
        // Same route as the other scan pairs, with its own decoded content string.
        fragment.showScanResult(Strings.decode("", ""), true);
    }

    private static final void onBarcodeScanOff(HomeFragment fragment, View it) {
        fragment.showScanResult(Strings.decode("", ""), false);
    }

    /**
     * Opens the website creation screen, guarded like the other create handlers.
     */
    private static final void onWebsiteClick(HomeFragment fragment, View it) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            CreateWebsiteActivity.start(activity);
        }

    }

    /**
     * Opens the Wi-Fi creation screen, guarded like the other create handlers.
     */
    private static final void onWifiClick(HomeFragment fragment, View it) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            CreateWifiActivity.start(activity);
        }

    }

    /**
     * Writes content and a tag into AppConfig's static fields, which are shared app-wide and stay
     * set after this returns. It then builds a ZXing Result, converts it to a ScanCode and opens
     * the result screen.
     */
    private final void showScanResult(String content, boolean showBarcode) {
        AppConfig.scanContent = content;
        // showBarcode only chooses which decoded tag is stored; content and the Result are the
        // same for both values.
        if (showBarcode) {
            AppConfig.scanTag = Strings.decode("", "");
        } else {
            AppConfig.scanTag = Strings.decode("", "");
        }

        // The Result has null raw bytes and result points, a format looked up through
        // BarcodeUtils, and the current time in milliseconds. Its text is a separate decoded
        // literal, and content is stored only in AppConfig.scanContent.
        Result result = new Result(Strings.decode("", ""), null, null, BarcodeUtils.getBarcodeFormat(Strings.decode("", "")), System.currentTimeMillis());
        ScanCode scanCode = ScanResultFactory.create(result);
        // When ScanResultFactory gives null, nothing is started, but the AppConfig fields already
        // hold the new values from above.
        if (scanCode != null) {
            ScanResultActivity.start(this.getActivity(), 4, scanCode);
        }
    }

    /**
     * Receives the GetContent result. A null Uri (a cancelled pick) or a detached fragment ends
     * the flow here without any message.
     */
    private static final void onImagePicked(HomeFragment fragment, Uri uri) {
        if (uri != null) {
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                // Resolves the content Uri to a file path through the provider helper. If that
                // returns null, the pick is dropped without notice.
                String path = BaseFileProvider.helper.getFilePath(activity, uri);
                if (path != null) {
                    // The path string is parsed back into a Uri before it is handed to the album
                    // scan screen.
                    ScanAlbumActivity.start(activity, Uri.parse(path));
                }

            }
        }
    }
}
