/*
 * Holds a downloads snapshot: a list of Torrent records, an optional Disk, a list of lists of
 * doubles and a polling interval. $serializer decodes the four optional elements in any order,
 * records each in a bitmask, and the mask-taking constructor supplies defaults. Absent lists
 * become EmptyList.INSTANCE, an absent disk becomes null and an absent interval becomes 5000.
 * Torrent entries are decoded through Torrent.$serializer.INSTANCE held in static slot 0, and disk
 * entries through Disk.$serializer.INSTANCE.
 */
package com.talvorix.braindance.tv.data;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;

import kotlin.collections.EmptyList;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlinx.serialization.encoding.CompositeDecoder;

import kotlinx.serialization.UnknownFieldException;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class Downloads {
    public static final Companion Companion = new Companion();

    /**
     * torrents is decoded as a whole through the ArrayListSerializer in slot 0 of
     * Downloads.serializers.
     */
    public final List<Torrent> torrents;
    /**
     * disk is the only field that may be null after default-filling, and hashCode and toString
     * allow for that.
     */
    public final Disk disk;
    /**
     * Each entry of totals is itself a list of doubles, following the nested ArrayListSerializer
     * in slot 2.
     */
    public final List<List<Double>> totals;
    /**
     * pollInterval is read from the "every" element and becomes 5000 when that element is absent.
     */
    public final int pollInterval;

    public static KSerializer<Downloads> serializer() {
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
            // The wire names "total" and "every" differ from the field names totals and
            // pollInterval. Index order 0 to 3 fixes the switch cases and the mask bits 1, 2, 4
            // and 8.
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.talvorix.braindance.tv.data.Downloads", serializer, 4);
            generated.addElement("torrents", true);
            generated.addElement("disk", true);
            generated.addElement("total", true);
            generated.addElement("every", true);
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
        public final KSerializer[] childSerializers() {
            // Slots 0 and 2 come from the shared static array, disk is wrapped with
            // getNullable, and the interval uses IntSerializer.INSTANCE.
            KSerializer[] fieldSerializers = Downloads.serializers;
            return new KSerializer[]{
                    fieldSerializers[0],
                    BuiltinSerializersKt.getNullable(Disk.$serializer.INSTANCE),
                    fieldSerializers[2],
                    IntSerializer.INSTANCE
            };
        }

        @Override
        public final Downloads deserialize(Decoder decoder) {
            int pollInterval = 0;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = descriptor;
            boolean reading = true;
            CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
            KSerializer[] fieldSerializers = Downloads.serializers;
            List torrents = null;
            Disk disk = null;
            List totals = null;
            // For example, input holding only "torrents" and "disk" gives seen = 3, so totals
            // becomes the empty list and pollInterval becomes 5000.
            int seen = 0;
            while (reading) {
                int index = composite.decodeElementIndex(serialDescriptor);
                switch (index) {
                    case CompositeDecoder.DECODE_DONE:
                        reading = false;
                        break;
                    case 0:
                        // The two list elements go through decodeSerializableElement with
                        // their slot serializers.
                        torrents = (List) composite.decodeSerializableElement(serialDescriptor, 0, fieldSerializers[0], torrents);
                        seen |= 1;
                        break;
                    case 1:
                        // disk is decoded with Disk.$serializer.INSTANCE directly, so a present
                        // disk follows Disk's own defaults for any elements it lacks.
                        disk = (Disk) composite.decodeNullableSerializableElement(serialDescriptor, 1, Disk.$serializer.INSTANCE, disk);
                        seen |= 2;
                        break;
                    case 2:
                        totals = (List) composite.decodeSerializableElement(serialDescriptor, 2, fieldSerializers[2], totals);
                        seen |= 4;
                        break;
                    case 3:
                        pollInterval = composite.decodeIntElement(serialDescriptor, 3);
                        seen |= 8;
                        break;
                    default:
                        // Any index outside 0 to 3 other than -1 aborts decoding with
                        // UnknownFieldException.
                        throw new UnknownFieldException(index);
                }
            }
            composite.endStructure(serialDescriptor);
            return new Downloads(seen, torrents, disk, totals, pollInterval);
        }

        public final void serialize(Encoder encoder, Downloads value) {
            // Serialization always fails here.
            throw null;
        }

        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (Downloads) value);
        }

        private $serializer() {
        }
    }

    // Per-field serializers built ahead of time for the list fields.
    public static final KSerializer[] serializers = {
            new ArrayListSerializer(Torrent.$serializer.INSTANCE),
            null,
            new ArrayListSerializer(new ArrayListSerializer(DoubleSerializer.INSTANCE)),
            null
    };

    @Override
    public final int hashCode() {
        int result = this.torrents.hashCode();
        // A null disk contributes 0 to the hash; the list fields call hashCode directly.
        result = (result * 31) + (this.disk == null ? 0 : this.disk.hashCode());
        result = (result * 31) + this.totals.hashCode();
        result = (result * 31) + Integer.hashCode(this.pollInterval);
        return result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Downloads)) {
            return false;
        }
        Downloads it = (Downloads) other;
        if (!Intrinsics.areEqual(this.torrents, it.torrents)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.disk, it.disk)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.totals, it.totals)) {
            return false;
        }
        if (this.pollInterval != it.pollInterval) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        return "Downloads(torrents=" + this.torrents + ", disk=" + this.disk + ", total=" + this.totals + ", every=" + this.pollInterval + ")";
    }

    // Deserialization constructor: each bit of `seen` marks a field that was present.
    public Downloads(int seen, List torrents, Disk disk, List totals, int pollInterval) {
        // Both absent lists share the single EmptyList.INSTANCE, so equality between two
        // defaulted instances holds.
        EmptyList empty = EmptyList.INSTANCE;
        if((seen & 1) == 0) {
            this.torrents = empty;
        } else {
            this.torrents = torrents;
        }
        // An absent disk stays null rather than defaulting to an empty Disk.
        if((seen & 2) == 0) {
            this.disk = null;
        } else {
            this.disk = disk;
        }
        if((seen & 4) == 0) {
            this.totals = empty;
        } else {
            this.totals = totals;
        }
        if((seen & 8) == 0) {
            // 5000 is the interval used whenever "every" is missing from the input.
            this.pollInterval = 5000;
        } else {
            this.pollInterval = pollInterval;
        }
    }
}
