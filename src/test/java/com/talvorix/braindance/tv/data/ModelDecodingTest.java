/*
 * Feeds hand-written JSON bodies to the models' generated kotlinx serializers and checks the Java
 * fields they land in, several of which carry names other than the keys (n becomes seasonNumber,
 * tmdb tmdbId, have haveStatus, free freeBytes, every pollInterval). The tests cover one body of
 * each kind, the failures for a missing required key and for null in a non-null list, the defaults
 * taken for absent keys, and the file order the test expects from Item.collectFiles. Every body
 * goes through decode, so the literals can be written with single quotes.
 */
package com.talvorix.braindance.tv.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.MissingFieldException;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.json.Json;
import org.junit.Test;

/** Bodies of each kind the box sends, decoded through the models' own serializers. */
public class ModelDecodingTest {

    /**
     * Turns every single quote into a double quote before decoding with Json.Default, so no string
     * value in these bodies can hold an apostrophe. Json.Default keeps explicit nulls and does not
     * coerce them, which is why a null for a non-null field fails below rather than taking its
     * default.
     */
    private static <T> T decode(DeserializationStrategy<T> ser, String json) {
        return Json.Default.decodeFromString(ser, json.replace('\'', '"'));
    }

    /**
     * Seasons arrive with season 2 first, and only e21 names its kind. meta.seasons carries
     * episode counts while the top-level seasons carry episode lists.
     */
    private static final String SHOW = "{'id':'s1','kind':'show','title':'Harbour','year':2021,'poster':true,"
            + "'meta':{'title':'Harbour','genres':['Drama'],'cast':[{'name':'Ann','role':'Eve'}],'seasons':[{'n':1,'episodes':2}]},"
            + "'extras':[{'id':'x1','kind':'extra','title':'Trailer'}],"
            + "'seasons':[{'n':2,'episodes':[{'id':'e21','kind':'episode','season':2,'episode':1}]},"
            + "{'n':1,'name':'One','episodes':[{'id':'e11','season':1,'episode':1,'dur':1500.5,"
            + "'audio':[{'codec':'aac','channels':6,'lang':'eng'}],'subs':[{'lang':'fre','forced':true}],'still':null},"
            + "{'id':'e12','season':1,'episode':2,'pos':30.0,'watched':true}]}],"
            + "'next':'e12','imdb':7.9,'rt':88}";

    @Test
    public void decodesEveryKindOfBody() {
        // The integer pos 60 has to arrive as the double 60.0 in position, and an explicit null
        // for recentShows leaves that list null.
        Home home = decode(Home.serializer(), "{'continuing':[{'id':'7','kind':'show','episodes':10,'unwatched':2,'seasons':[1,2],"
                + "'episode':{'id':'e1','season':1,'episode':3}}],'recent':[{'id':'8','title':'Film','rating':6.5,'dur':5400,'pos':60}],"
                + "'recentShows':null,'films':4,'shows':2}");
        assertEquals(4, home.films);
        assertEquals(2, home.shows);
        assertEquals("e1", home.continuing.get(0).episode.id);
        assertEquals(Integer.valueOf(3), home.continuing.get(0).episode.episode);
        assertEquals(60.0, home.recent.get(0).position, 0);
        assertNull(home.recentShows);

        Item show = decode(Item.serializer(), SHOW);
        assertEquals("Ann", show.meta.cast.get(0).name);
        // Index 1 is the second season as sent, whose n is 1.
        assertEquals(1, show.seasons.get(1).seasonNumber);
        assertEquals("eng", show.seasons.get(1).episodes.get(0).audio.get(0).lang);
        assertEquals(Integer.valueOf(88), show.rt);

        // The first card has no kind key, so kind is optional for Card.
        List<Card> cards = decode(BuiltinSerializersKt.ListSerializer(Card.serializer()), "[{'id':'1','title':'A'},{'id':'2','kind':'show'}]");
        assertEquals("show", cards.get(1).kind);

        DList page = decode(DList.serializer(), "{'page':2,'pages':3,'items':[{'tmdb':11,'title':'T','year':null,'genres':['Crime'],'have':'f9'}]}");
        assertEquals(11, page.items.get(0).tmdbId);
        assertEquals("f9", page.items.get(0).haveStatus);

        // eta is null, speeds is a list of number pairs, and total holds integers inside a nested
        // list.
        Downloads dl = decode(Downloads.serializer(), "{'torrents':[{'id':3,'name':'N','state':'downloading','pct':0.5,'eta':null,"
                + "'speeds':[[1.0,2.0]]}],'disk':{'path':'/d','total':100,'used':40,'free':60,'pct':40.0},'total':[[0,1,2]],'every':3000}");
        assertEquals(3, dl.torrents.get(0).torrentId);
        assertEquals(60L, dl.disk.freeBytes);
        assertEquals(3000, dl.pollInterval);

        TSearch ts = decode(TSearch.serializer(), "{'q':'x','results':[{'name':'a','magnet':'magnet:?xt=1','size':1,'seeds':3}],"
                + "'errors':{'one':'down'},'counts':{'src':1}}");
        assertEquals("magnet:?xt=1", ts.results.get(0).magnet);
        assertEquals("down", ts.errors.get("one"));
        assertEquals(Integer.valueOf(1), ts.counts.get("src"));

        PlayResp play = decode(PlayResp.serializer(), "{'mode':'direct','url':'/bd/api/s/1','session':'ab','hdr':true,'width':3840}");
        assertEquals("direct", play.mode);
        assertEquals(3840, play.width);

        SubsResp subs = decode(SubsResp.serializer(), "{'subs':[{'id':'s1','index':2,'lang':'eng','kind':'picture'}],'opensubtitles':true}");
        assertEquals("s1", subs.subs.get(0).subtitleId);
        assertTrue(subs.openSubtitles);
        assertEquals(3, decode(OsGot.serializer(), "{'id':'os1','remaining':3}").remaining.intValue());

        PairStart start = decode(PairStart.serializer(), "{'code':'ABCD','device':'dev','url':'http://box/pair'}");
        // The body has no expires key, so 600 is the model's default.
        assertEquals(600, start.expires);
        PairPoll poll = decode(PairPoll.serializer(), "{'state':'approved','token':'t','name':'Living room'}");
        assertEquals("t", poll.token);
    }

    @Test
    public void missingRequiredKeyOrANullListFails() {
        // A Card without id fails as a missing field.
        assertThrows(MissingFieldException.class, () -> decode(Card.serializer(), "{'title':'no id'}"));
        // A subtitle entry holding only lang lacks a required key, and the failure comes up from
        // the nested element.
        assertThrows(MissingFieldException.class, () -> decode(SubsResp.serializer(), "{'subs':[{'lang':'eng'}]}"));
        // audio may be left out (it then defaults to an empty list, see the next test) but is not
        // nullable: an explicit null gives a SerializationException, not a MissingFieldException.
        assertThrows(SerializationException.class, () -> decode(FileView.serializer(), "{'id':'f','audio':null}"));
    }

    @Test
    public void explicitNullOnNullableFieldsAndDefaultsForAbsentKeys() {
        // Every nullable key here is sent as null, while title and genres are left out and take
        // their defaults.
        DItem d = decode(DItem.serializer(), "{'tmdb':1,'year':null,'rating':null,'poster':null,'rank':null,'have':null,'imdb':null,'rt':null}");
        assertNull(d.year);
        assertNull(d.posterUrl);
        assertEquals("", d.title);
        assertTrue(d.genres.isEmpty());
        // kind and audio are absent, giving film and an empty list; compare the explicit null
        // audio that fails above.
        FileView f = decode(FileView.serializer(), "{'id':'f','season':null,'episode':null,'episodeEnd':null,'codec':null,'still':null}");
        assertEquals("film", f.kind);
        assertTrue(f.audio.isEmpty());
        // Only id is sent: meta still comes back as an object with defaults, while main stays
        // null.
        Item item = decode(Item.serializer(), "{'id':'42'}");
        assertEquals("film", item.kind);
        assertNull(item.main);
        assertEquals("", item.meta.overview);
        assertNull(decode(Downloads.serializer(), "{'disk':null}").disk);
        // An empty object is enough for PairPoll; state falls back to pending.
        PairPoll poll = decode(PairPoll.serializer(), "{}");
        assertEquals("pending", poll.state);
    }

    @Test
    public void collectFilesListsEpisodesInSeasonOrderThenExtras() {
        // Reuses SHOW, whose seasons arrive in the order 2 then 1.
        Item show = decode(Item.serializer(), SHOW);
        assertTrue(show.isShow());
        List<String> ids = new ArrayList<>();
        for (FileView f : show.collectFiles()) ids.add(f.id);
        // The expected order follows the seasons as sent, not their numbers: e21 from the first
        // listed season, then e11 and e12, then the extra x1.
        assertEquals(List.of("e21", "e11", "e12", "x1"), ids);

        // A film that also carries seasons: the test expects its episode e to be left out and the
        // list to be main then extras.
        Item film = decode(Item.serializer(), "{'id':'f1','kind':'film','main':{'id':'m'},'extras':[{'id':'x'}],'seasons':[{'n':1,'episodes':[{'id':'e'}]}]}");
        assertFalse(film.isShow());
        ids.clear();
        for (FileView f : film.collectFiles()) ids.add(f.id);
        assertEquals(List.of("m", "x"), ids);
    }
}
