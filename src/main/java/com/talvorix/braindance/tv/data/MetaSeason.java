/*
 * Describes one season by its number, an optional name and an optional episode count, decoded by
 * kotlinx.serialization through the nested $serializer. The descriptor's three optional elements
 * are, in order, the number under the serial name "n", then name, then episodes. That order sets
 * the bits of the seen mask that deserialize builds and the constructor reads, as well as the
 * order of childSerializers. Absent elements default to 0 for the number and null for the other
 * two.
 */
package com.talvorix.braindance.tv.data;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

public final class MetaSeason {
    public static final Companion Companion = new Companion();

    /**
     * Filled from the element serialized as "n"; toString also prints it as n.
     */
    public final int seasonNumber;

    public final String name;

    public final Integer episodes;

    // Bit n of seen is set when element n was present in the input; missing elements get their defaults
    public MetaSeason(int seen, int seasonNumber, String name, Integer episodes) {
        // A missing number becomes 0, so input without "n" gives the same seasonNumber as input
        // with n = 0, and equals cannot tell them apart.
        if (0 != (seen & 1)) {
            this.seasonNumber = seasonNumber;
        } else {
            this.seasonNumber = 0;
        }

        if (0 != (seen & 2)) {
            this.name = name;
        } else {
            this.name = null;
        }

        if (0 != (seen & 4)) {
            this.episodes = episodes;
        } else {
            this.episodes = null;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MetaSeason)) {
            return false;
        }
        MetaSeason season = (MetaSeason) o;
        // seasonNumber is compared by value first; name and episodes then go through
        // Intrinsics.areEqual, so null matches null.
        if (seasonNumber != season.seasonNumber) {
            return false;
        }
        if (!Intrinsics.areEqual(name, season.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(episodes, season.episodes)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the same fields as equals, in the same order. It starts from the number, multiplies
        // by 31, adds the name's hash (or 0 if null), multiplies by 31 again and adds the
        // episodes' hash (or 0). For seasonNumber 1 with the other two null, the result is 1 * 31
        // * 31 = 961.
        int result = Integer.hashCode(seasonNumber) * 31;
        result = (result + (name == null ? 0 : name.hashCode())) * 31;
        return result + (episodes != null ? episodes.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "MetaSeason(n=" + seasonNumber + ", name=" + name + ", episodes=" + episodes + ")";
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return MetaSeason.$serializer.INSTANCE;
        }
    }

    public static KSerializer<MetaSeason> serializer() {
        return $serializer.INSTANCE;
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();

        private static final SerialDescriptor descriptor;

        static {
            // INSTANCE is initialised earlier in textual order, so it is non-null when passed
            // here; all three elements are optional.
            PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("com.talvorix.braindance.tv.data.MetaSeason", INSTANCE, 3);
            serialDesc.addElement("n", true);
            serialDesc.addElement("name", true);
            serialDesc.addElement("episodes", true);
            descriptor = serialDesc;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return MetaSeason.$serializer.descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        private $serializer() {}

        @Override
        public final MetaSeason deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = this.getDescriptor();
            CompositeDecoder input = decoder.beginStructure(desc);
            String name = null;
            boolean reading = true;
            int seen = 0;
            // seasonNumber is a primitive int that starts at 0 and is read with decodeIntElement.
            // name and episodes are read with decodeNullableSerializableElement calls that get
            // their current value passed back.
            int seasonNumber = 0;
            Integer episodes = null;

            while (reading) {
                int index = input.decodeElementIndex(desc);
                // The nested checks dispatch like a switch: -1 stops the loop, and 0, 1 and 2
                // store their element and set bits 1, 2 and 4. Any other index throws
                // UnknownFieldException.
                if (index != CompositeDecoder.DECODE_DONE) {
                    if (index != 0) {
                        if (index != 1) {
                            if (index != 2) {
                                throw new UnknownFieldException(index);
                            }

                            episodes = (Integer) input.decodeNullableSerializableElement(desc, 2, IntSerializer.INSTANCE, episodes);
                            seen |= 4;
                        } else {
                            name = (String) input.decodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, name);
                            seen |= 2;
                        }
                    } else {
                        seasonNumber = input.decodeIntElement(desc, 0);
                        seen |= 1;
                    }
                } else {
                    reading = false;
                }
            }

            input.endStructure(desc);
            return new MetaSeason(seen, seasonNumber, name, episodes);
        }

        public final void serialize(Encoder encoder, MetaSeason value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            throw null;
        }

        public void serialize(Encoder encoder, Object value) {
            // Untyped bridge: a value that is not a MetaSeason throws ClassCastException.
            serialize(encoder, (MetaSeason) value);
        }

        @Override
        public final KSerializer[] childSerializers() {
            // One entry per element, in descriptor order: IntSerializer directly for n and getNullable
            // wrappers for name and episodes, matching the decode call each case uses.
            return new KSerializer[]{IntSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE)};
        }
    }
}
