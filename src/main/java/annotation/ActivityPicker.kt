package annotation

import capture.ImageCaptureFragment
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target
import kotlin.reflect.KClass

/**
 *  Specify view in which you want to open the [componentClazz]
 *  @param containerViewId Id of ViewGroup where you want to open the Fragment
 *  @param openAsFragment default true
 *  @param componentClazz default [ImageCaptureFragment]
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityPicker(
        val componentClazz: KClass<*> = ImageCaptureFragment::class,
        val containerViewId: Int = 0,
        val openAsFragment: Boolean = true
)
