/*
 * Immutable value holding one cue's start, end and text, with equality and hashing over all three
 * fields.
 */
package app.playback;

/** Single subtitle entry, time in seconds. */
public final class SubtitleCue {
    public final double start;
    public final double end;
    public final String text;
    public SubtitleCue(double start, double end, String text) {

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "text");
        this.start = start;
        this.end = end;
        this.text = text;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SubtitleCue)) {
            return false;
        }
        SubtitleCue other = (SubtitleCue) o;
        // Double.compare makes NaN equal to NaN and 0.0 unequal to -0.0. This matches
        // Double.hashCode, so equal cues hash alike.
        if (Double.compare(this.start, other.start) != 0) {
            return false;
        }
        if (Double.compare(this.end, other.end) != 0) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.text, other.text)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the hashes as (hash(start) * 31 + hash(end)) * 31 + hash(text).
        int result = Double.hashCode(this.start) * 31;
        result = (Double.hashCode(this.end) + result) * 31;
        return this.text.hashCode() + result;
    }

    @Override
    public String toString() {
        // Produces, for example, "Cue(start=1.0, end=2.5, text=Hi)".
        return "Cue(start=" + this.start + ", end=" + this.end + ", text=" + this.text + ")";
    }

}
