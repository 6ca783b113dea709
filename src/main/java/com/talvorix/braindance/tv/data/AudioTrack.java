/*
 * Immutable value for one audio track: codec, channel count, language and title. The nested
 * $serializer decodes the four fields by index, in whatever order the decoder gives them, and
 * records each one it sees in a bitmask. It passes that mask to the constructor, which puts
 * defaults in place of absent fields. equals and hashCode compare all four fields, and
 * Companion.serializer returns the single serializer instance.
 */
package com.talvorix.braindance.tv.data;

import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.encoding.CompositeDecoder;

public final class AudioTrack {
    public static final Companion Companion = new Companion();
    public final String codec;
    public final int channels;
    public final String lang;
    public final String title;

    /**
     * Each bit of seen says whether a field was present: 1 codec, 2 channels, 4 lang, 8 title. When a
     * bit is clear, the passed argument is ignored and the default is used. For example, mask 6
     * keeps channels and lang and leaves codec and title null.
     */
    public AudioTrack(int seen, String codec, int channels, String lang, String title) {
        if ((seen & 1) == 0) {
            this.codec = null;
        } else {
            this.codec = codec;
        }
        if ((seen & 2) == 0) {
            // An absent channel count becomes 2, not the 0 that deserialize starts its local with.
            // So an omitted field never yields a zero-channel track.
            this.channels = 2;
        } else {
            this.channels = channels;
        }
        if ((seen & 4) == 0) {
            this.lang = null;
        } else {
            this.lang = lang;
        }
        if ((seen & 8) == 0) {
            this.title = null;
        } else {
            this.title = title;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AudioTrack)) return false;
        AudioTrack audioTrack = (AudioTrack) other;
        if (!Intrinsics.areEqual(this.codec, audioTrack.codec)) return false;
        if (this.channels != audioTrack.channels) return false;
        if (!Intrinsics.areEqual(this.lang, audioTrack.lang)) return false;
        if (!Intrinsics.areEqual(this.title, audioTrack.title)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        String codec = this.codec;
        // Fields are folded in declaration order with a factor of 31, and a null string counts as
        // 0. For example, codec null and channels 2 give (2 + 0*31)*31 = 62 before lang and title
        // are added.
        int channelsHash = (Integer.hashCode(this.channels) + ((codec == null ? 0 : codec.hashCode()) * 31)) * 31;
        String lang = this.lang;
        int langHash = (channelsHash + (lang == null ? 0 : lang.hashCode())) * 31;
        String title = this.title;
        return langHash + (title != null ? title.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "AudioTrack(codec=" + this.codec + ", channels=" + this.channels + ", lang=" + this.lang + ", title=" + this.title + ")";
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // Four elements, all marked optional, to match the constructor's defaults. Their order
            // fixes the indexes 0 to 3 that deserialize switches on.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.talvorix.braindance.tv.data.AudioTrack", INSTANCE, 4);
            pluginGeneratedSerialDescriptor.addElement("codec", true);
            pluginGeneratedSerialDescriptor.addElement("channels", true);
            pluginGeneratedSerialDescriptor.addElement("lang", true);
            pluginGeneratedSerialDescriptor.addElement("title", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private $serializer() {
        }

        @Override // kotlinx.serialization.internal.GeneratedSerializer
        public final KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Array positions must match descriptor indexes 0 to 3. channels uses IntSerializer
            // directly, while the three string fields go through getNullable.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(stringSerializer), IntSerializer.INSTANCE, BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer)};
        }

        @Override
        public final AudioTrack deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
            String lang = null;
            String codec = null;
            String title = null;
            int channels = 0;

            int seen = 0;
            int reading = 1;
            // The loop runs until the decoder returns index -1. Any index other than 0 to 3 throws
            // UnknownFieldException, so a new field needs a new branch here and in the descriptor.
            while (reading != 0) {
                int index = composite.decodeElementIndex(serialDescriptor);
                if (index != CompositeDecoder.DECODE_DONE) {
                    if (index != 0) {
                        if (index != 1) {
                            if (index != 2) {
                                if (index != 3) {
                                    throw new UnknownFieldException(index);
                                }
                                title = (String) composite.decodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, title);
                                seen |= 8;
                            } else {
                                lang = (String) composite.decodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, lang);
                                seen |= 4;
                            }
                        } else {
                            channels = composite.decodeIntElement(serialDescriptor, 1);
                            seen |= 2;
                        }
                    } else {
                        codec = (String) composite.decodeNullableSerializableElement(serialDescriptor, 0, StringSerializer.INSTANCE, codec);
                        seen |= 1;
                    }
                } else {
                    reading = 0;
                }
            }
            composite.endStructure(serialDescriptor);
            // lang (index 2) and title (index 3) are passed in that order after channels.
            return new AudioTrack(seen, codec, channels, lang, title);
        }

        public final void serialize(Encoder encoder, AudioTrack value) {
            throw null;
        }

        public void serialize(Encoder encoder, Object obj) {
            // An argument that is not an AudioTrack fails here with ClassCastException.
            serialize(encoder, (AudioTrack) obj);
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

    public static KSerializer<AudioTrack> serializer() {
        return $serializer.INSTANCE;
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return AudioTrack.$serializer.INSTANCE;
        }
    }
}
