/*
 * Single-method callback passed true or false as foreground state changes.
 */
package app.report;

public interface StatusListener {
    void onForegroundChanged(boolean foreground);
}
