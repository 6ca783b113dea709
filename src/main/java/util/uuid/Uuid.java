/*
 * Holds a 128-bit identifier as two immutable longs, with value equality, a hash that folds both
 * halves together, and a 36-character text form that toString builds by encoding slices of each
 * half with FontDecoderBase.encodeLongInto and placing dashes between them.
 */
package util.uuid;

import java.io.Serializable;

import app.tv.ui.FontDecoderBase;
import kotlin.text.Charsets;

public final class Uuid implements Serializable {
    public static final Uuid NIL = new Uuid(0, 0);
    public final long leastSigBits;
    public final long mostSigBits;

    public Uuid(long mostSigBits, long leastSigBits) {
        this.mostSigBits = mostSigBits;
        this.leastSigBits = leastSigBits;
    }

    public final boolean equals(Object obj) {
        boolean equal = true;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Uuid)) {
            return false;
        }
        Uuid uuid = (Uuid) obj;
        if (this.mostSigBits != uuid.mostSigBits || leastSigBits != uuid.leastSigBits) {
            equal = false;
        }
        return equal;
    }

    /**
     * Both halves are XORed, then the high and low 32 bits are folded together; for mostSigBits 0
     * and leastSigBits 1 the hash is 1, and equal values always hash alike.
     */
    public final int hashCode() {
        long bits = leastSigBits ^ mostSigBits;
        return ((int) (bits >> 32)) ^ ((int) bits);
    }

    public final String toString() {
        byte[] bytes = new byte[36];
        long least = this.leastSigBits;
        // The groups start at offsets 0, 9, 14, 19 and 24, with byte 45, an ASCII dash, at 8, 13,
        // 18 and 23, giving an 8-4-4-4-12 layout that fills all 36 bytes.
        FontDecoderBase.encodeLongInto(least, bytes, 24, 6);
        bytes[23] = (byte) 45;
        FontDecoderBase.encodeLongInto(least >>> 48, bytes, 19, 2);
        bytes[18] = (byte) 45;
        long most = this.mostSigBits;
        FontDecoderBase.encodeLongInto(most, bytes, 14, 2);
        bytes[13] = (byte) 45;
        FontDecoderBase.encodeLongInto(most >>> 16, bytes, 9, 2);
        bytes[8] = (byte) 45;
        FontDecoderBase.encodeLongInto(most >>> 32, bytes, 0, 4);
        return new String(bytes, Charsets.UTF_8);
    }
}
