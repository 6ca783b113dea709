/*
 * Holds one immutable search result and builds it from decoder input through the nested
 * $serializer. The static descriptor registers eleven field names, and their order fixes the
 * indexes 0–10 that deserialize dispatches on. deserialize records each index it reads as a bit in
 * seen, then passes all the locals and that mask to the masked constructor. That constructor
 * substitutes a default for every field whose bit is unset. childSerializers and deserialize both
 * take the sources serializer from the shared static serializers array, and equals, hashCode and
 * toString cover all eleven fields.
 */
package com.talvorix.braindance.tv.data;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;

import kotlin.collections.EmptyList;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class TResult {

	public final String name;
	public final String hash;
	public final String magnet;
	public final String ref;
	public final long size;
	public final int seeds;
	public final int peers;
	public final Long added;
	public final String kind;
	public final List<String> sources;
	public final String age;

	/**
	 * Builds a result from only a name and magnet; every other field gets the same default the
	 * masked constructor uses when its bit is unset, so a value built here equals a decoded one
	 * whose input held only name and magnet.
	 */
	public TResult(String name, String magnet) {
		this.name = name;
		this.hash = null;
		this.magnet = magnet;
		this.ref = null;
		this.size = 0L;
		this.seeds = 0;
		this.peers = 0;
		this.added = null;
		this.kind = "";
		this.sources = EmptyList.INSTANCE;
		this.age = null;
	}

	@Override
	public boolean equals(Object that) {
		// Fields are compared in declaration order and the first mismatch returns false; size,
		// seeds and peers are primitives compared with !=.
		if (this == that) return true;
		if (!(that instanceof TResult)) return false;
		if (!Intrinsics.areEqual(name, ((TResult) that).name)) return false;
		if (!Intrinsics.areEqual(hash, ((TResult) that).hash)) return false;
		if (!Intrinsics.areEqual(magnet, ((TResult) that).magnet)) return false;
		if (!Intrinsics.areEqual(ref, ((TResult) that).ref)) return false;
		if (size != ((TResult) that).size) return false;
		if (seeds != ((TResult) that).seeds) return false;
		if (peers != ((TResult) that).peers) return false;
		if (!Intrinsics.areEqual(added, ((TResult) that).added)) return false;
		if (!Intrinsics.areEqual(kind, ((TResult) that).kind)) return false;
		if (!Intrinsics.areEqual(sources, ((TResult) that).sources)) return false;
		if (!Intrinsics.areEqual(age, ((TResult) that).age)) return false;
		return true;
	}

	@Override
	public int hashCode() {
		// name, kind and sources are dereferenced without a null check, so they must be non-null
		// here; the other reference fields add 0 when null, and each step multiplies the running
		// result by 31 before adding the next field's hash.
		int result = name.hashCode();
		result = 31 * result + (hash == null ? 0 : hash.hashCode());
		result = 31 * result + (magnet == null ? 0 : magnet.hashCode());
		result = 31 * result + (ref == null ? 0 : ref.hashCode());
		result = 31 * result + Long.hashCode(size);
		result = 31 * result + Integer.hashCode(seeds);
		result = 31 * result + Integer.hashCode(peers);
		result = 31 * result + (added == null ? 0 : added.hashCode());
		result = 31 * result + kind.hashCode();
		result = 31 * result + sources.hashCode();
		result = 31 * result + (age == null ? 0 : age.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "TResult(" +
			"name=" + name + ", " +
			"hash=" + hash + ", " +
			"magnet=" + magnet + ", " +
			"ref=" + ref + ", " +
			"size=" + size + ", " +
			"seeds=" + seeds + ", " +
			"peers=" + peers + ", " +
			"added=" + added + ", " +
			"kind=" + kind + ", " +
			"sources=" + sources + ", " +
			"age=" + age +
			")";
	}

	public static final Companion Companion = new Companion();
	public static final KSerializer[] serializers;

	static {
		// Only slot 9, the sources list, holds a serializer; the other slots stay null because
		// childSerializers and deserialize use StringSerializer.INSTANCE, LongSerializer.INSTANCE
		// or IntSerializer.INSTANCE for those fields directly, and slot positions follow the
		// descriptor indexes.
		serializers = new KSerializer[] {
			null, null, null, null, null, null, null, null, null, new ArrayListSerializer(StringSerializer.INSTANCE),
			null};
	}

	public static final class Companion {
		public final KSerializer serializer() {
			return $serializer.INSTANCE;
		}
	}

	public static KSerializer<TResult> serializer() {
		return $serializer.INSTANCE;
	}

	// Used by the deserializer: each bit of seen marks a field read from the input,
	// fields without their bit get their default value.
	public TResult(int seen, String name, String hash, String magnet, String ref,
			long size, int seeds, int peers, Long added, String kind, List<String> sources,
			String age) {
		// Example: seen = 0b101 (5) takes name and magnet from the arguments, while hash, ref,
		// size and the rest fall back to defaults whatever values were passed for them.
		if ((seen & 0b00000001) == 0) {
			this.name = "";
		} else {
			this.name = name;
		}
		if ((seen & 0b00000010) == 0) {
			this.hash = null;
		} else {
			this.hash = hash;
		}
		if ((seen & 0b00000100) == 0) {
			this.magnet = null;
		} else {
			this.magnet = magnet;
		}
		if ((seen & 0b00001000) == 0) {
			this.ref = null;
		} else {
			this.ref = ref;
		}
		if ((seen & 0b00010000) == 0) {
			this.size = 0L;
		} else {
			this.size = size;
		}
		if ((seen & 0b00100000) == 0) {
			this.seeds = 0;
		} else {
			this.seeds = seeds;
		}
		if ((seen & 0b01000000) == 0) {
			this.peers = 0;
		} else {
			this.peers = peers;
		}
		if ((seen & 0b10000000) == 0) {
			this.added = null;
		} else {
			this.added = added;
		}
		// Bits 8 to 10 are written with longer literals, but their values are 256, 512 and 1024,
		// matching descriptor indexes 8, 9 and 10.
		if ((seen & 0b000000100000000) == 0) {
			this.kind = "";
		} else {
			this.kind = kind;
		}
		if ((seen & 0b000001000000000) == 0) {
			this.sources = EmptyList.INSTANCE;
		} else {
			this.sources = sources;
		}
		if ((seen & 0b000010000000000) == 0) {
			this.age = null;
		} else {
			this.age = age;
		}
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
			KSerializer[] serializers = TResult.serializers;
			// Eleven entries in descriptor order; hash, magnet, ref, added and age go through
			// getNullable, and these are the same fields deserialize reads with
			// decodeNullableSerializableElement and lets stay null.
			return new KSerializer[] { StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
				BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), LongSerializer.INSTANCE, IntSerializer.INSTANCE,
				IntSerializer.INSTANCE,
				BuiltinSerializersKt.getNullable(LongSerializer.INSTANCE), StringSerializer.INSTANCE, serializers[9], BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE) };
		}

		@Override
		public final TResult deserialize(Decoder decoder) {
			CompositeDecoder decode = decoder.beginStructure(getDescriptor());
			KSerializer[] serializers = TResult.serializers;
			// These starting values only matter when their bit gets set, because the masked
			// constructor ignores any field whose index never arrived.
			String name = null;
			String hash = null;
			String magnet = null;
			String ref = null;
			long size = 0L;
			int seeds = 0;
			int peers = 0;
			Long added = null;
			String kind = null;
			List<String> sources = null;
			String age = null;
			int seen = 0;
			boolean reading = true;

			// Reads indexes until -1; a repeated index overwrites the earlier local and sets the
			// same bit again, so the last value wins.
			while (reading) {
				SerialDescriptor descriptor = getDescriptor();
				int index = decode.decodeElementIndex(descriptor);
				switch (index) {
					case CompositeDecoder.DECODE_DONE:
						reading = false;
						break;
					case 0:
						name = decode.decodeStringElement(getDescriptor(), 0);
						seen |= 0b00000001;
						break;
					case 1:
						hash = (String) decode.decodeNullableSerializableElement(getDescriptor(), 1, StringSerializer.INSTANCE, hash);
						seen |= 0b00000010;
						break;
					case 2:
						magnet = (String) decode.decodeNullableSerializableElement(getDescriptor(), 2, StringSerializer.INSTANCE, magnet);
						seen |= 0b00000100;
						break;
					case 3:
						ref = (String) decode.decodeNullableSerializableElement(getDescriptor(), 3, StringSerializer.INSTANCE, ref);
						seen |= 0b00001000;
						break;
					case 4:
						size = decode.decodeLongElement(getDescriptor(), 4);
						seen |= 0b00010000;
						break;
					case 5:
						seeds = decode.decodeIntElement(getDescriptor(), 5);
						seen |= 0b00100000;
						break;
					case 6:
						peers = decode.decodeIntElement(getDescriptor(), 6);
						seen |= 0b01000000;
						break;
					case 7:
						added = (Long) decode.decodeNullableSerializableElement(getDescriptor(), 7, LongSerializer.INSTANCE, added);
						seen |= 0b10000000;
						break;
					case 8:
						kind = decode.decodeStringElement(getDescriptor(), 8);
						seen |= 0b000000100000000;
						break;
					case 9:
						sources = (List<String>) decode.decodeSerializableElement(getDescriptor(), 9, serializers[9],
							sources);
						seen |= 0b000001000000000;
						break;
					case 10:
						age = (String) decode.decodeNullableSerializableElement(getDescriptor(), 10, StringSerializer.INSTANCE, age);
						seen |= 0b000010000000000;
						break;
					// Any index outside 0–10 aborts decoding with UnknownFieldException carrying that index.
					default:
						throw new kotlinx.serialization.UnknownFieldException(index);
				}
			}

			// Runs exactly once, after the loop ends and before the object is built.
			decode.endStructure(getDescriptor());
			return new TResult(seen, name, hash, magnet, ref, size, seeds, peers, added, kind,
				sources, age);
		}

		// Encoding is not supported: this always throws.
		public final void serialize(Encoder encoder, TResult self) {
			throw null;
		}

		/**
		 * The cast means a value that is not a TResult fails with ClassCastException before the
		 * typed overload runs.
		 */
		public void serialize(Encoder encoder, Object o) {
			serialize(encoder, (TResult) o);
		}

		private $serializer() {
		}

		static {
			// The order of these calls fixes each field's index, and so its switch case and seen
			// bit in deserialize and its slot in childSerializers; reordering them without
			// updating those breaks decoding, and the 11 passed here equals the number of names
			// registered.
			PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.talvorix.braindance.tv.data.TResult", $serializer.INSTANCE,
				11);
			generated.addElement("name", true);
			generated.addElement("hash", true);
			generated.addElement("magnet", true);
			generated.addElement("ref", true);
			generated.addElement("size", true);
			generated.addElement("seeds", true);
			generated.addElement("peers", true);
			generated.addElement("added", true);
			generated.addElement("kind", true);
			generated.addElement("sources", true);
			generated.addElement("age", true);
			descriptor = generated;
		}
	}
}
