/*
 * Asks for storage permission and, once it is granted, shows an album picker fragment whose
 * results go to AnalyticsHelper. When the picker completes, the activity finishes. If permission
 * is denied, a bottom sheet that cannot be cancelled offers the app settings screen, and tapping
 * it closes the activity. onResume controls the banner: the container is hidden without a network
 * or for premium users; otherwise one AdView is created and loaded once, after its container's
 * first layout. Back, completion and the settings button all leave through finishActivity.
 */
package mobi.miveza.dalnotro.ui.pick

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.app.ActivityCompat
import app.launch.AnalyticsHelper
import app.base.BaseActivity
import app.media.AppUtils
import app.picker.AlbumPickerFragment
import app.selection.SelectionOptions
import session.SessionManager
import app.ui.binding.ActivityLibrary3Binding
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mobi.miveza.dalnotro.fonttext.TextViewApp
import com.safedk.android.utils.Logger
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import mobi.miveza.dalnotro.R
import mobi.miveza.dalnotro.ui.pick.entity.SelectionSpec
import picker.PickRequest

class Library3Activity : BaseActivity() {

    private var binding: ActivityLibrary3Binding? = null
    private var bottomSheetDialog: Dialog? = null
    private var adView: AdView? = null
    /**
     * Guards loadBannerAd, because the global-layout listener fires on every layout pass; only the
     * first pass sizes, configures and loads the banner.
     */
    private var adShown = false
    private val presenter = AlbumPickerFragment()
    /**
     * Sizes the AdView against the container through AppUtils, pins it bottom-centre, sets the
     * home banner unit id and sends one plain AdRequest.
     */
    private fun loadBannerAd(activity: Library3Activity) {
        if (!activity.adShown) {
            activity.adShown = true
            AppUtils.setBannerAdSize(activity, activity.binding?.adViewContainer, activity.adView)
            activity.adView?.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            )
            activity.adView?.setAdUnitId(activity.getString(R.string.home_banner_ad_unit_id))
            activity.adView?.loadAd(
                AdRequest.Builder().build()
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and the permission check, so a SelectionSpec built from
        // default SelectionOptions exists before the picker fragment can be shown.
        SelectionSpec.getNewCleanInstance(SelectionOptions())
        super.onCreate(savedInstanceState)
        binding = ActivityLibrary3Binding.inflate(layoutInflater)
        setContentView(binding?.getRoot())
        bottomSheetDialog = BottomSheetDialog(this, R.style.SheetDialog)
        bottomSheetDialog?.setContentView(R.layout.bottom_sheet_allow_gallery)
        // With outside taps and back both disabled, the sheet's settings button is the only way to
        // leave it.
        bottomSheetDialog?.setCanceledOnTouchOutside(false)
        bottomSheetDialog?.setCancelable(false)
        // Runs on every creation, so a recreated activity asks again or shows the picker again.
        checkStoragePermission()
    }

    /**
     * Routed through finishActivity so AnalyticsHelper.finish runs before the activity closes.
     */
    override fun onBackPressed() {
        finishActivity()
    }

    private fun checkStoragePermission() {
        // When permission is already held, the picker is shown at once; otherwise the outcome
        // arrives in onRequestPermissionsResult.
        if (!AppUtils.hasStoragePermission(this@Library3Activity)) {
            ActivityCompat.requestPermissions(
                this@Library3Activity, AppUtils.storagePermissions,
                PERMISSIONS_REQUEST_STORAGE
            )
        } else {
            showLibraryFragment()
        }
    }

    @SuppressLint("CheckResult")
    private fun showLibraryFragment() {
        // The fragment is replaced before subscribing to its results.
        supportFragmentManager.beginTransaction().replace(
            R.id.fl_container,
            presenter
        ).commit()
        // The subscription's return value is not kept, which is why CheckResult is suppressed on
        // this method.
        presenter.getResults()
            .subscribe(subscriber)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // grantResults[0] is the photo permission (AppUtils.storagePermissions[0]); an empty
        // result (a cancelled request) counts as denied. The request code is not checked, so
        // every permission result leads to this branch.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showLibraryFragment()
        } else {
            // The settings sheet stays up until its button is tapped, which closes the picker.
            bottomSheetDialog!!.let {
                // Skips setup when the sheet is already up, so the window flags and click listener
                // are applied once per showing.
                if (!it.isShowing) {
                    // Makes the sheet's window full-screen and immersive, so the system bars stay
                    // hidden while it is shown.
                    it.window!!.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_FULLSCREEN
                    // Clears FLAG_NOT_FOCUSABLE so the sheet's window can take focus and touch
                    // input.
                    it.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                    it.findViewById<TextViewApp>(
                        R.id.tvGoSetting
                    )?.setOnClickListener {
                        openAppSettings(null)
                        bottomSheetDialog!!.dismiss()
                        finishActivity()
                    }
                    bottomSheetDialog!!.show()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()


        // Network availability is applied first; the premium check below can still force the
        // container to GONE.
        binding?.adViewContainer?.visibility = if (AppUtils.isNetworkAvailable) View.VISIBLE else View.GONE
        if (SessionManager.getInstance().getPremium() != null) {
            binding?.adViewContainer?.visibility = View.GONE

        } else {
            // Only the first resume of this instance creates and attaches the AdView; later
            // resumes only call resume on it.
            if (adView == null) {
                System.out.println("DKKKKKKKKK" + adView)
                adView = AdView(this)
                binding?.adViewContainer?.addView(adView)
                // The banner is configured once the container has been laid out
                binding?.adViewContainer?.viewTreeObserver?.addOnGlobalLayoutListener {
                    loadBannerAd(
                        this
                    )
                }
            } else {
                adView?.resume()
            }
        }

    }


    /**
     * Each PickRequest is published, an error is reported, and completion closes the activity.
     */
    private val subscriber = object : Observer<PickRequest> {
        override fun onNext(result: PickRequest) {
            AnalyticsHelper.Companion.getInstance().publishResult(result)
        }

        override fun onError(e: Throwable) {
            AnalyticsHelper.Companion.getInstance().reportError(e)
        }

        override fun onComplete() {
            finishActivity()
        }

        override fun onSubscribe(disposable: Disposable) {
        }
    }


    /**
     * Every exit path goes through here, so the pick is reported finished before finish().
     */
    fun finishActivity() {
        AnalyticsHelper.Companion.getInstance().finish()
        finish()
    }

    /**
     * Builds an application-details settings intent whose data is package:<this packageName>, so
     * the screen opens on this app.
     */
    private fun openAppSettings(v: Void?) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        safedkStartActivity(this, intent)
    }

    companion object {
        private const val PERMISSIONS_REQUEST_STORAGE = 99

        @JvmStatic
        fun safedkStartActivity(
            activity: BaseActivity,
            intent: Intent?
        ) {
            Logger.d("SafeDK-Special|SafeDK: Call> Luf/a;->startActivity(Landroid/content/Intent;)V")
            // A null intent is dropped silently instead of being passed to startActivity.
            if (intent == null) {
                return
            }
            activity.startActivity(intent)
        }
    }
}
