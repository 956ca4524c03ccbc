/*
 * Base for packet payloads whose type, length and bytes are filled by prepare().
 */
package binary.packet;

public abstract class Payload {
    public byte type;
    public byte length;
    public byte[] payload;

    public abstract void prepare() throws Exception;
}
