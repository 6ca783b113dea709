/*
 * Stand-in for the media box ("the box"): its library and state. Titles, catalogue, torrent search
 * results and the first downloads come from box.json; progress, watched marks, play sessions,
 * downloaded subtitles and torrents then live in memory. BoxServer.kt routes the HTTP calls here.
 */
package box

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import java.net.URLEncoder
import java.nio.ByteBuffer
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.min
import kotlin.math.roundToLong

internal fun JsonObject.str(k: String) = (this[k] as? JsonPrimitive)?.contentOrNull
internal fun JsonObject.num(k: String) = (this[k] as? JsonPrimitive)?.doubleOrNull
internal fun JsonObject.int(k: String) = (this[k] as? JsonPrimitive)?.intOrNull
internal fun JsonObject.long(k: String) = (this[k] as? JsonPrimitive)?.longOrNull
internal fun JsonObject.bool(k: String) = (this[k] as? JsonPrimitive)?.booleanOrNull
internal fun JsonObject.arr(k: String) = this[k] as? JsonArray ?: JsonArray(emptyList())
internal fun JsonObject.obj(k: String) = this[k] as? JsonObject ?: JsonObject(emptyMap())
private fun JsonObject.pick(vararg k: String) = JsonObject(filterKeys { it in k })
private val JsonObject.id get() = str("id")!!

private fun el(v: Any?): JsonElement = when (v) {
    null -> JsonNull
    is JsonElement -> v
    is Number -> JsonPrimitive(v)
    is String -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Map<*, *> -> JsonObject(v.entries.associate { it.key as String to el(it.value) })
    is Iterable<*> -> JsonArray(v.map(::el))
    else -> error("not JSON: $v")
}

/** A JSON object of the pairs whose value is not null (absent values are left out, not sent as null). */
internal fun obj(vararg p: Pair<String, Any?>) = JsonObject(p.filter { it.second != null }.associate { it.first to el(it.second) })

private fun now() = System.currentTimeMillis()
private fun notFound(what: String): Nothing = throw BoxError(404, "$what isn't on the box.")

class Box(private val data: JsonObject) {
    private class Title(val json: JsonObject, val files: List<JsonObject>, val extras: List<JsonObject>) {
        val id = json.id
        val show = json.str("kind") == "show"
        val added = files.maxOf { it.long("added") ?: 0 }
    }
    private class Progress(val pos: Double, val at: Long)
    private class Session(val id: String, val file: JsonObject, val transcode: Boolean, val width: Int, var seen: Long)
    private inner class Torrent(val id: Int, val hash: String, val name: String, val size: Long, var done: Double, var state: String,
                                val seeds: Int, val peers: Int, var uploaded: Double, val folder: String, val added: Long, val metaAt: Long) {
        var finished: Long? = if (done >= size) added else null
        var down = 0.0
        var up = 0.0
        val speeds = ArrayDeque<List<Double>>()
    }

    private val titles = LinkedHashMap<String, Title>()
    private val files = HashMap<String, JsonObject>()
    private val owner = HashMap<String, Title>()
    private val watched = HashSet<String>()
    private val progress = HashMap<String, Progress>()
    private val sessions = HashMap<String, Session>()
    private val gotSubs = HashMap<String, MutableList<JsonObject>>()
    private val os = data.obj("opensubtitles")
    private var osDay = 0L
    private var osUsed = 0
    private val catalogue = data.arr("catalogue").map { it.jsonObject }
    private val results = data.arr("results").map { it.jsonObject }
    private val torrents = ArrayList<Torrent>()
    private val totals = ArrayDeque<List<Double>>()
    private var nextTorrent = 1
    private var lastTick = now()
    private var kept = 0.0 // bytes of removed torrents whose files stayed on the disk

    init {
        for (o in data.arr("library").map { it.jsonObject }) {
            val base = obj("added" to o["added"])
            val main = if (o.str("kind") == "show") o.arr("seasons").flatMap { s ->
                s.jsonObject.arr("episodes").map {
                    val e = it.jsonObject
                    JsonObject(o.obj("defaults") + base + obj("kind" to "episode", "season" to s.jsonObject["n"], "still" to e.id + "-still") + e)
                }
            } else listOf(JsonObject(base + obj("kind" to "film") + o.obj("file")))
            val extras = o.arr("extras").map { JsonObject(base + obj("kind" to "extra") + it.jsonObject) }
            val t = Title(o, main, extras)
            titles[t.id] = t
            for (f in main + extras) { files[f.id] = f; owner[f.id] = t }
        }
        watched += data.arr("watched").map { it.jsonPrimitive.content }
        data.arr("progress").forEachIndexed { i, p -> progress[p.jsonArray[0].jsonPrimitive.content] = Progress(p.jsonArray[1].jsonPrimitive.doubleOrNull ?: 0.0, now() - i * 60_000L) }
        for (d in data.arr("downloads").map { it.jsonObject }) {
            torrents += Torrent(nextTorrent++, d.str("hash")!!, d.str("name")!!, d.long("size")!!, d.num("done") ?: 0.0, d.str("state") ?: "downloading",
                d.int("seeds") ?: 0, d.int("peers") ?: 0, d.num("uploaded") ?: 0.0, d.str("folder") ?: "Movies", now() / 1000 - (d.long("ago") ?: 0), 0)
        }
    }

    // ── Library ─────────────────────────────────────────

    private fun file(id: String) = files[id] ?: notFound("The file $id")
    private fun dur(f: JsonObject) = f.num("dur") ?: 0.0
    private fun pos(id: String) = progress[id]?.pos ?: 0.0
    private fun fileView(f: JsonObject) = JsonObject(f + obj("pos" to pos(f.id), "watched" to (f.id in watched)))
    private fun Title.next() = files.firstOrNull { it.id !in watched }

    private fun card(t: Title, at: JsonObject? = null): JsonObject {
        val f = at ?: t.next() ?: t.files.first()
        val unwatched = t.files.count { it.id !in watched }
        return JsonObject(t.json.pick("id", "kind", "title", "year", "rating") + obj(
            "poster" to true, "backdrop" to true, "added" to t.added, "file" to f.id, "dur" to dur(f), "pos" to pos(f.id),
            "watched" to if (t.show) unwatched == 0 else f.id in watched, "res" to f.str("res"), "hdr" to f.str("hdr"),
            "episodes" to if (t.show) t.files.size else null, "unwatched" to if (t.show) unwatched else null,
            "seasons" to if (t.show) t.json.arr("seasons").map { it.jsonObject["n"] } else null,
            "episode" to if (t.show) fileView(f) else null))
    }

    fun me(name: String, owner: Boolean) = obj("name" to name, "owner" to owner, "films" to titles.values.count { !it.show },
        "shows" to titles.values.count { it.show }, "tmdb" to true, "scanning" to false,
        "opensubtitles" to obj("apiKey" to true, "username" to os.str("username")))

    fun home(): JsonObject {
        val continuing = progress.entries
            .filter { (id, p) -> val f = files[id]; f != null && id !in watched && p.pos > 0 && p.pos < dur(f) * 0.9 }
            .sortedByDescending { it.value.at }.distinctBy { owner[it.key]!!.id }.map { card(owner[it.key]!!, files[it.key]) }
        val recent = titles.values.sortedByDescending { it.added }
        return obj("continuing" to continuing, "recent" to recent.take(20).map { card(it) },
            "recentShows" to recent.filter { it.show }.take(20).map { card(it) }, "recentFilms" to recent.filter { !it.show }.take(20).map { card(it) },
            "films" to titles.values.count { !it.show }, "shows" to titles.values.count { it.show })
    }

    fun library(kind: String?, sort: String?): JsonArray {
        if (kind != null && kind != "film" && kind != "show") throw BoxError(400, "kind is film or show.")
        val list = titles.values.filter { kind == null || it.json.str("kind") == kind }
        return el(when (sort) {
            "added" -> list.sortedByDescending { it.added }
            "year" -> list.sortedByDescending { it.json.int("year") ?: 0 }
            "rating" -> list.sortedByDescending { it.json.num("rating") ?: 0.0 }
            null, "title" -> list.sortedBy { it.json.str("title")!!.lowercase() }
            else -> throw BoxError(400, "sort is title, added, year or rating.")
        }.map { card(it) }) as JsonArray
    }

    fun search(q: String) = el(titles.values.filter { q.isNotBlank() && it.json.str("title")!!.contains(q.trim(), ignoreCase = true) }
        .sortedBy { it.json.str("title") }.map { card(it) })

    fun item(id: String): JsonObject {
        val t = titles[id] ?: notFound("The title $id")
        return JsonObject(card(t) - "episode" - "seasons" + t.json.pick("tmdb", "imdb", "rt") + obj("meta" to JsonObject(t.json.obj("meta") + t.json.pick("rating")),
            "extras" to t.extras.map(::fileView), "main" to if (t.show) null else fileView(t.files[0]),
            "seasons" to if (!t.show) null else t.json.arr("seasons").map { s ->
                val n = s.jsonObject.int("n")
                JsonObject(s.jsonObject.pick("n", "name", "overview") + obj("poster" to false, "episodes" to t.files.filter { it.int("season") == n }.map(::fileView)))
            },
            "next" to if (t.show) t.next()?.id else null))
    }

    /** Marks files (or every file of a title, for a title id) watched or unwatched; either way their position starts over. */
    fun setWatched(ids: List<String>, on: Boolean): JsonObject {
        val ids2 = ids.flatMap { id -> titles[id]?.files?.map { it.id } ?: listOf(file(id).id) }
        for (id in ids2) { progress.remove(id); if (on) watched += id else watched -= id }
        return obj("watched" to on)
    }

    /** Stores a position; past 90 % of the duration the TV sends it counts as watched. */
    fun progress(fileId: String, b: JsonObject): JsonObject {
        file(fileId)
        val pos = b.num("pos") ?: throw BoxError(400, "Missing \"pos\".")
        val d = b.num("dur") ?: 0.0
        progress[fileId] = Progress(pos, now())
        if (d > 0 && pos >= d * 0.9) watched += fileId
        return obj()
    }

    // ── Play ────────────────────────────────────────────

    fun play(b: JsonObject): JsonObject {
        val f = file(b.str("id") ?: throw BoxError(400, "Missing \"id\"."))
        val tracks = f.arr("audio")
        val ai = b.int("audio") ?: 0
        val audio = tracks.getOrNull(ai)?.jsonObject
        if (audio == null && tracks.isNotEmpty()) throw BoxError(400, "The file has no audio track $ai.")
        val burn = b.int("burn")
        if (burn != null && f.arr("subs").getOrNull(burn) == null) throw BoxError(400, "The file has no subtitle track $burn.")
        val hdr = !f.str("hdr").isNullOrEmpty()
        val transcode = (f.str("codec") == "hevc" && b.bool("hevc") != true) || (hdr && b.bool("hdr") != true) || burn != null
        val full = when (f.str("res")) { "4K" -> 3840; "1080p" -> 1920; "720p" -> 1280; else -> 854 }
        sweep()
        // One 4K transcode at a time: another one comes out as 1080p.
        val width = if (transcode && full > 2999 && sessions.values.any { it.transcode && it.width > 2999 }) 1920 else full
        val s = Session(hex(8), f, transcode, width, now())
        sessions[s.id] = s
        return obj("mode" to "hls", "url" to "/bd/api/hls/${s.id}/main.m3u8", "session" to s.id,
            "video" to if (transcode) "transcode" else "copy",
            "audio" to if (audio == null || audio.str("codec") in setOf("aac", "ac3", "eac3", "mp3")) "copy" else "transcode",
            "hdr" to (hdr && !transcode), "width" to width)
    }

    private fun sweep() = sessions.values.removeIf { now() - it.seen > 120_000 }

    /** The session's playlist (also the keep-alive) and its segments: 10-s fMP4 pieces of generated bytes. */
    fun stream(id: String, name: String): Reply {
        sweep()
        val s = sessions[id] ?: notFound("The stream $id")
        s.seen = now()
        val d = dur(s.file)
        val count = ceil(d / 10).toInt().coerceAtLeast(1)
        if (name == "main.m3u8") return Reply(200, buildString {
            append("#EXTM3U\n#EXT-X-VERSION:7\n#EXT-X-TARGETDURATION:10\n#EXT-X-PLAYLIST-TYPE:VOD\n#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-MAP:URI=\"init.mp4\"\n")
            for (i in 0 until count) append(String.format(Locale.US, "#EXTINF:%.3f,\n%d.mp4\n", min(10.0, d - i * 10), i))
            append("#EXT-X-ENDLIST\n")
        }, "application/x-mpegURL")
        if (name == "init.mp4") return Reply(200, ByteBuffer.allocate(24).putInt(24).put("ftypiso6".toByteArray()).putInt(0)
            .put("iso6mp41".toByteArray()).array(), "video/mp4")
        val n = Regex("(\\d+)\\.mp4").matchEntire(name)?.groupValues?.get(1)?.toIntOrNull()?.takeIf { it < count } ?: notFound("The segment $name")
        val text = "segment $n of ${s.file.id} in stream $id. ".repeat(40).toByteArray().copyOf(1016)
        return Reply(200, ByteBuffer.allocate(1024).putInt(1024).put("free".toByteArray()).put(text).array(), "video/mp4")
    }

    fun stopStream(id: String): JsonObject { sessions.remove(id) ?: notFound("The stream $id"); return obj() }

    // ── Subtitles ───────────────────────────────────────

    private fun langName(code: String) = os.obj("langs").values.map { it.jsonArray }
        .firstOrNull { it[0].jsonPrimitive.content == code }?.get(1)?.jsonPrimitive?.content ?: code

    private fun subItems(f: JsonObject) = f.arr("subs").mapIndexed { i, e ->
        val t = e.jsonObject
        val lang = t.str("lang") ?: ""
        obj("id" to "t$i", "index" to i, "lang" to lang, "kind" to if (t.str("codec") in PICTURE) "picture" else "text",
            "forced" to (t.bool("forced") == true), "source" to "embedded", "label" to (t.str("title") ?: langName(lang)))
    } + gotSubs[f.id].orEmpty()

    fun subs(fileId: String) = obj("subs" to subItems(file(fileId)), "opensubtitles" to true)

    /** The cues of the 300-s block holding `at`: one every 10 s. x-until is the block's end, 0 when the block is the whole file. */
    fun vtt(fileId: String, name: String, at: Double): Reply {
        val f = file(fileId)
        val sub = subItems(f).firstOrNull { it.str("id") + ".vtt" == name } ?: notFound("The subtitle $name")
        if (sub.str("kind") == "picture") throw BoxError(400, "That track is pictures; it can only be drawn into the video.")
        val d = dur(f)
        val from = floor(at.coerceAtLeast(0.0) / 300) * 300
        val to = min(from + 300, d)
        val text = buildString {
            append("WEBVTT\n\n")
            var t = from
            while (t < to) {
                append("${ts(t)} --> ${ts(min(t + 4, to))}\n${sub.str("label")}: line ${(t / 10).toLong() + 1}\n\n")
                t += 10
            }
        }
        val until = if (d <= 300) 0.0 else to
        return Reply(200, text, "text/vtt; charset=utf-8", mapOf("x-until" to if (until % 1 == 0.0) until.toLong().toString() else until.toString()))
    }

    private fun ts(s: Double) = (s * 1000).roundToLong().let { String.format(Locale.US, "%02d:%02d:%02d.%03d", it / 3_600_000, it / 60_000 % 60, it / 1000 % 60, it % 1000) }

    // Search results here are built from the title, then the season and episode (or the year), and
    // the languages listed under "opensubtitles" in box.json, two per language. They are not
    // fetched from the OpenSubtitles service, which returns whatever uploads it holds for the
    // query. Because String.hashCode is fixed, the same file and language list always give the
    // same fileIds, which is how osGet finds a result again.
    private fun osResults(fileId: String): List<JsonObject> {
        val f = file(fileId)
        val t = owner[fileId]!!
        val name = t.json.str("title") + if (f.str("kind") == "episode") String.format(Locale.US, " S%02dE%02d", f.int("season"), f.int("episode"))
            else " " + t.json.int("year")
        val base = name.replace(Regex("[^A-Za-z0-9]+"), ".")
        return os.obj("langs").entries.flatMap { (code, v) ->
            listOf("WEB-DL", "BluRay").mapIndexed { k, src ->
                val id = (fileId + code + k).hashCode().toLong() and 0xffffff
                obj("fileId" to id, "lang" to code, "langName" to v.jsonArray[1].jsonPrimitive.content, "release" to "$base.${f.str("res")}.$src",
                    "downloads" to (id % 5000).toInt(), "hash" to (k == 0), "hearing" to (k == 1), "ai" to false)
            }
        }
    }

    fun osSearch(fileId: String) = el(osResults(fileId))

    /** Downloads an OpenSubtitles file into the file's subtitle list, within the daily quota. */
    fun osGet(fileId: String, b: JsonObject): JsonObject {
        val want = b.long("fileId") ?: throw BoxError(400, "Missing \"fileId\".")
        val r = osResults(fileId).firstOrNull { it.long("fileId") == want } ?: notFound("The OpenSubtitles file $want")
        val daily = os.int("daily") ?: 5
        val today = LocalDate.now(ZoneOffset.UTC).toEpochDay()
        if (today != osDay) { osDay = today; osUsed = 0 }
        val list = gotSubs.getOrPut(fileId) { ArrayList() }
        val id = "os$want"
        // Only a list entry is stored here, and no subtitle file is fetched. OpenSubtitles' own
        // download call hands back a link to a subtitle file, but vtt later serves cues generated
        // from this entry's label.
        if (list.none { it.str("id") == id }) {
            if (osUsed >= daily) throw BoxError(429, "No OpenSubtitles downloads left today ($daily a day).")
            osUsed++
            val lang = os.obj("langs")[r.str("lang")]?.jsonArray?.get(0)?.jsonPrimitive?.content ?: r.str("lang")
            list += obj("id" to id, "lang" to lang, "kind" to "text", "forced" to false, "source" to "opensubtitles", "label" to r.str("release"))
        }
        return obj("id" to id, "remaining" to daily - osUsed)
    }

    // ── Discover ────────────────────────────────────────

    fun genres(kind: String?) = data.obj("genres")[kind ?: "film"] as? JsonArray ?: throw BoxError(400, "kind is film or show.")

    fun discover(q: Map<String, String>, origin: String): JsonObject {
        val kind = q["kind"] ?: "film"
        val by = q["by"] ?: "trending"
        val genre = q["genre"]?.toIntOrNull() ?: 0
        val page = (q["page"]?.toIntOrNull() ?: 1).coerceAtLeast(1)
        val names = genres(kind).associate { it.jsonObject.int("id") to it.jsonObject.str("name") }
        val list = catalogue.filter { c -> c.str("kind") == kind && (genre == 0 || c.arr("genres").any { it.jsonPrimitive.intOrNull == genre }) }
        val sorted = when (by) {
            "popular" -> list.sortedByDescending { it.int("votes") ?: 0 }
            "top" -> list.filter { (it.int("votes") ?: 0) >= 100 }.sortedByDescending { it.num("rating") ?: 0.0 }
            "new" -> list.filter { (it.int("votes") ?: 0) >= 50 }.sortedWith(compareByDescending<JsonObject> { it.int("year") ?: 0 }.thenByDescending { it.int("votes") ?: 0 })
            "downloaded" -> list.filter { it.int("dl") != null }.sortedByDescending { it.int("dl") }
            "trending" -> list.sortedByDescending { it.int("trend") ?: 0 }
            else -> throw BoxError(400, "by is trending, popular, top, new or downloaded.")
        }
        val items = sorted.drop((page - 1) * 20).take(20).mapIndexed { i, c ->
            val tmdb = c.int("tmdb")
            JsonObject(c.pick("tmdb", "title", "year", "rating", "votes", "overview", "imdb", "rt") + obj(
                "poster" to "$origin/bd/api/art/t$tmdb-poster", "backdrop" to "$origin/bd/api/art/t$tmdb-backdrop",
                "genres" to c.arr("genres").mapNotNull { names[it.jsonPrimitive.intOrNull] },
                "rank" to if (by == "downloaded") (page - 1) * 20 + i + 1 else null,
                "have" to titles.values.firstOrNull { it.json.int("tmdb") == tmdb && it.json.str("kind") == kind }?.id))
        }
        return obj("page" to page, "pages" to ((sorted.size + 19) / 20).coerceAtLeast(1), "items" to items)
    }

    /** "poster", "backdrop" or "still" for a known art key (`<title>-poster`, `t<tmdb>-backdrop`, `<episode file>-still`), else null. */
    fun artKind(key: String): String? {
        val id = key.substringBeforeLast('-')
        return when (val kind = key.substringAfterLast('-')) {
            "poster", "backdrop" -> kind.takeIf { id in titles || catalogue.any { "t" + it.int("tmdb") == id } }
            "still" -> kind.takeIf { files[id]?.str("kind") == "episode" }
            else -> null
        }
    }

    // ── Torrents ────────────────────────────────────────

    fun torrentSearch(q: String): JsonObject {
        val words = q.lowercase().split(Regex("[^a-z0-9]+")).filter { it.isNotEmpty() }
        if (words.isEmpty()) throw BoxError(400, "Type what to look for.")
        val hits = results.filter { r -> r.str("name")!!.lowercase().replace(Regex("[^a-z0-9]+"), " ").let { n -> words.all { it in n } } }
            .sortedByDescending { it.int("seeds") ?: 0 }
        return obj("q" to q, "results" to hits.map { r ->
            val days = (now() / 1000 - (r.long("added") ?: 0)) / 86400
            JsonObject(r + obj("magnet" to "magnet:?xt=urn:btih:${r.str("hash")}&dn=${URLEncoder.encode(r.str("name"), "UTF-8")}",
                "age" to if (days > 0) "$days d" else "today"))
        }, "errors" to obj(), "counts" to data.arr("sources").associate { s -> s.jsonPrimitive.content to hits.count { s in it.arr("sources") } })
    }

    /** Adds a torrent by magnet link or search-result ref; a magnet not among the results first fetches its metadata (5 s). */
    fun add(b: JsonObject): JsonObject {
        tick()
        val folder = b.str("folder")?.takeIf { it == "Movies" || it == "Shows" } ?: throw BoxError(400, "Save to Movies or Shows.")
        val ref = b.str("ref")?.let { ref -> results.firstOrNull { it.str("ref") == ref } ?: notFound("The search result $ref") }
        val magnet = b.str("magnet")
        val hash = ref?.str("hash") ?: magnet?.let { Regex("xt=urn:btih:([0-9a-fA-F]{40})").find(it)?.groupValues?.get(1)?.lowercase() }
            ?: throw BoxError(400, "That isn't a magnet link.")
        if (torrents.any { it.hash == hash }) throw BoxError(409, "That torrent is already in the list.")
        val known = ref ?: results.firstOrNull { it.str("hash") == hash }
        val name = known?.str("name") ?: magnet?.let { Regex("[?&]dn=([^&]+)").find(it)?.groupValues?.get(1) }
            ?.let { java.net.URLDecoder.decode(it, "UTF-8") } ?: hash
        torrents += Torrent(nextTorrent++, hash, name, known?.long("size") ?: ((700 + Math.floorMod(hash.hashCode(), 3000)) * 1_000_000L), 0.0,
            "downloading", known?.int("seeds") ?: 8, known?.int("peers") ?: 4, 0.0, folder, now() / 1000, if (known != null) 0 else now() + 5000)
        return obj()
    }

    /** Moves every torrent on by the time since the last look: connected seeds bring 120 kB/s each, peers take 15 kB/s each. */
    private fun tick() {
        val t = now()
        val dt = (t - lastTick) / 1000.0
        lastTick = t
        for (x in torrents) {
            val active = x.state == "downloading" || x.state == "seeding"
            x.down = if (x.state == "downloading" && t >= x.metaAt) min(x.seeds, 25) * 120_000.0 + 50_000 else 0.0
            x.up = if (active) min(x.peers, 10) * 15_000.0 else 0.0
            x.done = min(x.size.toDouble(), x.done + x.down * dt)
            x.uploaded += x.up * dt
            if (x.state == "downloading" && x.done >= x.size) { x.state = "seeding"; x.finished = t / 1000 }
            x.speeds.addLast(listOf(t.toDouble(), x.down, x.up))
            if (x.speeds.size > 60) x.speeds.removeFirst()
        }
        totals.addLast(listOf(t.toDouble(), torrents.sumOf { it.down }, torrents.sumOf { it.up }))
        if (totals.size > 60) totals.removeFirst()
    }

    private fun Torrent.json(): JsonObject {
        val active = state == "downloading" || state == "seeding"
        val meta = if (now() >= metaAt) 1.0 else Math.round(100 - (metaAt - now()) / 50.0) / 100.0
        return obj("id" to id, "hash" to hash, "name" to name, "state" to state, "error" to "",
            "pct" to if (meta < 1) 0.0 else Math.round(done * 1000 / size) / 10.0, "meta" to meta, "size" to if (meta < 1) 0 else size,
            "done" to done.toLong(), "down" to down.toLong(), "up" to up.toLong(), "eta" to if (down > 0) ((size - done) / down).toLong() else null,
            "seeds" to if (active) min(seeds, 25) else 0, "leechers" to if (active) min(peers, 10) else 0,
            "peers" to if (active) min(seeds, 25) + min(peers, 10) else 0, "swarmSeeds" to seeds, "swarmLeechers" to peers,
            "ratio" to if (done > 0) Math.round(uploaded * 100 / done) / 100.0 else null, "uploaded" to uploaded.toLong(),
            "added" to added, "finished" to finished, "folder" to folder, "folderName" to folder, "speeds" to speeds.toList())
    }

    fun downloads(): JsonObject {
        tick()
        val d = data.obj("disk")
        val total = d.long("total") ?: 0
        val used = (d.long("used") ?: 0) + kept.toLong() + torrents.sumOf { it.done }.toLong()
        return obj("torrents" to torrents.map { it.json() }, "total" to totals.toList(), "every" to 5000,
            "disk" to obj("path" to d.str("path"), "total" to total, "used" to used, "free" to total - used,
                "pct" to if (total > 0) Math.round(used * 1000.0 / total) / 10.0 else 0.0))
    }

    fun torrent(id: Int, action: String, b: JsonObject): JsonObject {
        tick()
        val t = torrents.firstOrNull { it.id == id } ?: notFound("The torrent $id")
        when (action) {
            "pause" -> t.state = "paused"
            "resume" -> t.state = if (t.done >= t.size) "seeding" else "downloading"
            "remove" -> { torrents.remove(t); if (b.bool("deleteFiles") != true) kept += t.done }
            else -> throw BoxError(404, "No such call: $action")
        }
        return obj()
    }

    private companion object {
        val PICTURE = setOf("hdmv_pgs_subtitle", "dvd_subtitle", "dvb_subtitle", "pgs")
    }
}
