/*
 * Base for packet trailers; prepare fills the public type byte and the data array.
 */
package binary.packet;

public abstract class Trailer {
    public byte type;
    public byte[] data;

    public abstract void prepare() throws Exception;
}
