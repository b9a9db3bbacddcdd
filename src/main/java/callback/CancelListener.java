/*
 * Callback for a confirm action; onCancel defaults to doing nothing, so implementers may skip it.
 */
package callback;

public interface CancelListener {
    void onConfirm();
    default void onCancel(){};
}
