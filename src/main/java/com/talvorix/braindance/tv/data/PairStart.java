/*
 * Holds an immutable five-field value of three strings and two ints, and decodes it through the
 * nested kotlinx.serialization $serializer. The serializer reads elements by index in any order
 * and marks each one it sees in mask. The constructor fills the rest with defaults: empty strings,
 * expires 600 and every 3. Because the strings default to "" rather than null, a decoded instance
 * has no null field, which hashCode relies on when it dereferences code.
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
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class PairStart {
    public final String code;
    public final String device;
    public final String url;
    public final int expires;
    public final int every;
    public static final Companion Companion = new Companion();

    // Elements whose bit is not set in mask take their default values.
    public PairStart(int mask, String code, String device, String url, int expires, int every) {
        // Example: mask 7 (binary 111) keeps code, device and url as given, while expires and
        // every become 600 and 3 even if the caller passed 0.
        if((mask & 1) == 0) {
            code = "";
        }
        this.code = code;
        if((mask & 2) == 0) {
            device = "";
        }
        this.device = device;
        if((mask & 4) == 0) {
            url = "";
        }
        this.url = url;
        // The int defaults are non-zero, so a missing expires differs from an explicit 0, and only
        // the mask bit tells the two apart.
        if((mask & 8) == 0) {
            expires = 600;
        }
        this.expires = expires;
        if((mask & 16) == 0) {
            every = 3;
        }
        this.every = every;
    }

    @Override
    public final int hashCode() {
        // code is dereferenced directly, so a caller setting bit 1 must pass a non-null code. The
        // three strings are folded in declaration order with multiplier 31.
        int result = DataClassSupport.mixString(DataClassSupport.mixString(this.code.hashCode() * 31, 31, this.device), 31, this.url);
        // The two ints are added in declaration order, with a further multiply by 31 between them.
        result = (Integer.hashCode(this.expires) + result) * 31;
        return Integer.hashCode(this.every) + result;
    }

    @Override
    public final boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        if(!(o instanceof PairStart)) {
            return false;
        }
        PairStart other = (PairStart)o;
        // Strings are compared with Intrinsics.areEqual, and the two ints by value; the first
        // mismatch returns false.
        if(!Intrinsics.areEqual(this.code, other.code)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.device, other.device)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.url, other.url)) {
            return false;
        }
        if(this.expires != other.expires) {
            return false;
        }
        return this.every == other.every;
    }

    @Override
    public final String toString() {
        return "PairStart(code=" + this.code + ", device=" + this.device + ", url=" + this.url + ", expires=" + this.expires + ", every=" + this.every + ")";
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
            // The order fixes the indices: 0 to 2 are Strings and 3 and 4 are Ints, matching
            // decodeStringElement and decodeIntElement in the switch.
            return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer, IntSerializer.INSTANCE, IntSerializer.INSTANCE};
        }

        @Override
        public PairStart deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = this.getDescriptor();
            boolean reading = true;
            int mask = 0;
            String code = null;
            String device = null;
            String url = null;
            // The 0 placeholders for expires and every never reach the object when the element is
            // absent, because the clear mask bit makes the constructor use 600 and 3.
            int expires = 0;
            int every = 0;
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            while(reading) {
                // -1 ends reading. Elements may come in any order, and a repeated one overwrites
                // the earlier value.
                int index = composite.decodeElementIndex(descriptor);
                switch(index) {
                    case CompositeDecoder.DECODE_DONE: {
                        reading = false;
                        break;
                    }
                    case 0: {
                        mask |= 1;
                        code = composite.decodeStringElement(descriptor, 0);
                        break;
                    }
                    case 1: {
                        mask |= 2;
                        device = composite.decodeStringElement(descriptor, 1);
                        break;
                    }
                    case 2: {
                        mask |= 4;
                        url = composite.decodeStringElement(descriptor, 2);
                        break;
                    }
                    case 3: {
                        mask |= 8;
                        expires = composite.decodeIntElement(descriptor, 3);
                        break;
                    }
                    case 4: {
                        // Bit 16 belongs to the fifth element, every; the bit values here must
                        // match the constructor's tests one for one.
                        mask |= 16;
                        every = composite.decodeIntElement(descriptor, 4);
                        break;
                    }
                    default: {
                        // Any index outside 0..4 stops decoding with UnknownFieldException.
                        throw new UnknownFieldException(index);
                    }
                }
            }
            composite.endStructure(descriptor);
            // Example: input with only code and url gives mask 1|4 = 5, so device is "", expires
            // is 600 and every is 3.
            return new PairStart(mask, code, device, url, expires, every);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return $serializer.descriptor;
        }

        static {
            // 5 is the element count and must match the addElement calls below. The true flags let
            // any element be missing from the input.
            PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.talvorix.braindance.tv.data.PairStart", $serializer.INSTANCE, 5);
            pluginDescriptor.addElement("code", true);
            pluginDescriptor.addElement("device", true);
            pluginDescriptor.addElement("url", true);
            pluginDescriptor.addElement("expires", true);
            pluginDescriptor.addElement("every", true);
            descriptor = pluginDescriptor;
        }

        public void serialize(Encoder encoder, PairStart value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            // Encoding is not implemented; this never returns normally.
            throw null;
        }

        public void serialize(Encoder encoder, Object o) {
            // Bridge for the untyped interface method; a value that is not a PairStart fails the
            // cast.
            serialize(encoder, (PairStart)o);
        }
    }


    public static final class Companion {
        public final KSerializer serializer() {
            // Returns the same shared instance on every call.
            return $serializer.INSTANCE;
        }
    }

    public static KSerializer<PairStart> serializer() {
        return $serializer.INSTANCE;
    }

}
