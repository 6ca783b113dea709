/*
 * Holds an immutable pair of name and role strings and decodes it through the nested
 * kotlinx.serialization $serializer. The serializer reads the two elements in any order and
 * records each in mask. The constructor turns any missing one into "", so instances built by the
 * serializer never hold null. equals, hashCode and toString all use both fields.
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
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class Person {
    public final String name;
    public final String role;
    public static final Companion Companion;

    static {
        // Companion is created once during class initialisation and is shared afterwards.
        Companion = new Companion();
    }

    // Elements whose bit is not set in mask take their default values.
    public Person(int mask, String name, String role) {
        // Example: mask 2 keeps the given role and sets name to "", while mask 0 yields two empty
        // strings regardless of the arguments.
        if((mask & 1) == 0) {
            name = "";
        }
        this.name = name;
        if((mask & 2) == 0) {
            role = "";
        }
        this.role = role;
    }

    @Override
    public final boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        if(!(o instanceof Person)) {
            return false;
        }
        Person other = (Person)o;
        // Both fields are compared with Intrinsics.areEqual, and a name mismatch returns before
        // role is checked.
        if(!Intrinsics.areEqual(this.name, other.name)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.role, other.role)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Both fields are dereferenced directly, so a caller setting a mask bit must pass a
        // non-null string for that field.
        int result = this.name.hashCode() * 31;
        return this.role.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "Person(name=" + this.name + ", role=" + this.role + ")";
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
            // Two String serializers, index 0 for name and index 1 for role, in descriptor order.
            return new KSerializer[]{stringSerializer, stringSerializer};
        }

        @Override
        public Person deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = this.getDescriptor();
            boolean reading = true;
            int mask = 0;
            String name = null;
            String role = null;
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            while(reading) {
                // -1 ends the loop, and a repeated element overwrites the earlier one.
                int index = composite.decodeElementIndex(descriptor);
                switch(index) {
                    case CompositeDecoder.DECODE_DONE: {
                        reading = false;
                        break;
                    }
                    case 0: {
                        mask |= 1;
                        name = composite.decodeStringElement(descriptor, 0);
                        break;
                    }
                    case 1: {
                        mask |= 2;
                        role = composite.decodeStringElement(descriptor, 1);
                        break;
                    }
                    default: {
                        // Any index other than 0 or 1 aborts decoding with UnknownFieldException.
                        throw new UnknownFieldException(index);
                    }
                }
            }
            composite.endStructure(descriptor);
            // Example: input with only role gives mask 2, so name becomes "".
            return new Person(mask, name, role);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return $serializer.descriptor;
        }

        static {
            // 2 is the element count. Both elements are optional through the true flag, and their
            // call order fixes indices 0 and 1.
            PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.talvorix.braindance.tv.data.Person", $serializer.INSTANCE, 2);
            pluginDescriptor.addElement("name", true);
            pluginDescriptor.addElement("role", true);
            descriptor = pluginDescriptor;
        }

        public void serialize(Encoder encoder, Person value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            // Encoding is not implemented; this never returns normally.
            throw null;
        }

        public void serialize(Encoder encoder, Object o) {
            // Bridge for the untyped interface method; a value that is not a Person fails the
            // cast.
            serialize(encoder, (Person)o);
        }
    }


    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    public static KSerializer<Person> serializer() {
        return $serializer.INSTANCE;
    }

}
