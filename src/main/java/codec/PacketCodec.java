/*
 * Helpers that turn single values into byte arrays, plus join, which concatenates the arrays into
 * one packet.
 */
package codec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * Fixed-width big-endian encoders for packet fields.
 */
public final class PacketCodec {

    public static byte[] encodeByte(byte value) {
        return new byte[]{value};
    }

    public static byte[] encodeChars(char first, char second) {
        // Each char keeps only its low byte, so 'A' becomes 0x41.
        return new byte[]{(byte) first, (byte) second};
    }

    public static byte[] encodeShort(short value) {
        // ByteBuffer writes big-endian by default, so 0x1234 gives {0x12, 0x34}.
        return ByteBuffer.allocate(2).putShort(value).array();
    }

    public static byte[] encodeLong(long value) {
        return ByteBuffer.allocate(8).putLong(value).array();
    }

    public static byte[] encodeEmptyShort() {
        return new byte[2];
    }

    public static byte[] encodeEmptyInt() {
        return new byte[4];
    }

    /**
     * Concatenates the parts in argument order; passing no parts gives an empty array.
     */
    public static byte[] join(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
