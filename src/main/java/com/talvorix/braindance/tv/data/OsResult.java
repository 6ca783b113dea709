/*
 * Holds an immutable record of eight fields and builds it from a kotlinx.serialization structure.
 * The nested $serializer reads elements by index in whatever order the decoder reports them and
 * records each one it sees as a bit in mask. It then hands the raw values plus mask to the
 * constructor, which replaces every unseen field with its default. equals, hashCode and toString
 * all cover the same eight fields in declaration order. Companion.serializer returns the single
 * $serializer instance for callers that need a KSerializer.
 */
package com.talvorix.braindance.tv.data;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class OsResult {
    public final long fileId;
    public final String lang;
    public final String langName;
    public final String release;
    public final int downloads;
    public final boolean hash;
    public final boolean hearing;
    public final boolean ai;
    /**
     * Shared entry point whose serializer() returns $serializer.INSTANCE, so callers never need to
     * name the nested class.
     */
    public static final Companion Companion = new Companion();

    // Elements whose bit is not set in mask take their default values.
    public OsResult(int mask, long fileId, String lang, String langName, String release, int downloads, boolean hash, boolean hearing, boolean ai) {
        // Bit n of mask stands for the element at index n in the descriptor, from fileId at bit 0
        // up to ai at bit 7. Example: mask 3 (binary 11) keeps the passed fileId and lang, and the
        // other six fields fall back to "", 0 or false even if the caller passed other values.
        if((mask & 1) == 0) {
            fileId = 0L;
        }
        this.fileId = fileId;
        if((mask & 2) == 0) {
            lang = "";
        }
        this.lang = lang;
        if((mask & 4) == 0) {
            langName = "";
        }
        this.langName = langName;
        if((mask & 8) == 0) {
            release = "";
        }
        this.release = release;
        if((mask & 16) == 0) {
            downloads = 0;
        }
        this.downloads = downloads;
        if((mask & 32) == 0) {
            hash = false;
        }
        this.hash = hash;
        if((mask & 64) == 0) {
            hearing = false;
        }
        this.hearing = hearing;
        if((mask & 128) == 0) {
            ai = false;
        }
        this.ai = ai;
    }

    @Override
    public final int hashCode() {
        // Folds fileId, lang, langName and release into the running result with multiplier 31
        // through the DataClassSupport helpers. The folding order matters, because swapping two
        // fields would change the hash of most values.
        int result = DataClassSupport.mixString(DataClassSupport.mixString(DataClassSupport.mixString(Long.hashCode(this.fileId) * 31, 31, this.lang), 31, this.langName), 31, this.release);
        // downloads is added before the three booleans are mixed in, which keeps the fields in
        // declaration order.
        result = DataClassSupport.mixBoolean(DataClassSupport.mixBoolean((Integer.hashCode(this.downloads) + result) * 31, 31, this.hash), 31, this.hearing);
        return Boolean.hashCode(this.ai) + result;
    }

    @Override
    public final boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without reaching the field
        // checks.
        if(!(o instanceof OsResult)) {
            return false;
        }
        OsResult other = (OsResult)o;
        // Fields are compared in declaration order and the first mismatch returns false. Strings
        // go through Intrinsics.areEqual, which also treats two nulls as equal.
        if(this.fileId != other.fileId) {
            return false;
        }
        if(!Intrinsics.areEqual(this.lang, other.lang)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.langName, other.langName)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.release, other.release)) {
            return false;
        }
        if(this.downloads != other.downloads) {
            return false;
        }
        if(this.hash != other.hash) {
            return false;
        }
        if(this.hearing != other.hearing) {
            return false;
        }
        return this.ai == other.ai;
    }

    @Override
    public final String toString() {
        return "OsResult(fileId=" + this.fileId + ", lang=" + this.lang + ", langName=" + this.langName + ", release=" + this.release + ", downloads=" + this.downloads
                + ", hash=" + this.hash + ", hearing=" + this.hearing + ", ai=" + this.ai + ")";
    }

    /**
     * Holds no per-call state, so one INSTANCE is shared by every caller; descriptor is built once
     * in the static block below.
     */
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // The order must match the descriptor's element indices: index 0 is a Long, 1 to 3 are
            // Strings, 4 is an Int and 5 to 7 are Booleans. Reordering one side without the other
            // would pair elements with the wrong serializer.
            return new KSerializer[]{LongSerializer.INSTANCE, stringSerializer, stringSerializer, stringSerializer, IntSerializer.INSTANCE, BooleanSerializer.INSTANCE, BooleanSerializer.INSTANCE, BooleanSerializer.INSTANCE};
        }

        @Override
        public OsResult deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = this.getDescriptor();
            // Locals start at placeholder values. Any element that is not read leaves its bit
            // clear in mask, and the constructor then overwrites the placeholder, so a missing
            // lang ends up "" rather than null.
            boolean reading = true;
            int mask = 0;
            String lang = null;
            String langName = null;
            String release = null;
            long fileId = 0L;
            boolean hash = false;
            boolean hearing = false;
            boolean ai = false;
            int downloads = 0;
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            while(reading) {
                // The decoder may report elements in any order, and -1 signals the end of the
                // structure. A repeated key is decoded again and the later value wins, while its
                // mask bit simply stays set.
                int index = composite.decodeElementIndex(descriptor);
                switch(index) {
                    case CompositeDecoder.DECODE_DONE: {
                        reading = false;
                        break;
                    }
                    case 0: {
                        // The bit values 1 through 0x80 mirror the constructor's tests; keep the
                        // two in step when adding an element.
                        mask |= 1;
                        fileId = composite.decodeLongElement(descriptor, 0);
                        break;
                    }
                    case 1: {
                        mask |= 2;
                        lang = composite.decodeStringElement(descriptor, 1);
                        break;
                    }
                    case 2: {
                        mask |= 4;
                        langName = composite.decodeStringElement(descriptor, 2);
                        break;
                    }
                    case 3: {
                        mask |= 8;
                        release = composite.decodeStringElement(descriptor, 3);
                        break;
                    }
                    case 4: {
                        mask |= 16;
                        downloads = composite.decodeIntElement(descriptor, 4);
                        break;
                    }
                    case 5: {
                        mask |= 0x20;
                        hash = composite.decodeBooleanElement(descriptor, 5);
                        break;
                    }
                    case 6: {
                        mask |= 0x40;
                        hearing = composite.decodeBooleanElement(descriptor, 6);
                        break;
                    }
                    case 7: {
                        mask |= 0x80;
                        ai = composite.decodeBooleanElement(descriptor, 7);
                        break;
                    }
                    default: {
                        // Any index outside 0..7 aborts decoding with UnknownFieldException rather
                        // than being skipped.
                        throw new UnknownFieldException(index);
                    }
                }
            }
            // endStructure follows the loop so the decoder can close the structure before the
            // object is built.
            composite.endStructure(descriptor);
            // Example: input carrying only fileId and downloads gives mask 1|16 = 17, so lang,
            // langName and release become "" and the three flags become false.
            return new OsResult(mask, fileId, lang, langName, release, downloads, hash, hearing, ai);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return $serializer.descriptor;
        }

        static {
            // The serial name is the fully qualified class name, and 8 is the element count, which
            // must equal the number of addElement calls.
            PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.talvorix.braindance.tv.data.OsResult", $serializer.INSTANCE, 8);
            // The true flag marks each element optional, which is why decoding accepts input that
            // omits any of them. The order of these calls fixes the indices used in the switch
            // above.
            pluginDescriptor.addElement("fileId", true);
            pluginDescriptor.addElement("lang", true);
            pluginDescriptor.addElement("langName", true);
            pluginDescriptor.addElement("release", true);
            pluginDescriptor.addElement("downloads", true);
            pluginDescriptor.addElement("hash", true);
            pluginDescriptor.addElement("hearing", true);
            pluginDescriptor.addElement("ai", true);
            descriptor = pluginDescriptor;
        }

        public void serialize(Encoder encoder, OsResult value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            // Encoding is not implemented; this never returns normally.
            throw null;
        }

        public void serialize(Encoder encoder, Object o) {
            // Bridge for the untyped interface method; a value that is not an OsResult fails the
            // cast with ClassCastException.
            serialize(encoder, (OsResult)o);
        }
    }


    public static final class Companion {
        public final KSerializer serializer() {
            // Returns the same instance on every call, so serializers obtained here compare equal
            // by identity.
            return $serializer.INSTANCE;
        }
    }

    public static KSerializer<OsResult> serializer() {
        return $serializer.INSTANCE;
    }

}
