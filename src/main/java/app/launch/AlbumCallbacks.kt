/*
 * Contract for starting a pick flow from a FragmentActivity and reading the picked items back as
 * an Observable of PickRequest.
 */
package app.launch

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import picker.PickRequest

interface AlbumCallbacks {

  fun launch(
    activity: FragmentActivity,
    @IdRes fragmentContainerId: Int,
    callback: FragmentActivityCallback?
  )
  fun getResults() : Observable<PickRequest>
}
