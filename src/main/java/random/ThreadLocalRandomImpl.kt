/*
 * Kotlin Random backed by ThreadLocalRandom, fetched on each call so every thread uses its own
 * generator.
 */
package random

import java.util.concurrent.ThreadLocalRandom
import kotlin.random.AbstractPlatformRandom

internal class ThreadLocalRandomImpl : AbstractPlatformRandom() {

    override val impl: java.util.Random get() = ThreadLocalRandom.current()

    override fun nextInt(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)

}
