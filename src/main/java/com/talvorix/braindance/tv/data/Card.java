/*
 * Immutable summary of one library item: its id, kind and title, year and rating, file and
 * playback duration and position, watched state, resolution and hdr text, episode counts, season
 * numbers and an optional FileView episode. The nested $serializer decodes its 18 fields by index
 * in any order and builds a presence bitmask. It hands the values and the mask to the constructor,
 * which fills defaults and insists that id is present. The static serializers array provides the
 * list serializer for seasons to both childSerializers and deserialize. equals and hashCode cover
 * every field.
 */
package com.talvorix.braindance.tv.data;

import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import kotlin.collections.EmptyList;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.encoding.CompositeDecoder;

public final class Card {
    public static final Companion Companion;
    /**
     * Indexed by descriptor position and read by both childSerializers and deserialize. Its 18
     * slots must stay aligned with the descriptor's elements.
     */
    public static final KSerializer[] serializers;
    public final String id;
    public final String kind;
    public final String title;
    public final Integer year;
    public final boolean poster;
    public final boolean backdrop;
    /**
     * Null when the rating was absent, so "no rating" stays distinct from a rating of 0.
     */
    public final Double rating;
    public final long added;
    public final String file;
    public final double duration;
    /**
     * Defaults to 0.0 like duration, so an item with no stored progress reads as starting from the
     * beginning.
     */
    public final double position;
    public final boolean watched;
    public final String resolution;
    public final String hdr;
    public final int episodes;
    public final int unwatched;
    public final List<Integer> seasons;
    public final FileView episode;

    static {
        Companion = new Companion();
        // Only "seasons" (index 16) needs a dedicated serializer.
        serializers = new KSerializer[]{null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, new ArrayListSerializer(IntSerializer.INSTANCE), null};
    }

    /**
     * Bit n of seen (value 1<<n) marks descriptor element n as present. Bit 1 (id) is required:
     * without it, throwMissingFieldException is called with the descriptor and construction does
     * not complete. Example: mask 65537 (bits 0 and 16) keeps id and seasons and defaults kind to
     * "film", title to "" and year to null.
     */
    public Card(int seen, String id, String kind, String title, Integer year, boolean poster, boolean backdrop, Double rating, long added, String file, double duration, double position, boolean watched, String resolution, String hdr, int episodes, int unwatched, List seasons, FileView episode) {
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.id = id;
        if ((seen & 2) == 0) {
            this.kind = "film";
        } else {
            this.kind = kind;
        }
        if ((seen & 4) == 0) {
            // Title and the resolution and hdr strings default to empty rather than null, while
            // file defaults to null.
            this.title = "";
        } else {
            this.title = title;
        }
        if ((seen & 8) == 0) {
            this.year = null;
        } else {
            this.year = year;
        }
        if ((seen & 16) == 0) {
            this.poster = false;
        } else {
            this.poster = poster;
        }
        if ((seen & 32) == 0) {
            this.backdrop = false;
        } else {
            this.backdrop = backdrop;
        }
        if ((seen & 64) == 0) {
            this.rating = null;
        } else {
            this.rating = rating;
        }
        // 128 is bit 7, the added timestamp, which defaults to 0L.
        this.added = (seen & 128) == 0 ? 0L : added;
        if ((seen & 256) == 0) {
            this.file = null;
        } else {
            this.file = file;
        }
        // positionValue starts at 0.0, the default for position, and is overwritten only when bit
        // 1024 (index 10) is set.
        double positionValue = 0.0;
        if ((seen & 512) == 0) {
            this.duration = 0.0;
        } else {
            this.duration = duration;
        }
        if ((seen & 1024) != 0) {
            positionValue = position;
        }
        this.position = positionValue;
        if ((seen & 2048) == 0) {
            this.watched = false;
        } else {
            this.watched = watched;
        }
        if ((seen & 4096) == 0) {
            this.resolution = "";
        } else {
            this.resolution = resolution;
        }
        if ((seen & 8192) == 0) {
            this.hdr = "";
        } else {
            this.hdr = hdr;
        }
        if ((seen & 16384) == 0) {
            this.episodes = 0;
        } else {
            this.episodes = episodes;
        }
        if ((32768 & seen) == 0) {
            this.unwatched = 0;
        } else {
            this.unwatched = unwatched;
        }
        // Bit 65536 is index 16. When it is missing, seasons falls back to EmptyList.INSTANCE instead
        // of null.
        this.seasons = (65536 & seen) == 0 ? EmptyList.INSTANCE : seasons;
        // 131072 is bit 17, the last element, for the optional FileView episode.
        if ((seen & 131072) == 0) {
            this.episode = null;
        } else {
            this.episode = episode;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Card)) return false;
        Card card = (Card) other;
        if (!Intrinsics.areEqual(this.id, card.id)) return false;
        if (!Intrinsics.areEqual(this.kind, card.kind)) return false;
        if (!Intrinsics.areEqual(this.title, card.title)) return false;
        if (!Intrinsics.areEqual(this.year, card.year)) return false;
        if (this.poster != card.poster) return false;
        if (this.backdrop != card.backdrop) return false;
        if (!Intrinsics.areEqual(this.rating, card.rating)) return false;
        if (this.added != card.added) return false;
        if (!Intrinsics.areEqual(this.file, card.file)) return false;
        // Double.compare is used instead of ==, so two NaN values count as equal and 0.0 differs
        // from -0.0, in line with Double.hashCode.
        if (Double.compare(this.duration, card.duration) != 0) return false;
        if (Double.compare(this.position, card.position) != 0) return false;
        if (this.watched != card.watched) return false;
        if (!Intrinsics.areEqual(this.resolution, card.resolution)) return false;
        if (!Intrinsics.areEqual(this.hdr, card.hdr)) return false;
        if (this.episodes != card.episodes) return false;
        if (this.unwatched != card.unwatched) return false;
        if (!Intrinsics.areEqual(this.seasons, card.seasons)) return false;
        if (!Intrinsics.areEqual(this.episode, card.episode)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds fields in declaration order with a factor of 31 through the DataClassSupport
        // helpers. The nullable year, rating, file and episode each contribute 0 when null.
        int titleHash = DataClassSupport.mixString(DataClassSupport.mixString(this.id.hashCode() * 31, 31, this.kind), 31, this.title);
        Integer year = this.year;
        int backdropHash = DataClassSupport.mixBoolean(DataClassSupport.mixBoolean((titleHash + (year == null ? 0 : year.hashCode())) * 31, 31, this.poster), 31, this.backdrop);
        Double rating = this.rating;
        int ratingHash = rating == null ? 0 : rating.hashCode();
        int addedHash = (Long.hashCode(this.added) + ((backdropHash + ratingHash) * 31)) * 31;
        String file = this.file;
        int durationHash = (Double.hashCode(this.duration) + ((addedHash + (file == null ? 0 : file.hashCode())) * 31)) * 31;
        int hdrHash = DataClassSupport.mixString(DataClassSupport.mixString(DataClassSupport.mixBoolean((Double.hashCode(this.position) + durationHash) * 31, 31, this.watched), 31, this.resolution), 31, this.hdr);
        // episodes is folded before unwatched. Swapping them would change hash values but not
        // equality.
        int unwatchedHash = (Integer.hashCode(this.unwatched) + ((Integer.hashCode(this.episodes) + hdrHash) * 31)) * 31;
        int seasonsHash = (this.seasons.hashCode() + unwatchedHash) * 31;
        FileView episode = this.episode;
        return seasonsHash + (episode == null ? 0 : episode.hashCode());
    }

    @Override
    public final String toString() {
        // The labels dur, pos and res match the wire names, not the field names duration, position
        // and resolution.
        StringBuilder sb = new StringBuilder("Card(id=");
        sb.append(this.id);
        sb.append(", kind=");
        sb.append(this.kind);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", year=");
        sb.append(this.year);
        sb.append(", poster=");
        sb.append(this.poster);
        sb.append(", backdrop=");
        sb.append(this.backdrop);
        sb.append(", rating=");
        sb.append(this.rating);
        sb.append(", added=");
        sb.append(this.added);
        sb.append(", file=");
        sb.append(this.file);
        sb.append(", dur=");
        sb.append(this.duration);
        sb.append(", pos=");
        sb.append(this.position);
        sb.append(", watched=");
        sb.append(this.watched);
        sb.append(", res=");
        sb.append(this.resolution);
        sb.append(", hdr=");
        sb.append(this.hdr);
        sb.append(", episodes=");
        sb.append(this.episodes);
        sb.append(", unwatched=");
        sb.append(this.unwatched);
        sb.append(", seasons=");
        sb.append(this.seasons);
        sb.append(", episode=");
        sb.append(this.episode);
        sb.append(')');
        return sb.toString();
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // Eighteen elements, in the order that fixes the indexes used by deserialize and the
            // constructor's bit mask. Only id is marked required, which matches the constructor's
            // check on bit 1.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.talvorix.braindance.tv.data.Card", INSTANCE, 18);
            pluginGeneratedSerialDescriptor.addElement("id", false);
            pluginGeneratedSerialDescriptor.addElement("kind", true);
            pluginGeneratedSerialDescriptor.addElement("title", true);
            pluginGeneratedSerialDescriptor.addElement("year", true);
            pluginGeneratedSerialDescriptor.addElement("poster", true);
            pluginGeneratedSerialDescriptor.addElement("backdrop", true);
            pluginGeneratedSerialDescriptor.addElement("rating", true);
            pluginGeneratedSerialDescriptor.addElement("added", true);
            pluginGeneratedSerialDescriptor.addElement("file", true);
            // Wire names are shortened: dur, pos and res map to the duration, position and
            // resolution fields.
            pluginGeneratedSerialDescriptor.addElement("dur", true);
            pluginGeneratedSerialDescriptor.addElement("pos", true);
            pluginGeneratedSerialDescriptor.addElement("watched", true);
            pluginGeneratedSerialDescriptor.addElement("res", true);
            pluginGeneratedSerialDescriptor.addElement("hdr", true);
            pluginGeneratedSerialDescriptor.addElement("episodes", true);
            pluginGeneratedSerialDescriptor.addElement("unwatched", true);
            pluginGeneratedSerialDescriptor.addElement("seasons", true);
            pluginGeneratedSerialDescriptor.addElement("episode", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private $serializer() {
        }

        @Override // kotlinx.serialization.internal.GeneratedSerializer
        public final KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            IntSerializer intSerializer = IntSerializer.INSTANCE;
            KSerializer nullableInt = BuiltinSerializersKt.getNullable(intSerializer);
            DoubleSerializer doubleSerializer = DoubleSerializer.INSTANCE;
            KSerializer nullableDouble = BuiltinSerializersKt.getNullable(doubleSerializer);
            KSerializer nullableString = BuiltinSerializersKt.getNullable(stringSerializer);
            // Each position matches a descriptor index. Index 16 comes from the shared serializers
            // array, and index 17 wraps FileView.$serializer.INSTANCE with getNullable, as year,
            // rating and file are wrapped.
            return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer, nullableInt, BooleanSerializer.INSTANCE, BooleanSerializer.INSTANCE, nullableDouble, LongSerializer.INSTANCE, nullableString, doubleSerializer, doubleSerializer, BooleanSerializer.INSTANCE, stringSerializer, stringSerializer, intSerializer, intSerializer, serializers[16], BuiltinSerializersKt.getNullable(FileView.$serializer.INSTANCE)};
        }

        @Override
        public final Card deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder composite = decoder.beginStructure(serialDescriptor);

            Double rating = null;
            String id = null;
            String kind = null;
            String title = null;
            Integer year = null;
            String resolution = null;
            String hdr = null;
            long added = 0L;
            double duration = 0.0;
            double position = 0.0;
            int seen = 0;
            boolean poster = false;
            boolean backdrop = false;
            boolean watched = false;
            int episodeCount = 0;
            int unwatched = 0;
            int reading = 1;
            String file = null;
            List seasons = null;
            FileView episode = null;
            // Reads elements in whatever order the decoder gives until it returns -1. Every case
            // stores the value and sets bit 1<<index, so the constructor can tell a real value
            // from the local's starting default.
            while (reading != 0) {
                int index = composite.decodeElementIndex(serialDescriptor);
                switch (index) {
                    case CompositeDecoder.DECODE_DONE:
                        reading = 0;
                        break;
                    case 0:
                        id = composite.decodeStringElement(serialDescriptor, 0);
                        seen |= 1;
                        break;
                    case 1:
                        kind = composite.decodeStringElement(serialDescriptor, 1);
                        seen |= 2;
                        break;
                    case 2:
                        title = composite.decodeStringElement(serialDescriptor, 2);
                        seen |= 4;
                        break;
                    case 3:
                        year = (Integer) composite.decodeNullableSerializableElement(serialDescriptor, 3, IntSerializer.INSTANCE, year);
                        seen |= 8;
                        break;
                    case 4:
                        poster = composite.decodeBooleanElement(serialDescriptor, 4);
                        seen |= 16;
                        break;
                    case 5:
                        backdrop = composite.decodeBooleanElement(serialDescriptor, 5);
                        seen |= 32;
                        break;
                    case 6:
                        rating = (Double) composite.decodeNullableSerializableElement(serialDescriptor, 6, DoubleSerializer.INSTANCE, rating);
                        seen |= 64;
                        break;
                    case 7:
                        added = composite.decodeLongElement(serialDescriptor, 7);
                        seen |= 128;
                        break;
                    case 8:
                        file = (String) composite.decodeNullableSerializableElement(serialDescriptor, 8, StringSerializer.INSTANCE, file);
                        seen |= 256;
                        break;
                    case 9:
                        duration = composite.decodeDoubleElement(serialDescriptor, 9);
                        seen |= 512;
                        break;
                    case 10:
                        position = composite.decodeDoubleElement(serialDescriptor, 10);
                        seen |= 1024;
                        break;
                    case 11:
                        watched = composite.decodeBooleanElement(serialDescriptor, 11);
                        seen |= 2048;
                        break;
                    case 12:
                        resolution = composite.decodeStringElement(serialDescriptor, 12);
                        seen |= 4096;
                        break;
                    case 13:
                        hdr = composite.decodeStringElement(serialDescriptor, 13);
                        seen |= 8192;
                        break;
                    case 14:
                        // This local feeds the constructor's episodes parameter. It is named
                        // differently only to keep it apart from the episode FileView.
                        episodeCount = composite.decodeIntElement(serialDescriptor, 14);
                        seen |= 16384;
                        break;
                    case 15:
                        unwatched = composite.decodeIntElement(serialDescriptor, 15);
                        seen |= 32768;
                        break;
                    case 16:
                        // Seasons is the only element read through decodeSerializableElement,
                        // using the list serializer in slot 16 of the shared array.
                        seasons = (List) composite.decodeSerializableElement(serialDescriptor, 16, serializers[16], seasons);
                        seen |= 65536;
                        break;
                    case 17:
                        episode = (FileView) composite.decodeNullableSerializableElement(serialDescriptor, 17, FileView.$serializer.INSTANCE, episode);
                        seen |= 131072;
                        break;
                    default:
                        // Any index outside 0 to 17 aborts decoding with UnknownFieldException.
                        throw new UnknownFieldException(index);
                }
            }
            composite.endStructure(serialDescriptor);
            // If the input lacked id, bit 1 is clear and the constructor rejects the mask, even
            // though every other field may have decoded correctly.
            return new Card(seen, id, kind, title, year, poster, backdrop, rating, added, file, duration, position, watched, resolution, hdr, episodeCount, unwatched, seasons, episode);
        }

        public final void serialize(Encoder encoder, Card value) {
            throw null;
        }

        public void serialize(Encoder encoder, Object obj) {
            // An argument that is not a Card fails here with ClassCastException.
            serialize(encoder, (Card) obj);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }
    }

    public static KSerializer<Card> serializer() {
        return $serializer.INSTANCE;
    }

    public static final class Companion {
        public final KSerializer serializer() {
            // Returns the single $serializer instance, so every caller shares one descriptor and
            // one serializers array.
            return Card.$serializer.INSTANCE;
        }
    }
}
