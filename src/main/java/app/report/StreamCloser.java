/*
 * Static helpers that close an input or output stream: a null stream is skipped and an IOException
 * from close is swallowed, so callers can use them in finally blocks.
 */
package app.report;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamCloser {
    public static void closeInput(InputStream inputStream) {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException ignored) {
        }
    }

    public static void closeOutput(OutputStream outputStream) {
        try {
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (IOException ignored) {
        }
    }
}
