/*
 * Describes one embedded subtitle track with an optional codec, language, title and forced flag,
 * read under the keys "codec", "lang", "title" and "forced". No key is required, and missing
 * strings stay null rather than becoming empty. $serializer records which keys appeared in a bit
 * mask, and the constructor applies the defaults for the rest. equals, hashCode and toString all
 * treat the three strings as nullable.
 */
package com.talvorix.braindance.tv.data;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class SubTrack {
    public static final Companion Companion = new Companion();
    /**
     * Null when "codec" is absent or given as null. The same holds for language and title.
     */
    public final String codec;
    public final boolean forced;
    public final String language;
    public final String title;

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            $serializer instance = new $serializer();
            INSTANCE = instance;
            PluginGeneratedSerialDescriptor serialClassDesc = new PluginGeneratedSerialDescriptor("com.talvorix.braindance.tv.data.SubTrack", instance, 4);
            // All four elements are optional, so an empty object decodes to a track with three
            // null strings and forced false.
            serialClassDesc.addElement("codec", true);
            serialClassDesc.addElement("lang", true);
            serialClassDesc.addElement("title", true);
            serialClassDesc.addElement("forced", true);
            descriptor = serialClassDesc;
        }

        private $serializer() {
        }

        @Override // kotlinx.serialization.internal.GeneratedSerializer
        public final KSerializer<?>[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // The three string entries go through getNullable, in the same positions that deserialize
            // reads with decodeNullableSerializableElement; forced uses the boolean serializer
            // directly.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BooleanSerializer.INSTANCE};
        }

        @Override // kotlinx.serialization.KSerializer
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override // kotlinx.serialization.internal.GeneratedSerializer
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        public final void serialize(Encoder encoder, SubTrack self) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(self, "value");
            throw null;
        }

        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (SubTrack) value);
        }

        @Override // kotlinx.serialization.DeserializationStrategy
        public final SubTrack deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = descriptor;
            CompositeDecoder composite = decoder.beginStructure(desc);
            boolean running = true;
            String codec = null;
            String language = null;
            String title = null;
            boolean forced = false;
            int seen = 0;
            // Reads elements until the decoder returns -1. For example,
            // {"lang":"eng","forced":true} sets seen to 2|8 = 10, which leaves codec and title
            // null.
            while (running) {
                int element = composite.decodeElementIndex(desc);
                if (element == CompositeDecoder.DECODE_DONE) {
                    running = false;
                } else if (element == 0) {
                    // An explicit null sets bit 1 just as a string would, and the constructor
                    // stores it. The result is the same as a missing key.
                    codec = (String) composite.decodeNullableSerializableElement(desc, 0, StringSerializer.INSTANCE, codec);
                    seen |= 1;
                } else if (element == 1) {
                    language = (String) composite.decodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, language);
                    seen |= 2;
                } else if (element == 2) {
                    title = (String) composite.decodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, title);
                    seen |= 4;
                } else {
                    if (element != 3) {
                        // Index 3 is the last element; any higher index raises
                        // UnknownFieldException.
                        throw new UnknownFieldException(element);
                    }
                    forced = composite.decodeBooleanElement(desc, 3);
                    seen |= 8;
                }
            }
            composite.endStructure(desc);
            return new SubTrack(seen, codec, language, title, forced);
        }
    }

    public static final class Companion {

        public Companion() {
        }

        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    public static KSerializer<SubTrack> serializer() {
        return $serializer.INSTANCE;
    }

    public SubTrack(int seen, String codec, String language, String title, boolean forced) {
        // Each bit of seen marks a field present in the input; absent fields take their defaults.
        if ((seen & 1) == 0) {
            this.codec = null;
        } else {
            this.codec = codec;
        }
        if ((seen & 2) == 0) {
            this.language = null;
        } else {
            this.language = language;
        }
        if ((seen & 4) == 0) {
            this.title = null;
        } else {
            this.title = title;
        }
        if ((seen & 8) == 0) {
            this.forced = false;
        } else {
            this.forced = forced;
        }
    }

    @Override
    public final int hashCode() {
        String codec = this.codec;
        // Null strings contribute 0. For a track with every string null and forced false, the
        // three steps give 0, and Boolean.hashCode(false) adds 1237, so the hash is 1237.
        int codecHash = (codec == null ? 0 : codec.hashCode()) * 31;
        String language = this.language;
        int languageHash = (codecHash + (language == null ? 0 : language.hashCode())) * 31;
        String title = this.title;
        int titleHash = 0;
        if (title != null) {
            titleHash = title.hashCode();
        }
        return Boolean.hashCode(this.forced) + ((titleHash + languageHash) * 31);
    }

    @Override
    public final String toString() {
        // Null strings appear as "null" in the result, because StringBuilder.append prints a null
        // reference that way.
        StringBuilder sb = new StringBuilder("SubTrack(codec=");
        sb.append(this.codec);
        sb.append(", lang=");
        sb.append(this.language);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", forced=");
        sb.append(this.forced);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubTrack)) {
            return false;
        }
        SubTrack subTrack = (SubTrack) obj;
        // Intrinsics.areEqual treats two nulls as equal, so tracks that lack the same fields can
        // still compare equal.
        if (!Intrinsics.areEqual(this.codec, subTrack.codec) || !Intrinsics.areEqual(this.language, subTrack.language) || !Intrinsics.areEqual(this.title, subTrack.title) || this.forced != subTrack.forced) {
            return false;
        }
        return true;
    }
}
