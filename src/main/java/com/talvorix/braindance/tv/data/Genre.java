/*
 * Represents a genre as an id and name pair decoded from structured input. Its $serializer reads
 * the two elements in any order and records each one in a bit of an int mask. It then hands the
 * mask to the constructor, which requires id and defaults name to the empty string.
 */
package com.talvorix.braindance.tv.data;

import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.encoding.CompositeDecoder;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class Genre {

    public static final Companion Companion = new Companion();

    public final int id;
    public final String name;

    /** Bitmask constructor used by the serializer; fields whose bit is unset take their defaults. */
    public Genre(int seen, int id, String name) {
        // Bit 0 is id and bit 1 is name, so seen = 2 (name only) fails here, while seen = 1 yields
        // a Genre whose name is "".
        if ((seen & 1) == 0) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.id = id;
        this.name = (seen & 2) == 0 ? "" : name;
    }

    @Override
    public String toString() {
        return "Genre(id=" + id + ", name=" + name + ')';
    }

    @Override
    public int hashCode() {
        // Combines id and name with the usual 31 multiplier; a missing name has already become ""
        // in the constructor, so the dereference never meets a defaulted null.
        int result = Integer.hashCode(id);
        return result * 31 + name.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Genre)) return false;
        Genre that = (Genre) other;
        if (id != that.id) return false;
        return Intrinsics.areEqual(name, that.name);
    }

    public static KSerializer<Genre> serializer() {
        return $serializer.INSTANCE;
    }

    public static final class Companion {
        public KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // The element count of 2 and the order id then name fix the indices 0 and 1 that the
            // decoding loop and the mask bits rely on.
            PluginGeneratedSerialDescriptor d = new PluginGeneratedSerialDescriptor("com.talvorix.braindance.tv.data.Genre", INSTANCE, 2);
            d.addElement("id", false);
            d.addElement("name", true);
            descriptor = d;
        }

        private $serializer() {
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] childSerializers() {
            // The order must match the descriptor: the int serializer belongs to index 0 (id) and
            // the string serializer to index 1 (name).
            return new KSerializer[]{IntSerializer.INSTANCE, StringSerializer.INSTANCE};
        }

        @Override
        public Genre deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor d = descriptor;
            CompositeDecoder reader = decoder.beginStructure(d);
            boolean reading = true;
            int id = 0, seen = 0;
            String name = null;
            // Reads until decodeElementIndex returns -1; an index other than 0 or 1 raises
            // UnknownFieldException, and a repeated element overwrites the earlier value.
            while (reading) {
                int index = reader.decodeElementIndex(d);
                if (index == CompositeDecoder.DECODE_DONE) {
                    reading = false;
                } else if (index == 0) {
                    id = reader.decodeIntElement(d, 0);
                    seen |= 1;
                } else if (index == 1) {
                    name = reader.decodeStringElement(d, 1);
                    seen |= 2;
                } else {
                    throw new UnknownFieldException(index);
                }
            }
            // Closes the structure before building the instance, so a missing id is reported by
            // the constructor only after the decoder has finished.
            reader.endStructure(d);
            return new Genre(seen, id, name);
        }

        public void serialize(Encoder encoder, Genre value) {
            throw null;
        }

        /**
         * Untyped overload that casts and delegates, so an argument that is not a Genre fails with
         * ClassCastException.
         */
        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (Genre) o);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // Genre has no type parameters, so it returns the shared empty serializer array.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }
}
