/*
 * Top-level response that carries a list of SubItem entries under "subs" and a boolean under
 * "opensubtitles". deserialize reads the list through the ArrayListSerializer kept in the static
 * serializers array and records each key it finds in a bit mask. The constructor then substitutes
 * an empty list or false for a missing key. Each list entry must carry "id" for SubItem to be
 * built, so a single entry without it makes the whole response fail to decode.
 */
package com.talvorix.braindance.tv.data;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class SubsResp {
    public static final Companion Companion = new Companion();

    /**
     * Indexed by element position. Only "subs" at index 0 needs a serializer object; the boolean
     * slot is null because its serializer is named directly.
     */
    public static final KSerializer[] serializers = {new ArrayListSerializer(SubItem.$serializer.INSTANCE), null};
    /**
     * Read from the "opensubtitles" key and false when that key is missing.
     */
    public final boolean openSubtitles;

    public final List<SubItem> subs;

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            $serializer instance = new $serializer();
            INSTANCE = instance;
            PluginGeneratedSerialDescriptor serialClassDesc = new PluginGeneratedSerialDescriptor("com.talvorix.braindance.tv.data.SubsResp", instance, 2);
            serialClassDesc.addElement("subs", true);
            // Both keys are optional, so {} decodes to an empty subs list and openSubtitles false.
            serialClassDesc.addElement("opensubtitles", true);
            descriptor = serialClassDesc;
        }

        private $serializer() {
        }

        @Override // kotlinx.serialization.internal.GeneratedSerializer
        public final KSerializer<?>[] childSerializers() {
            return new KSerializer[]{SubsResp.serializers[0], BooleanSerializer.INSTANCE};
        }

        @Override // kotlinx.serialization.KSerializer
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override // kotlinx.serialization.internal.GeneratedSerializer
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        public final void serialize(Encoder encoder, SubsResp self) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(self, "value");
            throw null;
        }

        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (SubsResp) value);
        }

        @Override // kotlinx.serialization.DeserializationStrategy
        public final SubsResp deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = descriptor;
            CompositeDecoder composite = decoder.beginStructure(desc);
            KSerializer[] fieldSerializers = SubsResp.serializers;
            boolean running = true;
            int seen = 0;
            List subs = null;
            boolean openSubtitles = false;
            while (running) {
                // Reads elements until the decoder returns -1. For example, {"opensubtitles":true}
                // sets seen to 2, so subs becomes the empty list.
                int element = composite.decodeElementIndex(desc);
                if (element == CompositeDecoder.DECODE_DONE) {
                    running = false;
                } else if (element == 0) {
                    // Every entry passes through SubItem's serializer, so its required "id" and
                    // its defaults apply to each one. The list decoded so far is passed in as the
                    // previous value.
                    subs = (List) composite.decodeSerializableElement(desc, 0, fieldSerializers[0], subs);
                    seen |= 1;
                } else {
                    if (element != 1) {
                        // Only indices 0 and 1 exist; any other index raises
                        // UnknownFieldException.
                        throw new UnknownFieldException(element);
                    }
                    openSubtitles = composite.decodeBooleanElement(desc, 1);
                    seen |= 2;
                }
            }
            composite.endStructure(desc);
            return new SubsResp(seen, subs, openSubtitles);
        }
    }

    public static final class Companion {

        public Companion() {
        }

        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    public static KSerializer<SubsResp> serializer() {
        return $serializer.INSTANCE;
    }

    public SubsResp(int seen, List subs, boolean openSubtitles) {
        // Each bit of seen marks a field present in the input; absent fields take their defaults.
        this.subs = (seen & 1) == 0 ? EmptyList.INSTANCE : subs;
        if ((seen & 2) == 0) {
            this.openSubtitles = false;
        } else {
            this.openSubtitles = openSubtitles;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubsResp)) {
            return false;
        }
        SubsResp subsResp = (SubsResp) obj;
        if (!Intrinsics.areEqual(this.subs, subsResp.subs) || this.openSubtitles != subsResp.openSubtitles) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Multiplies the subs hash by 31 and adds the flag's hash. For an empty list (hash 1) and
        // false (1237), the result is 31 + 1237 = 1268.
        return Boolean.hashCode(this.openSubtitles) + (this.subs.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // Labels the flag with its serialized key "opensubtitles" rather than the field name.
        return "SubsResp(subs=" + this.subs + ", opensubtitles=" + this.openSubtitles + ")";
    }
}
