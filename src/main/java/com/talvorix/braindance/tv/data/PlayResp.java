/*
 * Holds an immutable seven-field value and decodes it with the nested kotlinx.serialization
 * $serializer. The serializer reads elements by index in any order and sets one mask bit per
 * element it sees. The constructor substitutes defaults for the rest: mode "hls", url "", hdr
 * false, width 0, and null for session, video and audio. mode and url are therefore non-null while
 * the other three strings may be null, and hashCode and equals treat them accordingly.
 * Companion.serializer hands out the shared $serializer instance.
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
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class PlayResp {
    public final String mode;
    public final String url;
    public final String session;
    public final String video;
    public final String audio;
    public final boolean hdr;
    public final int width;
    public static final Companion Companion = new Companion();

    // Elements whose bit is not set in mask take their default values.
    public PlayResp(int mask, String mode, String url, String session, String video, String audio, boolean hdr, int width) {
        // Example: mask 2 keeps only the given url, so mode becomes "hls", the three optional
        // strings become null, hdr becomes false and width becomes 0.
        if((mask & 1) == 0) {
            mode = "hls";
        }
        this.mode = mode;
        if((mask & 2) == 0) {
            url = "";
        }
        this.url = url;
        // session, video and audio default to null rather than "", so a missing one reads as null,
        // not as an empty string.
        if((mask & 4) == 0) {
            session = null;
        }
        this.session = session;
        if((mask & 8) == 0) {
            video = null;
        }
        this.video = video;
        if((mask & 16) == 0) {
            audio = null;
        }
        this.audio = audio;
        if((mask & 0x20) == 0) {
            hdr = false;
        }
        this.hdr = hdr;
        if((mask & 0x40) == 0) {
            width = 0;
        }
        this.width = width;
    }

    @Override
    public final int hashCode() {
        // mode is dereferenced directly, so a caller setting bit 1 must pass a non-null mode; url
        // is folded in through the DataClassSupport helper.
        int result = DataClassSupport.mixString(this.mode.hashCode() * 31, 31, this.url);
        // Each nullable string adds 0 when null, and the running result is multiplied by 31 after
        // every field.
        result = (result + (this.session == null ? 0 : this.session.hashCode())) * 31;
        result = (result + (this.video == null ? 0 : this.video.hashCode())) * 31;
        result = DataClassSupport.mixBoolean((result + (this.audio != null ? this.audio.hashCode() : 0)) * 31, 31, this.hdr);
        return Integer.hashCode(this.width) + result;
    }

    @Override
    public final boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        if(!(o instanceof PlayResp)) {
            return false;
        }
        PlayResp other = (PlayResp)o;
        if(!Intrinsics.areEqual(this.mode, other.mode)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.url, other.url)) {
            return false;
        }
        // Intrinsics.areEqual handles the nullable session, video and audio, so two nulls compare
        // equal.
        if(!Intrinsics.areEqual(this.session, other.session)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.video, other.video)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.audio, other.audio)) {
            return false;
        }
        if(this.hdr != other.hdr) {
            return false;
        }
        return this.width == other.width;
    }

    @Override
    public final String toString() {
        return "PlayResp(mode=" + this.mode + ", url=" + this.url + ", session=" + this.session + ", video=" + this.video + ", audio=" + this.audio + ", hdr=" + this.hdr
                + ", width=" + this.width + ")";
    }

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
            // Index order: mode and url take plain Strings; session, video and audio are wrapped
            // by getNullable to match their nullable decoding; then comes a Boolean for hdr and an Int
            // for width.
            return new KSerializer[]{stringSerializer, stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BooleanSerializer.INSTANCE, IntSerializer.INSTANCE};
        }

        @Override
        public PlayResp deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = this.getDescriptor();
            // The string placeholders are replaced by the constructor whenever their bit stays
            // clear, so their starting null only survives for session, video and audio.
            boolean reading = true;
            int mask = 0;
            String mode = null;
            boolean hdr = false;
            String url = null;
            int width = 0;
            String session = null;
            String video = null;
            String audio = null;
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            while(reading) {
                // -1 ends reading. The order of elements is free, and a repeated one overwrites
                // the earlier value.
                int index = composite.decodeElementIndex(descriptor);
                switch(index) {
                    case CompositeDecoder.DECODE_DONE: {
                        reading = false;
                        break;
                    }
                    case 0: {
                        mask |= 1;
                        mode = composite.decodeStringElement(descriptor, 0);
                        break;
                    }
                    case 1: {
                        mask |= 2;
                        url = composite.decodeStringElement(descriptor, 1);
                        break;
                    }
                    case 2: {
                        mask |= 4;
                        // The previous local is passed as the prior value. An explicit null from
                        // the input is kept, because bit 4 is set and the constructor then leaves
                        // the value alone.
                        session = ((String)composite.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, session));
                        break;
                    }
                    case 3: {
                        mask |= 8;
                        video = ((String)composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, video));
                        break;
                    }
                    case 4: {
                        mask |= 16;
                        audio = ((String)composite.decodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, audio));
                        break;
                    }
                    case 5: {
                        mask |= 0x20;
                        hdr = composite.decodeBooleanElement(descriptor, 5);
                        break;
                    }
                    case 6: {
                        mask |= 0x40;
                        width = composite.decodeIntElement(descriptor, 6);
                        break;
                    }
                    default: {
                        // Any index outside 0..6 aborts decoding with UnknownFieldException.
                        throw new UnknownFieldException(index);
                    }
                }
            }
            composite.endStructure(descriptor);
            // Example: input with only mode and width gives mask 1|0x40 = 65, so url is "",
            // session, video and audio are null, and hdr is false.
            return new PlayResp(mask, mode, url, session, video, audio, hdr, width);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return $serializer.descriptor;
        }

        static {
            // 7 is the element count and must match the addElement calls. Each true flag makes
            // that element optional, and the call order fixes indices 0 to 6.
            PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.talvorix.braindance.tv.data.PlayResp", $serializer.INSTANCE, 7);
            pluginDescriptor.addElement("mode", true);
            pluginDescriptor.addElement("url", true);
            pluginDescriptor.addElement("session", true);
            pluginDescriptor.addElement("video", true);
            pluginDescriptor.addElement("audio", true);
            pluginDescriptor.addElement("hdr", true);
            pluginDescriptor.addElement("width", true);
            descriptor = pluginDescriptor;
        }

        public void serialize(Encoder encoder, PlayResp value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            // Encoding is not implemented; this never returns normally.
            throw null;
        }

        public void serialize(Encoder encoder, Object o) {
            // Bridge for the untyped interface method; a value that is not a PlayResp fails the
            // cast.
            serialize(encoder, (PlayResp)o);
        }
    }


    public static final class Companion {
        public final KSerializer serializer() {
            // Returns the same INSTANCE on every call.
            return $serializer.INSTANCE;
        }
    }

    public static KSerializer<PlayResp> serializer() {
        return $serializer.INSTANCE;
    }

}
