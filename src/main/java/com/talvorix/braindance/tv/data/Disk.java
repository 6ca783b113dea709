/*
 * Holds disk usage for one path: total, used and free byte counts plus a used percentage. All five
 * elements are optional. $serializer reads them in any order, marks each in a bitmask, and the
 * constructor fills absent ones with "" for the path, 0 for the counts and 0.0 for the percentage.
 * Values are stored exactly as decoded: nothing here checks that used plus free equals total or
 * recomputes the percentage from the counts. Downloads embeds this record through
 * Disk.$serializer.INSTANCE.
 */
package com.talvorix.braindance.tv.data;

import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;

import kotlinx.serialization.encoding.CompositeDecoder;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class Disk {
    public static final Companion Companion = new Companion();

    /**
     * path defaults to "" rather than null, so hashCode can call path.hashCode() for a record
     * decoded without "path".
     */
    public final String path;
    /**
     * The byte counts are longs, so values beyond the int range decode without truncation through
     * decodeLongElement.
     */
    public final long totalBytes;
    public final long usedBytes;
    public final long freeBytes;
    /**
     * usedPercent is read from "pct" as a double and is not derived from usedBytes and totalBytes.
     */
    public final double usedPercent;

    public static KSerializer<Disk> serializer() {
        return $serializer.INSTANCE;
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    public static final class $serializer implements GeneratedSerializer {
        private static final SerialDescriptor descriptor;
        public static final $serializer INSTANCE;

        static {
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            // The wire names total, used, free and pct differ from the field names. Index order 0
            // to 4 fixes the switch cases and the mask bits 1, 2, 4, 8 and 16.
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.talvorix.braindance.tv.data.Disk", serializer, 5);
            generated.addElement("path", true);
            generated.addElement("total", true);
            generated.addElement("used", true);
            generated.addElement("free", true);
            generated.addElement("pct", true);
            descriptor = generated;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final Disk deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = descriptor;
            boolean reading = true;
            CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
            // Locals start at zero or null; the constructor applies the real defaults from the
            // mask.
            long usedBytes = 0;
            long freeBytes = 0;
            long totalBytes = 0;
            double usedPercent = 0;
            String path = null;
            // For example, input holding only "path" and "pct" gives seen = 1 | 16 = 17, so all
            // three byte counts stay 0.
            int seen = 0;
            while (reading) {
                // A repeated index overwrites the earlier value; -1 ends the loop, and any other
                // unknown index throws UnknownFieldException.
                int index = composite.decodeElementIndex(serialDescriptor);
                switch (index) {
                    case CompositeDecoder.DECODE_DONE:
                        reading = false;
                        break;
                    case 0:
                        path = composite.decodeStringElement(serialDescriptor, 0);
                        seen |= 1;
                        break;
                    case 1:
                        totalBytes = composite.decodeLongElement(serialDescriptor, 1);
                        seen |= 2;
                        break;
                    case 2:
                        usedBytes = composite.decodeLongElement(serialDescriptor, 2);
                        seen |= 4;
                        break;
                    case 3:
                        freeBytes = composite.decodeLongElement(serialDescriptor, 3);
                        seen |= 8;
                        break;
                    case 4:
                        usedPercent = composite.decodeDoubleElement(serialDescriptor, 4);
                        seen |= 16;
                        break;
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            composite.endStructure(serialDescriptor);
            return new Disk(seen, path, totalBytes, usedBytes, freeBytes, usedPercent);
        }

        public final void serialize(Encoder encoder, Disk value) {
            // Serialization always fails here.
            throw null;
        }

        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (Disk) value);
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            // The array gives one serializer per element index: a string, three longs, then a
            // double. No static serializers array is needed because no field is a list.
            return new KSerializer[]{
                    StringSerializer.INSTANCE,
                    LongSerializer.INSTANCE,
                    LongSerializer.INSTANCE,
                    LongSerializer.INSTANCE,
                    DoubleSerializer.INSTANCE
            };
        }
    }

    @Override
    public final int hashCode() {
        // Hash folds path, the three longs and the double in declaration order with multiplier 31.
        int result = this.path.hashCode();
        result = (result * 31) + Long.hashCode(this.totalBytes);
        result = (result * 31) + Long.hashCode(this.usedBytes);
        result = (result * 31) + Long.hashCode(this.freeBytes);
        result = (result * 31) + Double.hashCode(this.usedPercent);
        return result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Disk)) {
            return false;
        }
        Disk it = (Disk) other;
        if (!Intrinsics.areEqual(this.path, it.path)) {
            return false;
        }
        if (this.totalBytes != it.totalBytes) {
            return false;
        }
        if (this.usedBytes != it.usedBytes) {
            return false;
        }
        if (this.freeBytes != it.freeBytes) {
            return false;
        }
        // Double.compare is used rather than ==, so NaN equals NaN and 0.0 differs from -0.0,
        // matching Double.hashCode.
        if (Double.compare(this.usedPercent, it.usedPercent) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        // Labels use the wire names total, used, free and pct rather than the field names.
        return "Disk(path=" + this.path + ", total=" + this.totalBytes + ", used=" + this.usedBytes + ", free=" + this.freeBytes + ", pct=" + this.usedPercent + ")";
    }

    // Deserialization constructor: each bit of `seen` marks a field that was present.
    public Disk(int seen, String path, long totalBytes, long usedBytes, long freeBytes, double usedPercent) {
        // An absent path becomes the empty string.
        this.path = (seen & 1) == 0 ? "" : path;
        // Each absent count falls back to 0 and an absent percentage to 0.0, so a fully empty
        // structure reads as a disk with no capacity.
        if((seen & 2) == 0) {
            this.totalBytes = 0;
        } else {
            this.totalBytes = totalBytes;
        }
        if((seen & 4) == 0) {
            this.usedBytes = 0;
        } else {
            this.usedBytes = usedBytes;
        }
        if((seen & 8) == 0) {
            this.freeBytes = 0;
        } else {
            this.freeBytes = freeBytes;
        }
        if((seen & 16) == 0) {
            this.usedPercent = 0.0;
        } else {
            this.usedPercent = usedPercent;
        }
    }
}
