/*
 * Collects user feedback on one screen and sends it through a mail app. initViews wires five
 * reason chips that each flip a boolean flag and restyle themselves, a text field whose length (or
 * an attached photo) reveals the submit button, and a photo picker that goes through permission
 * checks to a camera capture (request 1001) or a gallery pick (request 1002). onActivityResult
 * turns the returned image into photoUri and shows its file name, and the save and restore
 * callbacks carry flags, text and photoUri across recreation. On submit, buildFeedbackText joins
 * the text with one line per selected reason, submitFeedback mails it with the photo, and the
 * static source set by start picks the result code and analytics events.
 */
package qrcodereader.barcodescanner.scan.qrscanner.util.feedback

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.documentfile.provider.DocumentFile

import common.app.ui.view.widget.dialog.PermissionDialogListener
import common.app.ui.view.widget.dialog.PermissionDialogs
import dialog.PhotoSourceDialog

import org.greenrobot.eventbus.EventBus

import java.io.File

import qrcodereader.barcodescanner.scan.qrscanner.R
import base.BaseActivity
import qrcodereader.barcodescanner.scan.qrscanner.base.QRCodeHelper
import util.KeyboardUtil
import gallery.GalleryUtil
import qrcodereader.barcodescanner.scan.qrscanner.base.BaseFileProvider
import qrcodereader.barcodescanner.scan.qrscanner.base.AppFileProvider
import events.MessageEvent
import qrcodereader.barcodescanner.scan.qrscanner.util.PermissionUtils
import util.DimenUtil
import navigation.ActivityHelper
import crash.ErrorLogger
import helper.EmailHelper
import qrcodereader.barcodescanner.scan.qrscanner.util.analytics.AnalyticsLogger

/**
 * Feedback screen with toggleable reason chips, free text and one optional photo. Submit builds a
 * text report, hands it with the photo to a mail app and closes the screen. Behaviour on exit
 * and submit depends on the static source set by start().
 */
class FeedbackActivity : BaseActivity() {
    /**
     * Where the screen was opened from. start stores one value in the companion's source, which
     * selects the result code on submit, which analytics calls run, and whether leaving without
     * submitting posts a MessageEvent.
     */
    enum class FeedbackSource { ScanResult, ScanResultExit, More, MainActivity }

    /**
     * Selection flags for the reason chips. Each chip click inverts one flag and applyToggleStyle
     * repaints that chip; the flags are read only by buildFeedbackText and are saved under their
     * own bundle keys.
     */
    var isScanSelected: Boolean = false
    var isAdsSelected: Boolean = false

    /**
     * Image attached to the feedback, or null for none. openCamera sets it before the capture
     * starts, the gallery result replaces it, a cancelled capture clears it, and it is saved as a
     * string across recreation.
     */
    private var photoUri: Uri? = null

    /**
     * Flag for the alternate ads chip that adjustReasonLayout shows when the first row is too
     * wide. buildFeedbackText treats it like isAdsSelected and writes a single Ads line even when
     * both are set.
     */
    var isAds2Selected: Boolean = false
    var isOthersSelected: Boolean = false

    /**
     * Flag for the "need more information" chip; it adds its own line to the mail body.
     */
    var isInformationSelected: Boolean = false

    private var inputEditText: EditText? = null

    var reasonScanView: TextView? = null
        private set
    var reasonAdsView: TextView? = null
        private set
    var reasonAds2View: TextView? = null
        private set
    private var reasonOthersView: TextView? = null

    private var reasonInformationView: TextView? = null

    /**
     * Starts hidden and is shown by the TextWatcher once the text is long enough, or by the result
     * handlers once a photo name resolves.
     */
    var submitView: TextView? = null
        private set
    /**
     * Shows the attached photo's name as returned by getFileName.
     */
    private var feedbackImgNameView: TextView? = null
    /**
     * Add-photo button; it is hidden once a photo is attached, so there is at most one attachment
     * on screen.
     */
    var choosePhotoView: View? = null

    /**
     * Photo row container. While it is visible the TextWatcher keeps submit visible whatever the
     * text length.
     */
    var feedbackImageView: View? = null

    override fun getLayoutId(): Int = R.layout.activity_feedback

    override fun initViews() {
        window.statusBarColor = ContextCompat.getColor(this, R.color.white)
        // Runs before any permission helper below, since those read and write asked flags through
        // QRCodeHelper.getInstance.
        QRCodeHelper.init(context)
        // The non-null assertion means the layout must contain this view or initViews throws.
        findViewById<View>(R.id.ll_feedback_extra)!!.visibility = View.VISIBLE
        reasonOthersView = findViewById(R.id.tv_reason_others)
        reasonInformationView = findViewById(R.id.tv_reason_information)
        submitView = findViewById(R.id.tv_submit)
        reasonScanView = findViewById(R.id.tv_reason_scan)
        reasonAdsView = findViewById(R.id.tv_reason_ads)
        reasonAds2View = findViewById(R.id.tv_reason_ads_2)
        inputEditText = findViewById(R.id.et_input)
        choosePhotoView = findViewById(R.id.iv_add_photo)
        feedbackImageView = findViewById(R.id.ll_photo)
        feedbackImgNameView = findViewById(R.id.tv_feedback_img_name)
        val ivClose: View = findViewById<View>(R.id.iv_back)!!
        // The back arrow behaves like onBackPressed: for the ScanResultExit source it posts
        // MessageEvent(4) on the default EventBus before finishing, so both ways of leaving
        // without submitting send the same event.
        ivClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (FeedbackSource.ScanResultExit == source) {
                    EventBus.getDefault().post(MessageEvent(4))
                }
                this@FeedbackActivity.finish()
            }
        })
        // Each chip handler has the same shape: invert its flag, then repaint the chip from the
        // new value, so flag and style stay in step.
        reasonScanView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                isScanSelected = !isScanSelected
                applyToggleStyle(reasonScanView, isScanSelected)
            }
        })
        reasonAdsView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                isAdsSelected = !isAdsSelected
                applyToggleStyle(reasonAdsView, isAdsSelected)
            }
        })
        reasonAds2View?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                isAds2Selected = !isAds2Selected
                applyToggleStyle(reasonAds2View, isAds2Selected)
            }
        })
        reasonOthersView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                isOthersSelected = !isOthersSelected
                applyToggleStyle(reasonOthersView, isOthersSelected)
            }
        })
        reasonInformationView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                isInformationSelected = !isInformationSelected
                applyToggleStyle(reasonInformationView, isInformationSelected)
            }
        })
        // The hint is formatted with the same minimum length of 6 that the TextWatcher enforces;
        // change both together.
        val hintTemplate: String = getString(R.string.please_tell_more, "6")
        if (null != inputEditText) {
            inputEditText!!.setHint(hintTemplate)
        }

        if (null != inputEditText) {
            inputEditText!!.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Submit visibility rule: with the photo row visible, submit always shows.
                    // Otherwise it shows at 6 or more characters and hides below that, e.g.
                    // "hello" (5) keeps it hidden and "hello!" (6) shows it. Deleting text never
                    // hides submit once a photo is attached.
                    if (feedbackImageView != null && feedbackImageView!!.getVisibility() == View.VISIBLE) {
                        if (submitView == null) {
                            return
                        }
                        submitView!!.setVisibility(View.VISIBLE)
                    } else {
                        if (s == null) {
                            return
                        }
                        if (s.length >= 6) {
                            if (submitView == null) {
                                return
                            }
                            submitView!!.setVisibility(View.VISIBLE)
                        } else {
                            if (submitView == null) {
                                return
                            }
                            submitView!!.setVisibility(View.GONE)
                        }
                    }
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }
            })
        }

        if (null != choosePhotoView) {
            choosePhotoView!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    try {
                        // The camera needs the camera permission and then storage. Each ensure
                        // call returns false and starts a request or dialog when its permission is
                        // missing, and a grant under code 1003 re-runs both checks before
                        // openCamera.
                        PhotoSourceDialog.show(this@FeedbackActivity, object : PhotoSourceDialog.Listener {
                            override fun onCameraSelected() {
                                if (ensureCameraPermission(this@FeedbackActivity)) {
                                    if (ensureStoragePermission(this@FeedbackActivity)) {
                                        openCamera()
                                    }
                                }
                            }

                            override fun onGallerySelected() {
                                // The gallery needs only storage. Its request uses code 1004,
                                // whose grant opens the album directly.
                                if (ensureAlbumPermission(this@FeedbackActivity)) {
                                    openAlbum()
                                }
                            }
                        })
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        }

        if (null != submitView) {
            submitView!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    try {
                        // Each source sets its own result code (10101 to 10104) with the extra
                        // show=true. This happens before submitFeedback finishes the activity, so
                        // a caller that launched through start with a request code receives it.
                        if (null != source) {
                            when (source) {
                                FeedbackSource.ScanResultExit -> {
                                    setResult(10101, Intent().putExtra("show", true))
                                }

                                FeedbackSource.ScanResult -> {
                                    setResult(10102, Intent().putExtra("show", true))
                                }

                                FeedbackSource.More -> {
                                    setResult(10103, Intent().putExtra("show", true))
                                }

                                FeedbackSource.MainActivity -> {
                                    setResult(10104, Intent().putExtra("show", true))
                                }

                                else -> {}
                            }
                        }
                        // submitFeedback calls finish itself, so the analytics below run while the
                        // activity is already finishing.
                        submitFeedback()
                    } catch (ex: Exception) {
                        AnalyticsLogger.logException(ex)
                    }
                    // This sits outside the try, so the submit count is logged for these two
                    // sources even when building or sending threw.
                    if (source === FeedbackSource.ScanResultExit) {
                        AnalyticsLogger.logScanResultExit(
                            context,
                            "完成反馈提交数"
                        )
                    } else if (source === FeedbackSource.ScanResult) {
                        AnalyticsLogger.logScanResult(
                            context,
                            "反馈提交数"
                        )
                    }
                }
            })
        }
        // Opens the keyboard on the text field at once, since typing is the main way to enable
        // submit.
        inputEditText?.let { KeyboardUtil.showKeyboard(it) }
        adjustReasonLayout()
    }

    /**
     * Decides after layout whether the scan and ads chips fit on one row. post defers the
     * measurement until the views have real widths, because before layout getWidth returns 0. If
     * their summed width exceeds 85% of the screen, the ads chip is hidden and reasonAds2View is
     * shown in its place. Example: on a 1080 px screen the limit is 918 px, so chips of 500 and
     * 450 px (950 total) trigger the swap, while 400 and 450 (850) do not.
     */
    private fun adjustReasonLayout() {
        if (null != reasonScanView) {
            reasonScanView!!.post(object : Runnable {
                override fun run() {
                    var total: Double = 0.0
                    try {
                        var width = 0
                        if (null != reasonScanView) {
                            width += reasonScanView!!.getWidth()
                        }
                        if (null != reasonAdsView) {
                            width += reasonAdsView!!.getWidth()
                        }
                        total = width.toDouble()
                        val screenWidth: Int = DimenUtil.getScreenWidth(context)
                        // The first row is too wide: swap the ads reason for its alternate view
                        if (total > screenWidth * 0.85) {
                            if (reasonAdsView != null) {
                                reasonAdsView!!.setVisibility(View.GONE)
                            }
                            if (reasonAds2View != null) {
                                reasonAds2View!!.setVisibility(View.VISIBLE)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed picks are ignored. A cancelled camera leaves only the empty file that
        // openCamera chose, so its photoUri is dropped.
        if (resultCode != RESULT_OK) {
            if (requestCode == 1001) {
                photoUri = null
            }
            return
        }
        // Both branches end with the same display step. If getFileName resolves a name, it is
        // shown, submit and the photo row appear, and the add-photo button hides. A null name
        // leaves the screen unchanged.
        when (requestCode) {
            // Camera result: the image was written to the photoUri chosen in openCamera, so data
            // is not read here.
            1001 -> {
                try {
                    if (null != feedbackImgNameView) {
                        val fileName = getFileName(context, photoUri)
                        if (null != fileName) {
                            feedbackImgNameView!!.setText(fileName)
                            if (null != submitView) {
                                submitView!!.setVisibility(View.VISIBLE)
                            }
                            if (null != feedbackImageView) {
                                feedbackImageView!!.setVisibility(View.VISIBLE)
                            }
                            if (null != choosePhotoView) {
                                choosePhotoView!!.setVisibility(View.GONE)
                            }
                        }
                    }
                } catch (ex: Exception) {
                    AnalyticsLogger.logException(ex)
                    ErrorLogger.report(ex)
                }
            }

            // Gallery result: the picked content Uri is resolved to a file path and rewrapped as a
            // FileProvider Uri under the same authority that submitFeedback later passes to
            // EmailHelper. If the path cannot be resolved, photoUri keeps its earlier value and
            // the display step below uses that.
            1002 -> {
                try {
                    val filePath = BaseFileProvider.getPathFromUri(
                        this,
                        if ((null != data) && (null != data.getData())) data.getData() else null
                    )
                    if (null != filePath) {
                        photoUri = FileProvider.getUriForFile(
                            this,
                            AppFileProvider.getAuthorityName(),
                            File(filePath)
                        )
                    }
                } catch (ex: Exception) {
                    AnalyticsLogger.logException(ex)
                    ErrorLogger.report(ex)
                }
                try {
                    if (null != feedbackImgNameView) {
                        val fileName = getFileName(context, photoUri)
                        if (null != fileName) {
                            feedbackImgNameView!!.setText(fileName)
                            if (null != submitView) {
                                submitView!!.setVisibility(View.VISIBLE)
                            }
                            if (null != feedbackImageView) {
                                feedbackImageView!!.setVisibility(View.VISIBLE)
                            }
                            if (null != choosePhotoView) {
                                choosePhotoView!!.setVisibility(View.GONE)
                            }
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    ErrorLogger.report(ex)
                }
            }
        }
    }

    /**
     * For the ScanResultExit source it posts the same MessageEvent(4) as the back arrow before the
     * default back handling closes the screen.
     */
    override fun onBackPressed() {
        if (FeedbackSource.ScanResultExit === source) {
            EventBus.getDefault().post(MessageEvent(4))
        }
        super.onBackPressed()
    }

    /**
     * Handles both permission flows and checks only grantResults[0]. For 1003, a grant re-runs
     * both camera checks, which may raise the next (storage) request under the same code before
     * the camera opens. A denial shows the dialog matching the first permission of that request.
     * For 1004, a grant opens the gallery and anything else shows the storage dialog.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        try {
            if (requestCode == 1003) {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ensureCameraPermission(this) && ensureStoragePermission(this)) {
                        openCamera()
                    }
                } else if (permissions.firstOrNull() == Manifest.permission.CAMERA) {
                    showCameraPermissionDialog()
                } else {
                    // a denied storage request of the camera flow
                    showStoragePermissionDialog()
                }
            } else if (requestCode == 1004) {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openAlbum()
                } else {
                    showStoragePermissionDialog()
                }
            }
        } catch (ex: Exception) {
            AnalyticsLogger.logException(ex)
        }
    }

    /**
     * Restores what onSaveInstanceState wrote and uses the current flag values as defaults when a
     * key is absent. It then repaints all five chips and, if photoUri still resolves to a file
     * name, shows the photo row and submit just as after a pick. The keys here must match the ones
     * in onSaveInstanceState.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        try {
            logging.Logger.log("FeedbackActivity", "onRestoreInstanceState")
            val uriStr = savedInstanceState.getString("feedbackPhotoURI")
            if (null != uriStr) {
                photoUri = Uri.parse(uriStr)
            }
            isScanSelected = savedInstanceState.getBoolean("scanSelected", isScanSelected)
            isAdsSelected = savedInstanceState.getBoolean("adsSelected", isAdsSelected)
            isAds2Selected = savedInstanceState.getBoolean("adsSelected2", isAds2Selected)
            isOthersSelected = savedInstanceState.getBoolean("othersSelected", isOthersSelected)

            isInformationSelected = savedInstanceState.getBoolean(
                "informationSelected",
                isInformationSelected
            )
            // Saved text that is null or empty is skipped, so the field keeps whatever it holds.
            val input = savedInstanceState.getString("inputET")
            if (null != input) {
                if (input.isNotEmpty()) {
                    if (null != inputEditText) {
                        inputEditText!!.setText(input)
                    }
                }
            }

            applyToggleStyle(reasonScanView, isScanSelected)
            applyToggleStyle(reasonAdsView, isAdsSelected)
            applyToggleStyle(reasonAds2View, isAds2Selected)
            applyToggleStyle(reasonOthersView, isOthersSelected)
            applyToggleStyle(reasonInformationView, isInformationSelected)

            if (null != feedbackImgNameView) {
                val fileName = getFileName(context, photoUri)
                if (null != fileName) {
                    feedbackImgNameView!!.setText(fileName)
                    if (null != submitView) {
                        submitView!!.setVisibility(View.VISIBLE)
                    }
                    if (null != feedbackImageView) {
                        feedbackImageView!!.setVisibility(View.VISIBLE)
                    }
                    if (null != choosePhotoView) {
                        choosePhotoView!!.setVisibility(View.GONE)
                    }
                }
            }
        } catch (ex: Exception) {
            AnalyticsLogger.logException(ex)
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Save UI state changes to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.
        try {
            logging.Logger.log("FeedbackActivity", "onSaveInstanceState")
            // photoUri is stored in its string form and parsed back on restore; an absent key
            // means no attachment.
            if (null != photoUri) {
                outState.putString("feedbackPhotoURI", photoUri.toString())
            }
            outState.putBoolean("scanSelected", this.isScanSelected)
            outState.putBoolean("adsSelected", this.isAdsSelected)
            outState.putBoolean("adsSelected2", this.isAds2Selected)
            outState.putBoolean("othersSelected", this.isOthersSelected)
            outState.putBoolean("informationSelected", this.isInformationSelected)
            if (null != inputEditText) {
                outState.putString("inputET", inputEditText!!.getText().toString())
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Builds the mail body from the typed text, a blank line, then one line per selected reason in
     * a fixed order. Example: the text "crash on open" with scan and others selected gives "crash
     * on open\n\nDon't scan\nOthers\n". Each included reason also logs an analytics event for the
     * ScanResultExit or ScanResult source; other sources log nothing here.
     */
    private fun buildFeedbackText(): String {
        val detail =
            StringBuilder(inputEditText?.getText().toString())
        detail.append("\n\n")
        if (this.isScanSelected) {
            detail.append("Don't scan")
            detail.append("\n")
            if (source === FeedbackSource.ScanResultExit) {
                AnalyticsLogger.logScanResultExit(context, "Not_原因为不扫描数")
            } else if (source === FeedbackSource.ScanResult) {
                AnalyticsLogger.logScanResult(context, "Not_原因为不扫描数")
            }
        }
        if (this.isAdsSelected || this.isAds2Selected) {
            detail.append("Ads")
            detail.append("\n")
            if (source === FeedbackSource.ScanResultExit) {
                AnalyticsLogger.logScanResultExit(context, "Not_原因为广告数")
            } else if (source === FeedbackSource.ScanResult) {
                AnalyticsLogger.logScanResult(context, "Not_原因为广告数")
            }
        }
        if (this.isOthersSelected) {
            detail.append("Others")
            detail.append("\n")
            if (source === FeedbackSource.ScanResultExit) {
                AnalyticsLogger.logScanResultExit(context, "Not_原因为其他")
            } else if (source === FeedbackSource.ScanResult) {
                AnalyticsLogger.logScanResult(context, "Not_原因为其他")
            }
        }

        if (this.isInformationSelected) {
            detail.append("Need more information after scanning")
            detail.append("\n")
            if (source === FeedbackSource.ScanResultExit) {
                AnalyticsLogger.logScanResultExit(context, "Not_需要更多信息数")
            } else if (source === FeedbackSource.ScanResult) {
                AnalyticsLogger.logScanResult(context, "Not_需要更多信息数")
            }
        }
        return detail.toString()
    }

    private fun getFileName(context: Context?, uri: Uri?): String? {
        if (null == context || null == uri) {
            return null
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val docFile = DocumentFile.fromSingleUri(context, uri)
                return docFile?.name
            }

            val path = uri.toString()
            val newPath = path.trim()
            val index = newPath.indexOf("/") + 1
            return newPath.substring(index)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }


    /**
     * Returns true only when the camera permission is already granted. Otherwise it either
     * requests it under code 1003 (when a rationale should be shown or camera was never asked) or
     * shows the camera settings dialog, and returns false so the caller waits for
     * onRequestPermissionsResult.
     */
    private fun ensureCameraPermission(activity: Activity): Boolean {
        val permissions = cameraPermissions
        if (!PermissionUtils.hasPermissions(
                activity,
                permissions
            )
        ) {
            if (PermissionUtils.shouldShowRationale(
                    activity,
                    permissions
                ) || !QRCodeHelper.getInstance(this).isCameraAsked()
            ) {
                ActivityCompat.requestPermissions(
                    activity,
                    cameraPermissions,
                    1003
                )
                // The asked flag is persisted after the first request. A later denial with no
                // rationale then goes to the settings dialog rather than to another system
                // request.
                QRCodeHelper.getInstance(context).setCameraAsked(context, true)
            } else {
                if (!PermissionUtils.hasPermissions(
                        activity,
                        arrayOf<String>(Manifest.permission.CAMERA)
                    )
                ) {
                    showCameraPermissionDialog()
                    return false
                } else {
                    if (!QRCodeHelper.getInstance(this).isStorageAsked()) {
                        ActivityCompat.requestPermissions(
                            activity,
                            storagePermissions,
                            1003
                        )
                        QRCodeHelper.getInstance(context).setStorageAsked(context, true)
                    } else {
                        showStoragePermissionDialog()
                    }
                }
            }
            return false
        }
        return true
    }

    /**
     * Same pattern for storage, but the request uses code 1003, so a grant resumes the camera
     * flow. It shares the storage-asked flag with ensureAlbumPermission, so asking once in either
     * flow counts for both.
     */
    private fun ensureStoragePermission(activity: Activity): Boolean {
        val permissions = storagePermissions
        if (!PermissionUtils.hasPermissions(
                activity,
                permissions
            )
        ) {
            if (PermissionUtils.shouldShowRationale(
                    activity,
                    permissions
                ) || !QRCodeHelper.getInstance(this).isStorageAsked()
            ) {
                ActivityCompat.requestPermissions(
                    activity,
                    storagePermissions,
                    1003
                )
                QRCodeHelper.getInstance(context).setStorageAsked(context, true)
            } else {
                showStoragePermissionDialog()
            }
            return false
        }
        return true
    }

    /**
     * Storage check for the gallery flow. Its request code 1004 makes a grant call openAlbum
     * instead of openCamera.
     */
    private fun ensureAlbumPermission(activity: Activity): Boolean {
        val permissions = storagePermissions
        if (!PermissionUtils.hasPermissions(
                activity,
                permissions
            )
        ) {
            if (PermissionUtils.shouldShowRationale(
                    activity,
                    permissions
                ) || !QRCodeHelper.getInstance(this).isStorageAsked()
            ) {
                ActivityCompat.requestPermissions(
                    activity,
                    storagePermissions,
                    1004
                )
                QRCodeHelper.getInstance(context).setStorageAsked(context, true)
            } else {
                showStoragePermissionDialog()
            }
            return false
        }
        return true
    }

    /**
     * Creates an empty IMG*.jpg in the app's external Pictures directory and passes its Uri as
     * EXTRA_OUTPUT, so the camera app writes the image there and result 1001 reads photoUri rather
     * than the returned data. From API 24 the Uri comes from FileProvider, because file Uris
     * cannot be handed to other apps there; older versions use the plain file Uri. If no app
     * handles the capture intent, nothing happens.
     */
    private fun openCamera() {
        try {
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            if (takePictureIntent.resolveActivity(this.packageManager) != null) {
                val photoFile =
                    File.createTempFile("IMG", ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoUri = FileProvider.getUriForFile(
                        this,
                        AppFileProvider.getAuthorityName(),
                        photoFile
                    )
                } else {
                    photoUri = Uri.fromFile(photoFile)
                }
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                startActivityForResult(takePictureIntent, 1001)
            }
        } catch (ex: Exception) {
            AnalyticsLogger.logException(ex)
        }
    }

    /**
     * The picked image returns under request code 1002 in onActivityResult.
     */
    private fun openAlbum() {
        GalleryUtil.pickImage(this, 1002)
    }

    /**
     * Logs an image-attached event through logScanResultExit whenever photoUri is set, whatever
     * the source. It then mails the built text with the app name as subject and the photo, if any,
     * as a one-item attachment list. The screen is finished even if building or sending threw.
     */
    private fun submitFeedback() {
        try {
            if (null != photoUri) {
                AnalyticsLogger.logScanResultExit(context, "完成添加图片反馈提交数")
            }
            val feedbackText = buildFeedbackText()
            EmailHelper.sendEmail(
                this, "contact@mailbox.example", getString(R.string.app_name),
                feedbackText, AppFileProvider.getAuthorityName(),
                if (photoUri != null) arrayListOf(photoUri!!) else null
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        finish()
    }

    /**
     * Explains how to enable the camera in system settings, with the scan tab title filled into
     * the message. Confirm opens the app's settings page and cancel does nothing, so the user must
     * pick a photo again after changing the permission.
     */
    private fun showCameraPermissionDialog() {
        val builder = PermissionDialogs.Builder()
        builder.setTitle(getString(R.string.permission_required))
        builder.setMessage(
            String.format(
                getString(R.string.camera_permission_hint),
                getString(R.string.tab_scan_title)
            )
        )
        builder.setFirstStep(getString(R.string.required_permission_1))
        builder.setSecondStep(getString(R.string.required_permission_2))
        builder.setThirdStep(getString(R.string.required_permission_turn_on_camera))
        builder.setButtonText(getString(R.string.open_settings))
        try {
            val dialog = PermissionDialogs.PermissionDialog(builder)
            dialog.setListener(object : PermissionDialogListener {
                override fun onCancel() {
                }

                override fun onConfirm() {
                    if (context != null) {
                        ActivityHelper.openAppSettings(this@FeedbackActivity)
                    }
                }
            })
            dialog.show(supportFragmentManager)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Storage counterpart of the camera dialog. It is shown for both the camera and gallery flows
     * whenever storage is missing and cannot be requested again.
     */
    private fun showStoragePermissionDialog() {
        val builder = PermissionDialogs.Builder()
        builder.setTitle(getString(R.string.permission_required))
        builder.setMessage(getString(R.string.album_permission_hint))
        builder.setFirstStep(getString(R.string.required_permission_1))
        builder.setSecondStep(getString(R.string.required_permission_2))
        builder.setThirdStep(getString(R.string.required_permission_turn_on_storage))
        builder.setButtonText(getString(R.string.open_settings))
        try {
            val dialog = PermissionDialogs.PermissionDialog(builder)
            dialog.setListener(object : PermissionDialogListener {
                override fun onCancel() {
                }

                override fun onConfirm() {
                    if (context != null) {
                        ActivityHelper.openAppSettings(this@FeedbackActivity)
                    }
                }
            })
            dialog.show(supportFragmentManager)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Selected chips get the filled button background with white text; unselected ones get the
     * gray background with dark text. A null view is ignored.
     */
    private fun applyToggleStyle(view: TextView?, selected: Boolean) {
        if (view == null) return
        if (selected) {
            view.setBackgroundResource(R.drawable.shape_bg_button)
            view.setTextColor(getResources().getColor(R.color.white))
        } else {
            view.setBackgroundResource(R.drawable.shape_bg_button_gray)
            view.setTextColor(getResources().getColor(R.color.c_242424))
        }
    }

    companion object {
        private val cameraPermissions = arrayOf(Manifest.permission.CAMERA)

        /**
         * Requested together as one set; the permission result handler looks only at the first
         * grant result.
         */
        private val storagePermissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )

        /**
         * Static, so one value is shared by every instance and outlives any single activity. start
         * overwrites it before each launch, and it is read by the close and back handlers, submit
         * and buildFeedbackText. It is not written to the instance state bundle.
         */
        var source: FeedbackSource? = null

        /**
         * Records from in source, then launches with startActivityForResult when requestCode is
         * given, so the caller gets the result set on submit, or with plain startActivity
         * otherwise. A null activity launches nothing, but source is still set.
         */
        @JvmStatic
        fun start(activity: Activity?, from: FeedbackSource, requestCode: Int?) {
            try {
                source = from
                val intent = Intent(activity, FeedbackActivity::class.java)
                if (null != requestCode) {
                    if (activity != null) {
                        activity.startActivityForResult(intent, requestCode)
                    }
                } else if (activity != null) {
                    activity.startActivity(intent)
                }
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
            }
        }
    }
}
