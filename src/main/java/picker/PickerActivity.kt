/*
 * The interface has no body: the annotation on openGallery names the screen that serves the call
 * and that it opens as an activity, not a fragment.
 */
package picker

import android.content.Context
import annotation.FragmentPicker
import app.launch.FragmentActivityCallback
import io.reactivex.Observable
import mobi.miveza.dalnotro.ui.pick.Library3Activity

/**
 * The app's gallery picker, as RxImagePicker.create(PickerActivity::class.java) serves it:
 * openGallery opens Library3Activity with the options PickerBuilder built and emits the
 * photo(s) picked as one [PickRequest], then completes when the picker closes.
 */
interface PickerActivity {

    @FragmentPicker(componentClazz = Library3Activity::class, openAsFragment = false)
    fun openGallery(context: Context, config: FragmentActivityCallback): Observable<PickRequest>
}
