/*
 * Holds one media file's metadata and playback state as an immutable value decoded from structured
 * input. The nested $serializer declares nineteen elements in constructor order and reads them in
 * whatever order the decoder reports them. Each element it reads sets one bit in an int mask. It
 * passes the values and the mask to the bitmask constructor, which fills every absent optional
 * field with a default and rejects input that lacks id. $childSerializers supplies the list
 * serializers for the audio and subs elements, and both childSerializers and deserialize use it.
 * equals and hashCode cover every field.
 */
package com.talvorix.braindance.tv.data;

import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.StringSerializer;

import kotlin.collections.EmptyList;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlinx.serialization.encoding.CompositeDecoder;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class FileView {

    public static final Companion Companion = new Companion();
    /**
     * Indexed by element position; only slot 13 (audio) and slot 14 (subs) hold serializers, and
     * this class reads only those two slots, so the null entries are placeholders that keep
     * positions aligned with element indices.
     */
    public static final KSerializer[] $childSerializers;

    public final String id;
    public final String kind;
    public final Integer season;
    public final Integer episode;
    public final Integer episodeEnd;
    public final String title;
    public final String overview;
    public final String air;
    public final double dur;
    public final long size;
    public final String res;
    public final String hdr;
    public final String codec;
    public final List<AudioTrack> audio;
    public final List<SubTrack> subs;
    public final String still;
    public final double pos;
    public final boolean watched;
    public final long added;

    static {
        // Built once at class load, so every decode reuses the same list serializers for audio and
        // subs instead of creating new ones per call.
        KSerializer listAudio = new ArrayListSerializer(AudioTrack.$serializer.INSTANCE);
        KSerializer listSubs = new ArrayListSerializer(SubTrack.$serializer.INSTANCE);
        // The array has 19 entries, one per descriptor element, so an index such as 13 means the
        // same field here, in the descriptor and in the decoding switch.
        $childSerializers = new KSerializer[]{
                null, null, null, null, null, null, null, null, null, null, null, null, null,
                listAudio, listSubs, null, null, null, null
        };
    }

    /** Bitmask constructor used by the serializer; fields whose bit is unset take their defaults. */
    public FileView(int seen, String id, String kind, Integer season, Integer episode,
            Integer episodeEnd, String title, String overview, String air, double dur,
            long size, String res, String hdr, String codec, List audio, List subs,
            String still, double pos, boolean watched, long added) {
        // Bit n of seen stands for element index n, so the mask is 1 << n; id is the only element
        // declared non-optional, so a clear bit 0 means the input had no id and decoding fails
        // through throwMissingFieldException with the mask and descriptor.
        if ((seen & 1) == 0) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.id = id;
        // Example: seen = 33 (bits 0 and 5) keeps id and title, sets kind to "film", leaves
        // season, episode and episodeEnd null, other strings empty, numbers zero, and audio and
        // subs as EmptyList.
        this.kind = (seen & 2) == 0 ? "film" : kind;
        this.season = (seen & 4) == 0 ? null : season;
        this.episode = (seen & 8) == 0 ? null : episode;
        this.episodeEnd = (seen & 16) == 0 ? null : episodeEnd;
        this.title = (seen & 32) == 0 ? "" : title;
        this.overview = (seen & 64) == 0 ? "" : overview;
        this.air = (seen & 128) == 0 ? "" : air;
        this.dur = (seen & 256) == 0 ? 0.0 : dur;
        this.size = (seen & 512) == 0 ? 0L : size;
        this.res = (seen & 1024) == 0 ? "" : res;
        this.hdr = (seen & 2048) == 0 ? "" : hdr;
        // codec and still default to null rather than to an empty string, unlike title, res and
        // the other text fields, so readers must null-check these two; hashCode treats a null as
        // 0.
        this.codec = (seen & 4096) == 0 ? null : codec;
        // Absent track lists become the shared EmptyList instance rather than null, which lets
        // hashCode call audio.hashCode() and subs.hashCode() without a null check when the
        // elements were missing.
        this.audio = (seen & 8192) == 0 ? EmptyList.INSTANCE : audio;
        this.subs = (seen & 16384) == 0 ? EmptyList.INSTANCE : subs;
        this.still = (seen & 32768) == 0 ? null : still;
        this.pos = (seen & 65536) == 0 ? 0.0 : pos;
        this.watched = (seen & 131072) == 0 ? false : watched;
        this.added = (seen & 262144) == 0 ? 0L : added;
    }

    @Override
    public String toString() {
        return "FileView(id=" + id + ", kind=" + kind + ", season=" + season + ", episode=" + episode + ", episodeEnd=" + episodeEnd + ", title=" + title + ", overview=" + overview + ", air=" + air + ", dur=" + dur + ", size=" + size + ", res=" + res + ", hdr=" + hdr + ", codec=" + codec + ", audio=" + audio + ", subs=" + subs + ", still=" + still + ", pos=" + pos + ", watched=" + watched + ", added=" + added + ')';
    }

    @Override
    public int hashCode() {
        // Folds all nineteen fields in declaration order with the usual 31 multiplier; the
        // nullable Integer and String fields add 0 when null, and the doubles and longs go through
        // the boxed-type hash functions.
        int result = id.hashCode();
        result = result * 31 + kind.hashCode();
        result = result * 31 + (season == null ? 0 : season.hashCode());
        result = result * 31 + (episode == null ? 0 : episode.hashCode());
        result = result * 31 + (episodeEnd == null ? 0 : episodeEnd.hashCode());
        result = result * 31 + title.hashCode();
        result = result * 31 + overview.hashCode();
        result = result * 31 + air.hashCode();
        result = result * 31 + Double.hashCode(dur);
        result = result * 31 + Long.hashCode(size);
        result = result * 31 + res.hashCode();
        result = result * 31 + hdr.hashCode();
        result = result * 31 + (codec == null ? 0 : codec.hashCode());
        result = result * 31 + audio.hashCode();
        result = result * 31 + subs.hashCode();
        result = result * 31 + (still == null ? 0 : still.hashCode());
        result = result * 31 + Double.hashCode(pos);
        result = result * 31 + Boolean.hashCode(watched);
        result = result * 31 + Long.hashCode(added);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FileView)) return false;
        FileView that = (FileView) other;
        if (!Intrinsics.areEqual(id, that.id)) return false;
        if (!Intrinsics.areEqual(kind, that.kind)) return false;
        if (!Intrinsics.areEqual(season, that.season)) return false;
        if (!Intrinsics.areEqual(episode, that.episode)) return false;
        if (!Intrinsics.areEqual(episodeEnd, that.episodeEnd)) return false;
        if (!Intrinsics.areEqual(title, that.title)) return false;
        if (!Intrinsics.areEqual(overview, that.overview)) return false;
        if (!Intrinsics.areEqual(air, that.air)) return false;
        // Double.compare rather than == makes NaN equal to itself and 0.0 unequal to -0.0, which
        // matches Double.hashCode in hashCode, so equal objects always hash alike.
        if (Double.compare(dur, that.dur) != 0) return false;
        if (size != that.size) return false;
        if (!Intrinsics.areEqual(res, that.res)) return false;
        if (!Intrinsics.areEqual(hdr, that.hdr)) return false;
        if (!Intrinsics.areEqual(codec, that.codec)) return false;
        if (!Intrinsics.areEqual(audio, that.audio)) return false;
        if (!Intrinsics.areEqual(subs, that.subs)) return false;
        if (!Intrinsics.areEqual(still, that.still)) return false;
        if (Double.compare(pos, that.pos) != 0) return false;
        if (watched != that.watched) return false;
        return added == that.added;
    }

    public static KSerializer<FileView> serializer() {
        return $serializer.INSTANCE;
    }

    public static final class Companion {
        public KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    /**
     * Singleton serializer; the descriptor built in its static block is the schema used by
     * deserialize and also by the constructor's missing-field failure.
     */
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // The order of addElement calls fixes each field's index and mask bit, from id at 0
            // (bit 1) to added at 18 (bit 262144); the second argument marks an element optional,
            // and id is the only required one, which is why the constructor checks only bit 0.
            PluginGeneratedSerialDescriptor d = new PluginGeneratedSerialDescriptor("com.talvorix.braindance.tv.data.FileView", INSTANCE, 19);
            d.addElement("id", false);
            d.addElement("kind", true);
            d.addElement("season", true);
            d.addElement("episode", true);
            d.addElement("episodeEnd", true);
            d.addElement("title", true);
            d.addElement("overview", true);
            d.addElement("air", true);
            d.addElement("dur", true);
            d.addElement("size", true);
            d.addElement("res", true);
            d.addElement("hdr", true);
            d.addElement("codec", true);
            d.addElement("audio", true);
            d.addElement("subs", true);
            d.addElement("still", true);
            d.addElement("pos", true);
            d.addElement("watched", true);
            d.addElement("added", true);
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
            // Returns one serializer per element in descriptor order; season, episode, episodeEnd,
            // codec and still are wrapped with getNullable, while audio and subs come from
            // the shared $childSerializers slots.
            KSerializer intSerializer = IntSerializer.INSTANCE;
            KSerializer stringSerializer = StringSerializer.INSTANCE;
            KSerializer seasonSerializer = BuiltinSerializersKt.getNullable(intSerializer);
            KSerializer episodeSerializer = BuiltinSerializersKt.getNullable(intSerializer);
            KSerializer episodeEndSerializer = BuiltinSerializersKt.getNullable(intSerializer);
            KSerializer codecSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
            KSerializer audioSerializer = FileView.$childSerializers[13];
            KSerializer subsSerializer = FileView.$childSerializers[14];
            KSerializer stillSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
            KSerializer doubleSerializer = DoubleSerializer.INSTANCE;
            KSerializer longSerializer = LongSerializer.INSTANCE;
            // The position of each entry must equal its element index, so adding a field means
            // changing the descriptor, this array, the switch and the constructor bits together.
            return new KSerializer[]{stringSerializer, stringSerializer, seasonSerializer, episodeSerializer, episodeEndSerializer, stringSerializer, stringSerializer, stringSerializer, doubleSerializer, longSerializer, stringSerializer, stringSerializer, codecSerializer, audioSerializer, subsSerializer, stillSerializer, doubleSerializer, BooleanSerializer.INSTANCE, longSerializer};
        }

        @Override
        public FileView deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor d = descriptor;
            CompositeDecoder reader = decoder.beginStructure(d);
            KSerializer[] childSerializers = FileView.$childSerializers;
            boolean reading = true;
            // These locals start at neutral values, and the constructor keeps each one only when
            // its bit in seen is set; otherwise it uses the field's default.
            Integer season = null, episode = null, episodeEnd = null;
            String id = null, kind = null, title = null, overview = null, air = null;
            String res = null, hdr = null, codec = null, still = null;
            double dur = 0.0, pos = 0.0;
            long size = 0L, added = 0L;
            List audio = null, subs = null;
            boolean watched = false;
            int seen = 0;
            // Runs until decodeElementIndex returns -1; elements may arrive in any order or not at
            // all, and if an element repeats, the later value wins, with the earlier value passed
            // in as the previous value for the serializable ones.
            while (reading) {
                int index = reader.decodeElementIndex(d);
                switch (index) {
                    case CompositeDecoder.DECODE_DONE: reading = false; break;
                    case 0: id = reader.decodeStringElement(d, 0); seen |= 1; break;
                    case 1: kind = reader.decodeStringElement(d, 1); seen |= 2; break;
                    case 2: season = (Integer) reader.decodeNullableSerializableElement(d, 2, IntSerializer.INSTANCE, season); seen |= 4; break;
                    case 3: episode = (Integer) reader.decodeNullableSerializableElement(d, 3, IntSerializer.INSTANCE, episode); seen |= 8; break;
                    case 4: episodeEnd = (Integer) reader.decodeNullableSerializableElement(d, 4, IntSerializer.INSTANCE, episodeEnd); seen |= 16; break;
                    case 5: title = reader.decodeStringElement(d, 5); seen |= 32; break;
                    case 6: overview = reader.decodeStringElement(d, 6); seen |= 64; break;
                    case 7: air = reader.decodeStringElement(d, 7); seen |= 128; break;
                    case 8: dur = reader.decodeDoubleElement(d, 8); seen |= 256; break;
                    case 9: size = reader.decodeLongElement(d, 9); seen |= 512; break;
                    case 10: res = reader.decodeStringElement(d, 10); seen |= 1024; break;
                    case 11: hdr = reader.decodeStringElement(d, 11); seen |= 2048; break;
                    case 12: codec = (String) reader.decodeNullableSerializableElement(d, 12, StringSerializer.INSTANCE, codec); seen |= 4096; break;
                    case 13: audio = (List) reader.decodeSerializableElement(d, 13, childSerializers[13], audio); seen |= 8192; break;
                    case 14: subs = (List) reader.decodeSerializableElement(d, 14, childSerializers[14], subs); seen |= 16384; break;
                    case 15: still = (String) reader.decodeNullableSerializableElement(d, 15, StringSerializer.INSTANCE, still); seen |= 32768; break;
                    case 16: pos = reader.decodeDoubleElement(d, 16); seen |= 65536; break;
                    case 17: watched = reader.decodeBooleanElement(d, 17); seen |= 131072; break;
                    case 18: added = reader.decodeLongElement(d, 18); seen |= 262144; break;
                    // An index outside 0 to 18 stops decoding with UnknownFieldException instead
                    // of skipping the element.
                    default: throw new UnknownFieldException(index);
                }
            }
            // Closes the structure after the loop and before construction, so the decoder finishes
            // reading before the constructor's missing-id check can throw.
            reader.endStructure(d);
            // The mask decides which defaults apply; for example, input holding only id and pos
            // gives seen = 1 | 65536 = 65537, so every other field takes its default.
            return new FileView(seen, id, kind, season, episode, episodeEnd, title, overview, air, dur, size, res, hdr, codec, audio, subs, still, pos, watched, added);
        }

        public void serialize(Encoder encoder, FileView value) {
            throw null;
        }

        /**
         * Untyped overload that casts and delegates, so an argument that is not a FileView fails
         * with ClassCastException.
         */
        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (FileView) o);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // FileView has no type parameters, so it returns the shared empty serializer array.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }
}
