/*
 * Decodes a single optional boolean, watched, into an immutable value and reads an absent key as
 * false. The nested serializer records whether the key was present in a one-bit mask, and the
 * constructor uses that bit to choose between the decoded value and false.
 */
package com.talvorix.braindance.tv.data;

import kotlinx.serialization.encoding.CompositeDecoder;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

/**
 * Watched flag decoded from JSON; an absent {@code watched} field means not watched.
 */
public final class Watched {
    /**
     * Static entry point that returns the shared serializer singleton.
     */
    public static final Companion Companion = new Companion();
    /**
     * False both when the key is missing and when the input sends false; the two cases cannot be
     * told apart once decoded.
     */
    public final boolean watched;

    /**
     * Bit 0 of {@code seen} is set when {@code watched} was present in the input.
     */
    public Watched(final int seen, final boolean watched) {
        // Without bit 0 the argument is ignored, so the placeholder false passed by deserialize
        // never counts as a decoded value.
        if ((seen & 1) == 0) {
            this.watched = false;
        } else {
            this.watched = watched;
        }
    }

    @Override
    public String toString() {
        return "Watched(watched=" + this.watched + ")";
    }

    @Override
    public int hashCode() {
        // Equal objects hold the same boolean, so hashing that boolean alone is consistent with
        // equals.
        return Boolean.hashCode(this.watched);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Watched)) {
            return false;
        }
        final Watched w = (Watched) other;
        return this.watched == w.watched;
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    public static KSerializer<Watched> serializer() {
        return $serializer.INSTANCE;
    }

    /**
     * Stateless singleton with a one-element descriptor; index 0 is the only field.
     */
    public static final class $serializer implements GeneratedSerializer {

        @Override
        public final KSerializer[] childSerializers() {
            return new KSerializer[] {BooleanSerializer.INSTANCE};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return $serializer.descriptor;
        }

        @Override
        public final Watched deserialize(final Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            final SerialDescriptor desc = getDescriptor();
            final CompositeDecoder input = decoder.beginStructure(desc);
            boolean reading = true;
            int seen = 0;
            boolean watched = false;
            // Reads until decodeElementIndex returns -1; a repeated key overwrites the earlier
            // value.
            while (reading) {
                final int elementIndex = input.decodeElementIndex(desc);
                switch (elementIndex) {
                    case CompositeDecoder.DECODE_DONE: {
                        reading = false;
                        continue;
                    }
                    case 0: {
                        watched = input.decodeBooleanElement(desc, 0);
                        // Plain assignment rather than OR is enough, since bit 0 is the mask's
                        // only bit.
                        seen = 1;
                        continue;
                    }
                    default: {
                        // Any index other than 0 or -1 means the decoder and descriptor disagree,
                        // and decoding stops there.
                        throw new UnknownFieldException(elementIndex);
                    }
                }
            }
            // Closes the structure before building the value, so the decoder has consumed the
            // whole record.
            input.endStructure(desc);
            return new Watched(seen, watched);
        }

        public final void serialize(final Encoder encoder, final Watched value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            throw null;
        }

        public void serialize(final Encoder encoder, final Object value) {
            serialize(encoder, (Watched) value);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        private $serializer() {
        }

        /**
         * Declared before the static block so INSTANCE is already set when the descriptor is
         * built.
         */
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            final PluginGeneratedSerialDescriptor serialDesc =
                    new PluginGeneratedSerialDescriptor("com.talvorix.braindance.tv.data.Watched", INSTANCE, 1);
            // Registered as optional, which lets the input leave the key out and pairs with the
            // constructor's false default.
            serialDesc.addElement("watched", true);
            descriptor = serialDesc;
        }
    }
}
