/*
 * Callback given one boolean telling whether initialization succeeded.
 */
package app.report;

public interface InitListener {
    void onInit(boolean success);
}
