/*
 * Stand-in for androidx.core.content.res.ResourcesCompat (androidx is not served): getFont loads
 * a font resource through the platform (API 26 and later).
 */
package androidx.core.content.res;

import android.content.Context;
import android.graphics.Typeface;

public final class ResourcesCompat {
    private ResourcesCompat() {
    }

    public static Typeface getFont(Context context, int id) {
        return context.getResources().getFont(id);
    }
}
