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
        length = (byte) payload.length;
    }
}
