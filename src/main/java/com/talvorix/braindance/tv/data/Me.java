/*
 * Holds the account summary read from a structured payload. The nested serializer's deserialize
 * loop records each element it meets as bit 1<<index in a mask. The mask constructor then keeps
 * the present values and supplies a default for every absent one. No field is required, so an
 * empty structure still produces an instance. equals, hashCode and toString cover the seven fields
 * in declaration order.
 */
package com.talvorix.braindance.tv.data;

import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.encoding.CompositeDecoder;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/** Account summary: name, owner flag, film and show counts, TMDB and scanning flags, and OpenSubtitles info. */
public final class Me {
    /**
     * Shared singleton whose serializer() returns the nested serializer instance.
     */
    public static final Companion Companion = new Companion();

    /** Decoding constructor: bits of {@code mask} mark the fields present; absent ones take defaults. */
    public Me(final int mask, final String name, final boolean owner, final int films, final int shows, final boolean tmdb, final boolean scanning, final OsInfo opensubtitles) {
        super();
        // Every field is optional. For example, mask 0x12 keeps owner and tmdb from the payload,
        // while name becomes "", films and shows 0, scanning false and opensubtitles null. name's
        // "" default keeps it non-null for hashCode.
        this.name = (mask & 0x1) == 0 ? "" : name;
        this.owner = (mask & 0x2) == 0 ? false : owner;
        this.films = (mask & 0x4) == 0 ? 0 : films;
        this.shows = (mask & 0x8) == 0 ? 0 : shows;
        this.tmdb = (mask & 0x10) == 0 ? false : tmdb;
        this.scanning = (mask & 0x20) == 0 ? false : scanning;
        // opensubtitles is the only field that may stay null; hashCode and equals both handle that
        // case.
        this.opensubtitles = (mask & 0x40) == 0 ? null : opensubtitles;
    }

    /** Serializer for {@link Me}. */
    public final static class $serializer implements GeneratedSerializer {
        /**
         * Stateless singleton used by the Companion.
         */
        public static final $serializer INSTANCE = new $serializer();
        /**
         * Set once in the static block after INSTANCE exists.
         */
        private static final SerialDescriptor descriptor;

        @Override
        public final KSerializer<?>[] childSerializers() {
            // One serializer per descriptor element, in element order; positions 2 and 3 are films
            // and shows.
            return new KSerializer[]{StringSerializer.INSTANCE, BooleanSerializer.INSTANCE, IntSerializer.INSTANCE, IntSerializer.INSTANCE, BooleanSerializer.INSTANCE, BooleanSerializer.INSTANCE, BuiltinSerializersKt.getNullable(OsInfo.$serializer.INSTANCE)};
        }

        private $serializer() {
            super();
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return Me.$serializer.descriptor;
        }

        @Override
        public final Me deserialize(final Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            // Unlike Item's loop, every case here ORs its bit inline and continues, so no shared
            // bit variable is needed; element k always sets 1<<k.
            final SerialDescriptor descriptor = Me.$serializer.descriptor;
            final CompositeDecoder composite = decoder.beginStructure(descriptor);
            String name = null;
            boolean owner = false;
            int films = 0;
            int shows = 0;
            boolean tmdb = false;
            boolean scanning = false;
            OsInfo opensubtitles = null;
            // Cleared only when the index signals the end of the structure.
            boolean reading = true;
            int mask = 0;
            while (reading) {
                // Returns the next element's position, or -1 when the structure has no more
                // elements.
                final int index = composite.decodeElementIndex(descriptor);
                switch (index) {
                    case CompositeDecoder.DECODE_DONE: {
                        reading = false;
                        continue;
                    }
                    case 0: {
                        name = composite.decodeStringElement(descriptor, 0);
                        mask |= 0x1;
                        continue;
                    }
                    case 1: {
                        owner = composite.decodeBooleanElement(descriptor, 1);
                        mask |= 0x2;
                        continue;
                    }
                    case 2: {
                        films = composite.decodeIntElement(descriptor, 2);
                        mask |= 0x4;
                        continue;
                    }
                    case 3: {
                        shows = composite.decodeIntElement(descriptor, 3);
                        mask |= 0x8;
                        continue;
                    }
                    case 4: {
                        tmdb = composite.decodeBooleanElement(descriptor, 4);
                        mask |= 0x10;
                        continue;
                    }
                    case 5: {
                        scanning = composite.decodeBooleanElement(descriptor, 5);
                        mask |= 0x20;
                        continue;
                    }
                    case 6: {
                        // Nullable element: a present null sets bit 6 but leaves opensubtitles
                        // null, the same result as an absent field.
                        opensubtitles = (OsInfo) composite.decodeNullableSerializableElement(descriptor, 6, OsInfo.$serializer.INSTANCE, opensubtitles);
                        mask |= 0x40;
                        continue;
                    }
                    default: {
                        // An index outside 0 to 6 that is not -1 aborts with UnknownFieldException
                        // carrying the index.
                        throw new UnknownFieldException(index);
                    }
                }
            }
            // Closes the structure before building; with no required field, no missing-field check
            // follows.
            composite.endStructure(descriptor);
            return new Me(mask, name, owner, films, shows, tmdb, scanning, opensubtitles);
        }

        public final void serialize(final Encoder encoder, final Me value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            throw null;
        }

        /**
         * Untyped bridge that casts to Me; a value of another type raises ClassCastException.
         */
        public void serialize(final Encoder encoder, final Object value) {
            serialize(encoder, (Me) value);
        }

        @Override
        public final KSerializer<?>[] typeParametersSerializers() {
            // Me has no type parameters.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        static {
            // Seven elements, all added with true, which matches a constructor that requires none.
            // The order fixes the indices and mask bits used above.
            final PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.talvorix.braindance.tv.data.Me", Me.$serializer.INSTANCE, 7);
            generated.addElement("name", true);
            generated.addElement("owner", true);
            generated.addElement("films", true);
            generated.addElement("shows", true);
            generated.addElement("tmdb", true);
            generated.addElement("scanning", true);
            generated.addElement("opensubtitles", true);
            descriptor = generated;
        }

    }

    /** Companion object. */
    public final static class Companion {
        /**
         * Returns the singleton serializer for decoding a Me.
         */
        public final KSerializer<Me> serializer() {
            return Me.$serializer.INSTANCE;
        }
    }

    public static KSerializer<Me> serializer() {
        return $serializer.INSTANCE;
    }

    /**
     * Prints fields in element order; opensubtitles prints as null when absent.
     */
    @Override
    public final String toString() {
        return "Me(name=" + this.name + ", owner=" + this.owner
                + ", films=" + this.films + ", shows=" + this.shows + ", tmdb=" + this.tmdb
                + ", scanning=" + this.scanning + ", opensubtitles=" + this.opensubtitles + ")";
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31, matching the field set of
        // equals. opensubtitles adds 0 when null; name is hashed directly because the constructor
        // keeps it non-null.
        int r = DataClassSupport.mixBoolean(this.name.hashCode() * 31, 31, this.owner);
        r = (Integer.hashCode(this.films) + r) * 31;
        r = DataClassSupport.mixBoolean(DataClassSupport.mixBoolean((Integer.hashCode(this.shows) + r) * 31, 31, this.tmdb), 31, this.scanning);
        return r + (this.opensubtitles == null ? 0 : this.opensubtitles.hashCode());
    }

    @Override
    public final boolean equals(final Object other) {
        // Identity short-circuit before any field comparison.
        if (this == other) {
            return true;
        }
        // instanceof rejects null and every other type.
        if (!(other instanceof Me)) {
            return false;
        }
        final Me o = (Me) other;
        // Compared in declaration order, returning false at the first field that differs.
        if (!Intrinsics.areEqual(this.name, o.name)) {
            return false;
        }
        if (this.owner != o.owner) {
            return false;
        }
        if (this.films != o.films) {
            return false;
        }
        if (this.shows != o.shows) {
            return false;
        }
        if (this.tmdb != o.tmdb) {
            return false;
        }

        if (this.scanning != o.scanning) {
            return false;
        }

        if (!Intrinsics.areEqual(this.opensubtitles, o.opensubtitles)) {
            return false;
        }
        return true;
    }

    /**
     * Public and final, set only by the mask constructor; the order matches the descriptor's
     * element indices 0 to 6.
     */
    public final String name;
    public final boolean owner;
    public final int films;
    public final int shows;
    public final boolean tmdb;
    public final boolean scanning;
    public final OsInfo opensubtitles;

}
