/*
 * Collects user feedback as text, chosen reasons and up to six photos, passes them to an email
 * helper, then finishes with a thanks flag in the result. Photos come from the camera (request
 * 1105) or the gallery (request 1106). onActivityResult and handlePickedUri turn each one into a
 * file path plus a FileProvider URI, kept in two parallel lists that the photo adapter and
 * updateSubmitState read. Launching goes through the companion's start, which stores the source
 * and camera URI in static fields. The request code derived from that source is reused as the
 * result code on finishing.
 */
package qrcodereader.barcodescanner.scan.qrscanner.page.setting

import feedback.BaseActivity

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.webkit.MimeTypeMap

import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import gallery.GalleryUtil

import listener.CameraPermissionListener

import permission.PermissionCallback
import permission.PermissionRequest

import helper.EmailHelper
import core.PreferenceStore

import dialog.PermissionDialogs
import dialog.PhotoSourceDialog

import qrcodereader.barcodescanner.scan.qrscanner.App
import qrcodereader.barcodescanner.scan.qrscanner.R
import qrcodereader.barcodescanner.scan.qrscanner.base.BaseFileProvider

import model.FeedbackConfig
import model.ReasonItem

import ui.ActivityHelper

import app.billing.AnalyticsLogger
import app.billing.LocaleUtils


class FeedbackActivity : BaseActivity(), PhotoAdapter.SelectionListener {

    /**
     * Caps photos at six; when submit is disabled it is also hidden rather than just greyed out.
     */
    private var feedbackConfig: FeedbackConfig = FeedbackConfig().apply {
        setMaxPhotoCount(6)
        setHideSubmitWhenDisabled(true)
    }

    private var photoAdapter: PhotoAdapter? = null
    private var photoRecycler: RecyclerView? = null
    /**
     * photoPaths and photoUris grow and shrink together, so index i in one always refers to the
     * same photo as index i in the other; the adapter is built over photoPaths.
     */
    private val photoPaths = ArrayList<String>()
    private val photoUris = ArrayList<Uri>()

    /**
     * The result code reuses the value start passed as the request code: 1101 to 1104, or 0
     * for RateUs and null.
     */
    private fun finishWithThanks() {
        val data = Intent().putExtra("key_show_thanks_dialog", true)
        setResult(computeRequestCode(), data)
        finish()
    }

    /**
     * A null URI, an unresolvable path or a failing FileProvider lookup adds nothing, leaving both
     * lists and the submit state unchanged.
     */
    private fun handlePickedUri(uri: Uri?) {
        try {
            val filePath = uri?.let { resolveFilePath(this,uri) }
            if (!filePath.isNullOrEmpty()) {
                // getUriForFile throws IllegalArgumentException for a file outside the provider's
                // configured roots; the catch below swallows it.
                val fileUri = FileProvider.getUriForFile(
                    this, App.fileProviderAuthority,
                    File(filePath)
                )
                if (fileUri != null) {
                    photoPaths.add(filePath)
                    photoUris.add(fileUri)
                    photoAdapter?.setPaths(photoPaths)
                    updateSubmitState()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // content:// URIs are copied into the external cache so that a file path can be returned
    private fun getPathFromUri(context: Context, uri: Uri?): String? {
        if (uri == null) return null
        var file: File? = null
        if (uri.scheme == "file" && uri.path != null && uri.path!!.isNotEmpty()) {
            file = File(uri.path!!)
        }
        if (file == null) {
            if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
                val contentResolver = context.contentResolver
                val fileName =
                    (System.currentTimeMillis() + Math.round((Math.random() + 1) * 1000)).toString() + "." + MimeTypeMap.getSingleton()
                        .getExtensionFromMimeType(contentResolver.getType(uri))
                try {
                    val inputStream = contentResolver.openInputStream(uri)
                    inputStream?.use {
                        file = if (fileName.isNotEmpty()) {
                            val cacheFile = File(context.externalCacheDir?.absolutePath, fileName)
                            FileOutputStream(cacheFile).use { output ->
                                val buffer = ByteArray(8192)
                                // Copies in 8 KB chunks until read returns -1 at end of stream.
                                while (true) {
                                    val read = it.read(buffer)
                                    if (read == -1) break
                                    output.write(buffer, 0, read)
                                }
                            }
                            cacheFile
                        } else null
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        // Null for schemes other than file and content, for a null stream, or when the copy throws
        // IOException.
        return file?.absolutePath
    }

    override fun onAddRequested() {
        // A limit of -1 disables photos entirely, 0 means no limit, and any other value is a cap,
        // so with the cap of 6 a seventh add is ignored.
        if (feedbackConfig.getMaxPhotoCount() == -1) return
        if (photoPaths.size >= feedbackConfig.getMaxPhotoCount() && feedbackConfig.getMaxPhotoCount() != 0) return
        PhotoSourceDialog.show(this, object : PhotoSourceDialog.Listener {
            override fun onCameraSelected() {
                requestCameraPermission()
            }

            override fun onGallerySelected() {
                GalleryUtil.pickImage(this@FeedbackActivity, 1106)
            }
        })
    }

    /**
     * Removes the same index from both lists to keep them aligned; an out-of-range position throws
     * and is caught, leaving the lists as they were.
     */
    override fun onDeleteRequested(position: Int) {
        try {
            photoPaths.removeAt(position)
            photoUris.removeAt(position)
            photoAdapter?.setPaths(photoPaths)
            updateSubmitState()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getFileProviderAuthority(): String = App.fileProviderAuthority

    override fun getFeedbackConfig(): FeedbackConfig = feedbackConfig

    /**
     * Called after every photo add or delete. With limit 6 and five photos the add button shows;
     * with six it hides.
     */
    override fun updateSubmitState() {
         when (feedbackConfig.getMaxPhotoCount()) {
            -1 -> {
                photoAdapter?.setShowAddButton(false)
            }
            0 -> {
                photoAdapter?.setShowAddButton(true)
            }
            else -> {
                photoAdapter?.setShowAddButton(photoPaths.size < feedbackConfig.getMaxPhotoCount())
            }
        }
        val submit = getSubmitView()
        if (submit != null) {
            val hasImages = photoPaths.isNotEmpty()
            // Text counts only after trimming, so "  hello  " is 5 characters and not enough on
            // its own; any single photo is enough even with empty text.
            val hasEnough = (getInputEditText()?.text?.trim()?.length ?: 0) >= 6
            if (hasImages || hasEnough) {
                submit.visibility = View.VISIBLE
                submit.isEnabled = true
            } else {
                submit.setEnabled(false)
                submit.visibility = if (feedbackConfig.isHideSubmitWhenDisabled()) View.GONE else View.VISIBLE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // These strings must match the ones compared in sendFeedback, or a chosen reason logs no
        // analytics event.
        setReasons(arrayListOf(
        ReasonItem(getString(R.string.scan_not_working)),
        ReasonItem(getString(R.string.too_many_ads)),
        ReasonItem(getString(R.string.need_more_info)),
        ReasonItem(getString(R.string.something_else))
        ))
        super.onCreate(savedInstanceState)
        ActivityHelper.onActivityCreated(this)
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        AnalyticsLogger.logFeedback("show")
    }

    override fun initViews() {
        super.initViews()
        photoRecycler = findViewById(R.id.rv_photo)
        // The photo list is hidden only when the photo limit is -1.
        photoRecycler?.visibility = if (feedbackConfig.getMaxPhotoCount() != -1) View.VISIBLE else View.GONE
        photoRecycler?.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        photoAdapter = PhotoAdapter(this, photoPaths, this)
        photoRecycler?.adapter = photoAdapter
    }

    /**
     * The body is the content followed by a blank line, then each reason on its own newline-led
     * line; for content "Crash" and one reason "Ads" it becomes "Crash\n\n\nAds".
     */
    override fun sendFeedback(content: String?, reasons: ArrayList<ReasonItem>?, contact: Uri?) {

        var strContent = ""
        if (content != null){
            strContent += "$content\n\n"
        }

        reasons?.forEach { reason ->
            strContent += "\n" + reason.getText()
            // A reason whose text matches none of the four strings still goes into the body but
            // logs no reason event.
            when (reason.getText()) {
                getString(R.string.scan_not_working) -> {
                    AnalyticsLogger.logFeedback("reason_scan_not_working")
                }
                getString(R.string.too_many_ads) -> {
                    AnalyticsLogger.logFeedback("reason_too_many_ads")
                }
                getString(R.string.need_more_info) -> {
                    AnalyticsLogger.logFeedback("reason_need_more_info")
                }
                getString(R.string.something_else) -> {
                    AnalyticsLogger.logFeedback("reason_something_else")
                }
            }
        }

        AnalyticsLogger.logFeedback("send")
        val contactEmail = "contact@mailbox.example"
        EmailHelper.sendEmail(
            this,
            contactEmail,
            getString(R.string.app_name),
            strContent,
        App.fileProviderAuthority, photoUris)
        // Finishing happens right after the email helper is called, whatever that call does.
        finishWithThanks()

    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(
            LocaleUtils.wrapContext(
                newBase,
                PreferenceStore.get().getInt(
                    LocaleUtils.localeKey,
                    -1
                )
            )
        )
    }

    /**
     * A plain denial shows a rationale dialog whose grant callback calls this method again. This
     * repeats until the user grants or permanently denies, and a permanent denial leads to the
     * settings dialog instead.
     */
    fun requestCameraPermission() {
        PermissionRequest.with(this)
            .permission(Manifest.permission.CAMERA)
            .request(object : PermissionCallback {
                override fun onDenied(permissions: List<String?>?, never: Boolean) {
                    if (never) {
                        PermissionDialogs.showGoToSettingsDialog(this@FeedbackActivity, backToAskStoragePermission = false)
                    } else {
                        PermissionDialogs.showCameraPermissionDialog(this@FeedbackActivity, object : CameraPermissionListener {
                            override fun onCameraGranted() {
                                super.onCameraGranted()
                                requestCameraPermission()
                            }
                        }, false)
                    }
                }
                override fun onGranted(permissions: List<String?>?, all: Boolean) {
                    openCamera(this@FeedbackActivity)
                }
            })
    }

   /**
    * The capture result is written to a temp IMG*.jpg file in the app's external Pictures
    * directory.
    */
   override fun openCamera(context: FragmentActivity) {
        var photoUri: Uri? = null
        try {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            if (intent.resolveActivity(context.packageManager) != null) {
                var photoFile: File? = null
                try {
                    photoFile = File.createTempFile(
                        "IMG",
                        ".jpg",
                        context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                    )
                    photoUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        FileProvider.getUriForFile(context, getFileProviderAuthority(), photoFile)
                    } else {
                        Uri.fromFile(photoFile)
                    }
                } catch (e: IOException) {
                    // without a photo file the camera is not started
                }
                if (photoFile != null) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                    try {
                        context.startActivityForResult(intent, 1105)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Stored even when no camera app resolved or the file could not be created, in which case
        // it becomes null. onActivityResult later reads this static value for request 1105.
        cameraUri = photoUri
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results are ignored, but super always runs.
        if (resultCode == Activity.RESULT_OK) when (requestCode) {
            1105 -> handlePickedUri(cameraUri)
            1106 -> {
                val uri = data?.data
                handlePickedUri(uri)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Tries the local copy first and falls back to BaseFileProvider; a null or empty result is
     * ignored by handlePickedUri.
     */
    fun resolveFilePath(context: Context, uri: Uri?): String? {
        var filePath = getPathFromUri(context, uri)
        if (filePath.isNullOrEmpty()) {
            filePath = BaseFileProvider.getPathFromUri(context, uri)
        }
        return filePath
    }

    /**
     * These fields are static, so every instance shares one source and one pending camera URI.
     */
    companion object FeedbackLauncher {
        private var intentFrom: Source? = null
        private var cameraUri: Uri? = null
         fun getIntentFrom(): Source? {
            return intentFrom
        }

        fun setIntentFrom(intentFrom: Source?) {
            FeedbackLauncher.intentFrom = intentFrom
        }

        fun setCameraUri(cameraUri: Uri?) {
            FeedbackLauncher.cameraUri = cameraUri
        }


        /**
         * Reads the static source, so finishWithThanks returns the same code start used only while
         * that field is unchanged.
         */
        private fun computeRequestCode(): Int {
            return when (getIntentFrom()) {
                Source.SETTINGS -> 1101
                Source.RESULT_BUTTON -> 1102
                Source.RESULT_PROMPT -> 1103
                Source.CreateResult -> 1104
                else -> 0
            }
        }

        @JvmStatic
        fun start(activity: Activity?, intentFrom: Source ) {
            // Passing null also clears any camera URI left from an earlier launch.
            start(activity, intentFrom, null)
        }

        @JvmStatic
        fun start(activity: Activity?, intentFrom: Source, uri: Uri?) {
            try {
                // The source and URI are stored before the intent is built, so computeRequestCode
                // sees the new source.
                setIntentFrom(intentFrom)
                setCameraUri(uri)
                val intent = Intent(activity, FeedbackActivity::class.java)
                activity?.startActivityForResult(intent, computeRequestCode())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * RESULT_BUTTON, RESULT_PROMPT, SETTINGS and CreateResult each map to their own request code;
     * RateUs falls into the default branch.
     */
    enum class Source {
        RESULT_BUTTON,
        RESULT_PROMPT,
        SETTINGS,
        CreateResult,
        RateUs
    }
}
