/*
 * Holds the three-field reply of a polling step as an immutable value and decodes it with the
 * nested kotlinx.serialization $serializer. The serializer gathers state, token and name in any
 * order and sets a bit in mask for each one present. The constructor then fills the absent ones:
 * state becomes "pending", and token and name become null. equals, hashCode and toString cover the
 * same three fields.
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
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class PairPoll {
    public final String state;
    public final String token;
    public final String name;
    public static final Companion Companion = new Companion();

    // Elements whose bit is not set in mask take their default values.
    public PairPoll(int mask, String state, String token, String name) {
        // With mask 0, as for an empty structure, the result is state "pending" with null token
        // and name. With mask 1, only the given state is kept.
        if((mask & 1) == 0) {
            state = "pending";
        }
        this.state = state;
        if((mask & 2) == 0) {
            token = null;
        }
        this.token = token;
        if((mask & 4) == 0) {
            name = null;
        }
        this.name = name;
    }

    @Override
    public final String toString() {
        // Builds the text up to ", name=" and passes the rest to DataClassSupport.appendAndBuild to
        // finish it. A null token is appended by StringBuilder as "null".
        return DataClassSupport.appendAndBuild(new StringBuilder("PairPoll(state=").append(this.state).append(", token=").append(this.token).append(", name="), this.name,
                ")");
    }

    @Override
    public final boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        if(!(o instanceof PairPoll)) {
            return false;
        }
        PairPoll other = (PairPoll)o;
        // Intrinsics.areEqual keeps the token and name comparisons null-safe, so two polls that
        // both lack a token still match.
        if(!Intrinsics.areEqual(this.state, other.state)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.token, other.token)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.name, other.name)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // state is dereferenced without a null check, so a caller that sets bit 1 must pass a
        // non-null state. token and name contribute 0 when null.
        int result = this.state.hashCode() * 31;
        result = (result + (this.token == null ? 0 : this.token.hashCode())) * 31;
        return result + (this.name != null ? this.name.hashCode() : 0);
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
            // Index 0 takes the plain string serializer, while indices 1 and 2 go through getNullable,
            // matching the nullable decoding used for them in deserialize.
            return new KSerializer[]{stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer)};
        }

        @Override
        public PairPoll deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = this.getDescriptor();
            boolean reading = true;
            int mask = 0;
            String state = null;
            String token = null;
            String name = null;
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            while(reading) {
                // -1 ends the loop. Elements may arrive in any order, and a repeated one replaces
                // the earlier value.
                int index = composite.decodeElementIndex(descriptor);
                switch(index) {
                    case CompositeDecoder.DECODE_DONE: {
                        reading = false;
                        break;
                    }
                    case 0: {
                        mask |= 1;
                        state = composite.decodeStringElement(descriptor, 0);
                        break;
                    }
                    case 1: {
                        mask |= 2;
                        // The current local is passed as the previous value. The result may be
                        // null, and the constructor then stores it as is because bit 2 is set.
                        token = ((String)composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, token));
                        break;
                    }
                    case 2: {
                        mask |= 4;
                        name = ((String)composite.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, name));
                        break;
                    }
                    default: {
                        // Indices beyond 2 abort decoding instead of being ignored.
                        throw new UnknownFieldException(index);
                    }
                }
            }
            composite.endStructure(descriptor);
            return new PairPoll(mask, state, token, name);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return $serializer.descriptor;
        }

        static {
            PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.talvorix.braindance.tv.data.PairPoll", $serializer.INSTANCE, 3);
            // Every element is optional, so input without state still decodes and yields
            // "pending"; the call order fixes indices 0, 1 and 2.
            pluginDescriptor.addElement("state", true);
            pluginDescriptor.addElement("token", true);
            pluginDescriptor.addElement("name", true);
            descriptor = pluginDescriptor;
        }

        public void serialize(Encoder encoder, PairPoll value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            // Encoding is not implemented; this never returns normally.
            throw null;
        }

        public void serialize(Encoder encoder, Object o) {
            // Bridge for the untyped interface method; a value that is not a PairPoll fails the
            // cast.
            serialize(encoder, (PairPoll)o);
        }
    }


    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    public static KSerializer<PairPoll> serializer() {
        return $serializer.INSTANCE;
    }

}
