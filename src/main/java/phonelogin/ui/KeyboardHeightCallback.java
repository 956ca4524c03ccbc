/*
 * Receives each changed hidden height reported by KeyboardUtils' layout listener.
 */
package phonelogin.ui;

public interface KeyboardHeightCallback {
    void onHeightChanged(int height);
}
