/*
 * Holds an integer status code; the constructor's message argument is not stored.
 */
package app.report;

public class StatusHolder {
    public int code;

    public StatusHolder(int code, String message) {
        this.code = code;
    }
}
