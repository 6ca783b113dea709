/*
 * Holds an id and an optional remaining count, decoded by kotlinx.serialization. The nested
 * $serializer declares two optional elements, id and then remaining, and deserialize records their
 * arrival as bits 1 and 2 of seen. For a set bit the mask constructor keeps the decoded value;
 * otherwise it puts in "" for id and null for remaining. Equality and hashing cover both fields.
 */
package com.talvorix.braindance.tv.data;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

public final class OsGot {
    public static final Companion Companion = new Companion();

    public final String id;

    /**
     * Null when the element is absent; being boxed, a decoded 0 stays distinct from no value.
     */
    public final Integer remaining;

    // Bit n of seen is set when element n was present in the input; missing elements get their defaults
    public OsGot(int seen, String id, Integer remaining) {
        // For example, seen = 1 keeps the decoded id and sets remaining to null, whatever was
        // passed; seen = 0 gives an empty id and a null remaining.
        if (0 != (seen & 1)) {
            this.id = id;
        } else {
            this.id = "";
        }

        if (0 != (seen & 2)) {
            this.remaining = remaining;
        } else {
            this.remaining = null;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OsGot)) {
            return false;
        }
        OsGot got = (OsGot) o;
        if (!Intrinsics.areEqual(id, got.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(remaining, got.remaining)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // id is hashed directly without a null check, while remaining contributes 0 when null;
        // both fields that equals compares are included.
        int result = id.hashCode() * 31;
        return result + (remaining == null ? 0 : remaining.hashCode());
    }

    @Override
    public final String toString() {
        return "OsGot(id=" + id + ", remaining=" + remaining + ")";
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return OsGot.$serializer.INSTANCE;
        }
    }

    public static KSerializer<OsGot> serializer() {
        return $serializer.INSTANCE;
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();

        private static final SerialDescriptor descriptor;

        static {
            // INSTANCE is already set when passed here because it is initialised earlier in
            // textual order. Both elements are optional, and id is index 0 and remaining index 1.
            PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("com.talvorix.braindance.tv.data.OsGot", INSTANCE, 2);
            serialDesc.addElement("id", true);
            serialDesc.addElement("remaining", true);
            descriptor = serialDesc;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return OsGot.$serializer.descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        private $serializer() {}

        @Override
        public final OsGot deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = this.getDescriptor();
            CompositeDecoder input = decoder.beginStructure(desc);
            // id starts as null; if the id element never arrives its bit stays clear, and the
            // constructor puts in "" so this null never reaches the field.
            String id = null;
            boolean reading = true;
            int seen = 0;
            Integer remaining = null;

            while (reading) {
                int index = input.decodeElementIndex(desc);
                // -1 ends the loop. Index 0 reads id with decodeStringElement and sets bit 1;
                // index 1 reads remaining with decodeNullableSerializableElement, passing the
                // previous value, and sets bit 2. Any other index throws UnknownFieldException.
                if (index != CompositeDecoder.DECODE_DONE) {
                    if (index != 0) {
                        if (index != 1) {
                            throw new UnknownFieldException(index);
                        }

                        remaining = (Integer) input.decodeNullableSerializableElement(desc, 1, IntSerializer.INSTANCE, remaining);
                        seen |= 2;
                    } else {
                        id = input.decodeStringElement(desc, 0);
                        seen |= 1;
                    }
                } else {
                    reading = false;
                }
            }

            input.endStructure(desc);
            return new OsGot(seen, id, remaining);
        }

        public final void serialize(Encoder encoder, OsGot value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            throw null;
        }

        public void serialize(Encoder encoder, Object value) {
            // Untyped bridge: a value that is not an OsGot throws ClassCastException.
            serialize(encoder, (OsGot) value);
        }

        @Override
        public final KSerializer[] childSerializers() {
            // Order matches the descriptor: StringSerializer directly for id and the getNullable
            // wrapper for remaining.
            KSerializer remaining = BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE);
            return new KSerializer[]{StringSerializer.INSTANCE, remaining};
        }
    }
}
