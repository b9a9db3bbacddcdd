package app.launch

/**
 * Callback interface to notify the caller on display.
 */
interface FragmentActivityCallback {

  /**
   * Callback method to be invoked on display.
   */
  fun onDisplay()
}
