/*
 * Maps one input value to a derived result, with kind choosing both the expected argument type and
 * the conversion. Several kinds turn data objects into display text or CardData rows, and others
 * format map entries as strings.
 * Every branch casts obj to its expected type, so passing the wrong type for a kind throws
 * ClassCastException.
 */
package app.collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.internal.StringOpsKt;

import com.talvorix.braindance.tv.data.Card;
import com.talvorix.braindance.tv.data.FileView;
import com.talvorix.braindance.tv.data.Person;

import app.playback.SubtitleCue;
import app.remote.MediaFormat;
import app.tv.ui.CardData;

import java.util.Map;

// One-argument functions, chosen by kind.
public final class ElementMapper implements Function1 {
    public final int kind;

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter((ClassSerialDescriptorBuilder) obj, "<this>");
                return Unit.INSTANCE;
            case 2:
                Map.Entry element = (Map.Entry) obj;
                Intrinsics.checkNotNullParameter(element, "<destruct>");
                String name = (String) element.getKey();
                JsonElement value = (JsonElement) element.getValue();
                StringBuilder sb = new StringBuilder();
                StringOpsKt.printQuoted(sb, name);
                // The name goes into the builder quoted, through printQuoted, then a colon and the value's
                // string form are appended.
                String text = sb.append(':').append(value).toString();
                Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
                return text;
            case 3:
                SubtitleCue cue = (SubtitleCue) obj;
                Intrinsics.checkNotNullParameter(cue, "it");
                return cue.text;
            case 4:
                return Unit.INSTANCE;
            case 5:
                Map.Entry entry = (Map.Entry) obj;
                Intrinsics.checkNotNullParameter(entry, "<destruct>");
                // An entry with key Host and value tv gives Host: tv.
                return (String) entry.getKey() + ": " + (String) entry.getValue();
            case 6:
                Card card = (Card) obj;
                Intrinsics.checkNotNullParameter(card, "c");
                String suffix = "";
                FileView episode = card.episode;
                String subtitle;
                if (episode != null) {
                    // Episode cards show season and episode, so season 2, episode 5 titled Pilot
                    // gives S2 · E5 Pilot; other cards show the year, or empty text when there is
                    // none.
                    subtitle = "S" + episode.season + " · E" + episode.episode + " " + episode.title;
                } else {
                    Integer year = card.year;
                    subtitle = year != null ? year.toString() : null;
                    if (subtitle == null) {
                        subtitle = "";
                    }
                }
                double position = card.position;
                double duration = card.duration;
                // The remaining-time suffix is built only when position is positive; at zero it
                // stays empty and the caption rests on the subtitle alone.
                if (position > 0.0d) {
                    suffix = " · " + MediaFormat.formatTimeLeft(position, duration);
                }
                String caption = subtitle + suffix;
                String id = card.id;
                String key = "c" + id;
                // The image falls back from the episode still to the card id with -backdrop
                // appended when backdrop is set, and otherwise stays null.
                String image = episode != null ? episode.still : null;
                if (image == null) {
                    image = card.backdrop ? id + "-backdrop" : null;
                }
                // Progress is floored at 0.004, so even an unstarted card reports a small nonzero
                // fraction.
                return new CardData(key, image, card.title, caption, false, Math.max(MediaFormat.progressFraction(position, duration), 0.004f), 112);
            case 7:
                Person person = (Person) obj;
                Intrinsics.checkNotNullParameter(person, "c");
                return person.name;
            case 8:
                FileView view = (FileView) obj;
                Intrinsics.checkNotNullParameter(view, "e");
                String viewKey = "x" + view.id;
                // File views get an x-prefixed key, no image, their duration in minutes as the
                // caption and zero progress.
                return new CardData(viewKey, null, view.title, MediaFormat.formatMinutes(view.dur), false, 0.0f, 240);
            default:
                ((Boolean) obj).getClass();
                return Unit.INSTANCE;
        }
    }

    public ElementMapper(int kind) {
        this.kind = kind;
    }
}
