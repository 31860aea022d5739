/*
 * Declares a decoder that takes a source string and reads samples or bytes.
 */
package app.audio2;

public abstract class AudioDecoderBase {
    public abstract short[] readShorts(int count);
    public abstract byte[] readBytes(int count);
    public abstract boolean setSource(String source);
    public abstract void reset();
}
