/*
 * Holds a username and a boolean apiKey flag, decoded by kotlinx.serialization through the nested
 * $serializer. The descriptor lists apiKey as element 0 and username as element 1. That order, not
 * the constructor's parameter order (username before apiKey), decides the seen bits: bit 1 for
 * apiKey and bit 2 for username. Absent elements default to false and "", and equality and hashing
 * use both fields.
 */
package com.talvorix.braindance.tv.data;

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
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

public final class OsInfo {
    public static final Companion Companion = new Companion();

    public final boolean apiKey;

    public final String username;

    // Bit n of seen is set when element n was present in the input; missing elements get their defaults
    public OsInfo(int seen, String username, boolean apiKey) {
        // The bit order differs from the parameter order: seen = 2 keeps username and sets apiKey
        // to false, while seen = 1 keeps apiKey and sets username to "".
        if (0 != (seen & 1)) {
            this.apiKey = apiKey;
        } else {
            this.apiKey = false;
        }

        if (0 != (seen & 2)) {
            this.username = username;
        } else {
            this.username = "";
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OsInfo)) {
            return false;
        }
        OsInfo info = (OsInfo) o;
        // The primitive flag is compared with != first; username then goes through
        // Intrinsics.areEqual.
        if (apiKey != info.apiKey) {
            return false;
        }
        if (!Intrinsics.areEqual(username, info.username)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, and the result is that value
        // times 31 plus the username's hash. For example, true gives 1231 * 31 = 38161 plus the
        // username hash.
        int result = Boolean.hashCode(apiKey) * 31;
        return username.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "OsInfo(apiKey=" + apiKey + ", username=" + username + ")";
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return OsInfo.$serializer.INSTANCE;
        }
    }

    public static KSerializer<OsInfo> serializer() {
        return $serializer.INSTANCE;
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();

        private static final SerialDescriptor descriptor;

        static {
            // INSTANCE is initialised earlier in textual order, so it is set when passed here;
            // both elements are optional, with apiKey at index 0.
            PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("com.talvorix.braindance.tv.data.OsInfo", INSTANCE, 2);
            serialDesc.addElement("apiKey", true);
            serialDesc.addElement("username", true);
            descriptor = serialDesc;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return OsInfo.$serializer.descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        private $serializer() {}

        @Override
        public final OsInfo deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = this.getDescriptor();
            CompositeDecoder input = decoder.beginStructure(desc);
            String username = null;
            boolean reading = true;
            int seen = 0;
            // apiKey is a primitive starting at false, so a missing element and an explicit false
            // produce the same field value.
            boolean apiKey = false;

            while (reading) {
                int index = input.decodeElementIndex(desc);
                // -1 ends the loop. Index 0 reads apiKey with decodeBooleanElement and sets bit 1; index 1
                // reads username with decodeStringElement and sets bit 2. Any other index throws
                // UnknownFieldException.
                if (index != CompositeDecoder.DECODE_DONE) {
                    if (index != 0) {
                        if (index != 1) {
                            throw new UnknownFieldException(index);
                        }

                        username = input.decodeStringElement(desc, 1);
                        seen |= 2;
                    } else {
                        apiKey = input.decodeBooleanElement(desc, 0);
                        seen |= 1;
                    }
                } else {
                    reading = false;
                }
            }

            input.endStructure(desc);
            // Arguments go in the constructor's order, username then apiKey, although the elements
            // are indexed apiKey first.
            return new OsInfo(seen, username, apiKey);
        }

        public final void serialize(Encoder encoder, OsInfo value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            throw null;
        }

        public void serialize(Encoder encoder, Object value) {
            // Untyped bridge: a value that is not an OsInfo throws ClassCastException.
            serialize(encoder, (OsInfo) value);
        }

        @Override
        public final KSerializer[] childSerializers() {
            // Element order is apiKey then username; both slots use the plain serializers with no
            // getNullable wrapper.
            return new KSerializer[]{BooleanSerializer.INSTANCE, StringSerializer.INSTANCE};
        }
    }
}
