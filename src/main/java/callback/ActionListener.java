/*
 * Callback contract for a reset signal and for changes of loading state.
 */
package callback;

public interface ActionListener {
     void onReset();
     void onLoading(boolean isLoading);
}
