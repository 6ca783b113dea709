/*
 * Holds one subtitle entry read from serialized input under the keys "id", "index", "lang",
 * "kind", "forced", "source" and "label". $serializer reads each element into a local and sets one
 * bit per key found, then passes the mask and values to the constructor. "id" is the only required
 * key; absent keys get defaults of "" for strings, "text" for kind, null for the index and false
 * for forced. SubsResp decodes its subs list through this serializer, so these rules apply to
 * every entry in it.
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
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class SubItem {
    public static final Companion Companion = new Companion();
    public final boolean forced;
    public final String subtitleId;
    public final String kind;
    public final String label;
    public final String language;
    public final String source;
    /**
     * Boxed so that it can be null, which it is when "index" is missing or explicitly null.
     */
    public final Integer trackIndex;

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            $serializer instance = new $serializer();
            INSTANCE = instance;
            PluginGeneratedSerialDescriptor serialClassDesc = new PluginGeneratedSerialDescriptor("com.talvorix.braindance.tv.data.SubItem", instance, 7);
            // "id" is the only element registered as not optional, and the constructor enforces
            // this through bit 1 of the mask.
            serialClassDesc.addElement("id", false);
            serialClassDesc.addElement("index", true);
            serialClassDesc.addElement("lang", true);
            serialClassDesc.addElement("kind", true);
            serialClassDesc.addElement("forced", true);
            serialClassDesc.addElement("source", true);
            serialClassDesc.addElement("label", true);
            descriptor = serialClassDesc;
        }

        private $serializer() {
        }

        @Override // kotlinx.serialization.internal.GeneratedSerializer
        public final KSerializer<?>[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // The entries follow descriptor indices 0 to 6. Index 1 is also the only element that
            // deserialize reads through decodeNullableSerializableElement.
            return new KSerializer[]{stringSerializer, BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), stringSerializer, stringSerializer, BooleanSerializer.INSTANCE, stringSerializer, stringSerializer};
        }

        @Override // kotlinx.serialization.KSerializer
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override // kotlinx.serialization.internal.GeneratedSerializer
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        public final void serialize(Encoder encoder, SubItem self) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(self, "value");
            throw null;
        }

        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (SubItem) value);
        }

        @Override // kotlinx.serialization.DeserializationStrategy
        public final SubItem deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = descriptor;
            CompositeDecoder composite = decoder.beginStructure(desc);
            boolean running = true;
            int seen = 0;
            String id = null;
            Integer trackIndex = null;
            String label = null;
            String source = null;
            String language = null;
            String kind = null;
            boolean forced = false;
            // Reads elements until the decoder returns -1. For example, {"id":"a","forced":true}
            // sets seen to 1|16 = 17, which leaves lang, source and label "", kind "text" and
            // trackIndex null.
            while (running) {
                int element = composite.decodeElementIndex(desc);
                if (element == CompositeDecoder.DECODE_DONE) {
                    running = false;
                } else if (element == 0) {
                    id = composite.decodeStringElement(desc, 0);
                    seen |= 1;
                } else if (element == 1) {
                    // An explicit null for "index" still sets bit 2, so the constructor keeps the
                    // null, just as it would for a missing key.
                    trackIndex = (Integer) composite.decodeNullableSerializableElement(desc, 1, IntSerializer.INSTANCE, trackIndex);
                    seen |= 2;
                } else if (element == 2) {
                    language = composite.decodeStringElement(desc, 2);
                    seen |= 4;
                } else if (element == 3) {
                    kind = composite.decodeStringElement(desc, 3);
                    seen |= 8;
                } else if (element == 4) {
                    forced = composite.decodeBooleanElement(desc, 4);
                    seen |= 16;
                } else if (element == 5) {
                    source = composite.decodeStringElement(desc, 5);
                    seen |= 32;
                } else {
                    if (element != 6) {
                        // Indices outside 0 to 6 raise UnknownFieldException instead of being
                        // skipped.
                        throw new UnknownFieldException(element);
                    }
                    label = composite.decodeStringElement(desc, 6);
                    seen |= 64;
                }
            }
            composite.endStructure(desc);
            // The arguments follow descriptor order rather than field declaration order, and the
            // constructor's parameters are in that same order.
            return new SubItem(seen, id, trackIndex, language, kind, forced, source, label);
        }
    }

    public static final class Companion {

        public Companion() {
        }

        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    public static KSerializer<SubItem> serializer() {
        return $serializer.INSTANCE;
    }

    public SubItem(int seen, String id, Integer trackIndex, String language, String kind, boolean forced, String source, String label) {
        // Each bit of seen marks a field present in the input; "id" is required.
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.subtitleId = id;
        if ((seen & 2) == 0) {
            this.trackIndex = null;
        } else {
            this.trackIndex = trackIndex;
        }
        if ((seen & 4) == 0) {
            this.language = "";
        } else {
            this.language = language;
        }
        if ((seen & 8) == 0) {
            // Kind is the only string field with a non-empty default; a missing key yields "text".
            this.kind = "text";
        } else {
            this.kind = kind;
        }
        if ((seen & 16) == 0) {
            this.forced = false;
        } else {
            this.forced = forced;
        }
        if ((seen & 32) == 0) {
            this.source = "";
        } else {
            this.source = source;
        }
        if ((seen & 64) == 0) {
            this.label = "";
        } else {
            this.label = label;
        }
    }

    @Override
    public final int hashCode() {
        int idHash = this.subtitleId.hashCode() * 31;
        Integer trackIndex = this.trackIndex;
        // Computes the subtitleId hash times 31, adds the trackIndex hash (0 when it is null),
        // multiplies by 31, and then folds in language, kind, forced and source through the
        // DataClassSupport helpers. The label hash is added last. All seven fields are the ones
        // equals compares.
        int partialHash = DataClassSupport.mixBoolean(DataClassSupport.mixString(DataClassSupport.mixString((idHash + (trackIndex == null ? 0 : trackIndex.hashCode())) * 31, 31, this.language), 31, this.kind), 31, this.forced);
        return this.label.hashCode() + DataClassSupport.mixString(partialHash, 31, this.source);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SubItem(id=").append(this.subtitleId).append(", index=").append(this.trackIndex).append(", lang=")
                .append(this.language).append(", kind=").append(this.kind).append(", forced=").append(this.forced).append(", source=")
                .append(this.source).append(", label=");
        // DataClassSupport.appendAndBuild appends the label and the closing parenthesis to complete
        // the string.
        return DataClassSupport.appendAndBuild(sb, this.label, ")");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubItem)) {
            return false;
        }
        SubItem subItem = (SubItem) obj;
        // Uses Intrinsics.areEqual for the boxed trackIndex, so two entries that both lack an
        // index compare equal on that field.
        if (!Intrinsics.areEqual(this.subtitleId, subItem.subtitleId) || !Intrinsics.areEqual(this.trackIndex, subItem.trackIndex) || !Intrinsics.areEqual(this.language, subItem.language) || !Intrinsics.areEqual(this.kind, subItem.kind) || this.forced != subItem.forced || !Intrinsics.areEqual(this.source, subItem.source) || !Intrinsics.areEqual(this.label, subItem.label)) {
            return false;
        }
        return true;
    }
}
