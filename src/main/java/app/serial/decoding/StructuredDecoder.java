/*
 * Declares per-element reads for one serialized structure, each keyed by an element index and a
 * kotlinx.serialization SerialDescriptor.
 */
package app.serial.decoding;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;

/**
 * Reads the elements of a serialized structure by index.
 */
public interface StructuredDecoder {
    public abstract int decodeElementIndex(SerialDescriptor descriptor);

    /**
     * The primitive reads all take the index first and the descriptor second.
     */
    public abstract boolean decodeBooleanElement(int index, SerialDescriptor descriptor);

    public abstract byte decodeByteElement(int index, SerialDescriptor descriptor);

    public abstract short decodeShortElement(int index, SerialDescriptor descriptor);

    public abstract char decodeCharElement(int index, SerialDescriptor descriptor);

    public abstract int decodeIntElement(int index, SerialDescriptor descriptor);

    public abstract long decodeLongElement(int index, SerialDescriptor descriptor);

    public abstract float decodeFloatElement(int index, SerialDescriptor descriptor);

    public abstract double decodeDoubleElement(int index, SerialDescriptor descriptor);

    public abstract String decodeStringElement(int index, SerialDescriptor descriptor);

    /**
     * Returns a Decoder for the element rather than a decoded value.
     */
    public abstract Decoder decodeInlineElement(int index, SerialDescriptor descriptor);

    /**
     * Unlike the primitive reads, the serializable reads take the descriptor first, then the
     * index, the deserializer and a previous value.
     */
    public abstract Object decodeSerializableElement(SerialDescriptor descriptor, int index, KSerializer deserializer, Object previousValue);

    /**
     * Nullable counterpart of decodeSerializableElement, with the same argument order.
     */
    public abstract Object decodeNullableSerializableElement(SerialDescriptor descriptor, int index, KSerializer deserializer, Object previousValue);

    public abstract void endStructure(SerialDescriptor descriptor);
}
