/*
 * Parses text blocks whose timing line contains "-->" into SubtitleCue objects, with times in
 * seconds. It also appends cue text to a SpannableStringBuilder with HTML entities decoded and
 * bold or italic spans applied. parseCues splits the text into blocks, finds each block's timing
 * line and hands both sides of the arrow to parseTimestamp. appendStyledText works independently
 * of parseCues, taking its italic and bold state from the caller.
 */
package app.playback;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

/** Parses raw subtitle resources into cue lists. */
public abstract class SubtitleParser {
    public static final Map htmlEntities;

    static {
        // Entries are replaced in the insertion order that the LinkedHashMap keeps, so "&amp;" is
        // decoded last. "&amp;lt;" therefore becomes the literal "&lt;".
        Pair[] entries = {new Pair("&lt;", "<"), new Pair("&gt;", ">"),
                new Pair("&nbsp;", " "), new Pair("&quot;", "\""), new Pair("&#39;", "'"), new Pair("&amp;", "&")};
        LinkedHashMap map = new LinkedHashMap(MapsKt.mapCapacity(6));
        MapsKt.putAll(map, entries);
        htmlEntities = map;
    }

    public static ArrayList<SubtitleCue> parseCues(String text) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "text");
        ArrayList<SubtitleCue> cues = new ArrayList<>();
        // Carriage returns are removed first so that CRLF text splits on the same "\n\n"
        // separator.
        String str = StringsKt.replace(text, "\r", "", false);
        // Blocks are separated by one or more blank lines.
        Matcher blockMatcher = Pattern.compile("\n\n+").matcher(str);
        List blocks;
        // Without a blank-line separator, the whole text is one block.
        if (!blockMatcher.find()) {
            blocks = CollectionsKt.listOf(str);
        } else {
            ArrayList blockList = new ArrayList(10);
            int blockStart = 0;
            do {
                blockList.add(str.subSequence(blockStart, blockMatcher.start()).toString());
                blockStart = blockMatcher.end();
            } while (blockMatcher.find());
            // The text after the last separator is added as the final block even when it is empty.
            // Such a block has no "-->" and is skipped.
            blockList.add(str.subSequence(blockStart, str.length()).toString());
            blocks = blockList;
        }
        Iterator it = blocks.iterator();

        while (it.hasNext()) {
            String block = (String) it.next();
            List split = StringsKt.split(block, new String[]{"\n"}, false, 0);
            Iterator lines = split.iterator();
            int timeLineIndex = 0;

            // timeLineIndex ends as the index of the first line containing "-->", or -1 if there
            // is none. Blocks without a timing line, such as plain text, produce no cue.
            while (true) {
                if (!lines.hasNext()) {
                    timeLineIndex = -1;
                    break;
                }

                if (StringsKt.contains((String) lines.next(), "-->", false)) {
                    break;
                }
                timeLineIndex++;
            }

            if (timeLineIndex >= 0) {
                List parts = StringsKt.split((CharSequence) split.get(timeLineIndex), new String[]{"-->"}, false, 0);
                // The timing line needs text on both sides of the arrow; otherwise the block is
                // skipped.
                if (parts.size() >= 2) {
                    // Content is taken from the lines after the timing line and joined with "\n",
                    // so any label line before the timing line is excluded. Blocks with empty
                    // content produce no cue.
                    String content = StringsKt.trim(CollectionsKt.joinToString(CollectionsKt.drop(split, timeLineIndex + 1), "\n", "", "", -1, "...", null)).toString();
                    if (content.length() > 0) {
                        double start = parseTimestamp((String) parts.get(0));
                        // The end time may be followed by cue settings separated by whitespace.
                        String endText = StringsKt.trim((String) parts.get(1)).toString();
                        // Only the first whitespace-separated token of the end side is parsed, so
                        // cue settings after it, such as "align:start", are dropped.
                        Matcher spaceMatcher = Pattern.compile("\\s").matcher(endText);
                        List endParts;
                        if (!spaceMatcher.find()) {
                            endParts = CollectionsKt.listOf(endText);
                        } else {
                            ArrayList endList = new ArrayList(10);
                            int partStart = 0;
                            do {
                                endList.add(endText.subSequence(partStart, spaceMatcher.start()).toString());
                                partStart = spaceMatcher.end();
                            } while (spaceMatcher.find());
                            endList.add(endText.subSequence(partStart, endText.length()).toString());
                            endParts = endList;
                        }
                        double end = parseTimestamp((String) endParts.get(0));
                        cues.add(new SubtitleCue(start, end, content));
                    }
                }
            }
        }

        return cues;
    }

    public static double parseTimestamp(String s) {
        Iterable parts = StringsKt.split(StringsKt.trim(s).toString(), new String[]{":"}, false, 0);
        ArrayList numbers = new ArrayList(CollectionsKt.collectionSizeOrDefault(parts, 10));
        Iterator partIt = parts.iterator();

        double value;
        while (partIt.hasNext()) {
            value = 0.0;
            // A part that does not parse counts as 0; a decimal comma, as in "00:01:02,500", reads
            // as a point.
            Double parsed = StringsKt.toDoubleOrNull(((String) partIt.next()).replace(',', '.'));
            if (parsed != null) {
                value = parsed;
            }

            numbers.add(value);
        }

        // Three parts are hours, minutes and seconds, so "01:02:03.5" gives 3723.5. Two parts are
        // minutes and seconds, so "02:03.5" gives 123.5. Any other count returns the first part
        // alone, so "1:2:3:4" gives 1.0.
        if (numbers.size() == 3) {
            double hours = ((Number) numbers.get(0)).doubleValue() * 3600;
            double minutes = ((Number) numbers.get(1)).doubleValue() * 60;
            double seconds = ((Number) numbers.get(2)).doubleValue();
            return hours + minutes + seconds;
        } else if (numbers.size() == 2) {
            value = ((Number) numbers.get(0)).doubleValue() * 60;
            return value + ((Number) numbers.get(1)).doubleValue();
        } else {
            return ((Number) (numbers.size() > 0 ? numbers.get(0) : Double.valueOf(0.0))).doubleValue();
        }
    }

    public static void appendStyledText(SpannableStringBuilder sb, final Ref.IntRef italic, final Ref.IntRef bold, String text) {
        for (Object o : htmlEntities.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            text = StringsKt.replace(text, (String) entry.getKey(), (String) entry.getValue(), false);
        }

        // Text that is empty after entity decoding adds nothing. Otherwise the span covers only
        // the newly appended range.
        if (text.length() != 0) {
            int start = sb.length();
            sb.append(text);
            int style;
            // Any positive italic.element or bold.element applies that style. Styles 1, 2 and 3 are
            // Typeface.BOLD, ITALIC and BOLD_ITALIC, and -1 means no span.
            if (italic.element > 0 && bold.element > 0) {
                style = Typeface.BOLD_ITALIC;
            } else if (italic.element > 0) {
                style = Typeface.ITALIC;
            } else if (bold.element > 0) {
                style = Typeface.BOLD;
            } else {
                style = -1;
            }

            if (style >= 0) {
                sb.setSpan(new StyleSpan(style), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }
    }
}
