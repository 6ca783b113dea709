/*
 * Implements n_2 by forwarding every call to one C_2 delegate created in the constructor. type is
 * fixed at construction and only chooses the delegate's arguments: 1 gets the image/bmp setup, and
 * every other value, including 0, gets the image/png one. Both switch branches in each method make
 * the same delegate call, so after construction behaviour never depends on type.
 */
package app.media.image;

import N.B_2;
import N.d_2;
import N.q_2;
import N.t_2;
import N.x_2;

import h0.C_2;
import h0.n_2;
import h0.o_2;
import h0.p_2;
import h0.r_2;

import java.io.EOFException;

public final class ImageExtractorWrapper implements n_2 {
    public final int type;
    /**
     * Final and assigned in both constructor branches, so every forwarded call has a delegate to
     * reach.
     */
    public final C_2 delegate;

    private final void releasePng() {}

    private final void releaseBmp() {}

    @Override
    public final void a() {
        int current = this.type;
    }

    @Override
    public final void e(p_2 out) {
        switch (this.type) {
            case 0:
                this.delegate.e(out);
                return;
            default:
                this.delegate.e(out);
                return;
        }
    }

    @Override
    public final void h(long position, long timeUs) {
        switch (this.type) {
            case 0:
                this.delegate.h(position, timeUs);
                return;
            default:
                this.delegate.h(position, timeUs);
                return;
        }
    }

    @Override
    public final boolean k(o_2 input) {
        switch (this.type) {
            case 0:
                return this.delegate.k(input);
            default:
                return this.delegate.k(input);
        }
    }

    @Override
    public final int m(o_2 input, r_2 output) throws B_2, N.a_2, d_2, q_2, t_2, x_2, EOFException {
        switch (this.type) {
            case 0:
                return this.delegate.m(input, output);
            default:
                return this.delegate.m(input, output);
        }
    }

    // Type 1 reads BMP images, any other type PNG images.
    public ImageExtractorWrapper(int type) {
        this.type = type;
        switch (type) {
            case 1:
                this.delegate = new C_2(16973, 2, "image/bmp");
                return;
            default:
                this.delegate = new C_2(35152, 2, "image/png");
                return;
        }
    }
}
