/*
 * Contract for a readiness check with an optional timeout and ratio; awaitReady returns at once
 * unless overridden.
 */
package app.probe

import kotlin.time.Duration

interface Probe {
  fun isReady(): Boolean?
  fun getTimeout(): Duration?
  fun getRatio(): Double?

  suspend fun awaitReady() {
  }
}
