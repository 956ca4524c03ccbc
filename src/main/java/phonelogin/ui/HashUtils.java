/*
 * Combines a string's hash with two ints; int overflow wraps silently.
 */
package phonelogin.ui;

public abstract class HashUtils {
    public static int hashCombine(String str, int i3, int i4) {
        return (str.hashCode() + i3) * i4;
    }
}
