/*
 * Turns a raw buffer into a MediaResult, with the format chosen by kind. Kind 0 walks a bit-packed
 * table whose first byte must be 116 and collects an AitEntry for each application whose
 * descriptors supply both a URL base and a path. Every other kind reads one fixed record of two
 * strings, two longs and trailing bytes into a SubtitleTrack.
 */
package broadcast.ait;

import bitstream.BitReader;

import metadata.MediaEntry;
import metadata.MediaResult;

import common.DataReader;

import decoder.AitParserBase;

import app.timing.TimedPosition;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;

import track.SubtitleTrack;
import encoding.Charsets;

public final class AitParser extends AitParserBase {
    public final int kind;

    public AitParser(int i) {
        super();
        this.kind = i;
    }

    /**
     * Fields are read in order: two strings, then two longs. Everything from the reader's position
     * up to its limit is copied as the payload, so an empty tail yields an empty array.
     */
    public static SubtitleTrack readRecord(DataReader dataReader) {
        String text = dataReader.readString();
        // getClass() throws a NullPointerException if readString returned null, so a missing
        // string fails here rather than inside SubtitleTrack.
        text.getClass();
        String text2 = dataReader.readString();
        text2.getClass();
        long number = dataReader.readLong();
        long number2 = dataReader.readLong();
        int start = dataReader.position;
        byte[] payload = Arrays.copyOfRange(dataReader.data, start, dataReader.limit);
        return new SubtitleTrack(text, text2, number, number2, payload);
    }

    public final MediaResult parse(TimedPosition timedPosition, ByteBuffer byteBuffer) {
        switch (this.kind) {
            case 0:
                // get() consumes one byte, and any other value returns null without parsing.
                if (byteBuffer.get() == (byte) 116) {
                    byte[] array = byteBuffer.array();
                    int limit = byteBuffer.limit();
                    BitReader bitReader = new BitReader(array, limit);
                    bitReader.skipBits(12);
                    // Twelve bits are skipped first, so this reads the 12-bit section length that
                    // follows them.
                    int sectionLength = bitReader.readBits(12);
                    // the last 4 bytes of the section are not application entries
                    int sectionEnd = bitReader.getBytePosition() + sectionLength - 4;
                    // Skips the rest of the fixed header, then a block whose byte length comes
                    // from 12 bits. The 16 bits after it include a length this loop ignores,
                    // because sectionEnd already bounds it.
                    bitReader.skipBits(44);
                    bitReader.skipBytes(bitReader.readBits(12));
                    bitReader.skipBits(16);
                    ArrayList entries = new ArrayList();
                    // Each pass consumes one application: 48 skipped bits, an 8-bit control code,
                    // 4 skipped bits and a 12-bit length for its descriptors.
                    while (bitReader.getBytePosition() < sectionEnd) {
                        bitReader.skipBits(48);
                        int controlCode = bitReader.readBits(8);
                        bitReader.skipBits(4);
                        int descriptorsLength = bitReader.readBits(12);
                        int descriptorsEnd = bitReader.getBytePosition() + descriptorsLength;
                        String urlPrefix = null;
                        String urlSuffix = null;
                        // Each descriptor is a tag, a length and a body. The URL parts are reset
                        // to null for each application, so one entry's values never carry into the
                        // next.
                        while (bitReader.getBytePosition() < descriptorsEnd) {
                            int tag = bitReader.readBits(8);
                            int length = bitReader.readBits(8);
                            int descriptorEnd = bitReader.getBytePosition() + length;
                            if (tag == 2) {
                                int protocol = bitReader.readBits(16);
                                bitReader.skipBits(8);
                                // Only protocol 3 yields a URL. Each URL is a length-prefixed
                                // string followed by a count of length-prefixed extensions, which
                                // are skipped; when several are listed, the last one read becomes
                                // the prefix.
                                if (protocol == 3) {
                                    while (bitReader.getBytePosition() < descriptorEnd) {
                                        int urlLength = bitReader.readBits(8);
                                        Charset charset = Charsets.DEFAULT;
                                        byte[] urlBytes = new byte[urlLength];
                                        bitReader.readBytes(urlBytes, urlLength);
                                        urlPrefix = new String(urlBytes, charset);
                                        int extensionCount = bitReader.readBits(8);
                                        for (int index = 0; index < extensionCount; index++) {
                                            bitReader.skipBytes(bitReader.readBits(8));
                                        }
                                    }
                                }
                            } else if (tag == 21) {
                                // Tag 21's whole body is taken as the suffix appended to the
                                // prefix.
                                Charset charset2 = Charsets.DEFAULT;
                                byte[] pathBytes = new byte[length];
                                bitReader.readBytes(pathBytes, length);
                                urlSuffix = new String(pathBytes, charset2);
                            }
                            // Jumping to the descriptor's end skips unknown tags and any bytes a
                            // known tag left unread, which keeps the loop aligned.
                            bitReader.setBitPosition(descriptorEnd * 8);
                        }
                        // Applies the same realignment to the application's whole descriptor loop.
                        bitReader.setBitPosition(descriptorsEnd * 8);
                        // For example, prefix "base/" with suffix "index" gives the URL
                        // "base/index"; an application lacking either part is dropped.
                        if (urlPrefix != null && urlSuffix != null) {
                            String concat = urlPrefix.concat(urlSuffix);
                            entries.add(new AitEntry(concat, controlCode));
                        }
                    }
                    // An empty list also yields null, so the caller gets null both for a wrong
                    // first byte and for a table with no usable entries.
                    if (!entries.isEmpty()) {
                        return new MediaResult(entries);
                    }
                }
                return null;
            default:
                // The reader covers the backing array from its start up to the buffer's limit.
                return new MediaResult(new MediaEntry[]{readRecord(new DataReader(byteBuffer.array(), byteBuffer.limit()))});
        }
    }
}
