/*
 * Singleton that implements AlbumCallbacks by starting a configured Activity class and passing
 * results through a PublishSubject that gets replaced over time. setActivityClass must run before
 * launch, because launch reads that lateinit field. Each launch swaps in a fresh subject, so
 * callers should call getResults only after launch. publishResult, reportError and finish feed
 * whichever subject is current; finish completes it and then swaps in a new one.
 */
package app.launch

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import mobi.miveza.dalnotro.R
import picker.PickRequest

/**
 * Implementation of the [AlbumCallbacks]
 */
class AnalyticsHelper private constructor() : AlbumCallbacks {
  private lateinit var activityClass: Class<out Activity>
  private var resultSubject: PublishSubject<PickRequest> = PublishSubject.create()

  override fun launch(
    activity: FragmentActivity,
    fragmentContainerId: Int,
    callback: FragmentActivityCallback?
  ) {
    println("XXXXXXX1")
    // A subscriber obtained before this call stays attached to the old subject and never sees
    // anything published after it.
    resetSubject()
    activity.startActivity(Intent(activity, activityClass))
    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_nothing)
  }

  fun reportError(e: Throwable){
    resultSubject.onError(e)
  }

  fun publishResult(result : PickRequest){
    resultSubject.onNext(result)
  }

  fun finish(){
    resultSubject.onComplete()
    resetSubject()
  }

  fun resetSubject(){
    resultSubject = PublishSubject.create()
  }

  fun setActivityClass(clazz: Class<out Activity>){
    activityClass = clazz
  }

  override fun getResults(): Observable<PickRequest> {
    return resultSubject
  }

  companion object {

    @Volatile
    private var instance: AnalyticsHelper? = null

    fun getInstance(): AnalyticsHelper {
      if (instance == null) {
        // Double-checked locking on the @Volatile field, so concurrent first calls create only one
        // instance.
        synchronized(AnalyticsHelper::class.java) {
          if (instance == null) {
            instance = AnalyticsHelper()
          }
        }
      }
      return instance!!
    }
  }

}
