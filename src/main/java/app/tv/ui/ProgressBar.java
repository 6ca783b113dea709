/*
 * Draws a pill-shaped horizontal bar in three layers: a track across the full width, a loaded
 * part, and a played part on top, each a rounded rectangle starting from the left edge. played and
 * loaded are fractions that are clamped to 0..1 only at draw time, and each setter redraws only
 * when its value actually changes.
 */
package app.tv.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ProgressBar extends View {
    private float played;
    private float loaded;
    public final int trackColor;
    public final Paint playedPaint;
    public final Paint loadedPaint;
    public final Paint trackPaint;

    /** A large bar with the default track color. */
    public ProgressBar(Context context) {
        this(context, false, 0, 6);
    }

    public ProgressBar(Context context, boolean small, int trackColor, int defaults) {
        super(context);
        // bit 2: small not given, bit 4: track color not given
        if ((defaults & 2) != 0) {
            small = false;
        }
        // When no track color is given, small and large bars each get their own default.
        if ((defaults & 4) != 0) {
            if (small) {
                trackColor = 620756991;
            } else {
                trackColor = 452984831;
            }
        }
        Intrinsics.checkNotNullParameter(context, "ctx");
        int index = 0;
        this.trackColor = trackColor;
        int[] dashes;
        if (small) {
            dashes = new int[]{9, 2, 3, 2, 15, 2, 5, 2};
        } else {
            dashes = new int[]{18, 3, 7, 3, 30, 3, 11, 3};
        }
        ArrayList<Float> list = new ArrayList<>(dashes.length);
        int length = dashes.length;
        for (; index < length; index++) {
            list.add(Float.valueOf(dashes[index] * AppFonts.density));
        }
        Paint playedPaint = new Paint();
        playedPaint.setColor(-431326209);
        this.playedPaint = playedPaint;
        Paint loadedPaint = new Paint();
        loadedPaint.setColor(1380613119);
        this.loadedPaint = loadedPaint;
        Paint trackPaint = new Paint();
        trackPaint.setColor(this.trackColor);
        this.trackPaint = trackPaint;
    }

    public final float getLoaded() {
        return this.loaded;
    }

    public final float getPlayed() {
        return this.played;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "c");
        float w = (float) getWidth();
        float h = (float) getHeight();
        float r = h / 2;
        // Example: width 200 with played 0.25 and loaded 0.1 gives pw 50 and lw 50, because the
        // loaded part is never drawn shorter than the played part; values outside 0..1 are clamped
        // first.
        float pw = FontDecoderBase.coerceInFloat(this.played, 0.0f, 1.0f) * w;
        float lw = Math.max(pw, FontDecoderBase.coerceInFloat(this.loaded, 0.0f, 1.0f) * w);
        canvas.drawRoundRect(0.0f, 0.0f, w, h, r, r, this.trackPaint);
        if (lw > 0.0f) {
            canvas.drawRoundRect(0.0f, 0.0f, lw, h, r, r, this.loadedPaint);
        }
        if (pw > 0.0f) {
            // The played part is at least as long as it is tall, so a tiny fraction still shows a
            // full round cap: with h 4 and pw 2 it is drawn to 4.
            canvas.drawRoundRect(0.0f, 0.0f, Math.max(pw, h), h, r, r, this.playedPaint);
        }
    }

    public final void setLoaded(float loaded) {
        // Equal values are skipped, so setting the same fraction again causes no redraw.
        if (this.loaded != loaded) {
            this.loaded = loaded;
            invalidate();
        }
    }

    public final void setPlayed(float played) {
        if (this.played != played) {
            this.played = played;
            invalidate();
        }
    }
}
