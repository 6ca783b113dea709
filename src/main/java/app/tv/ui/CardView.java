/*
 * Builds one media card: an artwork frame layered with a fallback title, a tag, a watched check, a
 * count badge and a thin progress strip, optionally followed by a title and footer line below it.
 * The card's size comes from the given width, with the height derived from whether the card is
 * wide. Every child view is kept in a field so the adapter can fill, show or hide it on each bind,
 * and the card sets no content of its own. Fonts come from AppFonts and must be loaded first.
 */
package app.tv.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public final class CardView extends LinearLayout {
    /**
     * Pixel width of the artwork and text lines; together with cardHeight it is also the target
     * size for image loads.
     */
    public final int cardWidth;
    public final boolean wide;
    /**
     * Maps the art string of a CardData to the source handed to the image loader.
     */
    public final Function1 artUrl;
    public final int cardHeight;
    public final ImageView artView;
    public final TextView fallbackTitle;
    public final TextView badgeText;
    public final FrameLayout badgeFrame;
    public final TextView countView;
    public final FrameLayout progressFrame;
    public final ProgressBar progressBar;
    public final TextView titleText;
    public final TextView footerText;

    public CardView(Context context, int width, boolean wide, Function1 artUrl, boolean compact) {
        super(context);
        Intrinsics.checkNotNullParameter(artUrl, "artUrl");
        this.cardWidth = width;
        this.wide = wide;
        this.artUrl = artUrl;
        // wide cards are 16:9, others 2:3 posters
        this.cardHeight = wide ? width * 9 / 16 : width * 3 / 2;
        FrameLayout artFrame = new FrameLayout(context);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.artView = imageView;
        Typeface condXBold = AppFonts.condXBold;
        if (condXBold == null) {
            Intrinsics.throwUninitializedPropertyAccessException("condXBold");
            throw null;
        }
        TextView title = FontDecoderBase.createDefaultTextView(context, "", 19, condXBold, -16114340, 0.0f, 3, 16);
        // The fallback title sits in the middle of the artwork area.
        title.setGravity(Gravity.CENTER);
        title.setPadding(FontDecoderBase.dpToPx(12), FontDecoderBase.dpToPx(12), FontDecoderBase.dpToPx(12), FontDecoderBase.dpToPx(12));
        this.fallbackTitle = title;
        Typeface monoBold = AppFonts.monoBold;
        if (monoBold == null) {
            Intrinsics.throwUninitializedPropertyAccessException("monoBold");
            throw null;
        }
        TextView tag = FontDecoderBase.createMonoTextView(0.08f, -2825985, 32, context, monoBold, "", 11);
        tag.setBackground(new SegmentedRingDrawable(0.0f, 1.0f * AppFonts.density, -654245368, -16114340, 16));
        tag.setPadding(FontDecoderBase.dpToPx(5), FontDecoderBase.dpToPx(2), FontDecoderBase.dpToPx(5), FontDecoderBase.dpToPx(2));
        this.badgeText = tag;
        FrameLayout watchedBadge = new FrameLayout(context);
        watchedBadge.setBackground(new SegmentedRingDrawable(FontDecoderBase.getPillRadius(), 0.0f, -15582577, 0, 28));
        // The check icon is 15 dp and centered; the badge itself is sized 24 dp when it is added
        // to the art frame below.
        watchedBadge.addView(FontDecoderBase.createIconView(context, Icons.check, -1, Integer.valueOf(15)),
                FontDecoderBase.createFrameParams(FontDecoderBase.dpToPx(15), FontDecoderBase.dpToPx(15), Gravity.CENTER, 0, 0, 0, 0, 120));
        this.badgeFrame = watchedBadge;
        Typeface countFont = AppFonts.monoBold;
        if (countFont == null) {
            Intrinsics.throwUninitializedPropertyAccessException("monoBold");
            throw null;
        }
        TextView countBadge = FontDecoderBase.createMonoTextView(0.0f, -1, 32, context, countFont, "", 12);
        countBadge.setBackground(new SegmentedRingDrawable(FontDecoderBase.getPillRadius(), 0.0f, -15582577, 0, 28));
        countBadge.setPadding(FontDecoderBase.dpToPx(7), FontDecoderBase.dpToPx(3), FontDecoderBase.dpToPx(7), FontDecoderBase.dpToPx(3));
        this.countView = countBadge;
        FrameLayout progressHolder = new FrameLayout(context);
        progressHolder.setBackground(new ColorDrawable(-1946157056));
        progressHolder.setPadding(FontDecoderBase.dpToPx(2), FontDecoderBase.dpToPx(1), FontDecoderBase.dpToPx(2), FontDecoderBase.dpToPx(1));
        this.progressFrame = progressHolder;
        // Built as a small bar with defaults 4, so its track color is the small-bar default.
        this.progressBar = new ProgressBar(context, true, 0, 4);
        Typeface sairaSemi = AppFonts.sairaSemi;
        if (sairaSemi == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sairaSemi");
            throw null;
        }
        this.titleText = FontDecoderBase.createDefaultTextView(context, "", 15, sairaSemi, -1643265, 0.0f, 0, 48);
        Typeface mono = AppFonts.mono;
        if (mono == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mono");
            throw null;
        }
        this.footerText = FontDecoderBase.createMonoTextView(0.0f, -8023373, 32, context, mono, "", 12);
        setOrientation(LinearLayout.VERTICAL);
        setClipChildren(false);
        artFrame.setBackground(new SegmentedRingDrawable(FontDecoderBase.getSmallRadius(), 0.0f, -16314326, 0, 28));
        artFrame.setForeground(FontDecoderBase.createSelectorDrawable(FontDecoderBase.getSmallRadius()));
        // Children are added in drawing order: the image first, then the fallback title over it,
        // then the corner badges and the progress strip on top.
        artFrame.addView(imageView, FontDecoderBase.createFrameParams(MATCH_PARENT, MATCH_PARENT, 0, 0, 0, 0, 0, 124));
        artFrame.addView(title, FontDecoderBase.createFrameParams(MATCH_PARENT, MATCH_PARENT, 0, 0, 0, 0, 0, 124));
        // The tag sits in the top-start corner while the watched check and the count badge share
        // the top-end corner; the adapter never shows both at once.
        artFrame.addView(tag, FontDecoderBase.createFrameParams(0, 0, Gravity.TOP | Gravity.START, FontDecoderBase.dpToPx(8), FontDecoderBase.dpToPx(8), 0, 0, 99));
        artFrame.addView(watchedBadge, FontDecoderBase.createFrameParams(FontDecoderBase.dpToPx(24), FontDecoderBase.dpToPx(24), Gravity.TOP | Gravity.END, 0,
                FontDecoderBase.dpToPx(8), FontDecoderBase.dpToPx(8), 0, 72));
        artFrame.addView(countBadge, FontDecoderBase.createFrameParams(0, 0, Gravity.TOP | Gravity.END, 0, FontDecoderBase.dpToPx(8), FontDecoderBase.dpToPx(8), 0, 75));
        progressHolder.addView(this.progressBar, FontDecoderBase.createFrameParams(MATCH_PARENT, MATCH_PARENT, 0, 0, 0, 0, 0, 124));
        // The 5 dp progress strip spans the full width along the bottom of the artwork.
        artFrame.addView(progressHolder, FontDecoderBase.createFrameParams(MATCH_PARENT, FontDecoderBase.dpToPx(5), Gravity.BOTTOM, 0, 0, 0, 0, 120));
        // The artwork frame gets the exact width and the derived height; the lines below only wrap
        // their content.
        addView(artFrame, FontDecoderBase.createMarginParams(width, this.cardHeight, 0.0f, 0, 0, 0, 0, 252));
        // In compact mode the title and footer views are still created, so the adapter can set
        // their text, but they are never attached and nothing shows below the art.
        if (!compact) {
            addView(this.titleText, FontDecoderBase.createMarginParams(width, WRAP_CONTENT, 0.0f, 0, FontDecoderBase.dpToPx(10), 0, 0, 236));
            addView(this.footerText, FontDecoderBase.createMarginParams(width, WRAP_CONTENT, 0.0f, 0, FontDecoderBase.dpToPx(2), 0, 0, 236));
        }
        // The card has a fixed width and wraps its height, so a compact card is only as tall as
        // its artwork.
        setLayoutParams(new ViewGroup.MarginLayoutParams(width, WRAP_CONTENT));
        // Clickable so the adapter's click listener fires; focus scaling targets the art frame,
        // not the whole card.
        setClickable(true);
        FontDecoderBase.setFocusScale(this, artFrame, null, 6);
    }

    /**
     * Returns the derived height, for example 360 for a 240-wide poster.
     */
    public final int getCardHeight() {
        return this.cardHeight;
    }

    public final int getCardWidth() {
        return this.cardWidth;
    }

    public final boolean getWide() {
        return this.wide;
    }
}
