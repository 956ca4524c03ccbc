/*
 * Returns a new StringBuilder that already holds the given text, ready for chained appends.
 */
package app.bridge;

public final class StringBuilderFactory {

    public static StringBuilder newBuilder(String firstPart) {
        return new StringBuilder().append(firstPart);
    }

}
