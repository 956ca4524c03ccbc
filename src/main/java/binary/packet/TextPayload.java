/*
 * Encodes text as UTF-8 with type 0x01 and rejects anything over 255 bytes, such as 100 three-byte
 * characters (300 bytes).
 */
package binary.packet;

public final class TextPayload extends Payload {
    public final String text;

    public TextPayload(String text) {
        this.text = text;
    }

    @Override
    public void prepare() throws Exception {
        type = 0x01;
        payload = text.getBytes("UTF-8");
        if (payload.length > 0xff) throw new IllegalArgumentException("text over 255 bytes");
        length = (byte) payload.length;
    }
}
