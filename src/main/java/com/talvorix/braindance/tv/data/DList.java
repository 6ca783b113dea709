/*
 * Holds one page of DItem records together with its page number and page count. $serializer
 * decodes the three optional elements in any order, records each arrival in a bitmask, and passes
 * values plus mask to the mask-taking constructor, which fills defaults. items is decoded through
 * the list serializer in static slot 2, which wraps DItem.$serializer.INSTANCE. Each entry
 * therefore follows DItem's own rules, including its required "tmdb" element. No element of DList
 * itself is required, so an empty structure yields page 1 of 1 with no items.
 */
package com.talvorix.braindance.tv.data;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;

import kotlin.collections.EmptyList;

import kotlinx.serialization.encoding.CompositeDecoder;

import kotlinx.serialization.UnknownFieldException;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class DList {
    public static final Companion Companion = new Companion();

    /**
     * page and pages both default to 1 when absent, so input without paging elements reads as a
     * single page.
     */
    public final int page;
    public final int pages;
    /**
     * items is never decoded element by element here; the whole list is handed to the slot-2
     * serializer.
     */
    public final List<DItem> items;

    public static KSerializer<DList> serializer() {
        return $serializer.INSTANCE;
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    /**
     * Like the other serializers in this package, it is a single instance created in the static
     * initializer alongside its descriptor.
     */
    public static final class $serializer implements GeneratedSerializer {
        private static final SerialDescriptor descriptor;
        public static final $serializer INSTANCE;

        static {
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            // The three elements are all optional, and their wire names equal the field names.
            // Index order 0, 1, 2 fixes the switch cases and the mask bits 1, 2 and 4.
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.talvorix.braindance.tv.data.DList", serializer, 3);
            generated.addElement("page", true);
            generated.addElement("pages", true);
            generated.addElement("items", true);
            descriptor = generated;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final KSerializer[] childSerializers() {
            // Slot 2 of DList.serializers is the ArrayListSerializer around DItem's serializer;
            // both int slots use IntSerializer.INSTANCE.
            KSerializer itemsSerializer = DList.serializers[2];
            return new KSerializer[]{
                    IntSerializer.INSTANCE,
                    IntSerializer.INSTANCE,
                    itemsSerializer
            };
        }

        @Override
        public final DList deserialize(Decoder decoder) {
            int page = 0;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = descriptor;
            boolean reading = true;
            CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
            KSerializer[] fieldSerializers = DList.serializers;
            int pages = 0;
            List items = null;
            // For example, input holding only "items" ends with seen = 4, so the constructor sets
            // page and pages to 1.
            int seen = 0;
            while (reading) {
                // A repeated index overwrites the earlier value, and -1 ends the loop so
                // endStructure can close the structure.
                int index = composite.decodeElementIndex(serialDescriptor);
                switch (index) {
                    case CompositeDecoder.DECODE_DONE:
                        reading = false;
                        break;
                    case 0:
                        page = composite.decodeIntElement(serialDescriptor, 0);
                        seen |= 1;
                        break;
                    case 1:
                        pages = composite.decodeIntElement(serialDescriptor, 1);
                        seen |= 2;
                        break;
                    case 2:
                        // The current list is passed back in as the previous-value argument, and
                        // the result is cast to List.
                        items = (List) composite.decodeSerializableElement(serialDescriptor, 2, fieldSerializers[2], items);
                        seen |= 4;
                        break;
                    default:
                        // Any index outside 0 to 2 other than -1 aborts decoding with
                        // UnknownFieldException.
                        throw new UnknownFieldException(index);
                }
            }
            composite.endStructure(serialDescriptor);
            return new DList(seen, page, pages, items);
        }

        public final void serialize(Encoder encoder, DList value) {
            // Serialization always fails here.
            throw null;
        }

        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (DList) value);
        }

        private $serializer() {
        }
    }

    // Per-field serializers built ahead of time; only the items list needs one.
    public static final KSerializer[] serializers = {
            null,
            null,
            new ArrayListSerializer(DItem.$serializer.INSTANCE)
    };

    @Override
    public final int hashCode() {
        // Standard 31-multiplier combination of page, pages and items, consistent with equals,
        // which compares the same three fields.
        int result = Integer.hashCode(this.page);
        result = (result * 31) + Integer.hashCode(this.pages);
        result = (result * 31) + this.items.hashCode();
        return result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DList)) {
            return false;
        }
        DList it = (DList) other;
        if (this.page != it.page) {
            return false;
        }
        if (this.pages != it.pages) {
            return false;
        }
        if (!Intrinsics.areEqual(this.items, it.items)) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        return "DList(page=" + this.page + ", pages=" + this.pages + ", items=" + this.items + ")";
    }

    // Deserialization constructor: each bit of `seen` marks a field that was present.
    public DList(int seen, int page, int pages, List items) {
        // Defaults are page 1, pages 1 and items EmptyList.INSTANCE. No bit is checked as
        // required, so unlike DItem this constructor never reports missing fields.
        this.page = (seen & 1) == 0
                ? 1
                : page;
        this.pages = (seen & 2) == 0
                ? 1
                : pages;
        this.items = (seen & 4) == 0
                ? EmptyList.INSTANCE
                : items;
    }
}
