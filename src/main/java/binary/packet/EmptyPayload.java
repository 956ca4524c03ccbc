/*
 * A payload of type 0x02 with no bytes and length zero.
 */
package binary.packet;

public final class EmptyPayload extends Payload {

    @Override
    public void prepare() throws Exception {
        type = 0x02;
        payload = new byte[]{};
        length = 0;
    }
}
