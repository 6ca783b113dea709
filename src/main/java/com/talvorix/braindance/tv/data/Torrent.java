/*
 * Decodes one torrent's status record from a structured decoder into an immutable value with
 * value-based equality. The nested serializer reads elements by index in whatever order the input
 * gives them, keeps each value in a local and sets one bit per field in an int mask. It then
 * passes the mask and values to the constructor, which throws when id is missing and replaces
 * every absent field with its default. The descriptor built in the static block fixes each field's
 * name and index, so the childSerializers array, the serializers array, the deserialize switch and
 * the constructor's bit masks must all follow that same order.
 */
package com.talvorix.braindance.tv.data;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlinx.serialization.encoding.CompositeDecoder;

import kotlin.collections.EmptyList;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.StringSerializer;

/**
 * A torrent entry decoded from JSON. Only {@code id} is required; every other field falls back to its default
 * when absent.
 */
public final class Torrent {
    /**
     * Static entry point that hands out the shared serializer singleton, so no serializer needs to
     * be built per call.
     */
    public static final Companion Companion = new Companion();
    // Per-field serializers; only the nested speeds list needs its own.
    public static final KSerializer[] serializers = {null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null, null,
            new ArrayListSerializer(new ArrayListSerializer(DoubleSerializer.INSTANCE))};
    /**
     * The only required field: bit 0 of the mask must be set or the constructor throws, so a
     * record without an id never becomes a Torrent.
     */
    public final int torrentId;
    /**
     * Defaults to the empty string when absent, as do name, state, error and folder, so these
     * String fields are never null after construction.
     */
    public final String infoHash;
    public final String torrentName;
    public final String state;
    public final String errorMessage;
    /**
     * Defaults to 0.0 when absent; no range is checked here, so whatever number the input carries
     * is kept as is.
     */
    public final double progress;
    public final double metadataProgress;
    public final long totalSize;
    public final long completedBytes;
    public final long downloadedBytes;
    public final long uploadedBytes;
    /**
     * Boxed so that absence and an explicit null both come out as null; the Integer, Double and
     * other Long fields below behave the same way.
     */
    public final Long eta;
    public final Integer seeds;
    public final Integer leechers;
    public final Integer peers;
    public final Integer swarmSeeds;
    public final Integer swarmLeechers;
    public final Double ratio;
    /**
     * Unlike the boxed counters around it, this is a primitive long and reads 0 when absent, so
     * callers cannot tell a missing value from a real zero.
     */
    public final long totalUploaded;
    public final Long addedDate;
    public final Long finishedDate;
    /**
     * Absent means the empty string here, while the next field, folderName, defaults to null, so
     * only folderName needs a null check.
     */
    public final String folder;
    public final String folderName;
    /**
     * Raw List whose elements are lists of doubles, per the nested list serializer at index 23 of
     * serializers; it defaults to the shared empty list, so it is never null.
     */
    public final List<List<Double>> speeds;

    /**
     * {@code seen} has one bit per field, in declaration order, set when that field was present in the input.
     */
    public Torrent(final int seen, final int torrentId, final String infoHash, final String torrentName,
                   final String state, final String errorMessage, final double progress,
                   final double metadataProgress, final long totalSize, final long completedBytes,
                   final long downloadedBytes, final long uploadedBytes, final Long eta,
                   final Integer seeds, final Integer leechers, final Integer peers,
                   final Integer swarmSeeds, final Integer swarmLeechers,
                   final Double ratio, final long totalUploaded, final Long addedDate,
                   final Long finishedDate, final String folder, final String folderName,
                   final List speeds) {
        // Bit 0 marks id; without it the missing-field exception is raised with the mask and
        // descriptor, so the error can name the required key that was absent.
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.torrentId = torrentId;
        // Each field keeps its argument only if its bit is set; otherwise the default is used, so
        // the null placeholders that deserialize starts with never reach a String field. For
        // example, input {"id":5,"name":"x"} gives mask 1|4 = 5: bit 0x2 is clear, so infoHash is
        // "", and bit 0x4 is set, so torrentName is "x".
        this.infoHash = (seen & 0x2) == 0 ? "" : infoHash;
        this.torrentName = (seen & 0x4) == 0 ? "" : torrentName;
        this.state = (seen & 0x8) == 0 ? "" : state;
        this.errorMessage = (seen & 0x10) == 0 ? "" : errorMessage;
        this.progress = (seen & 0x20) == 0 ? 0.0 : progress;
        this.metadataProgress = (seen & 0x40) == 0 ? 0.0 : metadataProgress;
        // Byte counters fall back to 0 when absent; for the value stored, "not sent" and "sent as
        // 0" are the same.
        this.totalSize = (seen & 0x80) == 0 ? 0L : totalSize;
        this.completedBytes = (seen & 0x100) == 0 ? 0L : completedBytes;
        this.downloadedBytes = (seen & 0x200) == 0 ? 0L : downloadedBytes;
        this.uploadedBytes = (seen & 0x400) == 0 ? 0L : uploadedBytes;
        // Bits 11 to 17 cover the boxed fields that default to null; each mask is 1 shifted by the
        // field's index, for example 0x800 = 1 << 11 for eta.
        this.eta = (seen & 0x800) == 0 ? null : eta;
        this.seeds = (seen & 0x1000) == 0 ? null : seeds;
        this.leechers = (seen & 0x2000) == 0 ? null : leechers;
        this.peers = (seen & 0x4000) == 0 ? null : peers;
        this.swarmSeeds = (seen & 0x8000) == 0 ? null : swarmSeeds;
        this.swarmLeechers = (seen & 0x10000) == 0 ? null : swarmLeechers;
        this.ratio = (seen & 0x20000) == 0 ? null : ratio;
        // Bit 18 (0x40000) matches the element called "uploaded" in the descriptor, not the field
        // name, so the two must be matched by index.
        this.totalUploaded = (seen & 0x40000) == 0 ? 0L : totalUploaded;
        this.addedDate = (seen & 0x80000) == 0 ? null : addedDate;
        this.finishedDate = (seen & 0x100000) == 0 ? null : finishedDate;
        this.folder = (seen & 0x200000) == 0 ? "" : folder;
        // The one String field that defaults to null rather than "", so it is the only one whose
        // absence stays visible to callers.
        this.folderName = (seen & 0x400000) == 0 ? null : folderName;
        // Bit 23 (0x800000) is the highest bit used; 24 fields fit within a 32-bit mask with room
        // to spare.
        this.speeds = (seen & 0x800000) == 0 ? EmptyList.INSTANCE : speeds;
    }

    /**
     * Builds its labels from the short JSON key names (hash, pct, size, and so on) rather than the
     * field names, so a log line matches the input keys.
     */
    @Override
    public String toString() {
        return "Torrent(id=" + this.torrentId
                + ", hash=" + this.infoHash
                + ", name=" + this.torrentName
                + ", state=" + this.state
                + ", error=" + this.errorMessage
                + ", pct=" + this.progress
                + ", meta=" + this.metadataProgress
                + ", size=" + this.totalSize
                + ", done=" + this.completedBytes
                + ", down=" + this.downloadedBytes
                + ", up=" + this.uploadedBytes
                + ", eta=" + this.eta
                + ", seeds=" + this.seeds
                + ", leechers=" + this.leechers
                + ", peers=" + this.peers
                + ", swarmSeeds=" + this.swarmSeeds
                + ", swarmLeechers=" + this.swarmLeechers
                + ", ratio=" + this.ratio
                + ", uploaded=" + this.totalUploaded
                + ", added=" + this.addedDate
                + ", finished=" + this.finishedDate
                + ", folder=" + this.folder
                + ", folderName=" + this.folderName
                + ", speeds=" + this.speeds + ")";
    }

    @Override
    public int hashCode() {
        // Starts from the id times 31, then folds in hash, name, state and error one after another
        // through DataClassSupport.mixString with multiplier 31. The order of these steps must match
        // the field order that equals walks.
        int result = DataClassSupport.mixString(DataClassSupport.mixString(DataClassSupport.mixString(
                DataClassSupport.mixString(Integer.hashCode(this.torrentId) * 31, 31, this.infoHash), 31,
                this.torrentName), 31, this.state), 31, this.errorMessage);
        // Each remaining field is added and the total multiplied by 31; int overflow wraps
        // silently, which a hash allows. Double.hashCode matches the Double.compare test in
        // equals, so NaN hashes alike and 0.0 and -0.0 hash apart.
        result = (Double.hashCode(this.progress) + result) * 31;
        result = (Double.hashCode(this.metadataProgress) + result) * 31;
        result = (Long.hashCode(this.totalSize) + result) * 31;
        result = (Long.hashCode(this.completedBytes) + result) * 31;
        result = (Long.hashCode(this.downloadedBytes) + result) * 31;
        result = (Long.hashCode(this.uploadedBytes) + result) * 31;
        // A null boxed field adds 0, so an absent eta and any value whose hash is 0 add the same
        // amount at this step.
        result = (result + (this.eta == null ? 0 : this.eta.hashCode())) * 31;
        result = (result + (this.seeds == null ? 0 : this.seeds.hashCode())) * 31;
        result = (result + (this.leechers == null ? 0 : this.leechers.hashCode())) * 31;
        result = (result + (this.peers == null ? 0 : this.peers.hashCode())) * 31;
        result = (result + (this.swarmSeeds == null ? 0 : this.swarmSeeds.hashCode())) * 31;
        result = (result + (this.swarmLeechers == null ? 0 : this.swarmLeechers.hashCode())) * 31;
        result = (result + (this.ratio == null ? 0 : this.ratio.hashCode())) * 31;
        result = (Long.hashCode(this.totalUploaded) + result) * 31;
        result = (result + (this.addedDate == null ? 0 : this.addedDate.hashCode())) * 31;
        // Adds finishedDate and multiplies by 31, then passes the result to
        // DataClassSupport.mixString together with folder, which is never null after construction.
        result = DataClassSupport.mixString(
                (result + (this.finishedDate == null ? 0 : this.finishedDate.hashCode())) * 31, 31, this.folder);
        result = (result + (this.folderName == null ? 0 : this.folderName.hashCode())) * 31;
        // The speeds hash is added last without a final multiply; since speeds is never null, this
        // call cannot fail on null.
        return this.speeds.hashCode() + result;
    }

    /**
     * Compares all 24 fields in declaration order and returns false at the first mismatch, so
     * cheap primitive checks on early fields can end the test before the list comparison at the
     * end.
     */
    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Torrent)) {
            return false;
        }
        final Torrent t = (Torrent) other;
        // Primitive fields are compared directly; the String and boxed fields go through
        // Intrinsics.areEqual.
        if (this.torrentId != t.torrentId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.infoHash, t.infoHash)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.torrentName, t.torrentName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.state, t.state)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.errorMessage, t.errorMessage)) {
            return false;
        }
        // Double.compare instead of == treats NaN as equal to NaN and 0.0 as different from -0.0,
        // which keeps equals in step with Double.hashCode.
        if (Double.compare(this.progress, t.progress) != 0) {
            return false;
        }
        if (Double.compare(this.metadataProgress, t.metadataProgress) != 0) {
            return false;
        }
        if (this.totalSize != t.totalSize) {
            return false;
        }
        if (this.completedBytes != t.completedBytes) {
            return false;
        }
        if (this.downloadedBytes != t.downloadedBytes) {
            return false;
        }
        if (this.uploadedBytes != t.uploadedBytes) {
            return false;
        }
        if (!Intrinsics.areEqual(this.eta, t.eta)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.seeds, t.seeds)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.leechers, t.leechers)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.peers, t.peers)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.swarmSeeds, t.swarmSeeds)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.swarmLeechers, t.swarmLeechers)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ratio, t.ratio)) {
            return false;
        }
        if (this.totalUploaded != t.totalUploaded) {
            return false;
        }
        if (!Intrinsics.areEqual(this.addedDate, t.addedDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.finishedDate, t.finishedDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.folder, t.folder)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.folderName, t.folderName)) {
            return false;
        }
        // The nested speeds lists are compared last, as they are likely the costliest to check.
        return Intrinsics.areEqual(this.speeds, t.speeds);
    }

    /**
     * Holds the serializer lookup on the class itself; it returns the same instance every time.
     */
    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    public static KSerializer<Torrent> serializer() {
        return $serializer.INSTANCE;
    }

    /**
     * Stateless singleton that reads Torrent records; its element indices come from the descriptor
     * built in its static block.
     */
    public static final class $serializer implements GeneratedSerializer {

        /**
         * Returns one serializer per descriptor index from 0 to 23; the fields that the
         * constructor defaults to null are each wrapped by getNullable, while required and defaulted
         * ones use the plain serializers.
         */
        @Override
        public final KSerializer[] childSerializers() {
            // Index 23 is taken from the shared serializers array, so the nested-list serializer
            // object is the same one that deserialize uses.
            final KSerializer[] fieldSerializers = Torrent.serializers;
            final IntSerializer intSerializer = IntSerializer.INSTANCE;
            final StringSerializer stringSerializer = StringSerializer.INSTANCE;
            final DoubleSerializer doubleSerializer = DoubleSerializer.INSTANCE;
            final LongSerializer longSerializer = LongSerializer.INSTANCE;
            return new KSerializer[] {
                    intSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer,
                    doubleSerializer, doubleSerializer, longSerializer, longSerializer, longSerializer,
                    longSerializer, BuiltinSerializersKt.getNullable(longSerializer), BuiltinSerializersKt.getNullable(intSerializer), BuiltinSerializersKt.getNullable(intSerializer),
                    BuiltinSerializersKt.getNullable(intSerializer), BuiltinSerializersKt.getNullable(intSerializer), BuiltinSerializersKt.getNullable(intSerializer),
                    BuiltinSerializersKt.getNullable(doubleSerializer), longSerializer, BuiltinSerializersKt.getNullable(longSerializer), BuiltinSerializersKt.getNullable(longSerializer),
                    stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer), fieldSerializers[23]
            };
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return $serializer.descriptor;
        }

        @Override
        public final Torrent deserialize(final Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            // The same descriptor must be passed to beginStructure, every element call and
            // endStructure, because element indices are only meaningful with respect to it.
            final SerialDescriptor desc = getDescriptor();
            final CompositeDecoder input = decoder.beginStructure(desc);
            // Keeps the shared array in a local so the speeds case can reach its nested serializer
            // without rebuilding it.
            final KSerializer[] fieldSerializers = Torrent.serializers;
            boolean reading = true;
            // Collects one bit per element decoded; the constructor turns missing bits into
            // defaults and the missing-id error.
            int seen = 0;
            int id = 0;
            // Placeholders that the constructor ignores when their bit is clear, so their starting
            // values never decide a field's result.
            String hash = null;
            String name = null;
            String state = null;
            String error = null;
            double pct = 0.0;
            double meta = 0.0;
            long size = 0L;
            long done = 0L;
            long down = 0L;
            long up = 0L;
            Long eta = null;
            Integer seeds = null;
            Integer leechers = null;
            Integer peers = null;
            Integer swarmSeeds = null;
            Integer swarmLeechers = null;
            Double ratio = null;
            long uploaded = 0L;
            Long added = null;
            Long finished = null;
            String folder = null;
            String folderName = null;
            List speeds = null;
            // The outer loop runs once: the inner loop reads until the end marker and the break
            // then leaves both loops.
            while (true) {
                while (reading) {
                    // Returns the next field's index in descriptor order, or -1 once no elements
                    // are left; any other number is rejected by the default branch.
                    final int elementIndex = input.decodeElementIndex(desc);
                    switch (elementIndex) {
                        case CompositeDecoder.DECODE_DONE: {
                            reading = false;
                            continue;
                        }
                        case 0: {
                            // If a key appears twice, the later value overwrites the earlier one,
                            // and OR-ing the bit again leaves the mask unchanged.
                            id = input.decodeIntElement(desc, 0);
                            seen |= 1;
                            continue;
                        }
                        case 1: {
                            hash = input.decodeStringElement(desc, 1);
                            seen |= 2;
                            continue;
                        }
                        case 2: {
                            name = input.decodeStringElement(desc, 2);
                            seen |= 4;
                            continue;
                        }
                        case 3: {
                            state = input.decodeStringElement(desc, 3);
                            seen |= 8;
                            continue;
                        }
                        case 4: {
                            error = input.decodeStringElement(desc, 4);
                            seen |= 16;
                            continue;
                        }
                        case 5: {
                            pct = input.decodeDoubleElement(desc, 5);
                            seen |= 32;
                            continue;
                        }
                        case 6: {
                            meta = input.decodeDoubleElement(desc, 6);
                            seen |= 64;
                            continue;
                        }
                        case 7: {
                            size = input.decodeLongElement(desc, 7);
                            seen |= 128;
                            continue;
                        }
                        case 8: {
                            done = input.decodeLongElement(desc, 8);
                            seen |= 256;
                            continue;
                        }
                        case 9: {
                            down = input.decodeLongElement(desc, 9);
                            seen |= 512;
                            continue;
                        }
                        case 10: {
                            up = input.decodeLongElement(desc, 10);
                            seen |= 1024;
                            continue;
                        }
                        case 11: {
                            // Nullable elements pass the current local as the previous value, so a
                            // repeated key is decoded on top of what was read before; an explicit
                            // null still sets bit 11, and the constructor then keeps that null.
                            eta = (Long) input.decodeNullableSerializableElement(desc, 11, LongSerializer.INSTANCE, eta);
                            seen |= 2048;
                            continue;
                        }
                        case 12: {
                            // IntSerializer.INSTANCE is the serializer this code uses for
                            // the id and every Integer count field.
                            seeds = (Integer) input.decodeNullableSerializableElement(desc, 12, IntSerializer.INSTANCE, seeds);
                            seen |= 4096;
                            continue;
                        }
                        case 13: {
                            leechers = (Integer) input.decodeNullableSerializableElement(desc, 13, IntSerializer.INSTANCE, leechers);
                            seen |= 8192;
                            continue;
                        }
                        case 14: {
                            peers = (Integer) input.decodeNullableSerializableElement(desc, 14, IntSerializer.INSTANCE, peers);
                            seen |= 16384;
                            continue;
                        }
                        case 15: {
                            swarmSeeds = (Integer) input.decodeNullableSerializableElement(desc, 15, IntSerializer.INSTANCE, swarmSeeds);
                            seen |= 32768;
                            continue;
                        }
                        case 16: {
                            swarmLeechers = (Integer) input.decodeNullableSerializableElement(desc, 16, IntSerializer.INSTANCE, swarmLeechers);
                            seen |= 65536;
                            continue;
                        }
                        case 17: {
                            ratio = (Double) input.decodeNullableSerializableElement(desc, 17, DoubleSerializer.INSTANCE, ratio);
                            seen |= 131072;
                            continue;
                        }
                        case 18: {
                            // Element 18 is decoded as a plain long, so unlike the boxed fields
                            // next to it, an explicit null here is not taken.
                            uploaded = input.decodeLongElement(desc, 18);
                            seen |= 262144;
                            continue;
                        }
                        case 19: {
                            added = (Long) input.decodeNullableSerializableElement(desc, 19, LongSerializer.INSTANCE, added);
                            seen |= 524288;
                            continue;
                        }
                        case 20: {
                            finished = (Long) input.decodeNullableSerializableElement(desc, 20, LongSerializer.INSTANCE, finished);
                            seen |= 1048576;
                            continue;
                        }
                        case 21: {
                            folder = input.decodeStringElement(desc, 21);
                            seen |= 2097152;
                            continue;
                        }
                        case 22: {
                            folderName = (String) input.decodeNullableSerializableElement(desc, 22, StringSerializer.INSTANCE, folderName);
                            seen |= 4194304;
                            continue;
                        }
                        case 23: {
                            // Decoded through serializers[23] with the earlier value passed in,
                            // matching the serializer that childSerializers reports for index 23.
                            speeds = (List) input.decodeSerializableElement(desc, 23, fieldSerializers[23], speeds);
                            seen |= 8388608;
                            continue;
                        }
                        default: {
                            // An index outside 0 to 23 means the decoder and this descriptor
                            // disagree, and reading stops with UnknownFieldException.
                            throw new UnknownFieldException(elementIndex);
                        }
                    }
                }
                break;
            }
            // Ends the structure before building the object, so the decoder has consumed the whole
            // record even if the constructor then throws for a missing id.
            input.endStructure(desc);
            // Passes all locals together with the mask; the constructor, not this method, applies
            // defaults and checks for id.
            return new Torrent(seen, id, hash, name, state, error, pct, meta, size, done, down, up, eta, seeds,
                    leechers, peers, swarmSeeds, swarmLeechers, ratio, uploaded, added, finished, folder,
                    folderName, speeds);
        }

        public final void serialize(final Encoder encoder, final Torrent value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            throw null;
        }

        /**
         * Untyped entry point that casts and forwards to the typed overload; an argument that is
         * not a Torrent fails with ClassCastException.
         */
        public void serialize(final Encoder encoder, final Object value) {
            serialize(encoder, (Torrent) value);
        }

        /**
         * Torrent has no type parameters, so there are no type-argument serializers to report.
         */
        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        private $serializer() {
        }

        /**
         * INSTANCE must be declared above the static block, because static initializers run in
         * textual order and the descriptor constructor is given INSTANCE.
         */
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // The count of 24 must equal the number of addElement calls; each call's position
            // becomes that element's index for every other method here.
            final PluginGeneratedSerialDescriptor serialDesc =
                    new PluginGeneratedSerialDescriptor("com.talvorix.braindance.tv.data.Torrent", INSTANCE, 24);
            // The second argument marks whether a key may be absent; only id is registered as
            // required, which matches the constructor's bit-0 check.
            serialDesc.addElement("id", false);
            // The names given here are the keys expected in the input (hash, pct, done, ...), and
            // they differ from the Java field names they fill.
            serialDesc.addElement("hash", true);
            serialDesc.addElement("name", true);
            serialDesc.addElement("state", true);
            serialDesc.addElement("error", true);
            serialDesc.addElement("pct", true);
            serialDesc.addElement("meta", true);
            serialDesc.addElement("size", true);
            serialDesc.addElement("done", true);
            serialDesc.addElement("down", true);
            serialDesc.addElement("up", true);
            serialDesc.addElement("eta", true);
            serialDesc.addElement("seeds", true);
            serialDesc.addElement("leechers", true);
            serialDesc.addElement("peers", true);
            serialDesc.addElement("swarmSeeds", true);
            serialDesc.addElement("swarmLeechers", true);
            serialDesc.addElement("ratio", true);
            serialDesc.addElement("uploaded", true);
            serialDesc.addElement("added", true);
            serialDesc.addElement("finished", true);
            serialDesc.addElement("folder", true);
            serialDesc.addElement("folderName", true);
            serialDesc.addElement("speeds", true);
            descriptor = serialDesc;
        }
    }
}
