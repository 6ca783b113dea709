/*
 * Holds a search response made of the query, its TResult list and two string-keyed maps, decoded
 * through the nested $serializer. As in TResult, deserialize walks field indexes 0–3, marks each
 * one in seen, and passes everything to the masked constructor, which fills in defaults for
 * unread fields. The results entry reuses TResult.$serializer.INSTANCE, so decoding a TSearch also
 * decodes every nested result through that serializer.
 */
package com.talvorix.braindance.tv.data;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;

import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class TSearch {

	public final String query;
	public final List<TResult> results;
	public final Map<String, String> errors;
	public final Map<String, Integer> counts;

	@Override
	public boolean equals(Object that) {
		if (this == that) return true;
		if (!(that instanceof TSearch)) return false;
		if (!Intrinsics.areEqual(query, ((TSearch) that).query)) return false;
		if (!Intrinsics.areEqual(results, ((TSearch) that).results)) return false;
		if (!Intrinsics.areEqual(errors, ((TSearch) that).errors)) return false;
		if (!Intrinsics.areEqual(counts, ((TSearch) that).counts)) return false;
		return true;
	}

	@Override
	public int hashCode() {
		// query, results, errors and counts are all dereferenced directly, so none of them may be
		// null here.
		int result = query.hashCode();
		result = 31 * result + results.hashCode();
		result = 31 * result + errors.hashCode();
		result = 31 * result + counts.hashCode();
		return result;
	}

	@Override
	public String toString() {
		// Labels the query as q, the same name the descriptor registers at index 0.
		return "TSearch(q=" + query + ", results=" + results + ", errors=" + errors +
			", counts=" + counts + ")";
	}

	public static final Companion Companion = new Companion();
	public static final KSerializer[] serializers;

	static {
		// Slot 1 wraps TResult's serializer in ArrayListSerializer, the wrapper TResult uses for
		// its List<String>; slots 2 and 3 use LinkedHashMapSerializer with StringSerializer.INSTANCE
		// and with IntSerializer.INSTANCE, the serializer TResult uses for its int fields, and
		// slot 0 stays null because query is decoded with StringSerializer.INSTANCE directly.
		serializers = new KSerializer[] { null, new ArrayListSerializer(TResult.$serializer.INSTANCE),
			new LinkedHashMapSerializer(StringSerializer.INSTANCE, StringSerializer.INSTANCE),
			new LinkedHashMapSerializer(StringSerializer.INSTANCE, IntSerializer.INSTANCE) };
	}

	// Used by the deserializer: each bit of seen marks a field read from the input,
	// fields without their bit get their default value.
	public TSearch(int seen, String query, List<TResult> results, Map<String, String> errors,
			Map<String, Integer> counts) {
		// errors and counts both fall back to the same MapsKt.emptyMap() object when unread, so an input with
		// no known fields yields query "" plus these shared defaults.
		List<TResult> emptyResults = EmptyList.INSTANCE;
		Map emptyMap = MapsKt.emptyMap();
		if ((seen & 0b00000001) == 0) {
			this.query = "";
		} else {
			this.query = query;
		}
		if ((seen & 0b00000010) == 0) {
			this.results = emptyResults;
		} else {
			this.results = results;
		}
		if ((seen & 0b00000100) == 0) {
			this.errors = emptyMap;
		} else {
			this.errors = errors;
		}
		if ((seen & 0b00001000) == 0) {
			this.counts = emptyMap;
		} else {
			this.counts = counts;
		}
	}

	public static final class Companion {
		public final KSerializer serializer() {
			return $serializer.INSTANCE;
		}
	}

	public static KSerializer<TSearch> serializer() {
		return $serializer.INSTANCE;
	}

	public static final class $serializer implements GeneratedSerializer {
		public static final $serializer INSTANCE = new $serializer();
		private static final SerialDescriptor descriptor;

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
			// Builds the four entries in descriptor order, taking the shared static serializers
			// for indexes 1 to 3.
			KSerializer[] serializers = TSearch.serializers;
			return new KSerializer[] { StringSerializer.INSTANCE, serializers[1], serializers[2], serializers[3] };
		}

		@Override
		public final TSearch deserialize(Decoder decoder) {
			CompositeDecoder decode = decoder.beginStructure(getDescriptor());
			KSerializer[] serializers = TSearch.serializers;
			int seen = 0;
			// The loop flag turns false once the decoder returns -1.
			boolean reading = true;
			String query = null;
			List<TResult> results = null;
			Map<String, String> errors = null;
			Map<String, Integer> counts = null;

			while (reading) {
				SerialDescriptor descriptor = getDescriptor();
				int index = decode.decodeElementIndex(descriptor);
				if (index != CompositeDecoder.DECODE_DONE) {
					// The nested checks match index 0, 1, 2 and 3 in turn and anything else throws
					// UnknownFieldException with that index; a repeated index overwrites the earlier value.
					if (index != 0) {
						if (index != 1) {
							if (index != 2) {
								if (index != 3) {
									throw new kotlinx.serialization.UnknownFieldException(index);
								} else {
									counts = (Map<String, Integer>) decode.decodeSerializableElement(getDescriptor(),
										3, serializers[3], counts);
									seen |= 0b00001000;
								}
							} else {
								errors = (Map<String, String>) decode.decodeSerializableElement(getDescriptor(),
									2,
									serializers[2], errors);
								seen |= 0b00000100;
							}
						} else {
							results = (List<TResult>) decode.decodeSerializableElement(getDescriptor(), 1,
								serializers[1], results);
							seen |= 0b00000010;
						}
					} else {
						query = decode.decodeStringElement(getDescriptor(), 0);
						seen |= 0b00000001;
					}
				} else {
					reading = false;
				}
			}

			// Called once after the loop exits, before the TSearch is constructed.
			decode.endStructure(getDescriptor());
			return new TSearch(seen, query, results, errors, counts);
		}

		// Encoding is not supported: this always throws.
		public final void serialize(Encoder encoder, TSearch self) {
			throw null;
		}

		/**
		 * The cast means a value of any other type fails with ClassCastException.
		 */
		public void serialize(Encoder encoder, Object o) {
			serialize(encoder, (TSearch) o);
		}

		private $serializer() {
		}

		static {
			// The name order fixes the indexes 0 to 3 that deserialize and the serializers array
			// rely on, and the input key for the query is q rather than the Java field name.
			PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.talvorix.braindance.tv.data.TSearch", $serializer.INSTANCE,
				4);
			generated.addElement("q", true);
			generated.addElement("results", true);
			generated.addElement("errors", true);
			generated.addElement("counts", true);
			descriptor = generated;
		}
	}
}
