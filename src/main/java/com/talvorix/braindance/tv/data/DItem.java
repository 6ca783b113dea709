/*
 * Holds one item record decoded from a keyed structure of thirteen elements. Only "tmdb" is
 * required, and every other element falls back to a default when it is absent. The nested
 * $serializer registers the element names in a fixed order and decodes elements in whatever order
 * the decoder reports their indices. It records each decoded element as one bit in a mask and
 * passes the values plus the mask to the mask-taking constructor, which substitutes defaults for
 * missing bits. The static serializers array supplies the genres list serializer to both
 * childSerializers and deserialize, so its slot positions must match the element indices.
 */
package com.talvorix.braindance.tv.data;

import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.StringSerializer;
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

public final class DItem {
    /**
     * Shared Companion instance whose serializer() returns the single $serializer.INSTANCE, so
     * every caller decodes with the same descriptor.
     */
    public static final Companion Companion = new Companion();

    /**
     * tmdbId is the only required element: if bit 1 is missing from the mask, the constructor
     * calls throwMissingFieldException instead of choosing a default.
     */
    public final int tmdbId;
    public final String title;
    public final Integer year;
    public final Double rating;
    public final int votes;
    public final String overview;
    public final String posterUrl;
    public final String backdropUrl;
    /**
     * Through the deserialization constructor, an absent genres element becomes
     * EmptyList.INSTANCE rather than null; hashCode calls genres.hashCode() directly.
     */
    public final List<String> genres;
    public final Integer rank;
    public final String haveStatus;
    public final Double imdbRating;
    public final Integer rtScore;

    public static KSerializer<DItem> serializer() {
        return $serializer.INSTANCE;
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    /**
     * The static initializer builds the single instance and its descriptor together, so INSTANCE
     * and descriptor are both set before any method can run.
     */
    public static final class $serializer implements GeneratedSerializer {
        private static final SerialDescriptor descriptor;
        public static final $serializer INSTANCE;

        static {
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            // The count 13 must equal the number of addElement calls, the length of the
            // childSerializers array and the length of DItem.serializers. The order of the calls
            // fixes each element's index, which sets the switch case in deserialize and the mask
            // bit, 1 << index.
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.talvorix.braindance.tv.data.DItem", serializer, 13);
            // false marks "tmdb" as required and true marks every other element optional, which
            // matches the constructor's check on bit 1. Several wire names differ from the field
            // names: poster→posterUrl, backdrop→backdropUrl, have→haveStatus, imdb→imdbRating and
            // rt→rtScore.
            generated.addElement("tmdb", false);
            generated.addElement("title", true);
            generated.addElement("year", true);
            generated.addElement("rating", true);
            generated.addElement("votes", true);
            generated.addElement("overview", true);
            generated.addElement("poster", true);
            generated.addElement("backdrop", true);
            generated.addElement("genres", true);
            generated.addElement("rank", true);
            generated.addElement("have", true);
            generated.addElement("imdb", true);
            generated.addElement("rt", true);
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
            // Slot 8 is the only non-null entry of DItem.serializers, the ArrayListSerializer of
            // strings used for genres.
            KSerializer[] fieldSerializers = DItem.serializers;
            IntSerializer intSerializer = IntSerializer.INSTANCE;
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Positions in the returned array are element indices. year, rating, poster, backdrop,
            // rank, have, imdb and rt are wrapped with getNullable, while tmdb, title, votes
            // and overview use the bare serializers.
            KSerializer nullableInt = BuiltinSerializersKt.getNullable(intSerializer);
            DoubleSerializer doubleSerializer = DoubleSerializer.INSTANCE;
            return new KSerializer[]{
                    intSerializer,
                    stringSerializer,
                    nullableInt,
                    BuiltinSerializersKt.getNullable(doubleSerializer),
                    intSerializer,
                    stringSerializer,
                    BuiltinSerializersKt.getNullable(stringSerializer),
                    BuiltinSerializersKt.getNullable(stringSerializer),
                    fieldSerializers[8],
                    BuiltinSerializersKt.getNullable(intSerializer),
                    BuiltinSerializersKt.getNullable(stringSerializer),
                    BuiltinSerializersKt.getNullable(doubleSerializer),
                    BuiltinSerializersKt.getNullable(intSerializer)
            };
        }

        @Override
        public final DItem deserialize(Decoder decoder) {
            // Locals start at zero or null; the constructor, not these initial values, decides
            // what an absent element becomes.
            int tmdbId = 0;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = descriptor;
            boolean reading = true;
            CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
            KSerializer[] fieldSerializers = DItem.serializers;
            List genres = null;
            int votes = 0;
            // seen gets one bit per decoded element. For example, input holding only "tmdb" (index
            // 0) and "rank" (index 9) gives 1 | 512 = 513.
            int seen = 0;
            String title = null;
            Integer year = null;
            Double rating = null;
            String overview = null;
            String posterUrl = null;
            String backdropUrl = null;
            Integer rank = null;
            String haveStatus = null;
            Double imdbRating = null;
            Integer rtScore = null;
            // The loop runs until decodeElementIndex returns -1. Elements may arrive in any order,
            // and a repeated index overwrites the earlier value and sets the same bit again.
            while (reading) {
                int index = composite.decodeElementIndex(serialDescriptor);
                switch (index) {
                    case CompositeDecoder.DECODE_DONE:
                        reading = false;
                        break;
                    case 0:
                        // title and overview are read with decodeStringElement, while the other
                        // optional strings below go through decodeNullableSerializableElement with
                        // StringSerializer.
                        tmdbId = composite.decodeIntElement(serialDescriptor, 0);
                        seen |= 1;
                        break;
                    case 1:
                        title = composite.decodeStringElement(serialDescriptor, 1);
                        seen |= 2;
                        break;
                    case 2:
                        year = (Integer) composite.decodeNullableSerializableElement(serialDescriptor, 2, IntSerializer.INSTANCE, year);
                        seen |= 4;
                        break;
                    case 3:
                        rating = (Double) composite.decodeNullableSerializableElement(serialDescriptor, 3, DoubleSerializer.INSTANCE, rating);
                        seen |= 8;
                        break;
                    case 4:
                        votes = composite.decodeIntElement(serialDescriptor, 4);
                        seen |= 16;
                        break;
                    case 5:
                        overview = composite.decodeStringElement(serialDescriptor, 5);
                        seen |= 32;
                        break;
                    case 6:
                        posterUrl = (String) composite.decodeNullableSerializableElement(serialDescriptor, 6, StringSerializer.INSTANCE, posterUrl);
                        seen |= 64;
                        break;
                    case 7:
                        backdropUrl = (String) composite.decodeNullableSerializableElement(serialDescriptor, 7, StringSerializer.INSTANCE, backdropUrl);
                        seen |= 128;
                        break;
                    case 8:
                        // genres is the one element decoded through
                        // decodeSerializableElement, using the shared list serializer from
                        // slot 8.
                        genres = (List) composite.decodeSerializableElement(serialDescriptor, 8, fieldSerializers[8], genres);
                        seen |= 256;
                        break;
                    case 9:
                        rank = (Integer) composite.decodeNullableSerializableElement(serialDescriptor, 9, IntSerializer.INSTANCE, rank);
                        seen |= 512;
                        break;
                    case 10:
                        haveStatus = (String) composite.decodeNullableSerializableElement(serialDescriptor, 10, StringSerializer.INSTANCE, haveStatus);
                        seen |= 1024;
                        break;
                    case 11:
                        imdbRating = (Double) composite.decodeNullableSerializableElement(serialDescriptor, 11, DoubleSerializer.INSTANCE, imdbRating);
                        seen |= 2048;
                        break;
                    case 12:
                        rtScore = (Integer) composite.decodeNullableSerializableElement(serialDescriptor, 12, IntSerializer.INSTANCE, rtScore);
                        seen |= 4096;
                        break;
                    default:
                        // Any index other than -1 or 0 to 12 aborts decoding with
                        // UnknownFieldException, and endStructure is not reached.
                        throw new UnknownFieldException(index);
                }
            }
            composite.endStructure(serialDescriptor);
            // Arguments follow the constructor's parameter order, with the mask first, so the
            // constructor can apply defaults field by field.
            return new DItem(seen, tmdbId, title, year, rating, votes, overview, posterUrl, backdropUrl, genres, rank, haveStatus, imdbRating, rtScore);
        }

        public final void serialize(Encoder encoder, DItem value) {
            // Serialization always fails here.
            throw null;
        }

        /**
         * This untyped overload casts and delegates to the DItem overload, so passing any other
         * type raises ClassCastException.
         */
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (DItem) value);
        }

        private $serializer() {
        }
    }

    // Per-field serializers built ahead of time; only the genres list needs one.
    public static final KSerializer[] serializers = {
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            new ArrayListSerializer(StringSerializer.INSTANCE),
            null,
            null,
            null,
            null
    };

    @Override
    public final int hashCode() {
        // Combines fields in declaration order with multiplier 31. DataClassSupport.mixString
        // folds in title and overview, and each nullable boxed field contributes 0 when null.
        int result = DataClassSupport.mixString(Integer.hashCode(this.tmdbId) * 31, 31, this.title);
        result = (result + (this.year == null ? 0 : this.year.hashCode())) * 31;
        result = (result + (this.rating == null ? 0 : this.rating.hashCode())) * 31;
        result = DataClassSupport.mixString((result + Integer.hashCode(this.votes)) * 31, 31, this.overview);
        result = (result + (this.posterUrl == null ? 0 : this.posterUrl.hashCode())) * 31;
        result = (result + (this.backdropUrl == null ? 0 : this.backdropUrl.hashCode())) * 31;
        result = (result + this.genres.hashCode()) * 31;
        result = (result + (this.rank == null ? 0 : this.rank.hashCode())) * 31;
        result = (result + (this.haveStatus == null ? 0 : this.haveStatus.hashCode())) * 31;
        result = (result + (this.imdbRating == null ? 0 : this.imdbRating.hashCode())) * 31;
        // The last term is added without a trailing multiply by 31, so rtScore enters the hash
        // with weight 1.
        return result + (this.rtScore == null ? 0 : this.rtScore.hashCode());
    }

    @Override
    public final boolean equals(Object other) {
        // The identity shortcut returns true first, then a type check runs, then the fields are
        // compared in declaration order and the first mismatch returns false; the compared fields
        // are the same ones hashCode uses.
        if (this == other) {
            return true;
        }
        if (!(other instanceof DItem)) {
            return false;
        }
        DItem it = (DItem) other;
        if (this.tmdbId != it.tmdbId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, it.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.year, it.year)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rating, it.rating)) {
            return false;
        }
        if (this.votes != it.votes) {
            return false;
        }
        if (!Intrinsics.areEqual(this.overview, it.overview)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.posterUrl, it.posterUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.backdropUrl, it.backdropUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.genres, it.genres)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rank, it.rank)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.haveStatus, it.haveStatus)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imdbRating, it.imdbRating)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rtScore, it.rtScore)) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        // Labels use the wire names (tmdb, poster, backdrop, have, imdb, rt) rather than the Java
        // field names.
        return "DItem(tmdb=" + this.tmdbId + ", title=" + this.title + ", year=" + this.year + ", rating=" + this.rating + ", votes=" + this.votes + ", overview=" + this.overview + ", poster=" + this.posterUrl + ", backdrop=" + this.backdropUrl + ", genres=" + this.genres + ", rank=" + this.rank + ", have=" + this.haveStatus + ", imdb=" + this.imdbRating + ", rt=" + this.rtScore + ")";
    }

    // Deserialization constructor: each bit of `seen` marks a field that was present.
    public DItem(int seen, int tmdbId, String title, Integer year, Double rating, int votes, String overview, String posterUrl, String backdropUrl, List genres, Integer rank, String haveStatus, Double imdbRating, Integer rtScore) {
        // Bit 1 is "tmdb". When it is missing, throwMissingFieldException receives the mask
        // and descriptor, and the throw after it runs only if that call returns.
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.tmdbId = tmdbId;
        // When an element is absent, title and overview become "", votes becomes 0 and the other
        // boxed fields become null. When its bit is set, the decoded value is kept as is.
        this.title = (seen & 2) == 0
                ? ""
                : title;
        this.year = (seen & 4) == 0
                ? null
                : year;
        this.rating = (seen & 8) == 0
                ? null
                : rating;
        this.votes = (seen & 16) == 0
                ? 0
                : votes;
        this.overview = (seen & 32) == 0
                ? ""
                : overview;
        this.posterUrl = (seen & 64) == 0
                ? null
                : posterUrl;
        this.backdropUrl = (seen & 128) == 0
                ? null
                : backdropUrl;
        // Every item decoded without genres shares the single EmptyList.INSTANCE list.
        this.genres = (seen & 256) == 0
                ? EmptyList.INSTANCE
                : genres;
        this.rank = (seen & 512) == 0
                ? null
                : rank;
        this.haveStatus = (seen & 1024) == 0
                ? null
                : haveStatus;
        this.imdbRating = (seen & 2048) == 0
                ? null
                : imdbRating;
        this.rtScore = (seen & 4096) == 0
                ? null
                : rtScore;
    }
}
