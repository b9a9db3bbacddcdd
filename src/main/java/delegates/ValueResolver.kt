/*
 * Read-only delegate contract: getValue supplies a delegated property's value.
 */
package delegates

import kotlin.reflect.KProperty

interface ValueResolver<T, V> {

    operator fun getValue(thisRef: T, property: KProperty<*>): V

}
