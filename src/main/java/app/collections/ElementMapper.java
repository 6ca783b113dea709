/*
 * Maps one input value to a derived result, with kind choosing both the expected argument type and
 * the conversion. Several kinds turn data objects into display text or CardData rows, others
 * format map entries as strings, and kind 1 fills a descriptor builder with five named elements.
 * Every branch casts obj to its expected type, so passing the wrong type for a kind throws
 * ClassCastException.
 */
package app.collections;

import F2.m_2;
import F2.o_2;

import G2.n_2;

import T1.v_2;

import com.talvorix.braindance.tv.data.Card;
import com.talvorix.braindance.tv.data.FileView;
import com.talvorix.braindance.tv.data.Person;

import app.playback.SubtitleCue;
import app.remote.MediaFormat;
import app.text.StatusFormatter;
import app.tv.ui.CardData;

import java.util.Map;

// One-argument functions, chosen by kind.
public final class ElementMapper implements f2.l_2 {
    public final int kind;

    @Override // f2.l_2
    public final Object d(Object obj) {
        switch (this.kind) {
            case 0:
                g2.g_2.e((DescriptorBuilder) obj, "<this>");
                return v_2.a;
            case 1:
                DescriptorBuilder descriptorBuilder = (DescriptorBuilder) obj;
                g2.g_2.e(descriptorBuilder, "$this$buildSerialDescriptor");
                // Adds the five elements in a fixed order, each paired with a number from 0 to 4
                // that matches its position.
                DescriptorBuilder.element(descriptorBuilder, "JsonPrimitive", new o_2(new m_2(0)));
                DescriptorBuilder.element(descriptorBuilder, "JsonNull", new o_2(new m_2(1)));
                DescriptorBuilder.element(descriptorBuilder, "JsonLiteral", new o_2(new m_2(2)));
                DescriptorBuilder.element(descriptorBuilder, "JsonObject", new o_2(new m_2(3)));
                DescriptorBuilder.element(descriptorBuilder, "JsonArray", new o_2(new m_2(4)));
                return v_2.a;
            case 2:
                Map.Entry element = (Map.Entry) obj;
                g2.g_2.e(element, "<destruct>");
                String name = (String) element.getKey();
                F2.k_2 value = (F2.k_2) element.getValue();
                StringBuilder sb = new StringBuilder();
                n_2.a(sb, name);
                // The name goes into the builder through n_2.a, then a colon and the value's
                // string form are appended.
                String text = sb.append(':').append(value).toString();
                g2.g_2.d(text, "toString(...)");
                return text;
            case 3:
                SubtitleCue cue = (SubtitleCue) obj;
                g2.g_2.e(cue, "it");
                return cue.text;
            case 4:
                return v_2.a;
            case 5:
                Map.Entry entry = (Map.Entry) obj;
                g2.g_2.e(entry, "<destruct>");
                // An entry with key Host and value tv gives Host: tv.
                return (String) entry.getKey() + ": " + (String) entry.getValue();
            case 6:
                Card card = (Card) obj;
                g2.g_2.e(card, "c");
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
                    suffix = StatusFormatter.join(" · ", MediaFormat.formatTimeLeft(position, duration));
                }
                String caption = StatusFormatter.concat(subtitle, suffix);
                String id = card.id;
                String key = "c" + id;
                // The image falls back from the episode still to the card id with -backdrop
                // appended when backdrop is set, and otherwise stays null.
                String image = episode != null ? episode.still : null;
                if (image == null) {
                    image = card.backdrop ? StatusFormatter.concat(id, "-backdrop") : null;
                }
                // Progress is floored at 0.004, so even an unstarted card reports a small nonzero
                // fraction.
                return new CardData(key, image, card.title, caption, false, Math.max(MediaFormat.progressFraction(position, duration), 0.004f), 112);
            case 7:
                Person person = (Person) obj;
                g2.g_2.e(person, "c");
                return person.name;
            case 8:
                FileView view = (FileView) obj;
                g2.g_2.e(view, "e");
                String viewKey = "x" + view.id;
                Map formats = MediaFormat.formats;
                // File views get an x-prefixed key, no image, their duration in minutes as the
                // caption and zero progress.
                return new CardData(viewKey, null, view.title, MediaFormat.formatMinutes(view.dur), false, 0.0f, 240);
            default:
                ((Boolean) obj).getClass();
                return v_2.a;
        }
    }

    public ElementMapper(int kind) {
        this.kind = kind;
    }
}
