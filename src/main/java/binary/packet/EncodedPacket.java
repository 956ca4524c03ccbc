/*
 * Builds a binary packet by encoding fixed header fields, a prepared payload and a prepared
 * trailer with PacketCodec and joining them in a fixed order.
 */
package binary.packet;

import codec.BasePacket;
import codec.PacketCodec;

public class EncodedPacket extends BasePacket {

    /**
     * Any exception while building returns null, so callers must check the result.
     */
    public static EncodedPacket createEmpty() {
        try {
            return EncodedPacket.build("\0\0", 0L, new TextPayload(""), (short) 0, new EmptyTrailer());
        } catch (Exception e) {
            return null;
        }
    }

    public EncodedPacket(byte[] bytes) {
        super(bytes);
    }

    /**
     * Layout: version(1) code(2) timestamp(8) reserved(2) payload type(1) payload length(1)
     * payload(N) flags(2) reserved(2) trailer type(1) trailer data(M) reserved(4), which is 24+N+M
     * bytes; a 5-byte text payload gives 29+M.
     */
    public static EncodedPacket build(
            String code, long timeStamp,
            Payload payload,
            short flags,
            Trailer trailer
    ) throws Exception {
        byte[] versionBytes = PacketCodec.encodeByte((byte) 1);
        // The asserts state the expected widths and run only when assertions are enabled.
        assert (versionBytes.length == 1);

        // code needs at least two characters; charAt throws on a shorter one, and characters past
        // the second are ignored.
        byte[] codeBytes = PacketCodec.encodeChars(code.charAt(0), code.charAt(1));
        assert (codeBytes.length == 2);

        byte[] timeStampBytes = PacketCodec.encodeLong(timeStamp);
        assert (timeStampBytes.length == 8);

        byte[] reserved16Bytes = PacketCodec.encodeEmptyShort();
        assert (reserved16Bytes.length == 2);

        // prepare() must run before type, length and payload are read, because it fills them.
        payload.prepare();
        byte[] payloadTypeBytes = PacketCodec.encodeByte(payload.type);
        assert (payloadTypeBytes.length == 1);

        byte[] payloadLengthBytes = PacketCodec.encodeByte(payload.length);
        assert (payloadLengthBytes.length == 1);

        byte[] payloadBytes = payload.payload.clone();
        // length is a signed byte, so it is masked to compare as 0 to 255: a 200-byte payload is
        // stored as -56 and checks as 200.
        assert (payloadBytes.length == (payload.length & 0xff));

        byte[] flagsBytes = PacketCodec.encodeShort(flags);
        assert (flagsBytes.length == 2);

        byte[] reserved16Bytes2 = PacketCodec.encodeEmptyShort();
        assert (reserved16Bytes2.length == 2);

        trailer.prepare();
        byte[] tailTypeBytes = PacketCodec.encodeByte(trailer.type);
        assert (tailTypeBytes.length == 1);

        byte[] tailDataBytes = trailer.data.clone();
        // The trailer's type byte doubles as the expected data length in this check.
        assert (tailDataBytes.length == (trailer.type & 0xff));

        byte[] reserved32Bytes = PacketCodec.encodeEmptyInt();
        assert (reserved32Bytes.length == 4);

        return new EncodedPacket(PacketCodec.join(
                versionBytes,
                codeBytes,
                timeStampBytes,
                reserved16Bytes,
                payloadTypeBytes,
                payloadLengthBytes,
                payloadBytes,
                flagsBytes,
                reserved16Bytes2,
                tailTypeBytes,
                tailDataBytes,
                reserved32Bytes
        ));
    }

}
