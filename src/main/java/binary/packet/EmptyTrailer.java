/*
 * A trailer whose prepare sets type to zero and data to an empty array.
 */
package binary.packet;

public final class EmptyTrailer extends Trailer {

    @Override
    public void prepare() throws Exception {
        type = 0x00;
        data = new byte[]{};
    }
}
