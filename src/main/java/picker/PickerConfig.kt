package picker

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import annotation.ImageSource
import app.launch.AlbumCallbacks
import app.launch.FragmentActivityCallback
import kotlin.reflect.KClass

/**
 * Groups a component class, an as-fragment flag, an image source, a container view id, a host
 * activity, a callbacks object and a nullable second callback.
 */
data class PickerConfig(val componentClazz: KClass<*>,
                        val asFragment: Boolean,
                        val sourcesFrom: ImageSource,
                        @IdRes val containerViewId: Int,
                        val fragmentActivity: FragmentActivity,
                        val pickerView: AlbumCallbacks,
                        val config: FragmentActivityCallback?)
