/*
 * Immutable value describing one card: a key for identity, optional art, title, sub line, tag,
 * watched flag, count and progress fraction. Equality and hashing cover every field, so two
 * instances are equal only when all eight match.
 */
package app.tv.ui;

import com.talvorix.braindance.tv.data.DataClassSupport;

import kotlin.jvm.internal.Intrinsics;

public final class CardData {
    public final String key;
    /**
     * The only nullable field; null makes the card show its uppercased title instead of artwork.
     */
    public final String art;
    public final String title;
    public final String sub;
    public final String tag;
    public final boolean watched;
    public final int count;
    public final float frac;

    public CardData(String key, String art, String title, String sub, String tag, boolean watched, int count, float frac) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(sub, "sub");
        Intrinsics.checkNotNullParameter(tag, "tag");
        this.key = key;
        this.art = art;
        this.title = title;
        this.sub = sub;
        this.tag = tag;
        this.watched = watched;
        this.count = count;
        this.frac = frac;
    }

    // bit 0x20: watched not given, bit 0x80: frac not given
    public CardData(String key, String art, String title, String sub, boolean watched, float frac, int defaults) {
        // The short form always uses an empty tag and a count of 0; defaults 0xA0 also forces
        // watched to false and frac to 0.0 whatever was passed.
        this(key, art, title, sub, "", (defaults & 0x20) != 0 ? false : watched, 0, (defaults & 0x80) != 0 ? 0.0f : frac);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CardData)) {
            return false;
        }
        CardData cardData = (CardData) other;
        if (!Intrinsics.areEqual(this.key, cardData.key)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.art, cardData.art)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, cardData.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sub, cardData.sub)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tag, cardData.tag)) {
            return false;
        }
        if (this.watched != cardData.watched) {
            return false;
        }
        if (this.count != cardData.count) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        return Float.compare(this.frac, cardData.frac) == 0;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declaration order with a multiplier of 31, and a null art adds 0,
        // so equal instances always produce the same hash.
        int result = this.key.hashCode() * 31;
        String art = this.art;
        int mixed = DataClassSupport.mixBoolean(DataClassSupport.mixString(DataClassSupport.mixString(DataClassSupport.mixString(
                (result + (art == null ? 0 : art.hashCode())) * 31, 31, this.title), 31, this.sub), 31, this.tag), 31, this.watched);
        int withCount = (Integer.hashCode(this.count) + mixed) * 31;
        return Float.hashCode(this.frac) + withCount;
    }

    @Override
    public final String toString() {
        return "CardData(key=" + this.key + ", art=" + this.art + ", title=" + this.title + ", sub=" + this.sub + ", tag=" + this.tag + ", watched=" + this.watched
                + ", count=" + this.count + ", frac=" + this.frac + ")";
    }
}
