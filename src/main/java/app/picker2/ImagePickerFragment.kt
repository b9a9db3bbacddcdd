/*
 * Attaches itself to an activity to let the user pick an image and reports the picked Uri. launch
 * stores a PickerRequest callback, replaces any fragment under the same tag and commits. Once
 * onReady runs and storage permission is granted, it starts the stored request's intent, or a
 * default one, with request code 100. parseResult reduces the returned intent to its data Uri.
 * getResults installs a fresh subject before returning observeResults().
 */
package app.picker2

import android.content.Intent
import android.net.Uri
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.launch.AlbumCallbacks
import app.launch.FilePickerFragment
import app.launch.FragmentActivityCallback
import com.safedk.android.utils.Logger
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import picker.PickRequest

class ImagePickerFragment : FilePickerFragment(), AlbumCallbacks {

    /**
     * Set only from a PickerRequest callback. Any other callback leaves the value from an earlier
     * launch in place.
     */
    private var pickerIntent: PickerRequest? = null

    private fun storeIntentSource(callback: FragmentActivityCallback?) {
        if (callback is PickerRequest) {
            pickerIntent = callback
        }
    }

    override fun launch(activity: FragmentActivity, @IdRes viewId: Int, callback: FragmentActivityCallback?) {
        storeIntentSource(callback)
        val fragmentManager = activity.supportFragmentManager
        // Before this fragment is added its tag is null, so the class name is used. Removing the
        // fragment already under that tag keeps a single instance.
        val fragmentTag = this.tag ?: ImagePickerFragment::class.java.name
        val existing = fragmentManager.findFragmentByTag(fragmentTag)
        val transaction = fragmentManager.beginTransaction()
        if (existing != null) {
            transaction.remove(existing)
        }
        // A viewId of 0 adds the fragment without a container view.
        if (viewId != 0) {
            transaction.add(viewId, this, fragmentTag)
        } else {
            transaction.add(this, fragmentTag)
        }
        transaction.commit()
    }

    override fun getResults(): Observable<PickRequest> {
        val subject = PublishSubject.create<PickRequest>()
        this.resultSubject = subject
        return observeResults()
    }

    override fun parseResult(intent: Intent?): Uri? {
        return intent?.data
    }

    override fun onReady() {
        if (!ensureStoragePermission()) {
            return
        }
        // With no stored request, the default request opens the image picker.
        val requestIntent = pickerIntent ?: PickerRequest.create()
        startActivityForResultLogged(this, requestIntent.createIntent(), 100)
    }

    companion object {

        // Logs the call before starting the activity; a null intent is ignored.
        @JvmStatic
        fun startActivityForResultLogged(fragment: Fragment, intent: Intent?, requestCode: Int) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V")
            if (intent == null) {
                return
            }
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
