/*
 * Aggregates four lists of Card entries with film and show counts, decoded from structured input.
 * Every element is declared optional, so the bitmask constructor never rejects input and fills
 * each absent value with a default. $childSerializers builds the four Card list serializers once.
 * childSerializers wraps the last two of them in getNullable, and deserialize reads all four
 * from the same array. Each decoded value and its mask bit reach the constructor together.
 */
package com.talvorix.braindance.tv.data;

import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.IntSerializer;

import kotlin.collections.EmptyList;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlinx.serialization.encoding.CompositeDecoder;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class Home {

    public static final Companion Companion = new Companion();
    /**
     * Slots 0 to 3 line up with the element indices of the four list fields; slots 4 and 5 stay
     * null because the int counts are decoded directly.
     */
    public static final KSerializer[] $childSerializers;

    public final List<Card> continuing;
    public final List<Card> recent;
    public final List<Card> recentShows;
    public final List<Card> recentFilms;
    public final int films;
    public final int shows;

    static {
        // Each list field gets its own ListSerializer over Card's serializer, created once at
        // class load and shared by every decode.
        KSerializer continuingSerializer = new ArrayListSerializer(Card.$serializer.INSTANCE);
        KSerializer recentSerializer = new ArrayListSerializer(Card.$serializer.INSTANCE);
        KSerializer recentShowsSerializer = new ArrayListSerializer(Card.$serializer.INSTANCE);
        KSerializer recentFilmsSerializer = new ArrayListSerializer(Card.$serializer.INSTANCE);
        $childSerializers = new KSerializer[]{continuingSerializer, recentSerializer, recentShowsSerializer, recentFilmsSerializer, null, null};
    }

    /** Bitmask constructor used by the serializer; fields whose bit is unset take their defaults. */
    public Home(int seen, List continuing, List recent, List recentShows, List recentFilms, int films, int shows) {
        // There is no required-field check: seen = 0 gives empty continuing and recent lists, null
        // recentShows and recentFilms, and zero counts; seen = 1 | 2 | 16 = 19 keeps continuing,
        // recent and films only.
        this.continuing = (seen & 1) == 0 ? EmptyList.INSTANCE : continuing;
        this.recent = (seen & 2) == 0 ? EmptyList.INSTANCE : recent;
        // recentShows and recentFilms default to null rather than EmptyList, so code reading them
        // must handle null, while continuing and recent fall back to an empty list when absent.
        this.recentShows = (seen & 4) == 0 ? null : recentShows;
        this.recentFilms = (seen & 8) == 0 ? null : recentFilms;
        this.films = (seen & 16) == 0 ? 0 : films;
        this.shows = (seen & 32) == 0 ? 0 : shows;
    }

    @Override
    public String toString() {
        return "Home(continuing=" + continuing + ", recent=" + recent + ", recentShows=" + recentShows + ", recentFilms=" + recentFilms + ", films=" + films + ", shows=" + shows + ')';
    }

    @Override
    public int hashCode() {
        // continuing and recent are dereferenced directly because absent values become EmptyList;
        // recentShows and recentFilms add 0 when null.
        int result = continuing.hashCode();
        result = result * 31 + recent.hashCode();
        result = result * 31 + (recentShows == null ? 0 : recentShows.hashCode());
        result = result * 31 + (recentFilms == null ? 0 : recentFilms.hashCode());
        result = result * 31 + Integer.hashCode(films);
        return result * 31 + Integer.hashCode(shows);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Home)) return false;
        Home that = (Home) other;
        if (!Intrinsics.areEqual(continuing, that.continuing)) return false;
        if (!Intrinsics.areEqual(recent, that.recent)) return false;
        if (!Intrinsics.areEqual(recentShows, that.recentShows)) return false;
        if (!Intrinsics.areEqual(recentFilms, that.recentFilms)) return false;
        // The int counts are compared by value after the four lists, and every field must match
        // for two instances to be equal.
        if (films != that.films) return false;
        return shows == that.shows;
    }

    public static KSerializer<Home> serializer() {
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
            // All six elements are declared optional, which is why the constructor checks no bit;
            // this order fixes indices 0 to 5 and the mask bits 1 to 32.
            PluginGeneratedSerialDescriptor d = new PluginGeneratedSerialDescriptor("com.talvorix.braindance.tv.data.Home", INSTANCE, 6);
            d.addElement("continuing", true);
            d.addElement("recent", true);
            d.addElement("recentShows", true);
            d.addElement("recentFilms", true);
            d.addElement("films", true);
            d.addElement("shows", true);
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
            KSerializer continuingSerializer = Home.$childSerializers[0];
            KSerializer recentSerializer = Home.$childSerializers[1];
            // Only the last two lists are wrapped with getNullable, in line with their null
            // defaults; positions 4 and 5 share one int serializer for films and shows.
            KSerializer recentShowsSerializer = BuiltinSerializersKt.getNullable(Home.$childSerializers[2]);
            KSerializer recentFilmsSerializer = BuiltinSerializersKt.getNullable(Home.$childSerializers[3]);
            KSerializer intSerializer = IntSerializer.INSTANCE;
            return new KSerializer[]{continuingSerializer, recentSerializer, recentShowsSerializer, recentFilmsSerializer, intSerializer, intSerializer};
        }

        @Override
        public Home deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor d = descriptor;
            CompositeDecoder reader = decoder.beginStructure(d);
            // Uses the same shared array as childSerializers, so both paths work with the same
            // Card list serializer instances.
            KSerializer[] childSerializers = Home.$childSerializers;
            int seen = 0, films = 0, shows = 0;
            List continuing = null, recent = null, recentShows = null, recentFilms = null;
            boolean reading = true;
            // Loops until decodeElementIndex returns -1; elements can come in any order, a
            // repeated list element is decoded with the earlier value passed in, and an unknown
            // index throws UnknownFieldException.
            while (reading) {
                int index = reader.decodeElementIndex(d);
                switch (index) {
                    case CompositeDecoder.DECODE_DONE:
                        reading = false;
                        break;
                    case 0:
                        continuing = (List) reader.decodeSerializableElement(d, 0, childSerializers[0], continuing);
                        seen |= 1;
                        break;
                    case 1:
                        recent = (List) reader.decodeSerializableElement(d, 1, childSerializers[1], recent);
                        seen |= 2;
                        break;
                    case 2:
                        recentShows = (List) reader.decodeNullableSerializableElement(d, 2, childSerializers[2], recentShows);
                        seen |= 4;
                        break;
                    case 3:
                        recentFilms = (List) reader.decodeNullableSerializableElement(d, 3, childSerializers[3], recentFilms);
                        seen |= 8;
                        break;
                    case 4:
                        films = reader.decodeIntElement(d, 4);
                        seen |= 16;
                        break;
                    case 5:
                        shows = reader.decodeIntElement(d, 5);
                        seen |= 32;
                        break;
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            // Ends the structure before construction; the constructor then replaces every value
            // whose bit stayed clear.
            reader.endStructure(d);
            // Example: input holding only films and shows gives seen = 16 | 32 = 48, so continuing
            // and recent become EmptyList and recentShows and recentFilms stay null.
            return new Home(seen, continuing, recent, recentShows, recentFilms, films, shows);
        }

        public void serialize(Encoder encoder, Home value) {
            throw null;
        }

        /**
         * Untyped overload that casts and delegates, so an argument that is not a Home fails with
         * ClassCastException.
         */
        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (Home) o);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // Home has no type parameters, so it returns the shared empty serializer array.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }
}
