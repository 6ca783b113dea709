/*
 * Library code that R8 had merged into FontDecoderBase: the members that need internals of libraries
 * that no registry here serves (androidx-core's typeface and font parsing, leanback's transitions,
 * media3's extractors and track selection, an image loader's connectivity monitor) or that the served
 * okio and okhttp keep private. No job reaches them. They stay here as they were, out of the compile
 * (pom.xml lists this file), while FontDecoderBase keeps the members the app uses.
 */
package app.tv.ui;

import androidx.leanback.transition.FadeAndShortSlide;
import collections.ArrayLists;
import collections.EmptySet;
import collections.ListUtils;
import collections.MapUtils;
import compat.ContextCompat;
import connectivity.ConnectivityMonitor;
import fallback.TrackCounts;
import fileutil.MathUtils;
import font.FamilyEntry;
import font.FileEntry;
import font.FilesEntry;
import font.ProviderEntry;
import font.TypedArrays;
import fontprovider.FontInfo;
import functions.Function0;
import functions.Function1;
import http.Cookie;
import http.FontRequest;
import http.Protocol;
import httputil.Util;
import io.FilePath;
import io.FileSystem;
import io.Okio;
import io.RealBufferedSink;
import io.RealBufferedSource;
import io.Sink;
import io.SinkAdapter;
import io.SocketTimeout;
import io.Source;
import io.SourceAdapter;
import io.Timeout;
import json.JsonDecoder;
import media.DataReader;
import media.Platform;
import misc.NullMonitor;
import monitor.ConnectivityListener;
import network.NetworkMonitor;
import notify.NotificationApi;
import notify.NotificationManagerCompat;
import ranges.IntProgression;
import ranges.IntRange;
import recycler.RecyclerAdapter;
import runtime.Intrinsics;
import runtime.Reflection;
import serialization.SerializationException;
import strings.StatusFormatter;
import styleable.Styleables;
import text.HexDigits;
import text.TextUtils2;
import tracks.TrackSelection;
import ttml.TtmlStyle;
import tuples.Pair;

abstract class FontDecoderLibrary {

    /**
     * Returns a NetworkMonitor that reports through callback when a ConnectivityManager exists and
     * the permission check yields 0. A missing manager, a nonzero result or a constructor failure
     * all yield NullMonitor(19) instead, so callers always get a non-null monitor.
     */
    public static final ConnectivityMonitor createConnectivityMonitor(final Context context, final ConnectivityListener callback) {
        final ConnectivityManager connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager.class);
        // Below API 33 the notification permission is answered by the notification settings instead
        if (connectivityManager != null && (Build.VERSION.SDK_INT < 33
                && TextUtils.equals("android.permission.POST_NOTIFICATIONS", "android.permission.ACCESS_NETWORK_STATE")
                ? NotificationApi.areNotificationsEnabled(new NotificationManagerCompat(context).notificationManager) ? 0 : -1
                : context.checkPermission("android.permission.ACCESS_NETWORK_STATE", android.os.Process.myPid(),
                android.os.Process.myUid())) == 0) {
            ConnectivityMonitor monitor;
            try {
                monitor = new NetworkMonitor(connectivityManager, callback);
            }
            catch (final Exception ex) {
                monitor = new NullMonitor(19);
            }
            return monitor;
        }
        return new NullMonitor(19);
    }

    /**
     * Reads a font-family XML resource and returns a ProviderEntry for a provider request, a
     * FilesEntry for a list of font elements, or null when neither is found.
     */
    public static FamilyEntry parseFontFamily(final XmlResourceParser xmlResourceParser, final Resources resources) throws IOException, XmlPullParserException {
        int next;
        // Advances past leading events to the first start tag (event 2); reaching document end
        // (event 1) first means the resource has no root element.
        do {
            next = xmlResourceParser.next();
        } while (next != 2 && next != 1);
        if (next != 2) {
            throw new XmlPullParserException("No start tag found");
        }
        // require throws unless the root start tag is font-family.
        xmlResourceParser.require(2, (String)null, "font-family");
        if (xmlResourceParser.getName().equals("font-family")) {
            final TypedArray obtainAttributes = resources.obtainAttributes(Xml.asAttributeSet(xmlResourceParser), Styleables.FONT_FAMILY);
            final String string = obtainAttributes.getString(0);
            final String string2 = obtainAttributes.getString(4);
            final String string3 = obtainAttributes.getString(5);
            final int resourceId = obtainAttributes.getResourceId(1, 0);
            final int integer = obtainAttributes.getInteger(2, 1);
            final int integer2 = obtainAttributes.getInteger(3, 500);
            final String string4 = obtainAttributes.getString(6);
            // Attribute values are copied out before recycle, since the TypedArray may not be read
            // afterward.
            obtainAttributes.recycle();
            // With all three strings at indices 0, 4 and 5 present, the family is a provider
            // request: children are skipped, the certificate array id from index 1 is resolved,
            // and the integers from indices 2 and 3 (defaults 1 and 500) plus the string at index
            // 6 travel with it.
            if (string != null && string2 != null && string3 != null) {
                while (xmlResourceParser.next() != 3) {
                    skipXmlElement(xmlResourceParser);
                }
                final List certificates = loadCompatFontCertificates(resources, resourceId);
                return new ProviderEntry(new FontRequest(string, string2, string3, certificates), integer, integer2, string4);
            }
            // Otherwise each font child becomes a FileEntry; other start tags are skipped whole
            // and non-start events ignored until the family's end tag (event 3).
            final ArrayList list = new ArrayList();
            while (xmlResourceParser.next() != 3) {
                if (xmlResourceParser.getEventType() != 2) {
                    continue;
                }
                if (xmlResourceParser.getName().equals("font")) {
                    final TypedArray obtainAttributes2 = resources.obtainAttributes(Xml.asAttributeSet(xmlResourceParser), Styleables.FONT_FAMILY_FONT);
                    int n;
                    // Each attribute is read from the higher index when that index has a value and
                    // from the lower one otherwise: 8 over 1, 6 over 2, 9 over 3, 7 over 4 and 5
                    // over 0.
                    if (obtainAttributes2.hasValue(8)) {
                        n = 8;
                    }
                    else {
                        n = 1;
                    }
                    final int int1 = obtainAttributes2.getInt(n, 400);
                    // The boolean is true only when the chosen integer is exactly 1; when absent
                    // it reads 0 and is false.
                    final boolean b = 1 == obtainAttributes2.getInt(obtainAttributes2.hasValue(6) ? 6 : 2, 0);
                    int n2;
                    if (obtainAttributes2.hasValue(9)) {
                        n2 = 9;
                    }
                    else {
                        n2 = 3;
                    }
                    int n3;
                    if (obtainAttributes2.hasValue(7)) {
                        n3 = 7;
                    }
                    else {
                        n3 = 4;
                    }
                    final String string5 = obtainAttributes2.getString(n3);
                    final int int2 = obtainAttributes2.getInt(n2, 0);
                    int n4;
                    if (obtainAttributes2.hasValue(5)) {
                        n4 = 5;
                    }
                    else {
                        n4 = 0;
                    }
                    final int resourceId2 = obtainAttributes2.getResourceId(n4, 0);
                    final String string6 = obtainAttributes2.getString(n4);
                    obtainAttributes2.recycle();
                    // Anything nested inside a font element is consumed, so parsing resumes after
                    // that element's end tag.
                    while (xmlResourceParser.next() != 3) {
                        skipXmlElement(xmlResourceParser);
                    }
                    list.add(new FileEntry(int1, int2, resourceId2, string6, string5, b));
                    continue;
                }
                skipXmlElement(xmlResourceParser);
            }
            // A family with no font children falls through to null, the same result as an
            // unrecognized root.
            if (!list.isEmpty()) {
                return new FilesEntry((FileEntry[])list.toArray(new FileEntry[0]));
            }
        }
        else {
            skipXmlElement(xmlResourceParser);
        }
        return null;
    }

    /**
     * Parses a date from s[0, n) into UTC epoch milliseconds. The text is split into tokens with
     * indexOfDelimiter, and each token fills the first still-unset field whose pattern it fully
     * matches, tried as time, day of month, month, then year; later matches for a field already
     * set are ignored. A missing or out-of-range field throws IllegalArgumentException.
     */
    public static long parseHttpDate(final String s, final int n) {
        int pos = indexOfDelimiter(s, 0, n, false);
        final Matcher matcher = Cookie.TIME_PATTERN.matcher(s);
        int year = -1;
        int hour = -1;
        int dayOfMonth = -1;
        int month = -1;
        int minute = -1;
        int second = -1;
        int end;
        // pos is the start of a token (its first non-delimiter) and end the first delimiter after
        // it; matcher.region confines matches() to that token.
        for (; pos < n; pos = indexOfDelimiter(s, end, n, false)) {
            end = indexOfDelimiter(s, pos + 1, n, true);
            matcher.region(pos, end);
            matched: {
                if (hour == -1 && matcher.usePattern(Cookie.TIME_PATTERN).matches()) {
                    final String group = matcher.group(1);
                    Intrinsics.checkNotNullExpressionValue(group, "matcher.group(1)");
                    hour = Integer.parseInt(group);
                    final String group2 = matcher.group(2);
                    Intrinsics.checkNotNullExpressionValue(group2, "matcher.group(2)");
                    minute = Integer.parseInt(group2);
                    final String group3 = matcher.group(3);
                    Intrinsics.checkNotNullExpressionValue(group3, "matcher.group(3)");
                    second = Integer.parseInt(group3);
                }
                else if (dayOfMonth == -1 && matcher.usePattern(Cookie.DAY_OF_MONTH_PATTERN).matches()) {
                    final String group = matcher.group(1);
                    Intrinsics.checkNotNullExpressionValue(group, "matcher.group(1)");
                    dayOfMonth = Integer.parseInt(group);
                }
                else {
                    if (month == -1) {
                        final Pattern monthPattern = Cookie.MONTH_PATTERN;
                        if (matcher.usePattern(monthPattern).matches()) {
                            final String group = matcher.group(1);
                            Intrinsics.checkNotNullExpressionValue(group, "matcher.group(1)");
                            final Locale us = Locale.US;
                            Intrinsics.checkNotNullExpressionValue(us, "US");
                            final String lowerCase = group.toLowerCase(us);
                            Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
                            final String pattern = monthPattern.pattern();
                            Intrinsics.checkNotNullExpressionValue(pattern, "MONTH_PATTERN.pattern()");
                            // Month names are four characters apart in the pattern text
                            month = TextUtils2.indexOf(pattern, lowerCase, 0, false, 6) / 4;
                            // break matched skips the year test, so a month token is never also
                            // read as a year.
                            break matched;
                        }
                    }
                    if (year == -1 && matcher.usePattern(Cookie.YEAR_PATTERN).matches()) {
                        final String group = matcher.group(1);
                        Intrinsics.checkNotNullExpressionValue(group, "matcher.group(1)");
                        year = Integer.parseInt(group);
                    }
                }
            }
            // Moves one past the delimiter that ended the token before searching for the next
            // token start.
            end++;
        }
        // Two-digit years are widened: 70 to 99 become 1970 to 1999, and 0 to 69 become 2000 to
        // 2069. Example: "94" gives 1994 and "15" gives 2015; an unset year stays -1.
        if (70 <= year && year < 100) {
            year += 1900;
        }
        if (year >= 0 && year < 70) {
            year += 2000;
        }
        // These checks reject a date missing any field, since -1 fails each of them, and bound the
        // values: year at least 1601, day 1 to 31, hour 0 to 23, minute and second 0 to 59.
        if (year < 1601) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        if (month == -1) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        if (1 > dayOfMonth || dayOfMonth >= 32) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        if (hour < 0 || hour >= 24) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        if (minute < 0 || minute >= 60) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        if (second < 0 || second >= 60) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        // The calendar is in UTC and non-lenient, so a day the month lacks, such as 31 in a 30-day
        // month, makes getTimeInMillis throw instead of rolling over.
        final Calendar gregorianCalendar = new GregorianCalendar(Util.UTC);
        gregorianCalendar.setLenient(false);
        gregorianCalendar.set(1, year);
        // The MONTH field is zero-based, so the value derived from the pattern position is stored
        // minus one.
        gregorianCalendar.set(2, month - 1);
        gregorianCalendar.set(5, dayOfMonth);
        gregorianCalendar.set(11, hour);
        gregorianCalendar.set(12, minute);
        gregorianCalendar.set(13, second);
        // Milliseconds are zeroed, so the result is always whole seconds.
        gregorianCalendar.set(14, 0);
        return gregorianCalendar.getTimeInMillis();
    }

    /**
     * Reads a 33-bit timestamp from the packet at offset n when its 4-byte header carries the
     * 13-bit id n2 and an adaptation area with the timestamp flag; every other case returns the
     * sentinel -9223372036854775807.
     */
    public static long parseSeekPacket(final DataReader dataReader, final int n, final int n2) {
        dataReader.setPosition(n);
        // Five bytes are needed: the header plus the adaptation length byte.
        if (dataReader.bytesLeft() < 5) {
            return -9223372036854775807L;
        }
        final int g = dataReader.readInt();
        // Bit 23 of the header, when set, rejects the packet.
        if (((0x800000 & g) >>> 23 & 0x1) != 0x0) {
            return -9223372036854775807L;
        }
        // Bits 8 to 20 hold the id; any mismatch with n2 rejects the packet.
        if (((g & 0x1FFF00) >>> 8 & 0x1FFF) != n2) {
            return -9223372036854775807L;
        }
        // The checks short-circuit in order: bit 5 must be set, then the length byte must be at
        // least 7, at least 7 bytes must remain, and bit 0x10 of the following flags byte must be
        // set. Each read advances the reader.
        if (((g & 0x20) >>> 5 & 0x1) == 0x1 && dataReader.readUnsignedByte() >= 7 && dataReader.bytesLeft() >= 7 && (dataReader.readUnsignedByte() & 0x10) == 0x10) {
            final byte[] array = new byte[6];
            dataReader.readBytes(array, 0, 6);
            // Takes the top 33 bits of the first five bytes: bytes 0 to 3 shifted into bits 32
            // down to 1, plus the high bit of byte 4. Example: bytes 00 00 00 01 80 give 2 | 1 =
            // 3.
            return ((long)array[0] & 0xFFL) << 25 | ((long)array[1] & 0xFFL) << 17 | ((long)array[2] & 0xFFL) << 9 | ((long)array[3] & 0xFFL) << 1 | ((long)array[4] & 0xFFL) >> 7;
        }
        return -9223372036854775807L;
    }

    /**
     * Combines a node's style with those looked up by name in newTypefaceMap. With no given style:
     * no names gives null, one name returns the map's entry directly (null if absent), and several
     * names give a new TtmlStyle into which each entry is chained in order. With a given style,
     * each named entry is chained into it in order and the same object is returned.
     */
    public static TtmlStyle mergeTypefaceArrays(final TtmlStyle typefaceArray, final String[] familyNames, final Map newTypefaceMap) {
        if (typefaceArray == null) {
            if (familyNames == null) {
                return null;
            }
            if (familyNames.length == 1) {
                return (TtmlStyle)newTypefaceMap.get(familyNames[0]);
            }
            if (familyNames.length > 1) {
                final TtmlStyle ret = new TtmlStyle();
                for (int length2 = familyNames.length, j = 0; j < length2; ++j) {
                    ret.chain((TtmlStyle)newTypefaceMap.get(familyNames[j]));
                }
                return ret;
            }
        }
        else {
            if (familyNames != null && familyNames.length == 1) {
                typefaceArray.chain((TtmlStyle)newTypefaceMap.get(familyNames[0]));
                return typefaceArray;
            }
            if (familyNames != null && familyNames.length > 1) {
                for (int length3 = familyNames.length, k = 0; k < length3; ++k) {
                    typefaceArray.chain((TtmlStyle)newTypefaceMap.get(familyNames[k]));
                }
            }
        }
        // Reached with the given style unchanged when names is null or empty; for a null style
        // this returns null.
        return typefaceArray;
    }

    /**
     * Wraps the socket's output stream in a SinkAdapter tied to a SocketTimeout, then wraps that
     * in a second SinkAdapter sharing the same timeout object. An IOException from getOutputStream
     * passes to the caller.
     */
    public static final SinkAdapter createBufferedSink(final Socket socket) throws IOException {
        final Logger logger = Okio.logger;
        final SocketTimeout timeout = new SocketTimeout(socket);
        final OutputStream outputStream = socket.getOutputStream();
        Intrinsics.checkNotNullExpressionValue(outputStream, "getOutputStream(...)");
        final SinkAdapter streamSink = new SinkAdapter(outputStream, 1, timeout);
        return new SinkAdapter(timeout, 0, streamSink);
    }

    /**
     * Adapts a plain input stream with a fresh Timeout, unlike createSocketSource, which ties
     * reads to the socket's timeout.
     */
    public static final SourceAdapter createBufferedSource(final InputStream inputStream) {
        final Logger logger = Okio.logger;
        Intrinsics.checkNotNullParameter(inputStream, "<this>");
        return new SourceAdapter(inputStream, new Timeout());
    }

    /**
     * Mirror of createBufferedSink for reading: the socket's input stream is wrapped in a
     * SourceAdapter and then in a second one, both sharing one SocketTimeout.
     */
    public static final SourceAdapter createSocketSource(final Socket socket) throws IOException {
        final Logger logger = Okio.logger;
        final SocketTimeout timeout = new SocketTimeout(socket);
        final InputStream inputStream = socket.getInputStream();
        Intrinsics.checkNotNullExpressionValue(inputStream, "getInputStream(...)");
        final SourceAdapter streamSource = new SourceAdapter(inputStream, timeout);
        return new SourceAdapter(timeout, streamSource);
    }

    /**
     * Asks the selection, for every index, whether it is excluded at the current elapsedRealtime,
     * and returns the track count together with the number excluded. The timestamp is taken once
     * up front, so all tracks are judged at the same instant.
     */
    public static TrackCounts countActiveItems(final TrackSelection trackSelection) {
        final long elapsedRealtime = SystemClock.elapsedRealtime();
        final int j = trackSelection.length();
        int n = 0;
        for (int i = 0; i < j; ++i) {
            if (trackSelection.isExcluded(i, elapsedRealtime)) {
                ++n;
            }
        }
        return new TrackCounts(j, n);
    }

	/**
	 * Typeface.createFromFile needs a path, so the stream is first copied to a temp file from
	 * MathUtils.getTempFile. Null is returned when no temp file is available, the copy fails, or a
	 * RuntimeException occurs; the temp file is deleted in every case, including after a
	 * successful load.
	 */
	public Typeface createFontFromStream(Context context, InputStream inputStream) {
		File tempFile = MathUtils.getTempFile(context);
		if (tempFile == null) {
			return null;
		}

		Typeface typeface = null;

		try {
			if (MathUtils.copyToFile(tempFile, inputStream)) {
				typeface = Typeface.createFromFile(tempFile.getPath());
			}

			return typeface;
		} catch (RuntimeException unused) {
		} finally {
			tempFile.delete();
		}

		return typeface;
	}

	/**
	 * Same route as createFontFromStream, with resource i copied into the temp file instead of a
	 * stream.
	 */
	public Typeface createFontFromResource(Context context, Resources resources, int i, String str) {
		File tempFile = MathUtils.getTempFile(context);

		if (tempFile == null) {
			return null;
		}

		Typeface typeface = null;

		try {
			if (MathUtils.copyResourceToFile(tempFile, resources, i)) {
				typeface = Typeface.createFromFile(tempFile.getPath());
			}

			return typeface;
		} catch (RuntimeException runtimeException) {
		} finally {
			tempFile.delete();
		}

		return typeface;
	}

	/**
	 * Scores each font as twice its distance from weight 400 plus 1 if italic and keeps the
	 * lowest; ties keep the earlier font, and an empty array gives null. Example: 400 italic
	 * scores 1 and 500 upright 200, so the italic one wins, while 400 upright would beat both with
	 * 0.
	 */
	public FontInfo findBestInfo(FontInfo[] fonts) {
		FontInfo best = null;
		int bestScore = Integer.MAX_VALUE;
		for (FontInfo font : fonts) {
			// Prefer regular weight, then upright style
			int weightDistance = Math.abs(font.weight - 400) * 2;
			int score = (font.italic ? 1 : 0) + weightDistance;
			if (best == null || bestScore > score) {
				best = font;
				bestScore = score;
			}
		}
		return best;
	}

	/**
	 * Returns the view's current X translation, ignoring slide, group and position; getGoneY below
	 * does the same for Y.
	 */
	public float getGoneX(FadeAndShortSlide slide, ViewGroup group, View view, int[] position) {
		return view.getTranslationX();
	}

	public float getGoneY(FadeAndShortSlide slide, ViewGroup group, View view, int[] position) {
		return view.getTranslationY();
	}

	/**
	 * Subclasses build a Typeface from a FilesEntry produced by parseFontFamily, or from an array
	 * of FontInfo.
	 */
	public abstract Typeface createFromFamilyFiles(Context context, FilesEntry entry, Resources resources);

	public abstract Typeface createFromFontInfo(Context context, FontInfo[] fonts);
}
