/*
 * Holds one library entry read from a structured payload and answers which media files belong to
 * it. The nested serializer's deserialize walks the payload's elements by index and records each
 * one it sees as bit 1<<index in an int mask. It then hands the raw values and the mask to the
 * mask constructor, which keeps present values and fills defaults for absent ones, failing only
 * when id is missing. After that the object is read-only: collectFiles and isShow read kind,
 * seasons, main and extras, while equals, hashCode and toString cover all 25 fields in the same
 * order.
 */
package com.talvorix.braindance.tv.data;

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

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.encoding.CompositeDecoder;

import kotlinx.serialization.UnknownFieldException;

import java.util.ArrayList;
import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * One library item: a film, or a show (a show carries {@code seasons}; a film a single
 * {@code main} file). Optional fields fall back to defaults in the constructor when they
 * are absent from the payload.
 */
public final class Item {
    /**
     * Shared singleton whose serializer() method returns the nested serializer instance.
     */
    public static final Companion Companion = new Companion();
    /**
     * Indexed by element position, 25 slots in all. Only slot 19 (extras, a FileView list) and
     * slot 21 (seasons, a Season list) hold serializers. childSerializers and deserialize both
     * read these two slots, so the same list serializer instances are used for describing and for
     * decoding. The null slots belong to elements that are decoded with a serializer named
     * directly at the call site.
     */
    public static final KSerializer[] serializers = {null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, new ArrayListSerializer(FileView.$serializer.INSTANCE), null,
            new ArrayListSerializer(Season.$serializer.INSTANCE), null, null, null};

    /** Decoding constructor: bits of {@code mask} mark the fields present; absent ones take defaults. */
    public Item(final int mask, final String id, final String kind, final String title, final Integer year, final boolean poster, final boolean backdrop, final Double rating, final long added, final String file, final double dur, final double pos, final boolean watched, final String res, final String hdr, final int episodes, final int unwatched, final Meta meta, final String matched, final Long tmdb, final List extras, final FileView main, final List seasons, final String next, final Double imdb, final Integer rt) {
        super();
        // Bit 0 is id, the only element the descriptor adds with false. When it is absent, the
        // helper receives the mask and the descriptor to report the missing field, and the
        // following throw stops construction from going any further.
        if (1 != (mask & 1)) {
            PluginExceptionsKt.throwMissingFieldException(mask, 1, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        // Stored without a default because the check above has already proven that bit 0 is set.
        this.id = id;
        // Bit k of the mask matches descriptor element k. For example, a payload that carries only
        // id and title gives mask 0x5, so kind becomes "film", year null, dur 0.0 and seasons
        // empty. The "film" default means an entry that carries no kind is never treated as a show
        // by isShow.
        this.kind = (mask & 0x2) == 0 ? "film" : kind;
        this.title = (mask & 0x4) == 0 ? "" : title;
        this.year = (mask & 0x8) == 0 ? null : year;
        this.poster = (mask & 0x10) == 0 ? false : poster;
        this.backdrop = (mask & 0x20) == 0 ? false : backdrop;
        this.rating = (mask & 0x40) == 0 ? null : rating;
        this.added = (mask & 0x80) == 0 ? 0L : added;
        this.file = (mask & 0x100) == 0 ? null : file;
        this.dur = (mask & 0x200) == 0 ? 0.0 : dur;
        this.pos = (mask & 0x400) == 0 ? 0.0 : pos;
        this.watched = (mask & 0x800) == 0 ? false : watched;
        this.res = (mask & 0x1000) == 0 ? "" : res;
        this.hdr = (mask & 0x2000) == 0 ? "" : hdr;
        this.episodes = (mask & 0x4000) == 0 ? 0 : episodes;
        this.unwatched = (mask & 0x8000) == 0 ? 0 : unwatched;
        // When absent, each instance gets its own new Meta. This keeps meta non-null, which
        // hashCode depends on because it calls meta.hashCode() without a null check.
        this.meta = (mask & 0x10000) == 0 ? new Meta() : meta;
        this.matched = (mask & 0x20000) == 0 ? null : matched;
        this.tmdb = (mask & 0x40000) == 0 ? null : tmdb;
        // Absent lists become EmptyList, so collectFiles, equals and hashCode can use extras and
        // seasons without null checks.
        this.extras = (mask & 0x80000) == 0 ? EmptyList.INSTANCE : extras;
        this.main = (mask & 0x100000) == 0 ? null : main;
        this.seasons = (mask & 0x200000) == 0 ? EmptyList.INSTANCE : seasons;
        this.next = (mask & 0x400000) == 0 ? null : next;
        this.imdb = (mask & 0x800000) == 0 ? null : imdb;
        this.rt = (mask & 0x1000000) == 0 ? null : rt;
    }

    @Override
    public final String toString() {
        // Lists every field in element order, so two instances that print the same also compare
        // equal.
        return "Item(id=" + this.id + ", kind=" + this.kind + ", title=" + this.title + ", year=" + this.year
                + ", poster=" + this.poster + ", backdrop=" + this.backdrop + ", rating=" + this.rating
                + ", added=" + this.added + ", file=" + this.file + ", dur=" + this.dur + ", pos=" + this.pos
                + ", watched=" + this.watched + ", res=" + this.res + ", hdr=" + this.hdr
                + ", episodes=" + this.episodes + ", unwatched=" + this.unwatched + ", meta=" + this.meta
                + ", matched=" + this.matched + ", tmdb=" + this.tmdb + ", extras=" + this.extras
                + ", main=" + this.main + ", seasons=" + this.seasons + ", next=" + this.next
                + ", imdb=" + this.imdb + ", rt=" + this.rt + ")";
    }

    @Override
    public final int hashCode() {
        // Starts from id's hash times 31 and folds in each field in declaration order, multiplying
        // by 31 between steps. Nullable fields add 0 when null. Fields that the constructor keeps
        // non-null (id, meta, extras, seasons) are hashed directly. The field set matches equals,
        // which keeps hashCode consistent with equals.
        int r = DataClassSupport.mixString(DataClassSupport.mixString(this.id.hashCode() * 31, 31, this.kind), 31, this.title);
        r = DataClassSupport.mixBoolean(DataClassSupport.mixBoolean((r + (this.year == null ? 0 : this.year.hashCode())) * 31, 31, this.poster), 31, this.backdrop);
        r = (r + (this.rating == null ? 0 : this.rating.hashCode())) * 31;
        r = (Long.hashCode(this.added) + r) * 31;
        r = (r + (this.file == null ? 0 : this.file.hashCode())) * 31;
        r = (Double.hashCode(this.dur) + r) * 31;
        // The nested calls apply from the inside out: pos is added first, then watched, res and
        // hdr are folded in, in that order.
        r = DataClassSupport.mixString(DataClassSupport.mixString(DataClassSupport.mixBoolean((Double.hashCode(this.pos) + r) * 31, 31, this.watched), 31, this.res), 31, this.hdr);
        r = (Integer.hashCode(this.episodes) + r) * 31;
        r = (Integer.hashCode(this.unwatched) + r) * 31;
        r = (this.meta.hashCode() + r) * 31;
        r = (r + (this.matched == null ? 0 : this.matched.hashCode())) * 31;
        r = (r + (this.tmdb == null ? 0 : this.tmdb.hashCode())) * 31;
        r = (this.extras.hashCode() + r) * 31;
        r = (r + (this.main == null ? 0 : this.main.hashCode())) * 31;
        r = (this.seasons.hashCode() + r) * 31;
        r = (r + (this.next == null ? 0 : this.next.hashCode())) * 31;
        r = (r + (this.imdb == null ? 0 : this.imdb.hashCode())) * 31;
        return r + (this.rt == null ? 0 : this.rt.hashCode());
    }

    @Override
    public final boolean equals(final Object other) {
        // An identity match returns true at once, before any field is compared.
        if (this == other) {
            return true;
        }
        // instanceof rejects null and every other type.
        if (!(other instanceof Item)) {
            return false;
        }
        final Item o = (Item) other;
        // Fields are compared in declaration order and the method returns at the first difference.
        // Reference fields go through Intrinsics.areEqual and primitives through !=.
        if (!Intrinsics.areEqual(this.id, o.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.kind, o.kind)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, o.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.year, o.year)) {
            return false;
        }
        if (this.poster != o.poster) {
            return false;
        }
        if (this.backdrop != o.backdrop) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rating, o.rating)) {
            return false;
        }
        if (this.added != o.added) {
            return false;
        }
        if (!Intrinsics.areEqual(this.file, o.file)) {
            return false;
        }
        // Double.compare is used instead of == so that NaN equals NaN and 0.0 differs from -0.0.
        // This matches Double.hashCode in hashCode; with == the equals/hashCode contract would
        // break for those values.
        if (Double.compare(this.dur, o.dur) != 0) return false;
        if (Double.compare(this.pos, o.pos) != 0) return false;

        if (this.watched != o.watched) {
            return false;
        }
        if (!Intrinsics.areEqual(this.res, o.res)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.hdr, o.hdr)) {
            return false;
        }
        if (this.episodes != o.episodes) {
            return false;
        }
        if (this.unwatched != o.unwatched) {
            return false;
        }
        if (!Intrinsics.areEqual(this.meta, o.meta)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.matched, o.matched)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tmdb, o.tmdb)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.extras, o.extras)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.main, o.main)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.seasons, o.seasons)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.next, o.next)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imdb, o.imdb)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rt, o.rt)) {
            return false;
        }
        return true;
    }

    /**
     * Public and final, set only by the mask constructor. The declaration order matches descriptor
     * indices 0 to 24 and the mask bits.
     */
    public final String id;
    public final String kind;
    public final String title;
    public final Integer year;
    public final boolean poster;
    public final boolean backdrop;
    public final Double rating;
    public final long added;
    public final String file;
    public final double dur;
    public final double pos;
    public final boolean watched;
    public final String res;
    public final String hdr;
    public final int episodes;
    public final int unwatched;
    public final Meta meta;
    public final String matched;
    public final Long tmdb;
    public final List<FileView> extras;
    public final FileView main;
    public final List<Season> seasons;
    public final String next;
    public final Double imdb;
    public final Integer rt;

    /**
     * Builds a new list of files. For a show, it appends the episodes of every Season in season
     * order and ignores main. For anything else, it takes main as a one-element list, or an empty
     * list when main is null, and ignores seasons. In both cases extras follow. For example, a
     * show with seasons of 3 and 2 episodes and one extra yields 6 entries: 3, then 2, then the
     * extra.
     */
    public final List<FileView> collectFiles() {
        final List files;
        if(this.isShow()) {
            final ArrayList out = new ArrayList<>();
            // Each element is cast to Season, so a seasons list that holds any other type fails
            // here with ClassCastException.
            for(final Object it : this.seasons) {
                CollectionsKt.toCollection(((Season) it).episodes, out);
            }
            files = out;
        }
        else {
            if(this.main != null) {
                files = CollectionsKt.listOf(this.main);
            }
            else {
                files = EmptyList.INSTANCE;
            }
        }
        // extras always come after the main or episode entries, never before them.
        return CollectionsKt.plus(files, this.extras);
    }

    /**
     * Only the exact string "show" counts as a show. The default "film", an empty string or any
     * other value takes the film path in collectFiles.
     */
    public final boolean isShow() {
        return Intrinsics.areEqual(this.kind, "show");
    }

    /** Serializer for {@link Item}. */
    public final static class $serializer implements GeneratedSerializer {
        /**
         * Stateless singleton shared by the Companion and by the lookup in the mask constructor.
         */
        public static final $serializer INSTANCE = new $serializer();
        /**
         * Assigned once in the static block below, after INSTANCE exists, because the descriptor
         * refers back to INSTANCE.
         */
        private static final SerialDescriptor descriptor;

        private $serializer() {
            super();
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            // Returns the same descriptor instance that deserialize uses for every element call.
            return Item.$serializer.descriptor;
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            // One serializer per descriptor element, in element order. Positions 19 and 21 reuse
            // the shared Item.serializers entries instead of building new list serializers.
            return new KSerializer[] { StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), BooleanSerializer.INSTANCE, BooleanSerializer.INSTANCE, BuiltinSerializersKt.getNullable(DoubleSerializer.INSTANCE), LongSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), DoubleSerializer.INSTANCE, DoubleSerializer.INSTANCE, BooleanSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, IntSerializer.INSTANCE, IntSerializer.INSTANCE, Meta.$serializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(LongSerializer.INSTANCE), Item.serializers[19], BuiltinSerializersKt.getNullable(FileView.$serializer.INSTANCE), Item.serializers[21], BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(DoubleSerializer.INSTANCE), BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), };
        }

        @Override
        public final Item deserialize(final Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            // Each local below starts at a placeholder. Values never read from the payload are
            // replaced by the constructor's defaults, because their mask bits stay clear.
            final SerialDescriptor descriptor = Item.$serializer.descriptor;
            final CompositeDecoder composite = decoder.beginStructure(descriptor);
            final KSerializer[] serializers = Item.serializers;
            Double rating = null;
            List seasons = null;
            FileView main = null;
            List extras = null;
            Integer rt = null;
            Double imdb = null;
            String next = null;
            Integer year = null;
            String title = null;
            String res = null;
            String hdr = null;
            String kind = null;
            String id = null;
            long added = 0L;
            double dur = 0.0;
            double pos = 0.0;
            int mask = 0;
            boolean poster = false;
            boolean backdrop = false;
            boolean watched = false;
            int episodes = 0;
            int unwatched = 0;
            // An int flag instead of a boolean; the loop runs until the end-of-structure index
            // sets it to 0.
            int reading = 1;
            String file = null;
            Meta meta = null;
            String matched = null;
            Long tmdb = null;
            while (reading != 0) {
                // Yields the next element's position in the descriptor, or -1 once the structure
                // has no more elements.
                final int index = composite.decodeElementIndex(descriptor);
                int bit;
                switch (index) {
                    // End of input; continue re-tests the loop condition and leaves the loop.
                    case CompositeDecoder.DECODE_DONE: {
                        reading = 0;
                        continue;
                    }
                    case 0: {
                        id = composite.decodeStringElement(descriptor, 0);
                        mask |= 0x1;
                        continue;
                    }
                    case 1: {
                        kind = composite.decodeStringElement(descriptor, 1);
                        mask |= 0x2;
                        continue;
                    }
                    case 2: {
                        title = composite.decodeStringElement(descriptor, 2);
                        mask |= 0x4;
                        continue;
                    }
                    case 3: {
                        // The value read so far is passed in as the previous value for this
                        // element; when present, year stays nullable and may decode to null.
                        year = (Integer) composite.decodeNullableSerializableElement(descriptor, 3, IntSerializer.INSTANCE, year);
                        mask |= 0x8;
                        continue;
                    }
                    case 4: {
                        poster = composite.decodeBooleanElement(descriptor, 4);
                        mask |= 0x10;
                        continue;
                    }
                    case 5: {
                        backdrop = composite.decodeBooleanElement(descriptor, 5);
                        mask |= 0x20;
                        continue;
                    }
                    case 6: {
                        rating = (Double) composite.decodeNullableSerializableElement(descriptor, 6, DoubleSerializer.INSTANCE, rating);
                        mask |= 0x40;
                        continue;
                    }
                    case 7: {
                        added = composite.decodeLongElement(descriptor, 7);
                        mask |= 0x80;
                        continue;
                    }
                    case 8: {
                        file = (String) composite.decodeNullableSerializableElement(descriptor, 8, StringSerializer.INSTANCE, file);
                        mask |= 0x100;
                        continue;
                    }
                    case 9: {
                        dur = composite.decodeDoubleElement(descriptor, 9);
                        mask |= 0x200;
                        continue;
                    }
                    case 10: {
                        pos = composite.decodeDoubleElement(descriptor, 10);
                        mask |= 0x400;
                        continue;
                    }
                    case 11: {
                        watched = composite.decodeBooleanElement(descriptor, 11);
                        mask |= 0x800;
                        continue;
                    }
                    case 12: {
                        res = composite.decodeStringElement(descriptor, 12);
                        mask |= 0x1000;
                        continue;
                    }
                    case 13: {
                        hdr = composite.decodeStringElement(descriptor, 13);
                        mask |= 0x2000;
                        continue;
                    }
                    case 14: {
                        episodes = composite.decodeIntElement(descriptor, 14);
                        mask |= 0x4000;
                        continue;
                    }
                    // From index 15 on, the cases break with the bit in a local and the OR happens
                    // once after the switch, while earlier cases OR inline and continue. Both
                    // styles give 1<<index: 15 gives 32768 (0x8000) and 24 gives 16777216
                    // (0x1000000), the same values the constructor tests.
                    case 15: {
                        unwatched = composite.decodeIntElement(descriptor, 15);
                        bit = 32768;
                        break;
                    }
                    case 16: {
                        meta = (Meta) composite.decodeSerializableElement(descriptor, 16, Meta.$serializer.INSTANCE, meta);
                        bit = 65536;
                        break;
                    }
                    case 17: {
                        matched = (String) composite.decodeNullableSerializableElement(descriptor, 17, StringSerializer.INSTANCE, matched);
                        bit = 131072;
                        break;
                    }
                    case 18: {
                        tmdb = (Long) composite.decodeNullableSerializableElement(descriptor, 18, LongSerializer.INSTANCE, tmdb);
                        bit = 262144;
                        break;
                    }
                    case 19: {
                        // extras and seasons are decoded as non-nullable elements with the shared
                        // list serializers at slots 19 and 21.
                        extras = (List) composite.decodeSerializableElement(descriptor, 19, serializers[19], extras);
                        bit = 524288;
                        break;
                    }
                    case 20: {
                        // Unlike extras and seasons, main is nullable: a present but null main
                        // sets bit 20 and stays null.
                        main = (FileView) composite.decodeNullableSerializableElement(descriptor, 20, FileView.$serializer.INSTANCE, main);
                        bit = 1048576;
                        break;
                    }
                    case 21: {
                        seasons = (List) composite.decodeSerializableElement(descriptor, 21, serializers[21], seasons);
                        bit = 2097152;
                        break;
                    }
                    case 22: {
                        next = (String) composite.decodeNullableSerializableElement(descriptor, 22, StringSerializer.INSTANCE, next);
                        bit = 4194304;
                        break;
                    }
                    case 23: {
                        imdb = (Double) composite.decodeNullableSerializableElement(descriptor, 23, DoubleSerializer.INSTANCE, imdb);
                        bit = 8388608;
                        break;
                    }
                    case 24: {
                        rt = (Integer) composite.decodeNullableSerializableElement(descriptor, 24, IntSerializer.INSTANCE, rt);
                        bit = 16777216;
                        break;
                    }
                    // Any index other than -1 or 0 to 24 aborts decoding with
                    // UnknownFieldException carrying that index.
                    default: {
                        throw new UnknownFieldException(index);
                    }
                }
                // Reached only by cases 15 to 24; cases that continue skip this line.
                mask |= bit;
            }
            // The structure is closed before construction, so a missing id is reported by the
            // constructor after the whole payload has been consumed.
            composite.endStructure(descriptor);
            // Argument order must match the constructor's parameters, which follow element order;
            // swapping two values of the same type would compile but store them in the wrong
            // fields.
            return new Item(mask, id, kind, title, year, poster, backdrop, rating, added, file, dur, pos, watched, res, hdr, episodes, unwatched, meta, matched, tmdb, extras, main, seasons, next, imdb, rt);
        }

        public final void serialize(final Encoder encoder, final Item value) {
            throw null;
        }

        /**
         * Untyped bridge that casts to Item; any other type of value raises ClassCastException
         * before encoding starts.
         */
        public void serialize(final Encoder encoder, final Object value) {
            serialize(encoder, (Item) value);
        }

        @Override
        public final KSerializer<?>[] typeParametersSerializers() {
            // Item has no type parameters, so the shared empty array is returned.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        static {
            // The serial name and an element count of 25 define the descriptor. Elements are added
            // in declaration order, and that order defines the indices used by deserialize, the
            // mask bits and childSerializers. id is the only element added with false, which
            // matches the constructor requiring only bit 0.
            final PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.talvorix.braindance.tv.data.Item", Item.$serializer.INSTANCE, 25);
            generated.addElement("id", false);
            generated.addElement("kind", true);
            generated.addElement("title", true);
            generated.addElement("year", true);
            generated.addElement("poster", true);
            generated.addElement("backdrop", true);
            generated.addElement("rating", true);
            generated.addElement("added", true);
            generated.addElement("file", true);
            generated.addElement("dur", true);
            generated.addElement("pos", true);
            generated.addElement("watched", true);
            generated.addElement("res", true);
            generated.addElement("hdr", true);
            generated.addElement("episodes", true);
            generated.addElement("unwatched", true);
            generated.addElement("meta", true);
            generated.addElement("matched", true);
            generated.addElement("tmdb", true);
            generated.addElement("extras", true);
            generated.addElement("main", true);
            generated.addElement("seasons", true);
            generated.addElement("next", true);
            generated.addElement("imdb", true);
            generated.addElement("rt", true);
            descriptor = generated;
        }
    }

    public static KSerializer<Item> serializer() {
        return $serializer.INSTANCE;
    }

    /** Companion object. */
    public final static class Companion {
        /**
         * Returns the singleton serializer, the entry point for decoding an Item.
         */
        public final KSerializer<Item> serializer() {
            return Item.$serializer.INSTANCE;
        }
    }

}
