package codec;

/**
 * A packet held as its encoded bytes.
 */
public class BasePacket {
    public final byte[] bytes;

    public BasePacket(byte[] bytes) {
        // The caller's array is kept as is; later changes to it change the packet.
        this.bytes = bytes;
    }
}
