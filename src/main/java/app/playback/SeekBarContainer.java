/*
 * Focusable seek row that layers a thin progress bar under a round thumb. Callers set progress and
 * call updateThumbPosition. Layout also repositions the thumb because its offset depends on the
 * width.
 */
package app.playback;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import app.tv.ui.FontDecoderBase;
import app.tv.ui.ProgressBar;
import app.tv.ui.SegmentedRingDrawable;

/** Seek slider row with a progress bar and a thumb view. */
public final class SeekBarContainer extends FrameLayout {
    public float progress;
    public final ProgressBar seekBar;
    public final View thumb;
    public SeekBarContainer(Context ctx) {
        super(ctx);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ctx, "ctx");
        this.seekBar = new ProgressBar(ctx, false, 0, 6);
        View view = new View(ctx);
        view.setBackground(new SegmentedRingDrawable(FontDecoderBase.getPillRadius(), 0, -1, 0, 28));
        this.thumb = view;
        setFocusable(true);
        // At progress 1 the 14 dp thumb starts 7 dp before the right edge, so half of it extends
        // past the bounds. Unclipped children keep that half visible.
        setClipChildren(false);
        // MATCH_PARENT and Gravity.CENTER_VERTICAL: the 4 dp bar spans the width, and it and the
        // thumb are centred vertically.
        addView(this.seekBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FontDecoderBase.dpToPx(4), Gravity.CENTER_VERTICAL));
        Integer size = 14;
        addView(this.thumb, new FrameLayout.LayoutParams(FontDecoderBase.dpToPx(size), FontDecoderBase.dpToPx(size), Gravity.CENTER_VERTICAL));
        setOnFocusChangeListener(new FocusAnimator(2, this));
    }

    public void updateThumbPosition() {
        // Progress is clamped to 0..1, and 7 dp (half the thumb width) is subtracted to centre the
        // thumb, with the result floored at 0. For progress 0.5, a width of 400 px and 7 dp = 14
        // px, the offset is 186 px.
        this.thumb.setTranslationX(Math.max(0.0f, (kotlin.ranges.RangesKt.coerceIn(this.progress, 0.0f, 1.0f) * ((float) getWidth())) - FontDecoderBase.dpToPx(7)));
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateThumbPosition();
    }
}
