/*
 * Drives playback of one library file: an ExoPlayer loads streams through the API's OkHttp client,
 * and the server's "play" response supplies the stream URL and a label for the chosen quality. The
 * state properties call onChange on every write so the host can redraw. The usual order is that
 * loadItem fetches the item tree and picks a resume point, startPlayback picks the audio and
 * subtitle tracks, and requestPlay then opens a new server session and ends the previous one. Two
 * loops started in init sample the position each second and save progress at most every ten
 * seconds unless forced.
 */
package app.playback

import android.app.Activity
import android.os.Build
import android.view.Display
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.extractor.DefaultExtractorsFactory
import app.callback.CueErrorListener
import app.net.hevcSupported
import com.talvorix.braindance.tv.BdApp
import com.talvorix.braindance.tv.data.FileView
import com.talvorix.braindance.tv.data.Item
import com.talvorix.braindance.tv.data.OsGot
import com.talvorix.braindance.tv.data.OsResult
import com.talvorix.braindance.tv.data.PlayResp
import com.talvorix.braindance.tv.data.SubItem
import com.talvorix.braindance.tv.data.SubsResp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.Call
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty

class PlaybackController(
    val app: BdApp,
    activity: Activity,
    val scope: CoroutineScope,
) {
    val api = app.api

    /**
     * Every load goes through a Call.Factory that hands each request to api.client, so streams
     * share the API client's setup, and through PrefetchDataSource, which reads HLS segments
     * ahead; load errors go to LoadErrorPolicy.DEFAULT_POLICY.
     */
    val player: ExoPlayer = ExoPlayer.Builder(activity)
        .setMediaSourceFactory(
            DefaultMediaSourceFactory(
                DataSource.Factory { PrefetchDataSource(OkHttpDataSource.Factory(Call.Factory { api.client.newCall(it) }).createDataSource()) },
                DefaultExtractorsFactory(),
            ).setLoadErrorHandlingPolicy(LoadErrorPolicy.DEFAULT_POLICY)
        )
        .build()

    /**
     * Each property below is delegated through state, so every assignment calls onChange, even
     * when the value is unchanged.
     */
    var item: Item? by state(null)
    var file: FileView? by state(null)
    var audio: Int by state(0)
    var subs: List<SubItem> by state(emptyList())
    var sub: SubItem? by state(null)
    var qualityLabel: String by state("")
    var waiting: Boolean by state(true)
    var error: String? by state(null)
    /**
     * Start as 16 by 9, giving a 16:9 shape until other values are assigned.
     */
    var videoW: Int by state(16)
    var videoH: Int by state(9)
    var playing: Boolean by state(false)

    /**
     * Hooks for the host to assign; the defaults do nothing, so events raised before assignment
     * are lost.
     */
    var onChange: () -> Unit = {}
    var onEnded: () -> Unit = {}
    var onToast: (String, Boolean) -> Unit = { _, _ -> }

    // Decoder failure codes that trigger a retry.
    val decoderErrorCodes = setOf(
        PlaybackException.ERROR_CODE_DECODER_INIT_FAILED,
        PlaybackException.ERROR_CODE_DECODER_QUERY_FAILED,
        PlaybackException.ERROR_CODE_DECODING_FAILED,
        PlaybackException.ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES,
        PlaybackException.ERROR_CODE_DECODING_FORMAT_UNSUPPORTED,
    )

    /**
     * Read once at construction; later requests reuse this value.
     */
    val hevcPossible: Boolean = hevcSupported

    // HDR output needs HEVC and a display that reports HDR10 support.
    val hdrPossible: Boolean = hevcPossible && run {
        // API 30 and later use activity.display, older ones the deprecated default display; a null
        // display or missing capabilities makes the check false through == true.
        val display = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            activity.display else @Suppress("DEPRECATION") activity.windowManager.defaultDisplay
        display?.hdrCapabilities?.supportedHdrTypes
            ?.contains(Display.HdrCapabilities.HDR_TYPE_HDR10) == true
    }

    /**
     * Set by requestPlay to "direct", or to the server's video mode, with "copy" when the server
     * sends none.
     */
    var playMode: String = ""

    /**
     * A failed cue load is shown as a toast.
     */
    val subtitleLoader = SubtitleSession(api, scope, CueErrorListener { onToast("Subtitles: $it", true) })

    // Picture subtitle track the server burns into the video.
    var burnedSubId: Int? = null

    // Server session of the stream currently playing.
    var streamSession: String? = null

    // Counts play requests, so that the answer to one that a newer request replaced is dropped.
    var playRequests = 0

    /**
     * position, progress (the buffered position) and duration are in seconds; lastReported is
     * wall-clock milliseconds of the last progress post.
     */
    var position = 0.0
    var progress = 0.0
    var duration = 0.0
    var lastReported = 0L
    var warnedFourK = false
    var released = false
    var forceCompat = false
    var startPosition = 0.0
    var playAttempts = 0

    init {
        player.addListener(PlayerEventListener(this))
        scope.launch { PositionPoller(this@PlaybackController)() }
        scope.launch { StreamKeepAlive(this@PlaybackController)() }
        scope.launch {
            // Track the playback position while the player runs.
            while (true) {
                // currentPosition is in milliseconds, so 83500 becomes 83.5; sampling only while
                // playing keeps position steady during pauses and loading.
                if (player.isPlaying) position = player.currentPosition / 1000.0
                delay(1000)
            }
        }
        scope.launch {
            // Save progress regularly while playing.
            while (true) {
                delay(1000)
                // Runs every second, but the throttle in reportProgress limits posts to one per
                // ten seconds.
                if (playing) reportProgress(false)
            }
        }
    }

    private fun <T> state(initial: T): ReadWriteProperty<Any?, T> =
        Delegates.observable(initial) { _, _, _ -> onChange() }

    /**
     * Skips when there is no file or under one second has played. An unforced call within 10000 ms
     * of the last post is dropped: posting at 0 ms, the call at 9500 ms is skipped and the one at
     * 10000 ms goes out. lastReported is updated before the post, so a failed post still restarts
     * the interval. The post (ProgressReporter) runs in app.scope and ignores errors.
     */
    fun reportProgress(force: Boolean) {
        val f = file ?: return
        val pos = position
        if (pos < 1.0) return
        val now = System.currentTimeMillis()
        if (!force && now - lastReported < 10000) return
        lastReported = now
        app.scope.launch { ProgressReporter(this@PlaybackController, f, pos)() }
    }

    /**
     * Saves progress with a forced post, then starts the next episode from zero at once.
     */
    fun playNext() {
        val next = findNextEpisode() ?: return
        reportProgress(true)
        scope.launch { startPlayback(next, 0.0) }
    }

    fun findNextEpisode(): FileView? {
        val item = item ?: return null
        val cur = file ?: return null
        if (!item.isShow || cur.kind != "episode") return null
        // Order follows collectFiles. If the current file is not found, idx is -1 and the first
        // file is considered; after the last file getOrNull gives null.
        val all = item.collectFiles()
        val idx = all.indexOfFirst { it.id == cur.id }
        val next = all.getOrNull(idx + 1)
        return if (next?.kind == "episode") next else null
    }

    fun togglePlay() {
        if (player.isPlaying) {
            player.pause()
        } else {
            // After the end, seeking to 0 makes play restart from the beginning.
            if (player.playbackState == Player.STATE_ENDED) player.seekTo(0)
            player.play()
        }
    }

    // ── Request / play ───────────────────────────────────

    suspend fun requestPlay(atSeconds: Double) {
        // Clears any error and stops and empties the player before asking the server, so the old
        // stream ends first. The old session is ended in the background and any failure is
        // ignored.
        val f = file ?: return
        val request = ++playRequests
        error = null
        setLoading(true)
        startPosition = atSeconds
        player.stop()
        player.clearMediaItems()
        streamSession?.let { old ->
            streamSession = null
            app.scope.launch { runCatching { api.stopSession(old) } }
        }
        val data = try {
            val query = buildJsonObject {
                put("id", f.id)
                // forceCompat turns off both HEVC and HDR in the request.
                put("hevc", hevcPossible && !forceCompat)
                put("hdr", hdrPossible && !forceCompat)
                put("audio", audio)
                burnedSubId?.let { put("burn", it) }
                // The server gets a start time only past five seconds; the player is still handed
                // atSeconds as its start position below.
                if (atSeconds > 5) put("at", atSeconds)
            }
            api.post("play", query, PlayResp.serializer())
        } catch (e: Exception) {
            error = e.message ?: "No connection."
            setLoading(false)
            return
        }
        // The request suspended, so the controller may have been released, or a newer request
        // started, meanwhile.
        if (released || request != playRequests) {
            // Closed or replaced meanwhile; end the session the server just opened.
            data.session?.let { s -> app.scope.launch { runCatching { api.stopSession(s) } } }
            return
        }
        streamSession = data.session
        playMode = if (data.mode == "direct") "direct" else (data.video ?: "copy")
        val isTranscode = data.mode != "direct" && data.video == "transcode"
        // True only for a transcode of a "4K" file whose reported width is 1 to 2999; width 1920
        // qualifies, while width 0 does not.
        val fourKDowngrade = isTranscode && f.res == "4K" && data.width in 1..2999
        qualityLabel =
            if (isTranscode) {
                // Example: a downgraded HDR file with a burned-in track is labelled "4K → 1080p ·
                // SDR · subtitles drawn in".
                listOfNotNull(if (fourKDowngrade) "4K → 1080p" else f.res, if (f.hdr.isNotEmpty()) "SDR" else null, if (burnedSubId != null) "subtitles drawn in" else null).joinToString(" · ")
            } else {
                // Empty parts are dropped, so a direct SDR file labels as its resolution plus
                // "original".
                listOf(f.res, if (data.hdr || (data.mode == "direct" && f.hdr.isNotEmpty())) f.hdr else "", "original").filter { it.isNotEmpty() }.joinToString(" · ")
            }
        if (fourKDowngrade) {
            // warnedFourK is reset in startPlayback, so the toast appears once per started file.
            if (!warnedFourK) {
                warnedFourK = true
                onToast("Another 4K film is being converted right now, so this one plays as 1080p", false)
            }
        }
        // Example: a non-direct stream at 125.7 s gets "?start=125", since toLong truncates.
        val url = api.baseUrl + data.url + if (data.mode != "direct" && atSeconds > 5) "?start=${atSeconds.toLong()}" else ""
        val mediaItem = MediaItem.Builder()
            .setUri(url)
            .setMimeType(if (data.mode != "direct") "application/x-mpegURL" else null)
            .build()
        player.setMediaItem(mediaItem, (atSeconds * 1000).toLong())
        player.prepare()
        player.play()
    }

    fun setLoading(v: Boolean) { waiting = v }

    /** Frees the player and ends the box's stream session; a play answer that comes later ends its own. */
    fun release() {
        released = true
        player.release()
        streamSession?.let { old ->
            streamSession = null
            app.scope.launch { runCatching { api.stopSession(old) } }
        }
    }

    // ── Load / Start / Subtitles ────────────────────────

    /** Fetches the item and starts the given file, resuming unless told to start over. */
    suspend fun loadItem(fileId: String, itemId: String, startAtBeginning: Boolean) {
        try {
            val tree = api.get("item/$itemId", Item.serializer())
            item = tree
            val file = tree.collectFiles().firstOrNull { it.id == fileId }
            if (file == null) { error = "That video isn't in the library any more."; setLoading(false); return }
            // Starting over or an already watched file starts at zero; otherwise the saved
            // position is used.
            val resumeAt = if (startAtBeginning) 0.0 else if (file.watched) 0.0 else file.pos
            startPlayback(file, resumeAt)
        } catch (e: Exception) {
            error = e.message ?: "No connection."; setLoading(false)
        }
    }

    suspend fun startPlayback(f: FileView, atSeconds: Double) {
        file = f
        position = atSeconds
        duration = f.dur
        val voice = app.prefs.getString("voice", "")
        audio = if (voice.isNotEmpty()) {
            // Track languages are lowercased and compared with the stored preference as it is; no
            // match gives -1, which is coerced to the first track.
            f.audio.indexOfFirst { (it.lang ?: "").lowercase() == voice }.coerceAtLeast(0)
        } else {
            0
        }
        // A failed subtitle fetch leaves an empty list and playback goes on without subtitles.
        subs = try {
            api.get("subs/${f.id}", SubsResp.serializer()).subs
        } catch (e: Exception) {
            emptyList()
        }
        val subLang = app.prefs.getString("sublang", "off")
        // Forced tracks are skipped and a text track beats a picture track in the preferred
        // language; only a picture choice sets burnedSubId, which goes into the play request.
        val candidates = if (subLang != "off") subs.filter { it.language == subLang && !it.forced } else emptyList()
        sub = candidates.firstOrNull { it.kind == "text" } ?: candidates.firstOrNull { it.kind == "picture" }
        burnedSubId = sub?.takeIf { it.kind == "picture" }?.trackIndex
        // These counters and flags are per file, so each new file starts fresh.
        forceCompat = false
        playAttempts = 0
        warnedFourK = false
        subtitleLoader.startSession(f.id, sub)
        requestPlay(atSeconds)
    }

    fun selectSub(s: SubItem?) {
        val f = file ?: return
        val wasBurned = burnedSubId
        sub = s
        // Stores the language, or "off" when subtitles are cleared or the language is empty, so
        // later files follow this choice.
        app.prefs.putString("sublang", s?.language?.takeIf { it.isNotEmpty() } ?: "off")
        burnedSubId = if (s?.kind == "picture") s.trackIndex else null
        subtitleLoader.startSession(f.id, s)
        // Only a change of burned track restarts the stream, resuming at the current position;
        // switching between text tracks keeps the stream running.
        if (wasBurned != burnedSubId) scope.launch { requestPlay(position) } // PGS burn change → new session
    }

    // ── Subtitle download / search ───────────────────────

    suspend fun downloadSub(r: OsResult) {
        // Errors from the download or the refresh reach the caller. If the new id is missing from
        // the refreshed list, selectSub(null) turns subtitles off and stores "off".
        val f = file ?: return
        val got = api.post("subs/${f.id}/get", buildJsonObject {
            put("fileId", r.fileId)
            put("lang", r.lang)
        }, OsGot.serializer())
        subs = api.get("subs/${f.id}", SubsResp.serializer()).subs
        selectSub(subs.firstOrNull { it.subtitleId == got.id })
        val left = got.remaining
        onToast(if (left != null) "Subtitles on · $left downloads left today" else "Subtitles on", false)
    }

    suspend fun searchSubs(): List<OsResult> {
        // Throws when no file is set, so call only after playback has started.
        val f = file!!
        return api.get("subs/${f.id}/search", ListSerializer(OsResult.serializer()))
    }
}
