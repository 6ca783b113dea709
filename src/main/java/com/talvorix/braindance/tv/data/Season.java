/*
 * Holds one TV season read from serialized input under the keys "n", "name", "overview", "poster"
 * and "episodes". The nested $serializer reads the elements by index in whatever order they arrive
 * and sets one bit in a mask for each key it finds. It then passes the values and the mask to the
 * constructor, which puts a default in every field whose key was absent. The static serializers
 * array supplies the episode list serializer, and both childSerializers and deserialize read it
 * from there. Equality, hashing and toString all use the same five fields.
 */
package com.talvorix.braindance.tv.data;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class Season {
    public static final Companion Companion = new Companion();
    /**
     * Indexed by element position. Only index 4, the list of FileView entries, needs a serializer
     * object here; the other slots stay null because their serializers are chosen directly where
     * they are used.
     */
    public static final KSerializer[] serializers = {null, null, null, null, new ArrayListSerializer(FileView.$serializer.INSTANCE)};
    public final String overview;
    /**
     * Holds an empty list when the input has no "episodes" key; otherwise holds whatever list
     * deserialize decoded.
     */
    public final List<FileView> episodes;
    public final int seasonNumber;
    public final String name;
    public final boolean hasPoster;

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            $serializer instance = new $serializer();
            INSTANCE = instance;
            // The five elements are added in the order that deserialize uses for its bits: "n" is
            // bit 1, "name" bit 2, "overview" bit 4, "poster" bit 8 and "episodes" bit 16. Each is
            // marked optional, so a missing key does not stop decoding.
            PluginGeneratedSerialDescriptor serialClassDesc = new PluginGeneratedSerialDescriptor("com.talvorix.braindance.tv.data.Season", instance, 5);
            serialClassDesc.addElement("n", true);
            serialClassDesc.addElement("name", true);
            serialClassDesc.addElement("overview", true);
            serialClassDesc.addElement("poster", true);
            serialClassDesc.addElement("episodes", true);
            descriptor = serialClassDesc;
        }

        private $serializer() {
        }

        @Override // kotlinx.serialization.internal.GeneratedSerializer
        public final KSerializer<?>[] childSerializers() {
            // The entries must follow the descriptor's element order, because each position pairs
            // a key with its serializer; swapping two would decode a key with the wrong type.
            return new KSerializer[]{IntSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, BooleanSerializer.INSTANCE, Season.serializers[4]};
        }

        @Override // kotlinx.serialization.KSerializer
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override // kotlinx.serialization.internal.GeneratedSerializer
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        public final void serialize(Encoder encoder, Season self) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(self, "value");
            throw null;
        }

        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (Season) value);
        }

        @Override // kotlinx.serialization.DeserializationStrategy
        public final Season deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = descriptor;
            // The structure opened here is closed by endStructure after the loop, so every path
            // that reaches the constructor has consumed the whole object.
            CompositeDecoder composite = decoder.beginStructure(desc);
            KSerializer[] fieldSerializers = Season.serializers;
            boolean running = true;
            int number = 0;
            List episodes = null;
            String overview = null;
            boolean poster = false;
            String name = null;
            int seen = 0;
            // Asks the decoder for the next element index until it returns -1, so keys may arrive
            // in any order. For example, {"n":2,"episodes":[]} leaves seen at 1|16 = 17, which
            // makes name and overview "" and hasPoster false.
            while (running) {
                int element = composite.decodeElementIndex(desc);
                if (element == CompositeDecoder.DECODE_DONE) {
                    running = false;
                } else if (element == 0) {
                    // The value returned for element 0 becomes the season number. Setting bit 1
                    // lets the constructor tell a real 0 from a missing key.
                    number = composite.decodeIntElement(desc, 0);
                    seen |= 1;
                } else if (element == 1) {
                    name = composite.decodeStringElement(desc, 1);
                    seen |= 2;
                } else if (element == 2) {
                    overview = composite.decodeStringElement(desc, 2);
                    seen |= 4;
                } else if (element == 3) {
                    poster = composite.decodeBooleanElement(desc, 3);
                    seen |= 8;
                } else {
                    // Indices 0 to 4 are handled above; any other index raises
                    // UnknownFieldException and aborts the decode.
                    if (element != 4) {
                        throw new UnknownFieldException(element);
                    }
                    // Passes the list decoded so far as the previous value, so a repeated
                    // "episodes" key is decoded with the earlier result available to the list
                    // serializer.
                    episodes = (List) composite.decodeSerializableElement(desc, 4, fieldSerializers[4], episodes);
                    seen |= 16;
                }
            }
            composite.endStructure(desc);
            // The mask travels with the values because an unread local still holds its starting
            // value of null, 0 or false, which the constructor must not confuse with input.
            return new Season(seen, number, name, overview, poster, episodes);
        }
    }

    public static final class Companion {

        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    public static KSerializer<Season> serializer() {
        return $serializer.INSTANCE;
    }

    public Season(int seen, int number, String name, String overview, boolean poster, List episodes) {
        // Each bit of seen marks a field present in the input; absent fields take their defaults.
        if ((seen & 1) == 0) {
            this.seasonNumber = 0;
        } else {
            this.seasonNumber = number;
        }
        if ((seen & 2) == 0) {
            this.name = "";
        } else {
            this.name = name;
        }
        if ((seen & 4) == 0) {
            this.overview = "";
        } else {
            this.overview = overview;
        }
        if ((seen & 8) == 0) {
            this.hasPoster = false;
        } else {
            this.hasPoster = poster;
        }
        if ((seen & 16) == 0) {
            this.episodes = EmptyList.INSTANCE;
        } else {
            this.episodes = episodes;
        }
    }

    @Override
    public final int hashCode() {
        int numberHash = Integer.hashCode(this.seasonNumber);
        // Starts from the season number's hash times 31, folds in name, overview and hasPoster
        // through the DataClassSupport helpers with multiplier 31, and adds the episodes hash.
        // These are the same fields equals compares, so equal seasons hash alike.
        return this.episodes.hashCode() + DataClassSupport.mixBoolean(DataClassSupport.mixString(DataClassSupport.mixString(numberHash * 31, 31, this.name), 31, this.overview), 31, this.hasPoster);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Season)) {
            return false;
        }
        Season season = (Season) obj;
        // Fails on the first field that differs. The string and list fields go through
        // Intrinsics.areEqual, which treats two nulls as equal.
        if (this.seasonNumber != season.seasonNumber || !Intrinsics.areEqual(this.name, season.name) || !Intrinsics.areEqual(this.overview, season.overview) || this.hasPoster != season.hasPoster || !Intrinsics.areEqual(this.episodes, season.episodes)) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        // Labels the values with the serialized key names "n" and "poster" rather than the field
        // names.
        StringBuilder sb = new StringBuilder("Season(n=");
        sb.append(this.seasonNumber);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", overview=");
        sb.append(this.overview);
        sb.append(", poster=");
        sb.append(this.hasPoster);
        sb.append(", episodes=");
        sb.append(this.episodes);
        sb.append(")");
        return sb.toString();
    }
}
