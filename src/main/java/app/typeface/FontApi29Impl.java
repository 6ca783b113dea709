/*
 * Builds Android Typeface objects from font sources using FontFamily and
 * Typeface.CustomFallbackBuilder. Each builder method turns its sources into Font objects. The
 * first font that builds seeds a FontFamily.Builder, and the rest are added to it. The family is
 * then wrapped in a typeface whose default style comes from pickBestFont. No failure propagates
 * from these methods: an unreadable entry is skipped, and any other exception yields null. The two
 * methods that do not fit this model always throw.
 */
package app.typeface;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

import app.tv.ui.FontDecoderBase;

public final class FontApi29Impl extends FontDecoderBase {
    /* Get closest style to a normal upright font. */
    public static Font pickBestFont(FontFamily family) {
        FontStyle reqStyle = new FontStyle(FontStyle.FONT_WEIGHT_NORMAL, FontStyle.FONT_SLANT_UPRIGHT);

        // getFont(0) is read without a size check because a built FontFamily always holds at least
        // one font, since its builder must start from one. Ties keep the earlier font because the
        // comparison is strict.
        var minFont = family.getFont(0);
        int bestDistance = styleDistance(reqStyle, minFont.getStyle());
        for (int i = 1; i < family.getSize(); i++) {
            var font = family.getFont(i);
            int distance = styleDistance(reqStyle, font.getStyle());
            if (distance < bestDistance) {
                bestDistance = distance;
                minFont = font;
            }
        }
        return minFont;
    }

    /* get distance pseudo value */
    public static int styleDistance(FontStyle reqStyle, FontStyle style) {
        // Weight differences count in whole hundreds, and a slant mismatch adds 2. Against normal
        // upright, weight 700 italic scores 3 + 2 = 5, weight 400 italic scores 2, and weight 450
        // upright scores 0 because 50 / 100 truncates.
        int slantDistance = reqStyle.getSlant() == style.getSlant() ? 0 : 2;
        return Math.abs(reqStyle.getWeight() - style.getWeight()) / 100 + slantDistance;
    }

    @Override
    public t.d_2 selectClosestEntry(t.d_2[] fonts) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public Typeface createFontFromEntries(Context context, t.d_2[] fonts) {
        var resolver = context.getContentResolver();
        try {
            FontFamily.Builder familyBuilder = null;
            for (var font : fonts) {
                // Try-with-resources closes the descriptor after the font is built. A null
                // descriptor or an IOException skips only this entry, and the remaining entries
                // are still tried.
                try (var pfd = resolver.openFileDescriptor(font.a, "r", null)) {
                    if (pfd == null) {
                        continue;
                    }
                    Font.Builder fontBuilder = new Font.Builder(pfd).setWeight(font.c)
                            .setSlant(font.d ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT)
                            .setTtcIndex(font.b);
                    if (familyBuilder == null) {
                        familyBuilder = new FontFamily.Builder(fontBuilder.build());
                    } else {
                        familyBuilder.addFont(fontBuilder.build());
                    }
                } catch (IOException ignored) {
                }
            }
            // Null when no entry produced a font.
            if (familyBuilder == null) {
                return null;
            }
            var fontFamily = familyBuilder.build();
            // The typeface style is that of the family member closest to normal upright, which is
            // not necessarily the first entry.
            return new Typeface.CustomFallbackBuilder(fontFamily).
                    setStyle(pickBestFont(fontFamily).getStyle()).
                    build();
        } catch (Exception ignored) {
        }
        return null;
    }

    @Override
    public Typeface createFontFromStream(Context context, InputStream in) {
        // Always throws, as selectClosestEntry does.
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public Typeface createFontFromResource(Context context, Resources res, int resId, String key) {
        try {
            // A single resource font forms the whole family, so its own style becomes the typeface
            // style.
            Font mainFont = new Font.Builder(res, resId).build();
            FontFamily family = new FontFamily.Builder(mainFont).build();
            return new Typeface.CustomFallbackBuilder(family).
                    setStyle(mainFont.getStyle()).
                    build();
        } catch (Exception ignored) {
        }
        return null;
    }

    @Override
    public Typeface createFontFromFamily(Context context, p.c_2 family, Resources resources) {
        try {
            FontFamily.Builder familyBuilder = null;
            for (var font : family.a) {
                try {
                    // Each entry supplies its resource id, weight, italic flag, TTC index and
                    // variation settings. An IOException skips only that entry.
                    Font builtFont = new Font.Builder(resources, font.f).setWeight(font.b)
                            .setSlant(font.c ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT)
                            .setTtcIndex(font.e)
                            .setFontVariationSettings(font.d)
                            .build();

                    if (familyBuilder == null) {
                        familyBuilder = new FontFamily.Builder(builtFont);
                    } else {
                        familyBuilder.addFont(builtFont);
                    }
                } catch (IOException ignored) {
                }
            }
            if (familyBuilder == null) {
                return null;
            }
            var fontFamily = familyBuilder.build() ;
            return new Typeface.CustomFallbackBuilder(fontFamily).
                    setStyle(pickBestFont(fontFamily).getStyle()).
                    build();
        } catch (Exception ignored) {
        }
        return null;
    }
}
