/*
 * Display helpers for playback and downloads. They map three-letter language codes to names and
 * format clock durations, remaining minutes, progress fractions, transfer speeds and file sizes.
 * Every member is static and keeps no state. Speeds and sizes use decimal (1000-based) units, and
 * US locale for the decimal point.
 */
package app.remote;

import kotlin.collections.MapsKt;
import kotlin.Pair;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlin.math.MathKt;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public abstract class MediaFormat {
   public static final Map<String, String> languageNames;

   static {
      // Where two codes exist for a language, both are listed, so "fre" and "fra" both map to
      // French. "lat" maps to Latin American Spanish.
      Pair[] pairs = new Pair[]{
         new Pair("eng", "English"),
         new Pair("gre", "Greek"),
         new Pair("ell", "Greek"),
         new Pair("spa", "Spanish"),
         new Pair("fre", "French"),
         new Pair("fra", "French"),
         new Pair("ger", "German"),
         new Pair("deu", "German"),
         new Pair("ita", "Italian"),
         new Pair("jpn", "Japanese"),
         new Pair("por", "Portuguese"),
         new Pair("rus", "Russian"),
         new Pair("chi", "Chinese"),
         new Pair("zho", "Chinese"),
         new Pair("kor", "Korean"),
         new Pair("lat", "Latin American Spanish"),
         new Pair("tur", "Turkish"),
         new Pair("pol", "Polish")
      };
      // Sized for the 18 entries, and LinkedHashMap keeps the listed order.
      LinkedHashMap<String, String> map = new LinkedHashMap<>(MapsKt.mapCapacity(18));
      MapsKt.putAll(map, pairs);
      languageNames = map;
   }

   public static String formatDuration(double seconds) {
      // Negative input clamps to 0 and fractions are dropped. For example, 3725.9 becomes 3725,
      // which is 1 hour, 2 minutes and 5 seconds. The hour field appears only when it is above
      // zero.
      long total = (long)Math.max(0.0, Math.floor(seconds));
      long hours = total / 3600;
      long minutes = total / 60 % 60;
      String secondsText = StringsKt.padStart(String.valueOf(total % 60), 2, '0');
      return hours > 0L
         ? hours + ":" + StringsKt.padStart(String.valueOf(minutes), 2, '0') + ":" + secondsText
         : minutes + ":" + secondsText;
   }

   public static float progressFraction(double position, double duration) {
      // A zero or negative duration gives 0. Otherwise the ratio is clamped to 0..1, so 30 of 120
      // gives 0.25 and 150 of 120 gives 1.
      return duration > 0.0 ? (float)RangesKt.coerceIn(position / duration, 0.0, 1.0) : 0.0F;
   }

   public static String formatMinutes(double seconds) {
      // Rounds to whole minutes before splitting, so 5400 s gives 90 minutes, shown as 1h with 30
      // remaining minutes.
      int minutes = MathKt.roundToInt(seconds / 60);
      int hours = minutes / 60;
      return hours > 0
         ? hours + "h " + StringsKt.padStart(String.valueOf(minutes % 60), 2, '0') + "m"
         : minutes + "m";
   }

   public static String formatTimeLeft(double position, double duration) {
      // Once the position passes the end, the remaining time clamps to 0.
      return formatMinutes(Math.max(0.0, duration - position)) + " left";
   }

   public static String formatSpeed(double bytesPerSecond) {
      String text;
      // At 1e6 and above the speed is shown in MB/s with one decimal, from 1000 in whole kB/s, and
      // below that in whole B/s. For example, 2500000 gives "2.5 MB/s" and 2400 gives 2 kB/s.
      if (bytesPerSecond >= 1E06) {
         text = String.format(Locale.US, "%.1f MB/s", bytesPerSecond / 1E06);
      } else {
         StringBuilder builder;
         String unit;
         if (bytesPerSecond >= 1000.0) {
            int rounded = MathKt.roundToInt(bytesPerSecond / 1000.0);
            builder = new StringBuilder();
            builder.append(rounded);
            unit = " kB/s";
         } else {
            // Zero, negative and NaN values all return "0", since the comparison is false for each
            // of them.
            if (!(bytesPerSecond > 0.0)) {
               return "0";
            }

            int rounded = MathKt.roundToInt(bytesPerSecond);
            builder = new StringBuilder();
            builder.append(rounded);
            unit = " B/s";
         }

         text = builder.append(unit).toString();
      }

      return text;
   }

   public static String formatSize(long bytes) {
      String text;
      // At 1e9 bytes and above the size is shown in GB with one decimal, from 1e6 in whole MB, and
      // below that in whole KB. For example, 1500000000 gives "1.5 GB" and 2400000 gives 2 MB.
      if (bytes >= 1000000000L) {
         text = String.format(Locale.US, "%.1f GB", bytes / 1E09);
      } else {
         StringBuilder builder;
         String unit;
         if (bytes >= 1000000L) {
            int rounded = MathKt.roundToInt(bytes / 1E06);
            builder = new StringBuilder();
            builder.append(rounded);
            unit = " MB";
         } else {
            // A zero or negative size gives an empty string, unlike formatSpeed, which returns
            // "0".
            if (bytes <= 0L) {
               return "";
            }

            // Small sizes can round down to zero, so 400 bytes gives 0 KB.
            int rounded = MathKt.roundToInt(bytes / 1000.0);
            builder = new StringBuilder();
            builder.append(rounded);
            unit = " KB";
         }

         text = builder.append(unit).toString();
      }

      return text;
   }
}
