/*
 * Abstract fragment without a view that runs a pick flow and emits the picked item as a
 * PickRequest. Callers call observeResults. It runs onReady at once if the fragment is attached,
 * or after onAttach fires attachedSubject. Subclasses start the pick in onReady and turn the
 * returned Intent into a Uri in parseResult. A successful result is mapped through ResultMapper,
 * then resultSubject is completed and the fragment removes itself. A non-OK result or a denied
 * permission emits on cancelSubject, which ends the stream returned by observeResults.
 */
package app.launch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.media.AppUtils
import mapping.ResultMapper
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import picker.PickRequest

abstract class FilePickerFragment : Fragment() {

  /**
   * Fires once, from onAttach, then completes, so it only wakes subscribers made while the
   * fragment was not yet added.
   */
  private val attachedSubject: PublishSubject<Boolean> = PublishSubject.create()
  protected var resultSubject: PublishSubject<PickRequest> = PublishSubject.create()
  private val cancelSubject: PublishSubject<Int> = PublishSubject.create()

  abstract fun parseResult(data: Intent?): Uri?
  abstract fun onReady()

  private fun commitRemoval() {
    val transaction = fragmentManager!!.beginTransaction()
    transaction.remove(this)
    transaction.commitAllowingStateLoss()
  }

  private fun deliverResult(result: Uri?) {
    // A null Uri from parseResult still completes the stream, just without emitting any item.
    if (result != null) {
      val data = ResultMapper.fromUri(result)
      resultSubject.onNext(data)
    }
    resultSubject.onComplete()
    // Removal happens after completion, so subscribers have their terminal event before the
    // fragment goes away.
    commitRemoval()
  }

  private fun startWhenAttached() {
    if (!isAdded) {
      attachedSubject.subscribe { onReady() }
    } else {
      onReady()
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Cancelled
    if (resultCode != Activity.RESULT_OK) {
      cancelSubject.onNext(requestCode)
      return
    }

    // Only the known request codes deliver a result
    if (requestCode == 100 || requestCode == 101) {
      deliverResult(parseResult(data))
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    attachedSubject.onNext(true)
    attachedSubject.onComplete()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Keeps the same instance across configuration changes, so the subjects and their subscribers
    // survive the activity being recreated.
    retainInstance = true
  }

  protected fun ensureStoragePermission(): Boolean {
    // Checks only the first entry of storagePermissions but requests the whole array with request
    // code 0. It returns false while that request is pending.
    return if (ContextCompat.checkSelfPermission(
        activity!!,
        AppUtils.storagePermissions[0]
      ) != PackageManager.PERMISSION_GRANTED
    ) {
      requestPermissions(AppUtils.storagePermissions, 0)
      false
    } else {
      true
    }
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    // Denied or empty results start nothing; they emit a cancel and remove the fragment.
    if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
      cancelSubject.onNext(requestCode)
      commitRemoval()
      return
    }
    // A grant calls onReady again, so the pick restarts after the permission dialog.
    onReady()
  }

  /**
   * Starts the selection once attached and observes its result until a cancellation signal arrives.
   *
   * @return An Observable with the selected result, completing on cancellation.
   */
  fun observeResults() : Observable<PickRequest> {
    startWhenAttached()
    return resultSubject.takeUntil(cancelSubject)
  }

  companion object
}
