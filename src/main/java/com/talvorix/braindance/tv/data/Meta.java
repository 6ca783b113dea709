/*
 * Holds the descriptive data for one title as immutable fields: names and text, year, runtime,
 * rating, lists of genres and people, certificate, status and seasons. It is decoded with
 * kotlinx.serialization through the nested $serializer, which declares fourteen optional elements.
 * Their order fixes three things that must stay aligned: the descriptor indexes, the bit positions
 * of the seen mask, and the slots of both Meta.serializers and childSerializers. Decoding fills
 * one local per element and records in seen which elements arrived, then hands everything to the
 * mask constructor, which puts a default in place of each absent element. Companion.serializer is
 * the entry point and returns the shared $serializer.
 */
package com.talvorix.braindance.tv.data;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

public final class Meta {
    public static final Companion Companion = new Companion();

    // Serializers for the list elements, indexed like the descriptor's elements
    public static final KSerializer[] serializers;

    /**
     * title is null when the element is absent, unlike overview, tagline, cert and status, which
     * fall back to an empty string.
     */
    public final String title;

    public final String original;

    public final String overview;

    public final String tagline;

    /**
     * year, runtime and rating are boxed and become null when absent, so a decoded 0 stays
     * distinct from no value.
     */
    public final Integer year;

    public final Integer runtime;

    public final Double rating;

    /**
     * Absent list elements become EmptyList.INSTANCE rather than null; this holds for genres,
     * cast, directors, creators and seasons.
     */
    public final List<String> genres;

    public final String cert;

    public final List<Person> cast;

    public final List<String> directors;

    public final List<String> creators;

    public final String status;

    public final List<MetaSeason> seasons;

    static {
        // Only the list elements get a prebuilt serializer: index 7 genres, 9 cast, 10 directors,
        // 11 creators and 13 seasons. The null slots are filled by serializers built inside
        // childSerializers, and deserialize reads s[7], s[9] and so on from this array. Touching
        // Person.$serializer.INSTANCE and MetaSeason.$serializer.INSTANCE here initialises those
        // classes when Meta is first loaded.
        StringSerializer string = StringSerializer.INSTANCE;
        serializers = new KSerializer[]{null, null, null, null, null, null, null, new ArrayListSerializer(string), null,
                new ArrayListSerializer(Person.$serializer.INSTANCE), new ArrayListSerializer(string),
                new ArrayListSerializer(string), null, new ArrayListSerializer(MetaSeason.$serializer.INSTANCE)};
    }

    /**
     * Every field gets the same default that the mask constructor gives an absent element, so new
     * Meta() equals a Meta decoded from input with no elements (seen == 0).
     */
    public Meta() {
        EmptyList empty = EmptyList.INSTANCE;
        this.title = null;
        this.original = null;
        this.overview = "";
        this.tagline = "";
        this.year = null;
        this.runtime = null;
        this.rating = null;
        this.genres = empty;
        this.cert = "";
        this.cast = empty;
        this.directors = empty;
        this.creators = empty;
        this.status = "";
        this.seasons = empty;
    }

    // Bit n of seen is set when element n was present in the input; missing elements get their defaults
    public Meta(int seen, String title, String original, String overview, String tagline, Integer year, Integer runtime, Double rating, List genres, String cert, List cast, List directors, List creators, String status, List seasons) {
        // Each test checks one bit. For example, seen = 145 (1 + 16 + 128) keeps title, year and
        // genres from the arguments; every other field gets its default, whatever was passed for
        // it.
        if (0 != (seen & 1)) {
            this.title = title;
        } else {
            this.title = null;
        }

        if (0 != (seen & 2)) {
            this.original = original;
        } else {
            this.original = null;
        }

        if (0 != (seen & 4)) {
            this.overview = overview;
        } else {
            this.overview = "";
        }

        if (0 != (seen & 8)) {
            this.tagline = tagline;
        } else {
            this.tagline = "";
        }

        if (0 != (seen & 16)) {
            this.year = year;
        } else {
            this.year = null;
        }

        if (0 != (seen & 32)) {
            this.runtime = runtime;
        } else {
            this.runtime = null;
        }

        if (0 != (seen & 64)) {
            this.rating = rating;
        } else {
            this.rating = null;
        }

        // A single EmptyList instance serves as the default for all five list fields.
        EmptyList empty = EmptyList.INSTANCE;
        if (0 != (seen & 128)) {
            this.genres = genres;
        } else {
            this.genres = empty;
        }

        if (0 != (seen & 256)) {
            this.cert = cert;
        } else {
            this.cert = "";
        }

        if (0 != (seen & 512)) {
            this.cast = cast;
        } else {
            this.cast = empty;
        }

        if (0 != (seen & 1024)) {
            this.directors = directors;
        } else {
            this.directors = empty;
        }

        if (0 != (seen & 2048)) {
            this.creators = creators;
        } else {
            this.creators = empty;
        }

        if (0 != (seen & 4096)) {
            this.status = status;
        } else {
            this.status = "";
        }

        if (0 != (seen & 8192)) {
            this.seasons = seasons;
        } else {
            this.seasons = empty;
        }

    }

    @Override
    public final int hashCode() {
        // Folds in the fields in the same order that equals compares them, multiplying the running
        // value by 31 after each step; a null title, original, year, runtime or rating contributes
        // 0. Every field that equals checks is included, so equal objects hash alike.
        int result = (title == null ? 0 : title.hashCode()) * 31;
        result = (result + (original == null ? 0 : original.hashCode())) * 31;
        // The string fields overview, tagline, cert and status are combined through
        // DataClassSupport.mixString with the running value and 31, while the list fields call
        // hashCode directly without a null check.
        result = DataClassSupport.mixString(DataClassSupport.mixString(result, 31, overview), 31, tagline);
        result = (result + (year == null ? 0 : year.hashCode())) * 31;
        result = (result + (runtime == null ? 0 : runtime.hashCode())) * 31;
        result = (result + (rating == null ? 0 : rating.hashCode())) * 31;
        result = DataClassSupport.mixString((genres.hashCode() + result) * 31, 31, cert);
        result = (cast.hashCode() + result) * 31;
        result = (directors.hashCode() + result) * 31;
        result = DataClassSupport.mixString((creators.hashCode() + result) * 31, 31, status);
        return seasons.hashCode() + result;
    }

    @Override
    public final boolean equals(Object o) {
        // Returns true at once on identity, then compares field by field with Intrinsics.areEqual,
        // which treats two nulls as equal; the first field that differs ends the check with false.
        if (this == o) {
            return true;
        }
        if (!(o instanceof Meta)) {
            return false;
        }
        Meta meta = (Meta) o;
        if (!Intrinsics.areEqual(title, meta.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(original, meta.original)) {
            return false;
        }
        if (!Intrinsics.areEqual(overview, meta.overview)) {
            return false;
        }
        if (!Intrinsics.areEqual(tagline, meta.tagline)) {
            return false;
        }
        if (!Intrinsics.areEqual(year, meta.year)) {
            return false;
        }
        if (!Intrinsics.areEqual(runtime, meta.runtime)) {
            return false;
        }
        if (!Intrinsics.areEqual(rating, meta.rating)) {
            return false;
        }
        // List fields compare through List.equals, so element order matters and EmptyList equals
        // any other empty list, such as a decoded empty genres list.
        if (!Intrinsics.areEqual(genres, meta.genres)) {
            return false;
        }
        if (!Intrinsics.areEqual(cert, meta.cert)) {
            return false;
        }
        if (!Intrinsics.areEqual(cast, meta.cast)) {
            return false;
        }
        if (!Intrinsics.areEqual(directors, meta.directors)) {
            return false;
        }
        if (!Intrinsics.areEqual(creators, meta.creators)) {
            return false;
        }
        if (!Intrinsics.areEqual(status, meta.status)) {
            return false;
        }
        if (!Intrinsics.areEqual(seasons, meta.seasons)) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        return "Meta(title=" + title + ", original=" + original + ", overview=" + overview + ", tagline=" + tagline + ", year=" + year
                + ", runtime=" + runtime + ", rating=" + rating + ", genres=" + genres + ", cert=" + cert + ", cast=" + cast + ", directors="
                + directors + ", creators=" + creators + ", status=" + status + ", seasons=" + seasons + ")";
    }

    public static final class Companion {
        /**
         * Returns the single $serializer instance, so every caller shares one descriptor and one
         * childSerializers layout.
         */
        public final KSerializer serializer() {
            return Meta.$serializer.INSTANCE;
        }
    }

    public static KSerializer<Meta> serializer() {
        return $serializer.INSTANCE;
    }

    public static final class $serializer implements GeneratedSerializer {
        /**
         * INSTANCE is declared before the static block, so it is already set when the descriptor
         * constructor receives it; static initialisers run in textual order.
         */
        public static final $serializer INSTANCE = new $serializer();

        private static final SerialDescriptor descriptor;

        private $serializer() {}

        @Override
        public final SerialDescriptor getDescriptor() {
            return Meta.$serializer.descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        static {
            // Adds fourteen elements, each with the optional flag true, so the input may leave out
            // any of them. The order of addition defines the element index used by deserialize,
            // the seen bits and both serializer arrays.
            PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("com.talvorix.braindance.tv.data.Meta", INSTANCE, 14);
            serialDesc.addElement("title", true);
            serialDesc.addElement("original", true);
            serialDesc.addElement("overview", true);
            serialDesc.addElement("tagline", true);
            serialDesc.addElement("year", true);
            serialDesc.addElement("runtime", true);
            serialDesc.addElement("rating", true);
            serialDesc.addElement("genres", true);
            serialDesc.addElement("cert", true);
            serialDesc.addElement("cast", true);
            serialDesc.addElement("directors", true);
            serialDesc.addElement("creators", true);
            serialDesc.addElement("status", true);
            serialDesc.addElement("seasons", true);
            descriptor = serialDesc;
        }

        @Override
        public final KSerializer[] childSerializers() {
            // Returns one serializer per element in descriptor order. The list slots reuse
            // Meta.serializers entries; title, original, year, runtime and rating go through
            // getNullable; overview, tagline, cert and status use StringSerializer directly. This split
            // matches which cases deserialize reads with decodeNullableSerializableElement and
            // which with decodeStringElement.
            KSerializer[] s = Meta.serializers;
            KSerializer title = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
            KSerializer original = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
            return new KSerializer[]{title, original, StringSerializer.INSTANCE, StringSerializer.INSTANCE,
                    BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), BuiltinSerializersKt.getNullable(DoubleSerializer.INSTANCE), s[7],
                    StringSerializer.INSTANCE, s[9], s[10], s[11], StringSerializer.INSTANCE, s[13]};
        }

        @Override
        public final Meta deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = this.getDescriptor();
            CompositeDecoder input = decoder.beginStructure(desc);
            KSerializer[] s = Meta.serializers;
            // Every local starts as null and seen starts at 0. A field whose bit stays clear is
            // replaced by its default in the constructor, so these initial nulls never reach
            // overview, tagline, cert, status or the lists.
            String title = null;
            String original = null;
            String overview = null;
            String tagline = null;
            Integer year = null;
            Integer runtime = null;
            Double rating = null;
            List genres = null;
            String cert = null;
            List cast = null;
            List directors = null;
            List creators = null;
            String status = null;
            List seasons = null;
            int seen = 0;
            boolean reading = true;

            while (reading) {
                // Dispatches on the returned index: -1 ends the loop, 0 to 13 store the value and
                // set bit 1 << index, and anything else throws UnknownFieldException. If an
                // element repeats, its case runs again, gets the current local passed back in and
                // leaves the bit set.
                int index = input.decodeElementIndex(desc);
                switch (index) {
                    case CompositeDecoder.DECODE_DONE:
                        reading = false;
                        break;
                    case 0:
                        title = (String) input.decodeNullableSerializableElement(desc, 0, StringSerializer.INSTANCE, title);
                        seen |= 0b1;
                        break;
                    case 1:
                        original = (String) input.decodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, original);
                        seen |= 0b10;
                        break;
                    case 2:
                        overview = input.decodeStringElement(desc, 2);
                        seen |= 0b100;
                        break;
                    case 3:
                        tagline = input.decodeStringElement(desc, 3);
                        seen |= 0b1000;
                        break;
                    case 4:
                        year = (Integer) input.decodeNullableSerializableElement(desc, 4, IntSerializer.INSTANCE, year);
                        seen |= 0b10000;
                        break;
                    case 5:
                        runtime = (Integer) input.decodeNullableSerializableElement(desc, 5, IntSerializer.INSTANCE, runtime);
                        seen |= 0b100000;
                        break;
                    case 6:
                        rating = (Double) input.decodeNullableSerializableElement(desc, 6, DoubleSerializer.INSTANCE, rating);
                        seen |= 0b1000000;
                        break;
                    case 7:
                        genres = (List) input.decodeSerializableElement(desc, 7, s[7], genres);
                        seen |= 0b10000000;
                        break;
                    case 8:
                        cert = input.decodeStringElement(desc, 8);
                        seen |= 0b100000000;
                        break;
                    case 9:
                        cast = (List) input.decodeSerializableElement(desc, 9, s[9], cast);
                        seen |= 0b1000000000;
                        break;
                    case 10:
                        directors = (List) input.decodeSerializableElement(desc, 10, s[10], directors);
                        seen |= 0b10000000000;
                        break;
                    case 11:
                        creators = (List) input.decodeSerializableElement(desc, 11, s[11], creators);
                        seen |= 0b100000000000;
                        break;
                    case 12:
                        status = input.decodeStringElement(desc, 12);
                        seen |= 0b1000000000000;
                        break;
                    case 13:
                        seasons = (List) input.decodeSerializableElement(desc, 13, s[13], seasons);
                        seen |= 0b10000000000000;
                        break;
                    default:
                        throw new UnknownFieldException(index);
                }
            }

            input.endStructure(desc);
            // seen is passed along so that the constructor chooses, per field, between the decoded
            // local and its default.
            return new Meta(seen, title, original, overview, tagline, year, runtime, rating, genres, cert, cast, directors, creators, status, seasons);
        }

        public final void serialize(Encoder encoder, Meta value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            throw null;
        }

        public void serialize(Encoder encoder, Object value) {
            // Untyped bridge: a value that is not a Meta throws ClassCastException before the
            // typed overload runs.
            serialize(encoder, (Meta) value);
        }
    }
}
