/*
 * Stand-in for media3's VideoSize (stubs/): the size a decoder reports. The stand-in player decodes
 * nothing, so it never reports one.
 */
package androidx.media3.common;

public final class VideoSize {
    public final int width;
    public final int height;

    public VideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
