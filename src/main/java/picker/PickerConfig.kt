package picker

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import annotation.ImageSource
import config.AppConfig
import app.launch.AlbumCallbacks
import app.launch.FragmentActivityCallback

/**
 * Holds a FragmentActivity reference, keeping it alive while the config lives; config is the only
 * optional property.
 */
data class PickerConfig(val componentClazz: AppConfig<*>,
                        val asFragment: Boolean,
                        val sourcesFrom: ImageSource,
                        @IdRes val containerViewId: Int,
                        val fragmentActivity: FragmentActivity,
                        val pickerView: AlbumCallbacks,
                        val config: FragmentActivityCallback?)
