/*
 * Captures a camera photo into a new MediaStore image entry and reports that entry's Uri as the
 * pick result. launch adds this fragment to the activity's fragment manager under its tag. Once
 * the fragment is ready and storage permission is granted, onReady creates the entry, passes its
 * Uri to the camera as EXTRA_OUTPUT and starts the capture with request code 101. parseResult
 * ignores the returned intent and hands back the stored Uri. getResults assigns a new
 * PublishSubject to resultSubject before returning observeResults().
 */
package capture

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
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
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ImageCaptureFragment : FilePickerFragment(), AlbumCallbacks {

    /**
     * Kept between onReady and parseResult, because with EXTRA_OUTPUT the camera writes the image
     * to this Uri instead of returning it in the intent.
     */
    private var capturedImageUri: Uri? = null

    /**
     * Each read inserts a new image row titled with the local time as yyyyMMdd_HHmmss. insert can
     * return null, and activity!! throws if the fragment is not attached.
     */
    private val createImageUri: Uri?
        get() {
            val resolver = activity!!.contentResolver
            val cv = ContentValues()
            cv.put(MediaStore.Images.Media.TITLE, SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date()))
            return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv)
        }

    override fun launch(fragmentActivity: FragmentActivity, @IdRes container: Int, callback: FragmentActivityCallback?) {
        val fm = fragmentActivity.supportFragmentManager
        // The tag lookup keeps a second launch from adding the fragment twice. A container of 0
        // adds it without a view.
        if (fm.findFragmentByTag(tag) == null) {
            val ft = fm.beginTransaction()
            if (container != 0) {
                ft.add(container, this, tag)
            } else {
                ft.add(this, tag)
            }
            ft.commit()
        }
    }

    override fun getResults(): Observable<PickRequest> {
        resultSubject = PublishSubject.create()
        return observeResults()
    }

    override fun parseResult(data: Intent?): Uri? {
        return capturedImageUri
    }

    override fun onReady() {
        // Without permission, no Uri is created and no camera is started.
        if (!ensureStoragePermission()) return

        capturedImageUri = createImageUri
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, capturedImageUri)
        startActivityForResultLogged(this, intent, 101)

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
