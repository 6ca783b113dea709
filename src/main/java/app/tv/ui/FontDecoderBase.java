/*
 * Serves as the abstract base of a kotlinx Decoder and StructuredDecoder whose untyped primitive
 * reads throw, while its element reads ignore index and descriptor and route to the plain reads
 * that subclasses implement. Around this sit static helpers: TV view builders that scale dp sizes
 * by AppFonts.density and take bit masks choosing default arguments, plus protocol parsing, stream
 * wrappers, range checks and hex conversion. The builders
 * read the shared AppFonts typefaces and throw when one was never set, so those must be loaded
 * before any view is built. Static reflection caches for tracing and for the media3 rotation
 * builder are filled lazily on first use and shared by all callers.
 */
package app.tv.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import app.collections.ElementMapper;
import app.playback.DialogActionRunner;
import app.playback.FocusBackgroundListener;
import app.remote.MediaFormat;
import app.serial.decoding.StructuredDecoder;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.text.HexExtensionsKt;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.json.JsonDecoder;
import okhttp3.Protocol;
import okio.FileSystem;
import okio.RealBufferedSink;
import okio.RealBufferedSource;
import okio.Sink;
import okio.Source;

import com.talvorix.braindance.tv.data.Card;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public abstract class FontDecoderBase implements Decoder, CompositeDecoder, StructuredDecoder {
    /**
     * Cached reflection handles for the media3 ScaleAndRotateTransformation builder: the no-arg
     * constructor here, with setRotationDegreesMethod and buildMethod below.
     * loadScaleRotateBuilder fills all three together and refills them whenever any one is still
     * null.
     */
    public static Constructor builderConstructor;
    /**
     * Value of Trace.TRACE_TAG_APP read by reflection; it is meaningful only once
     * isTagEnabledMethod is set, since isTraceEnabled assigns both together.
     */
    public static long traceTagApp;
    public static Method isTagEnabledMethod;
    public static Method setRotationDegreesMethod;
    public static Method buildMethod;

    public FontDecoderBase() {
        new ConcurrentHashMap<>();
    }

    /**
     * Reports whether app tracing is on, preferring the public API and falling back to reflection
     * on platforms that lack it.
     */
    public static boolean isTraceEnabled() {
        try {
            // While no reflected method is cached, the public Trace.isEnabled() is tried first;
            // where it is missing, the NoSuchMethodError or NoClassDefFoundError is swallowed and
            // control falls to the reflection path.
            if (FontDecoderBase.isTagEnabledMethod == null) {
                return Trace.isEnabled();
            }
        }
        catch (final NoSuchMethodError | NoClassDefFoundError value) {}
        try {
            // The field and method are looked up once and kept in the statics, so later calls skip
            // both the direct call and the lookups and go straight to invoke.
            if (FontDecoderBase.isTagEnabledMethod == null) {
                FontDecoderBase.traceTagApp = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                FontDecoderBase.isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", Long.TYPE);
            }
            return (boolean)FontDecoderBase.isTagEnabledMethod.invoke(null, FontDecoderBase.traceTagApp);
        }
        catch (final Exception ex) {
            // An exception thrown inside isTagEnabled arrives wrapped; its cause is rethrown as is
            // when unchecked and wrapped in a RuntimeException otherwise. Any other reflection
            // failure is logged at verbose level and reported as tracing off.
            if (ex instanceof InvocationTargetException) {
                final Throwable cause = ex.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException)cause;
                }
                throw new RuntimeException(cause);
            }
            else {
                Log.v("Trace", "Unable to call isTagEnabled via reflection", ex);
                return false;
            }
        }
    }

    /**
     * Accepts both Java whitespace and Unicode space characters; for example, a non-breaking space
     * fails Character.isWhitespace but passes Character.isSpaceChar, so it counts here.
     */
    public static final boolean isWhitespaceOrSpace(final char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar((int)c);
    }
    
    /**
     * Returns silently when position index holds '-' and otherwise throws IllegalArgumentException
     * showing the character found. An index outside the string fails in charAt with
     * StringIndexOutOfBoundsException before any message is built.
     */
    public static final void checkHyphenAt(final String str, final int index) {
        if (str.charAt(index) == '-') {
            return;
        }
        final StringBuilder sb = new StringBuilder();
        sb.append("Expected '-' (hyphen) at index ");
        sb.append(index);
        sb.append(", but was ");
        sb.append(str.charAt(index));
        throw new IllegalArgumentException(sb.toString());
    }
    
    public static String formatMessage(final String template, final Object... args) {
        int i = 0;
        // First pass: every argument in the caller's array is replaced by its string form, so that
        // array is modified; null becomes "null".
        for (int j = 0; j < args.length; ++j) {
            Object value = args[j];
            if (value == null) {
                value = "null";
            }
            else {
                try {
                    value = value.toString();
                }
                catch (final Exception ex) {
                    final StringBuilder sb = new StringBuilder();
                    sb.append(value.getClass().getName());
                    sb.append("@");
                    sb.append(Integer.toHexString(System.identityHashCode(value)));
                    final String string = sb.toString();
                    final Logger logger = Logger.getLogger("com.google.common.base.Strings");
                    final Level warning = Level.WARNING;
                    final StringBuilder sb2 = new StringBuilder();
                    sb2.append("Exception during lenientFormat for ");
                    sb2.append(string);
                    logger.log(warning, sb2.toString(), ex);
                    final StringBuilder sb3 = new StringBuilder();
                    sb3.append("<");
                    sb3.append(string);
                    sb3.append(" threw ");
                    sb3.append(ex.getClass().getName());
                    sb3.append(">");
                    value = sb3.toString();
                }
            }
            args[j] = value;
        }
        final int length = template.length();
        // Capacity reserves 16 characters per argument on top of the template length.
        final StringBuilder sb4 = new StringBuilder(args.length * 16 + length);
        int start = 0;
        // Second pass fills each "%s" in order, searching from position start, and stops when
        // placeholders or arguments run out. Example: formatMessage("x=%s", 1, 2) puts "1" after
        // "x=", finds no second placeholder and leaves i at 1.
        for (; i < args.length; ++i) {
            final int index = template.indexOf("%s", start);
            if (index == -1) {
                break;
            }
            sb4.append(template, start, index);
            sb4.append(args[i]);
            start = index + 2;
        }
        // Surplus placeholders stay as literal text, e.g. "%s and %s" with one argument "a" gives
        // "a and %s".
        sb4.append(template, start, template.length());
        // Leftover arguments are appended in brackets, so the example above ends as "x=1 [2]".
        if (i < args.length) {
            sb4.append(" [");
            sb4.append(args[i]);
            ++i;
            while (i < args.length) {
                sb4.append(", ");
                sb4.append(args[i]);
                ++i;
            }
            sb4.append(']');
        }
        return sb4.toString();
    }
    
    /**
     * Writes the low byteCount bytes of value as 2 * byteCount bytes into array starting at offset,
     * most significant first.
     */
    public static final void encodeLongInto(final long value, final byte[] array, final int offset, final int byteCount) {
        int end = offset + byteCount * 2;
        long remaining = value;
        // Each pass takes the lowest remaining byte, looks up a packed int in the hex digit table,
        // stores its low 8 bits at end-1 and bits 8 to 15 at end-2, then shifts the value right by
        // 8. Example with offset 0 and byteCount 2: end starts at 4, the first pass writes slots 3
        // and 2, the second slots 1 and 0.
        for (int i = 0; i < byteCount; ++i) {
            final int digits = HexExtensionsKt.getBYTE_TO_LOWER_CASE_HEX_DIGITS()[(int)(remaining & 0xFFL)];
            array[end - 1] = (byte)digits;
            end -= 2;
            array[end] = (byte)(digits >> 8);
            remaining >>= 8;
        }
    }

    // Bits of the mask select the defaults for the matching arguments
    public static LinearLayout.LayoutParams createMarginParams(final int width, final int height, final float weight, final int left, final int top, final int right, final int bottom, final int mask) {
        // Bit 0x1 replaces width and 0x2 height with -2, 0x4 replaces weight with 0, and 0x8,
        // 0x10, 0x20 and 0x40 replace the left, top, right and bottom margins with 0. Example:
        // mask 220 sets 0x4, 0x8, 0x10 and 0x40, so only width, height and the right margin come
        // from the arguments; 255 ignores every argument.
        final int w = (mask & 1) != 0 ? WRAP_CONTENT : width;
        final int h = (mask & 2) != 0 ? WRAP_CONTENT : height;
        final float wt = (mask & 4) != 0 ? 0.0F : weight;
        final int l = (mask & 8) != 0 ? 0 : left;
        final int t = (mask & 0x10) != 0 ? 0 : top;
        final int r = (mask & 0x20) != 0 ? 0 : right;
        final int b = (mask & 0x40) != 0 ? 0 : bottom;
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h, wt);
        params.setMargins(l, t, r, b);
        return params;
    }

    /**
     * The given params replace whatever params the view already carried.
     */
    public static final void addViewWithParams(final LinearLayout linearLayout, final View view, final LinearLayout.LayoutParams params) {
        linearLayout.addView(view, params);
    }

    /**
     * Plain forwarder to createStyledTextView with the same argument order; createMonoTextView
     * ends here after applying its mask.
     */
    public static final TextView createTextView(final float letterSpacing, final int textColor, final int maxLines, final Context context, final Typeface typeface, final CharSequence text, final Integer sizeDp) {
        return createStyledTextView(letterSpacing, textColor, maxLines, context, typeface, text, sizeDp);
    }

    /**
     * Keeps a view's existing LinearLayout params, including margins and weight. Only when it has
     * none, or another kind, are all-default params built with mask 255, giving -2 for both sizes,
     * zero weight and no margins.
     */
    public static void addViewWithDefaultParams(final LinearLayout linearLayout, final View view) {
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        LinearLayout.LayoutParams params;
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            params = (LinearLayout.LayoutParams)layoutParams;
        }
        else {
            params = null;
        }
        addViewWithParams(linearLayout, view, params == null ? createMarginParams(0, 0, 0.0f, 0, 0, 0, 0, 255) : params);
    }
    
    /**
     * Bit 0x8 of mask swaps the typeface for AppFonts.monoMedium, throwing if that font was never
     * set. No other bit is read: the line count passed on is always 1, so the result is
     * single-line with an end ellipsis.
     */
    public static TextView createMonoTextView(final float letterSpacing, final int textColor, final int mask, final Context context, Typeface typeface, final CharSequence text, final Integer sizeDp) {
        if ((mask & 0x8) != 0x0) {
            typeface = AppFonts.monoMedium;
            if (typeface == null) {
                Intrinsics.throwUninitializedPropertyAccessException("monoMedium");
                throw null;
            }
        }
        return createTextView(letterSpacing, textColor, 1, context, typeface, text, sizeDp);
    }
    
    /**
     * Narrows a Decoder to JsonDecoder, throwing IllegalStateException that names the actual
     * decoder class when it is any other kind.
     */
    public static final JsonDecoder asJsonDecoder(final Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "<this>");
        JsonDecoder jsonDecoder;
        if (decoder instanceof JsonDecoder) {
            jsonDecoder = (JsonDecoder)decoder;
        }
        else {
            jsonDecoder = null;
        }
        if (jsonDecoder == null) {
            final StringBuilder sb = new StringBuilder();
            sb.append("This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got ");
            sb.append(Reflection.getOrCreateKotlinClass(decoder.getClass()));
            throw new IllegalStateException(sb.toString());
        }
        return jsonDecoder;
    }
    
    /**
     * Builds a multi-line message in the mono font at size 14 with 0.02 letter spacing; isError picks
     * between two text colors, and the 0 line limit leaves wrapping unrestricted. Throws if
     * AppFonts.mono is unset. The 18 dp vertical padding goes through dpToPx, so it scales with
     * density.
     */
    public static final TextView createMessageView(final Context context, final String text, final boolean isError) {
        int textColor;
        if (isError) {
            textColor = -30147;
        }
        else {
            textColor = -8023373;
        }
        final Typeface mono = AppFonts.mono;
        if (mono == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mono");
            throw null;
        }
        final TextView textView = createTextView(0.02f, textColor, 0, context, mono, text, 14);
        textView.setPadding(0, dpToPx(18), 0, dpToPx(18));
        return textView;
    }
    
    /**
     * Frame with a SegmentedRingDrawable background sized by getPillRadius and a single "bd" label.
     * The label's mask 32 keeps its color and 0.02 spacing but forces one line; its frame params
     * use mask 3, so both sizes become -2 while the vertical centring and the 16 and 6 dp margins
     * are kept.
     */
    public static final FrameLayout createLogoBadge(final Context context) {
        final FrameLayout frameLayout = new FrameLayout(context);
        final SegmentedRingDrawable background = new SegmentedRingDrawable(getPillRadius(), AppFonts.density * 1.0f, 642415615, -15522214, 16);
        frameLayout.setBackground(background);
        final Typeface sairaBold = AppFonts.sairaBold;
        if (sairaBold == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sairaBold");
            throw null;
        }
        frameLayout.addView(createDefaultTextView(context, "bd", 17, sairaBold, -11895809, 0.02f, 0, 32), createFrameParams(0, 0, Gravity.CENTER_VERTICAL, dpToPx(16), dpToPx(6), dpToPx(16), dpToPx(6), 3));
        return frameLayout;
    }

    public static final RealBufferedSource asSourceWrapper(final Source source) {
        Intrinsics.checkNotNullParameter(source, "<this>");
        return new RealBufferedSource(source);
    }

    public static final RealBufferedSink asSinkWrapper(final Sink sink) {
        Intrinsics.checkNotNullParameter(sink, "<this>");
        return new RealBufferedSink(sink);
    }
    
    /**
     * Turns a Card into the display values of a CardData: poster key, subtitle, quality badge,
     * watched flag, unwatched count and progress.
     */
    public static final CardData toCardItem(final Card card) {
        Intrinsics.checkNotNullParameter(card, "c");
        final String id = card.id;
        // A poster key is built from the id and "-poster" only when the card has a poster;
        // otherwise it is null.
        final String poster = card.poster ? id + "-poster" : null;
        final String kind = card.kind;
        String subtitle;
        // Subtitle for shows: more than one season gives e.g. "3 seasons", otherwise "Season" with
        // the first listed number, or 1 when the list is empty; the episode count follows, as in
        // "Season 2 · 8 ep".
        if (Intrinsics.areEqual(kind, "show")) {
            final List seasons = card.seasons;
            String seasonText;
            if (seasons.size() > 1) {
                final StringBuilder sb = new StringBuilder();
                sb.append(seasons.size());
                sb.append(" seasons");
                seasonText = sb.toString();
            }
            else {
                final Integer season = (Integer)CollectionsKt.firstOrNull(seasons);
                seasonText = "Season " + (season != null ? season.intValue() : 1);
            }
            subtitle = seasonText + " \u00b7 " + card.episodes + " ep";
        }
        else {
            // For films, the year and a formatted runtime are joined with " · ", each left out
            // when absent; a runtime of 0 or less counts as absent, so a film with neither gets an
            // empty subtitle.
            final Integer year = card.year;
            final String yearText = (year != null) ? year.toString() : null;
            final double duration = card.duration;
            subtitle = CollectionsKt.joinToString(CollectionsKt.listOfNotNull(new String[] { yearText, (duration > 0.0) ? MediaFormat.formatMinutes(duration) : null }), " \u00b7 ", "", "", -1, "...", null);
        }
        final Map languageNames = MediaFormat.languageNames;
        final String hdr = card.hdr;
        // hdr must be non-null; an empty string means no HDR.
        Intrinsics.checkNotNullParameter(hdr, "hdr");
        String quality;
        // Quality badge: "4K" when the resolution is exactly "4K", plus the HDR name with "Dolby
        // Vision" shortened to "DV"; empty parts are dropped. Example: "4K" with "Dolby Vision"
        // gives "4K · DV", "1080p" with "HDR10" gives "HDR10", and neither gives "".
        if (card.resolution.equals("4K") || hdr.length() > 0) {
            final Iterable badgeParts = CollectionsKt.listOf(new String[] { card.resolution.equals("4K") ? "4K" : "", hdr.equals("Dolby Vision") ? "DV" : hdr });
            final ArrayList list = new ArrayList();
            for (final Object next : badgeParts) {
                if (((String)next).length() > 0) {
                    list.add(next);
                }
            }
            quality = CollectionsKt.joinToString(list, " \u00b7 ", "", "", -1, "...", null);
        }
        else {
            quality = "";
        }
        // Counted as watched: a film with its watched flag set, or a show that has episodes and
        // none unwatched; a show with zero episodes is never watched.
        final boolean watchedFilm = Intrinsics.areEqual(card.kind, "film") && card.watched;
        final boolean watched = watchedFilm || (Intrinsics.areEqual(card.kind, "show") && card.episodes > 0 && card.unwatched == 0);
        int unwatched;
        // Only shows report an unwatched count; films always carry 0.
        if (Intrinsics.areEqual(card.kind, "show")) {
            unwatched = card.unwatched;
        }
        else {
            unwatched = 0;
        }
        final double position = card.position;
        float progress;
        // Progress comes from MediaFormat.progressFraction only for a started, unfinished item with a
        // known runtime; every other item shows 0.
        if (position > 0.0 && card.duration > 0.0 && !card.watched) {
            progress = MediaFormat.progressFraction(position, card.duration);
        }
        else {
            progress = 0.0f;
        }
        return new CardData(id, poster, card.title, subtitle, quality, watched, unwatched, progress);
    }
    
    /**
     * Builds a focusable, clickable row with an optional icon and a label, dispatching clicks to
     * action. Mask: 0x2 drops the icon, 0x4 and 0x8 force selected and compact to false, 0x10
     * replaces the color with -1643265. compact shrinks the row: minimum height 38 instead of
     * 50 dp, side padding 14 instead of 22 dp, icon 18 instead of 22 dp, label size 14 instead of
     * 16. selected picks the highlighted backgrounds and forces the content color to -1.
     */
    public static LinearLayout createOptionRow(final Context context, final String label, final Icon icon, final boolean selected, final boolean compact, final int color, final Function0 action, final int mask) {
        final Icon rowIcon = (mask & 0x2) != 0x0 ? null : icon;
        boolean isSelected;
        if ((mask & 0x4) != 0x0) {
            isSelected = false;
        }
        else {
            isSelected = selected;
        }
        boolean isCompact;
        if ((mask & 0x8) != 0x0) {
            isCompact = false;
        }
        else {
            isCompact = compact;
        }
        int rowColor;
        if ((mask & 0x10) != 0x0) {
            rowColor = -1643265;
        }
        else {
            rowColor = color;
        }
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(label, "label");
        final LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        int minHeightDp;
        if (isCompact) {
            minHeightDp = 38;
        }
        else {
            minHeightDp = 50;
        }
        linearLayout.setMinimumHeight(dpToPx(minHeightDp));
        int paddingDp;
        if (isCompact) {
            paddingDp = 14;
        }
        else {
            paddingDp = 22;
        }
        final int padding = dpToPx(paddingDp);
        linearLayout.setPadding(padding, 0, padding, 0);
        final StateListDrawable background = new StateListDrawable();
        // The entry with a state attribute must be added before the empty state set, since a
        // StateListDrawable shows the first entry whose states match, and the empty set matches
        // always.
        background.addState(new int[] { android.R.attr.state_focused }, new SegmentedRingDrawable(getPillRadius(), isSelected ? -11895809 : -16314326, AppFonts.density * 2.0f, -15582577, true));
        background.addState(new int[0], new SegmentedRingDrawable(getPillRadius(), AppFonts.density * 1.0f, isSelected ? -15582577 : -16512484, isSelected ? -15582577 : -15522214, 16));
        linearLayout.setBackground(background);
        int contentColor = rowColor;
        if (isSelected) {
            contentColor = -1;
        }
        if (rowIcon != null) {
            final Context context2 = linearLayout.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
            final ImageView iconView = createIconView(context2, rowIcon, contentColor, isCompact ? 18 : 22);
            final int smallSize = dpToPx(18);
            // These params replace the ones createIconView set: width and height are 18 or 22 dp
            // depending on compactness, and a 10 dp right margin separates icon from label, while
            // mask 220 zeroes the rest.
            addViewWithParams(linearLayout, iconView, createMarginParams(!isCompact ? dpToPx(22) : smallSize, dpToPx(isCompact ? 18 : 22), 0.0f, 0, 0, dpToPx(10), 0, 220));
        }
        int textSizeDp;
        if (isCompact) {
            textSizeDp = 14;
        }
        else {
            textSizeDp = 16;
        }
        final Typeface sairaMedium = AppFonts.sairaMedium;
        if (sairaMedium == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sairaMedium");
            throw null;
        }
        // The label uses mask 48, so it is single-line with an end ellipsis and no letter spacing,
        // in the chosen color.
        addViewWithDefaultParams(linearLayout, createDefaultTextView(context, label, textSizeDp, sairaMedium, contentColor, 0.0f, 0, 48));
        linearLayout.setFocusable(true);
        linearLayout.setClickable(true);
        linearLayout.setOnClickListener(new ClickDispatcher(action, 1));
        return linearLayout;
    }
    
    /**
     * Resolves the media3 builder class, its no-arg constructor and its setRotationDegrees(float)
     * and build() methods into the static fields, doing nothing when all three are already set.
     * Any failure, including a missing class, is rethrown as is through sneakyThrow, so callers
     * see the original checked type without a throws clause.
     */
    public static void loadScaleRotateBuilder() {
        try {
            if (FontDecoderBase.builderConstructor == null || FontDecoderBase.setRotationDegreesMethod == null || FontDecoderBase.buildMethod == null) {
                final Class<?> forName = Class.forName("androidx.media3.effect.ScaleAndRotateTransformation$Builder");
                FontDecoderBase.builderConstructor = forName.getConstructor();
                FontDecoderBase.setRotationDegreesMethod = forName.getMethod("setRotationDegrees", Float.TYPE);
                FontDecoderBase.buildMethod = forName.getMethod("build", new Class[0]);
            }
        }
        catch (final Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    
    /**
     * Builds a leanback vertical grid over adapter with numColumns columns and the given pixel
     * spacing. It declares a fixed size, uses window alignment mode 3 at a 35 percent offset, and
     * turns off clipping of children and padding, so items may draw into the 8/18/8/48 dp padding
     * and past the grid's bounds.
     */
    public static final VerticalGridView createVerticalGrid(final Context context, final RecyclerView.Adapter adapter, final int numColumns, final int horizontalSpacing, final int verticalSpacing) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        final VerticalGridView verticalGridView = new VerticalGridView(context, null);
        verticalGridView.setAdapter(adapter);
        verticalGridView.setNumColumns(numColumns);
        verticalGridView.setHasFixedSize(true);
        verticalGridView.setHorizontalSpacing(horizontalSpacing);
        verticalGridView.setVerticalSpacing(verticalSpacing);
        verticalGridView.setWindowAlignment(BaseGridView.WINDOW_ALIGN_BOTH_EDGE);
        verticalGridView.setWindowAlignmentOffsetPercent(35.0f);
        verticalGridView.setClipChildren(false);
        verticalGridView.setClipToPadding(false);
        verticalGridView.setPadding(dpToPx(8), dpToPx(18), dpToPx(8), dpToPx(48));
        return verticalGridView;
    }

    /**
     * Reads the certificate sets for a font provider from array resource resId and returns a list
     * of lists of Base64-decoded byte arrays. Id 0 or an empty array gives an empty list.
     */
    public static List loadCompatFontCertificates(final Resources resources, final int resId) {
        if (resId == 0) {
            return Collections.emptyList();
        }
        final TypedArray obtainTypedArray = resources.obtainTypedArray(resId);
        ArrayList list;
        try {
            if (obtainTypedArray.length() == 0) {
                return Collections.emptyList();
            }
            list = new ArrayList();
            // When the first entry is of type 1, every entry is treated as a reference to its own
            // string array, giving one inner list per entry, and entries that resolve to id 0 are
            // skipped. Otherwise resId itself is read as one string array, giving one inner list.
            if (obtainTypedArray.getType(0) == TypedValue.TYPE_REFERENCE) {
                for (int i = 0; i < obtainTypedArray.length(); ++i) {
                    final int resourceId = obtainTypedArray.getResourceId(i, 0);
                    if (resourceId != 0) {
                        final String[] stringArray = resources.getStringArray(resourceId);
                        final ArrayList list2 = new ArrayList();
                        for (final String value : stringArray) {
                            // Flag 0 selects default Base64 decoding; a malformed string makes
                            // decode throw IllegalArgumentException, which reaches the caller
                            // after the finally block recycles the array.
                            list2.add(Base64.decode(value, Base64.DEFAULT));
                        }
                        list.add(list2);
                    }
                }
            }
            else {
                final String[] stringArray2 = resources.getStringArray(resId);
                final ArrayList list3 = new ArrayList();
                for (final String value : stringArray2) {
                    list3.add(Base64.decode(value, Base64.DEFAULT));
                }
                list.add(list3);
            }
        }
        finally {
            // Runs on every path, including the early empty return inside the try.
            obtainTypedArray.recycle();
        }
        return list;
    }
    
    /**
     * Horizontal counterpart of createVerticalGrid: one row of items at a 30 percent alignment
     * offset. Its height is itemHeight plus 24 dp, matching the 12 dp top and bottom padding so an
     * item row itemHeight pixels tall fits, and its width fills the parent. Four offscreen item views are kept cached.
     */
    public static final HorizontalGridView createHorizontalGrid(final Context context, final RecyclerView.Adapter adapter, final int itemHeight, final int horizontalSpacing) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        final HorizontalGridView horizontalGridView = new HorizontalGridView(context, null);
        horizontalGridView.setAdapter(adapter);
        horizontalGridView.setHasFixedSize(true);
        horizontalGridView.setHorizontalSpacing(horizontalSpacing);
        horizontalGridView.setWindowAlignment(BaseGridView.WINDOW_ALIGN_BOTH_EDGE);
        horizontalGridView.setWindowAlignmentOffsetPercent(30.0f);
        horizontalGridView.setClipChildren(false);
        horizontalGridView.setClipToPadding(false);
        horizontalGridView.setPadding(dpToPx(8), dpToPx(12), dpToPx(8), dpToPx(12));
        horizontalGridView.setLayoutParams(new ViewGroup.MarginLayoutParams(MATCH_PARENT, dpToPx(24) + itemHeight));
        horizontalGridView.setItemViewCacheSize(4);
        return horizontalGridView;
    }
    
    /**
     * Throws IndexOutOfBoundsException when start is negative or end exceeds size, then
     * IllegalArgumentException when start is after end; equal indices pass as an empty span.
     * Example with size 4: (2, 5) fails the first test, (3, 1) the second, and (2, 2) passes.
     */
    public static void checkStartEndIndex(final int startIndex, final int endIndex, final int size) {
        if (startIndex < 0 || endIndex > size) {
            final StringBuilder sb = new StringBuilder();
            sb.append("startIndex: ");
            sb.append(startIndex);
            sb.append(", endIndex: ");
            sb.append(endIndex);
            sb.append(", size: ");
            sb.append(size);
            throw new IndexOutOfBoundsException(sb.toString());
        }
        if (startIndex > endIndex) {
            throw new IllegalArgumentException("startIndex: " + startIndex + " > endIndex: " + endIndex);
        }
    }
    
    /**
     * Throws when value is negative, naming it, e.g. ("count", -3) gives "count (-3) must be
     * >= 0"; zero passes.
     */
    public static void requireNonNegative(final String name, final long value) {
        if (value < 0L) {
            final StringBuilder sb = new StringBuilder();
            sb.append(name);
            sb.append(" (");
            sb.append(value);
            sb.append(") must be >= 0");
            throw new IllegalArgumentException(sb.toString());
        }
    }
    
    /**
     * Layers a CutoutDrawable built from cornerRadius under a state list. The entry with a state
     * attribute draws a SegmentedRingDrawable built from cornerRadius, a density-scaled 2 and a color, and every other
     * state draws a zero-color ColorDrawable. The empty state set is added last, since it matches
     * anything.
     */
    public static Drawable createSelectorDrawable(final float cornerRadius) {
        final SegmentedRingDrawable background = new SegmentedRingDrawable(cornerRadius, 0, AppFonts.density * 2.0f, -15582577, true);
        final StateListDrawable state = new StateListDrawable();
        state.addState(new int[] { android.R.attr.state_activated }, background);
        state.addState(new int[0], new ColorDrawable(0));
        return new LayerDrawable(new Drawable[] { new CutoutDrawable(cornerRadius), state });
    }
    
    /**
     * Accepts radix 2 to 36 inclusive; 1 or 37, for example, throw IllegalArgumentException whose
     * message appends an IntRange from 2 to 36.
     */
    public static void checkRadix(final int radix) {
        if (2 > radix || radix >= 37) {
            throw new IllegalArgumentException(new StringBuilder("radix ").append(radix).append(" was not in valid range ")
                    .append(new IntRange(2, 36)).toString());
        }
    }
    
    /**
     * Lays kids out horizontally in order, reusing each child's LinearLayout params or creating
     * all-default ones with mask 255.
     */
    public static final LinearLayout createRowLayout(final Context context, final View[] kids, final int spacing) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(kids, "kids");
        final LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        final int length = kids.length;
        int added = 0;
        int next;
        for (int i = 0; i < length; i = next) {
            final View view = kids[i];
            next = i + 1;
            final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            Object marginLayoutParams;
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                marginLayoutParams = (LinearLayout.LayoutParams)layoutParams;
            }
            else {
                marginLayoutParams = null;
            }
            if (marginLayoutParams == null) {
                marginLayoutParams = createMarginParams(0, 0, 0.0f, 0, 0, 0, 0, 255);
            }
            // Every child after the first gets start margin spacing, the gap between neighbours:
            // three kids with spacing 8 get 8 before the second and before the third. The margin is
            // written into the child's own params object when it has one.
            if (added > 0) {
                ((LinearLayout.LayoutParams)marginLayoutParams).setMarginStart(spacing);
            }
            linearLayout.addView(view, (ViewGroup.LayoutParams)marginLayoutParams);
            ++added;
        }
        return linearLayout;
    }
    
    /**
     * Same rules as checkStartEndIndex with from and to wording: bounds are checked before order,
     * and from equal to to passes.
     */
    public static void checkFromToIndex(final int fromIndex, final int toIndex, final int size) {
        if (fromIndex < 0 || toIndex > size) {
            final StringBuilder sb = new StringBuilder();
            sb.append("fromIndex: ");
            sb.append(fromIndex);
            sb.append(", toIndex: ");
            sb.append(toIndex);
            sb.append(", size: ");
            sb.append(size);
            throw new IndexOutOfBoundsException(sb.toString());
        }
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException("fromIndex: " + fromIndex + " > toIndex: " + toIndex);
        }
    }
    
    /**
     * Header row with the title in condBold at size 24 and an optional trailing view. Mask 247
     * keeps only a 16 dp left margin for trailing, so it sits after the title at its own wrap
     * size. Throws if AppFonts.condBold is unset.
     */
    public static final LinearLayout createSectionHeader(final Context context, final String ix, final String title, final View trailing) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(ix, "ix");
        Intrinsics.checkNotNullParameter(title, "title");
        final LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setPadding(0, dpToPx(22), 0, dpToPx(12));
        final Typeface condBold = AppFonts.condBold;
        if (condBold == null) {
            Intrinsics.throwUninitializedPropertyAccessException("condBold");
            throw null;
        }
        addViewWithDefaultParams(linearLayout, createDefaultTextView(context, title, 24, condBold, -1643265, 0.0f, 0, 48));
        if (trailing != null) {
            addViewWithParams(linearLayout, trailing, createMarginParams(0, 0, 0.0f, dpToPx(16), 0, 0, 0, 247));
        }
        return linearLayout;
    }
    
    /**
     * Focusable row that dispatches clicks to action. selected picks the on or off colors for the
     * focused and unfocused backgrounds and makes the label -1 instead of the muted color. A
     * non-null swatchColor adds a 12 by 12 dp swatch drawn in that color and an 8 dp right margin before the
     * label.
     */
    public static final LinearLayout createToggleRow(final Context context, final String text, final boolean selected, final Integer swatchColor, final Function0 action) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(text, "label");
        final LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setPadding(dpToPx(16), dpToPx(9), dpToPx(16), dpToPx(9));
        final StateListDrawable background = new StateListDrawable();
        background.addState(new int[] { android.R.attr.state_focused }, new SegmentedRingDrawable(getPillRadius(), selected ? -15582577 : -16314326, AppFonts.density * 2.0f, -15582577, true));
        background.addState(new int[0], new SegmentedRingDrawable(getPillRadius(), AppFonts.density * 1.0f, selected ? -15582577 : -16644849, selected ? -15582577 : -16050120, 16));
        linearLayout.setBackground(background);
        if (swatchColor != null) {
            final View view = new View(linearLayout.getContext());
            view.setBackground(new SegmentedRingDrawable(99.0f * AppFonts.density, 0.0f, swatchColor, 0, 28));
            addViewWithParams(linearLayout, view, createMarginParams(dpToPx(12), dpToPx(12), 0.0f, 0, 0, dpToPx(8), 0, 220));
        }
        final Typeface sairaMedium = AppFonts.sairaMedium;
        if (sairaMedium == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sairaMedium");
            throw null;
        }
        addViewWithDefaultParams(linearLayout, createDefaultTextView(context, text, 15, sairaMedium, selected ? -1 : -8023373, 0.0f, 0, 48));
        linearLayout.setFocusable(true);
        linearLayout.setClickable(true);
        linearLayout.setOnClickListener(new ClickDispatcher(action, 2));
        return linearLayout;
    }
    
    /**
     * Builds a read-only-style set from the arguments, choosing the smallest fitting
     * implementation.
     */
    public static Set setOf(final Object... array) {
        final int length = array.length;
        Set set;
        if (length != 0) {
            if (length != 1) {
                // With more than one element, an insertion-ordered set sized by
                // MapsKt.mapCapacity is used; duplicates keep their first position, so
                // setOf("a", "b", "a") iterates a, then b.
                set = new LinkedHashSet<>(MapsKt.mapCapacity(array.length));
                for (int length2 = array.length, i = 0; i < length2; ++i) {
                    set.add(array[i]);
                }
            }
            else {
                // A single element gives the immutable singleton set; no elements give the shared
                // EmptySet.INSTANCE.
                set = Collections.singleton(array[0]);
                Intrinsics.checkNotNullExpressionValue(set, "singleton(...)");
            }
        }
        else {
            set = EmptySet.INSTANCE;
        }
        return set;
    }
    
    /**
     * Frame that clips its children and holds grid with mask 124, which keeps both -1 sizes and
     * zeroes gravity and margins, so the grid fills the frame.
     */
    public static final FrameLayout createGridFrame(final Context context, final VerticalGridView grid) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        final FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setClipChildren(true);
        frameLayout.addView(grid, createFrameParams(MATCH_PARENT, MATCH_PARENT, 0, 0, 0, 0, 0, 124));
        return frameLayout;
    }
    
    /**
     * Clamps value into [minimumValue, maximumValue]; e.g. (5, 0, 3) gives 3, (-1, 0, 3) gives 0.
     * An empty range, with minimum above maximum, throws instead. A NaN value fails both
     * comparisons and is returned as is.
     */
    public static double coerceInDouble(final double value, final double minimumValue, final double maximumValue) {
        if (minimumValue > maximumValue) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + ".");
        }
        else {
            if (value < minimumValue) {
                return minimumValue;
            }
            else if (value > maximumValue) {
                return maximumValue;
            }
            else {
                return value;
            }
        }
    }
    
    /**
     * Must be called with the parser on a start tag: depth starts at 1, rises on each start tag
     * (event 2) and falls on each end tag (event 3), and the method returns right after the
     * matching end tag. Example: on <a> in <a><b/></a>, <b> makes 2, </b> 1 and </a> 0.
     */
    public static void skipXmlElement(final XmlResourceParser xmlResourceParser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            final int next = xmlResourceParser.next();
            if (next == XmlPullParser.START_TAG) {
                ++depth;
            }
            else if (next == XmlPullParser.END_TAG) {
                --depth;
            }
        }
    }
    
    /**
     * Float twin of coerceInDouble with the same rules, including a NaN value passing through
     * unchanged.
     */
    public static float coerceInFloat(final float value, final float minimumValue, final float maximumValue) {
        if (minimumValue > maximumValue) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + ".");
        }
        else if (value < minimumValue) {
            return minimumValue;
        }
        else if (value > maximumValue) {
            return maximumValue;
        }
        else {
            return value;
        }
    }
    
    /**
     * Clamps value into [0, maximumValue]; e.g. (-5, 10) gives 0 and (15, 10) gives 10. A negative
     * maximumValue throws.
     */
    public static int coerceInInt(final int value, final int maximumValue) {
        if (maximumValue < 0) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum 0.");
        }
        if (value < 0) {
            return 0;
        }
        if (value > maximumValue) {
            return maximumValue;
        }
        else {
            return value;
        }
    }

    /**
     * Long twin of coerceInDouble; e.g. (100, 0, 50) gives 50.
     */
    public static long coerceInLong(final long value, final long minimumValue, final long maximumValue) {
        if (minimumValue > maximumValue) {
            final StringBuilder sb = new StringBuilder();
            sb.append("Cannot coerce value to an empty range: maximum ");
            sb.append(maximumValue);
            sb.append(" is less than minimum ");
            sb.append(minimumValue);
            sb.append('.');
            throw new IllegalArgumentException(sb.toString());
        }
        if (value < minimumValue) {
            return minimumValue;
        }
        if (value > maximumValue) {
            return maximumValue;
        }
        return value;
    }

    /**
     * Returns the range's bounds with the given step, keeping the direction of the existing step:
     * 1..10 with step 1 and a given step of 3 gives step 3, while a range with a negative step gets
     * -3. A step of 0 or below throws.
     */
    public static IntProgression stepRange(final IntRange range, final int step) {
        Intrinsics.checkNotNullParameter(range, "<this>");
        if (step > 0) {
            final int rangeStep = range.getStep();
            return new IntProgression(range.getFirst(), range.getLast(), (rangeStep > 0) ? step : (-step));
        }
        throw new IllegalArgumentException("Step must be positive, was: " + step + '.');
    }
    
    /**
     * Stacks views top to bottom in argument order; each keeps its own params or receives the
     * layout's defaults.
     */
    public static final LinearLayout createVerticalLinear(final Context context, final View... views) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        final LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        for (int length = views.length, i = 0; i < length; ++i) {
            linearLayout.addView(views[i]);
        }
        return linearLayout;
    }
    
    /**
     * Thin vertical divider: mask 148 keeps width 1 dp, height 24 dp and the 14 dp left, 18 dp
     * right and 12 dp bottom margins, while weight and top fall back to 0.
     */
    public static final View createDividerView(final Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        final View view = new View(context);
        view.setBackgroundColor(-15522214);
        view.setLayoutParams(createMarginParams(dpToPx(1), dpToPx(24), 0.0f, dpToPx(14), 0, dpToPx(18), dpToPx(12), 148));
        return view;
    }
    
    /**
     * int[] is widened element by element into a new long[]; a long[] is returned as the same
     * instance; any other type, or null, gives null.
     */
    public static long[] toLongArray(final Serializable serializable) {
        if (serializable instanceof int[]) {
            final int[] array = (int[])serializable;
            final long[] array2 = new long[array.length];
            for (int i = 0; i < array.length; ++i) {
                array2[i] = array[i];
            }
            return array2;
        }
        if (serializable instanceof long[]) {
            return (long[])serializable;
        }
        return null;
    }
    
    /**
     * Builds a bottom-aligned horizontal row of tabs, one vertical label-plus-underline column for
     * each (key, label) pair in tabs; clicking a tab runs a DialogActionRunner holding the key,
     * current and onSelect.
     */
    public static final LinearLayout createTabRow(final Context context, final List tabs, final String current, final Function1 onSelect) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(current, "current");
        final LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.BOTTOM);
        linearLayout.setClipChildren(false);
        // Each Pair is read as a String key and label, so a non-String element fails with
        // ClassCastException. A tab is selected when its key equals current.
        for (final Pair pair : (List<Pair>)tabs) {
            final String key = (String)pair.getFirst();
            final String label = (String)pair.getSecond();
            final boolean selected = Intrinsics.areEqual(key, current);
            final DialogActionRunner dialogActionRunner = new DialogActionRunner(key, current, onSelect, 3);
            Intrinsics.checkNotNullParameter(label, "label");
            final LinearLayout tab = new LinearLayout(context);
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER_HORIZONTAL);
            tab.setPadding(dpToPx(12), dpToPx(8), dpToPx(12), 0);
            Typeface typeface;
            // The selected tab uses sairaSemi and the others sairaMedium; either one being unset
            // throws.
            if (selected) {
                typeface = AppFonts.sairaSemi;
                if (typeface == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sairaSemi");
                    throw null;
                }
            }
            else {
                typeface = AppFonts.sairaMedium;
                if (typeface == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sairaMedium");
                    throw null;
                }
            }
            final TextView labelView = createDefaultTextView(context, label, 17, typeface, selected ? -1643265 : -8023373, 0.0f, 0, 48);
            // Mask 191 keeps only the 8 dp bottom margin, leaving space above the underline.
            addViewWithParams(tab, labelView, createMarginParams(0, 0, 0.0f, 0, 0, 0, dpToPx(8), 191));
            final View underline = new View(tab.getContext());
            // Underline strip: full width (the -1 kept by mask 252) and 3 dp tall, with a
            // background only on the selected tab, so every tab has the same height whether or not
            // a bar shows.
            underline.setBackground(selected ? new SegmentedRingDrawable(99.0f * AppFonts.density, 0.0f, -11895809, 0, 28) : null);
            addViewWithParams(tab, underline, createMarginParams(MATCH_PARENT, dpToPx(3), 0.0f, 0, 0, 0, 0, 252));
            tab.setFocusable(true);
            tab.setClickable(true);
            tab.setOnClickListener(new ClickDispatcher(dialogActionRunner, 3));
            tab.setOnFocusChangeListener(new FocusHighlightListener(labelView, selected));
            // The tag is "tab:" followed by the key, e.g. "tab:movies" for key "movies".
            final StringBuilder sb = new StringBuilder();
            sb.append("tab:");
            sb.append(key);
            tab.setTag(sb.toString());
            // Mask 223 keeps only a 4 dp right margin between tabs.
            addViewWithParams(linearLayout, tab, createMarginParams(0, 0, 0.0f, 0, 0, dpToPx(4), 0, 223));
        }
        return linearLayout;
    }
    
    /**
     * Base builder for every text view here: applies text, typeface, size, color and letter
     * spacing, with font padding off.
     */
    public static final TextView createStyledTextView(final float letterSpacing, final int textColor, final int maxLines, final Context context, final Typeface typeface, final CharSequence text, final Integer sizeDp) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(typeface, "face");
        final TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTypeface(typeface);
        // sizeDp is a size in dp, scaled by AppFonts.density and passed to setTextSize in pixels; a
        // null sizeDp fails when unboxed.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeDp.floatValue() * AppFonts.density);
        textView.setTextColor(textColor);
        textView.setLetterSpacing(letterSpacing);
        textView.setIncludeFontPadding(false);
        // maxLines of 0 or below leaves the line count unrestricted; exactly 1 also makes the view
        // single-line with an end ellipsis, while e.g. 2 caps it at two lines without ellipsizing.
        if (maxLines > 0) {
            textView.setMaxLines(maxLines);
            if (maxLines == 1) {
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
            }
        }
        return textView;
    }
    
    // Bits 0x8, 0x10 and 0x20 of the mask select the default color, letter spacing and line count
    public static TextView createDefaultTextView(final Context context, final CharSequence text, final Integer sizeDp, final Typeface typeface, final int textColor, final float letterSpacing, final int maxLines, final int mask) {
        // -1643265 is the same default color the other builders use; callers here mostly pass 48
        // (0x10 and 0x20) to get zero spacing on one line while keeping their own color.
        return createStyledTextView((mask & 0x10) != 0 ? 0.0f : letterSpacing, (mask & 0x8) != 0 ? -1643265 : textColor, (mask & 0x20) != 0 ? 1 : maxLines, context, typeface, text, sizeDp);
    }
    
    /**
     * Focusable picker row: an upper-cased caption in monoMedium, the label of the current
     * choice, and a chevron icon. Clicking hands the row, caption, options, current and onPick to
     * OptionPickerClickListener.
     */
    public static final LinearLayout createOptionPicker(final Context context, final String caption, final List options, final String current, final Function1 onPick) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(current, "current");
        final LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setPadding(dpToPx(12), dpToPx(8), dpToPx(12), dpToPx(10));
        // Locale.ROOT keeps the upper-casing independent of the device language.
        final String uppercase = caption.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(uppercase, "toUpperCase(...)");
        final Typeface monoMedium = AppFonts.monoMedium;
        if (monoMedium == null) {
            Intrinsics.throwUninitializedPropertyAccessException("monoMedium");
            throw null;
        }
        // Mask 32 lacks bit 0x8, so the passed monoMedium is kept; the caption has 0.12 spacing,
        // size 12 and, like all mono views, a single line.
        final TextView captionView = createMonoTextView(0.12f, -8023373, 32, context, monoMedium, uppercase, 12);
        addViewWithParams(linearLayout, captionView, createMarginParams(0, 0, 0.0f, 0, 0, dpToPx(10), 0, 223));
        // Finds the first (key, label) pair whose key equals current and shows its label; with no
        // match or a null label, the first pair's label is used, and an empty list shows "".
        // Example: [(en, English), (fr, French)] with current "de" shows English.
        final Iterator iterator = options.iterator();
        Object next;
        while (true) {
            if (!iterator.hasNext()) {
                next = null;
                break;
            }
            next = iterator.next();
            if (Intrinsics.areEqual(((Pair)next).getFirst(), current)) {
                break;
            }
        }
        final Pair selected = (Pair)next;
        String choiceLabel;
        if (selected == null || (choiceLabel = (String)selected.getSecond()) == null) {
            final Pair first = (Pair)CollectionsKt.firstOrNull(options);
            choiceLabel = "";
            if (first != null) {
                choiceLabel = (String)first.getSecond();
            }
        }
        final Typeface sairaSemi = AppFonts.sairaSemi;
        if (sairaSemi == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sairaSemi");
            throw null;
        }
        addViewWithDefaultParams(linearLayout, createDefaultTextView(context, choiceLabel, 17, sairaSemi, -1643265, 0.0f, 0, 48));
        final Context context2 = linearLayout.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        // Chevron params use mask 244: 14 by 14 dp with an 8 dp left margin.
        addViewWithParams(linearLayout, createIconView(context2, Icons.chevronDown, -8023373, 14), createMarginParams(dpToPx(14), dpToPx(14), 0.0f, dpToPx(8), 0, 0, 0, 244));
        linearLayout.setFocusable(true);
        linearLayout.setClickable(true);
        linearLayout.setOnClickListener(new OptionPickerClickListener(linearLayout, caption, options, current, onPick));
        linearLayout.setOnFocusChangeListener(new FocusBackgroundListener(1));
        return linearLayout;
    }
    
    /**
     * Formats a color int as CSS-style rgba with alpha scaled to 0..1 at three decimals; e.g.
     * alpha 128, red 255 gives "rgba(255,0,0,0.502)". Locale.US keeps the decimal point a dot on
     * every device.
     */
    public static String toRgbaString(final int color) {
        final Object[] array = { Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color) / 255.0 };
        return String.format(Locale.US, "rgba(%d,%d,%d,%.3f)", array);
    }
    
    /**
     * Half-open range [start, end) expressed as the closed IntRange start..end-1; e.g. (0, 3) gives
     * 0..2. An end of Integer.MIN_VALUE returns EMPTY, as end - 1 would overflow to MAX_VALUE.
     */
    public static IntRange createIntRange(final int start, final int end) {
        if (end <= Integer.MIN_VALUE) {
            return IntRange.Companion.getEMPTY();
        }
        return new IntRange(start, end - 1);
    }
    
    /**
     * Replaces path's contents with a clockwise rounded rectangle whose corner radius is 1.3 times
     * radius, capped at half the shorter side. Example: a 100 by 40 rect with radius 20 gets min(26, 20) = 20.
     * Resetting first keeps repeated calls from stacking shapes.
     */
    public static final void buildRoundRectPath(final RectF rect, final float radius, final Path path) {
        Intrinsics.checkNotNullParameter(rect, "r");
        Intrinsics.checkNotNullParameter(path, "p");
        final float min = Math.min(radius * 1.3f, Math.min(rect.width(), rect.height()) / 2.0f);
        path.reset();
        path.addRoundRect(rect, min, min, Path.Direction.CW);
    }
    
    /**
     * Single-column vertical grid over a ViewListAdapter for rows, not focusable itself. The item
     * cache is rows.size() + 2, e.g. 7 for five rows, so every row can stay cached while
     * scrolling. Alignment matches createVerticalGrid, with only a 48 dp bottom pad.
     */
    public static final VerticalGridView createListGrid(final Context context, final ArrayList rows) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        final VerticalGridView verticalGridView = new VerticalGridView(context, null);
        verticalGridView.setAdapter(new ViewListAdapter(rows));
        verticalGridView.setItemViewCacheSize(rows.size() + 2);
        verticalGridView.setWindowAlignment(BaseGridView.WINDOW_ALIGN_BOTH_EDGE);
        verticalGridView.setWindowAlignmentOffsetPercent(35.0f);
        verticalGridView.setClipChildren(false);
        verticalGridView.setClipToPadding(false);
        verticalGridView.setFocusable(false);
        verticalGridView.setPadding(0, 0, 0, dpToPx(48));
        return verticalGridView;
    }
    
    /**
     * Scans str[i, end) and returns the first index whose class matches the request, or end if none
     * does. The condition is true for token characters: controls other than tab, characters from
     * 0x7f upward, digits, letters and ':'. With delimiter false the scan stops at the first
     * token character, skipping delimiters; with delimiter true it stops at the first delimiter,
     * ending the token. Example: in " 12:30", (0, false) gives 1 and (1, true) gives 6.
     */
    public static int indexOfDelimiter(final String str, int i, final int end, final boolean delimiter) {
        for (; i < end; ++i) {
            final char char1 = str.charAt(i);
            if ((char1 < ' ' && char1 != '\t' || char1 >= '\u007f' || '0' <= char1 && char1 < ':'
                    || 'a' <= char1 && char1 < '{' || 'A' <= char1 && char1 < '[' || char1 == ':') == !delimiter) {
                return i;
            }
        }
        return end;
    }

    /**
     * Parses pairs of hex digits, upper or lower case, into bytes; "0aFF" gives {0x0a, (byte)
     * 0xff} and an empty string gives an empty array. Odd length or any non-hex character throws
     * IllegalArgumentException.
     */
    public static byte[] hexToBytes(final String str) {
        if (str.length() % 2 == 0) {
            final int byteCount = str.length() / 2;
            final byte[] array = new byte[byteCount];
            for (int i = 0; i < byteCount; ++i) {
                final int digit = Character.digit(str.charAt(i * 2), 16);
                final int digit2 = Character.digit(str.charAt(i * 2 + 1), 16);
                if (digit != -1 && digit2 != -1) {
                    array[i] = (byte)(digit * 16 + digit2);
                }
                else {
                    throw new IllegalArgumentException("input is not hexadecimal");
                }
            }
            return array;
        }
        throw new IllegalArgumentException("Expected a string of even length");
    }
    
    /**
     * Empties dir by deleting each child, descending into subdirectories first so they are empty
     * when deleted; dir itself is left in place. When dir cannot be listed because it is missing,
     * the call ends quietly.
     */
    public static final void deleteRecursively(final FileSystem fileSystem, final okio.Path dir) {
        try {
            List list;
            try {
                // Lets the checked catch compile; the callee throws it without declaring it
                if (false) {
                    throw (FileNotFoundException)null;
                }
                list = fileSystem.list(dir);
            }
            catch (final FileNotFoundException notFound) {
                return;
            }
            IOException ex = null;
            for (final okio.Path file : (List<okio.Path>)list) {
                try {
                    if (false) {
                        throw (IOException)null;
                    }
                    if (fileSystem.metadata(file).isDirectory()) {
                        deleteRecursively(fileSystem, file);
                    }
                    fileSystem.delete(file);
                }
                catch (final IOException ex3) {
                    // Only the first IOException is kept; the loop continues with the remaining
                    // entries and throws it at the end, so one failure does not stop the rest.
                    if (ex == null) {
                        ex = ex3;
                    }
                }
            }
            if (ex != null) {
                throw ex;
            }
        }
        catch (final Throwable thrown) {
            // Whatever escapes, checked or not, is rethrown unchanged through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }
    
    /**
     * Mask: 0x4 replaces the color with -1643265, 0x8 replaces the typeface with
     * AppFonts.condXBold (throwing if unset), and 0x10 forces one line. Letter spacing is always
     * 0.
     */
    public static TextView createTextViewWithTypeface(final Context context, final CharSequence text, final Integer sizeDp, final int color, Typeface typeface, final int maxLines, final int mask) {
        final int textColor = (mask & 0x4) != 0 ? -1643265 : color;
        if ((mask & 0x8) != 0) {
            typeface = AppFonts.condXBold;
            if (typeface == null) {
                Intrinsics.throwUninitializedPropertyAccessException("condXBold");
                throw null;
            }
        }
        final int lines = (mask & 0x10) != 0 ? 1 : maxLines;
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(typeface, "face");
        return createStyledTextView(0.0f, textColor, lines, context, typeface, text, sizeDp);
    }
    
    /**
     * Inverse of hexToBytes in lowercase: each byte, masked to 0..255, becomes its high and low
     * nibble digits, so (byte) -1 gives "ff".
     */
    public static String bytesToHex(final byte[] array) {
        final StringBuilder sb = new StringBuilder(array.length * 2);
        for (final int n : array) {
            sb.append("0123456789abcdef".charAt((n & 0xFF) / 16));
            sb.append("0123456789abcdef".charAt((n & 0xFF) % 16));
        }
        return sb.toString();
    }
    
    /**
     * Compares two characters, ignoring case only if ignoreCase: uppercase forms are compared
     * first, then lowercase forms of those, which catches pairs that differ after uppercasing but
     * agree after lowercasing. Example: ('a', 'A', true) is true and ('a', 'A', false) is false.
     */
    public static final boolean charsEqual(final char c, final char other, final boolean ignoreCase) {
        if (c == other) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        final char upper = Character.toUpperCase(c);
        final char otherUpper = Character.toUpperCase(other);
        return upper == otherUpper || Character.toLowerCase(upper) == Character.toLowerCase(otherUpper);
    }
    
    // Bits of the mask select the defaults for the matching arguments
    public static FrameLayout.LayoutParams createFrameParams(final int width, final int height, final int gravity, final int left, final int top, final int right, final int bottom, final int mask) {
        // Same bit layout as createMarginParams, except that 0x4 resets gravity to 0 instead of
        // weight; e.g. mask 3 keeps gravity and all four margins but makes both sizes -2.
        final int w = (mask & 0x1) != 0 ? WRAP_CONTENT : width;
        final int h = (mask & 0x2) != 0 ? WRAP_CONTENT : height;
        final int g = (mask & 0x4) != 0 ? 0 : gravity;
        final int l = (mask & 0x8) != 0 ? 0 : left;
        final int t = (mask & 0x10) != 0 ? 0 : top;
        final int r = (mask & 0x20) != 0 ? 0 : right;
        final int b = (mask & 0x40) != 0 ? 0 : bottom;
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(w, h, g);
        layoutParams.setMargins(l, t, r, b);
        return layoutParams;
    }
    
    /**
     * Makes view focusable and installs a FocusScaleListener given target, factor 1.06 and the
     * callback; bit 0x4 of mask swaps in ElementMapper(9) as the callback.
     */
    public static void setFocusScale(final View view, final View target, final FileActionCallback onFocus, final int mask) {
        Function1 callback = onFocus;
        if ((mask & 0x4) != 0x0) {
            callback = new ElementMapper(9);
        }
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(callback, "onFocus");
        view.setFocusable(true);
        view.setOnFocusChangeListener(new FocusScaleListener(target, 1.06f, callback));
    }

    /**
     * Maps exact, case-sensitive protocol identifiers to Protocol; any other string, such as
     * "HTTP/1.1", throws IOException naming it.
     */
    public static Protocol parseProtocol(final String name) throws IOException {
        Protocol protocol;
        if (name.equals("http/1.0")) {
            protocol = Protocol.HTTP_1_0;
        }
        else if (name.equals("http/1.1")) {
            protocol = Protocol.HTTP_1_1;
        }
        else if (name.equals("h2_prior_knowledge")) {
            protocol = Protocol.H2_PRIOR_KNOWLEDGE;
        }
        else if (name.equals("h2")) {
            protocol = Protocol.HTTP_2;
        }
        else if (name.equals("spdy/3.1")) {
            protocol = Protocol.SPDY_3;
        }
        else {
            if (!name.equals("quic")) {
                throw new IOException("Unexpected protocol: ".concat(name));
            }
            protocol = Protocol.QUIC;
        }
        return protocol;
    }

    /**
     * 14 dp in pixels, unrounded.
     */
    public static final float getSmallRadius() {
        return dpToPxFloat(14);
    }

    /**
     * 999 dp in pixels, unrounded; the row builders pass it as the first SegmentedRingDrawable
     * argument.
     */
    public static final float getPillRadius() {
        return dpToPxFloat(999);
    }

    /**
     * Rounds dp times density to whole pixels; e.g. density 1.5 turns 18 into 27 and 13 into 19.5,
     * rounded to 20. A NaN product, as from a NaN density, throws instead of rounding.
     */
    public static final int dpToPx(final Integer dp) {
        final float px = dp.floatValue() * AppFonts.density;
        if (Float.isNaN(px)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return Math.round(px);
    }

    /**
     * Unrounded pixel size, for drawables that accept fractional values.
     */
    public static final float dpToPxFloat(final Number dp) {
        return dp.floatValue() * AppFonts.density;
    }

    /**
     * Screen header: eyebrowText (e.g. "01 // home") upper-cased in monoMedium over titleText
     * in condXBold, with 18 dp below.
     */
    public static final View createScreenHeader(final Context context, final String eyebrowText, final String titleText) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        final TextView eyebrow = createMonoTextView(0.14f, -11895809, 8, context, null, eyebrowText.toUpperCase(Locale.ROOT), 12);
        final TextView title = createTextViewWithTypeface(context, titleText, 40, 0, null, 1, 12);
        title.setPadding(0, dpToPx(6), 0, 0);
        final LinearLayout view = createVerticalLinear(context, eyebrow, title);
        view.setPadding(0, 0, 0, dpToPx(18));
        return view;
    }

    /**
     * Square ImageView drawing icon in color, sized size dp on both sides; callers may replace
     * these params when adding it.
     */
    public static final ImageView createIconView(final Context context, final Icon icon, final int color, final Integer size) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(icon, "i");
        final ImageView view = new ImageView(context);
        view.setImageDrawable(new IconDrawable(icon, color));
        view.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(size), dpToPx(size)));
        return view;
    }

    /**
     * True only when the error has a cause and its own message contains "getsockname failed"; a
     * null message or no cause gives false.
     */
    public static final boolean isGetsocknameError(final AssertionError error) {
        final Throwable cause = error.getCause();
        boolean result = false;
        if (cause != null) {
            final String message = error.getMessage();
            if (message != null ? message.contains("getsockname failed") : false) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Walks up from view through its parents and returns true when group is reached, including
     * when view is group itself. It returns false at the first parent that is not a View, or for a
     * null view.
     */
    public static boolean isDescendant(final ViewGroup group, View view) {
        ViewParent parent;
        for (; view != null; view = (View)parent) {
            if (view == group) {
                return true;
            }
            parent = view.getParent();
            if (!(parent instanceof View)) {
                return false;
            }
        }
        return false;
    }

	@Override
	public double decodeDouble() {
		// Every untyped primitive read ends in throwUntypedAccess; the throw null after it only
		// satisfies the compiler's need for a return, since that call always throws.
		throwUntypedAccess();
		throw null;
	}

	@Override
	public Object decodeNullableSerializableElement(SerialDescriptor descriptor, int i, KSerializer kSerializer, Object obj) {
		// Returns null only when the serializer's descriptor is not nullable and decodeNotNullMark
		// reports false; since decodeNotNullMark here always returns true, the base class always
		// decodes the value.
		return (!kSerializer.getDescriptor().isNullable() && !decodeNotNullMark()) ? null : decodeSerializableValue(kSerializer);
	}

	@Override
	public Decoder decodeInline(SerialDescriptor descriptor) {
		// Inline values and nested structures are read from this same decoder, so no per-structure
		// state exists, and endStructure accordingly does nothing.
		return this;
	}

	@Override
	public CompositeDecoder beginStructure(SerialDescriptor descriptor) {
		return this;
	}

	@Override
	public Decoder decodeInlineElement(int i, SerialDescriptor descriptor) {
		// The element's own descriptor, taken at index i, is passed on, though the base
		// decodeInline returns this regardless.
		return decodeInline(descriptor.getElementDescriptor(i));
	}

	@Override
	public Object decodeSerializableValue(DeserializationStrategy deserializer) {
		// The serializer drives decoding by calling back into this decoder's read methods.
		return deserializer.deserialize(this);
	}

	@Override
	public Object decodeSerializableElement(SerialDescriptor descriptor, int i, KSerializer kSerializer, Object obj) {
		// Index, descriptor and previous value are ignored; the element is read as a fresh value.
		return decodeSerializableValue(kSerializer);
	}

	@Override
	public boolean decodeBoolean() {
		throwUntypedAccess();
		throw null;
	}

	public void throwUntypedAccess() {
		// The message names the runtime class, so the exception identifies which decoder subclass
		// lacks the read.
		throw new SerializationException(Reflection.getOrCreateKotlinClass(getClass()) + " can't retrieve untyped values");
	}

	@Override
	public boolean decodeNotNullMark() {
		return true;
	}

	@Override
	public char decodeChar() {
		throwUntypedAccess();
		throw null;
	}

	@Override
	public String decodeStringElement(int i, SerialDescriptor serialDescriptor) {
		// Element reads here and below ignore index and descriptor and delegate to the plain read,
		// so a subclass overriding the plain read covers both paths.
		return decodeString();
	}

	@Override
	public boolean decodeBooleanElement(int i, SerialDescriptor serialDescriptor) {
		return decodeBoolean();
	}

	@Override
	public byte decodeByteElement(int i, SerialDescriptor serialDescriptor) {
		return decodeByte();
	}

	@Override
	public short decodeShortElement(int i, SerialDescriptor serialDescriptor) {
		return decodeShort();
	}

	@Override
	public double decodeDoubleElement(int i, SerialDescriptor serialDescriptor) {
		return decodeDouble();
	}

	@Override
	public float decodeFloatElement(int i, SerialDescriptor serialDescriptor) {
		return decodeFloat();
	}

	@Override
	public int decodeIntElement(int i, SerialDescriptor serialDescriptor) {
		return decodeInt();
	}

	@Override
	public String decodeString() {
		throwUntypedAccess();
		throw null;
	}

	@Override
	public float decodeFloat() {
		throwUntypedAccess();
		throw null;
	}

	@Override
	public long decodeLongElement(int i, SerialDescriptor serialDescriptor) {
		return decodeLong();
	}

	@Override
	public char decodeCharElement(int i, SerialDescriptor serialDescriptor) {
		return decodeChar();
	}

	@Override
	public void endStructure(SerialDescriptor descriptor) {
	}

	/**
	 * Subclasses supply the long, int, byte and short reads that the element variants above route
	 * to; the other primitive reads throw unless overridden.
	 */
	@Override
	public abstract long decodeLong();

	@Override
	public abstract int decodeInt();

	@Override
	public abstract byte decodeByte();
	
	@Override
	public abstract short decodeShort();

	public FontDecoderBase(int i) {}

	// Rethrows a checked throwable without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
