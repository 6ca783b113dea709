/*
 * Builds a TV tab that searches for torrents through the app's HTTP client, lists the results, and
 * shows live download status fetched from the same client. Pressing Enter or the Search row calls
 * runSearch, which may append season and episode tags and sends magnet links straight to the save
 * dialog. Any other query is fetched, then rendered and re-sorted by showResults. onResume starts a
 * coroutine that calls refreshDownloads every three seconds until onPause cancels it.
 * refreshDownloads writes into the stat tiles, chart, axis labels, drive bar and torrent cards
 * that init builds and keeps in fields, so init must run before any poll.
 */
package app.tv.ui

import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.remote.MediaFormat
import com.talvorix.braindance.tv.MainActivity
import com.talvorix.braindance.tv.data.Downloads
import com.talvorix.braindance.tv.data.TResult
import com.talvorix.braindance.tv.data.TSearch
import com.talvorix.braindance.tv.data.Torrent
import java.net.URLDecoder
import java.net.URLEncoder
import kotlin.math.roundToInt
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

/**
 * pendingQuery is used once, by the next onResume, which puts it in the search field and searches
 * at once.
 */
internal class SearchScreen(activity: MainActivity, private var pendingQuery: String?) : BaseScreen(activity) {
    override fun getRoute(): NavTab = NavTab.Get
    private val headerView: View
    private val contentView: View
    override fun getHeaderView(): View = headerView
    override fun getContentView(): View = contentView
    @JvmField val searchInput = ScreenUtils.createSearchField(activity, "Film or show, or a magnet link")
    @JvmField val resultsLayout = activity.createVerticalLinear()
    /**
     * Keeps the last shown search so the sort picker can redraw it; Clear sets it back to null.
     */
    @JvmField var results: TSearch? = null
    /**
     * An empty string means no season is picked; otherwise it holds a decimal number from the
     * picker, which runSearch reads with toInt.
     */
    @JvmField var season = ""

    // Download status.
    private val statValues = HashMap<String, TextView>()
    private val chart = PointsChart(activity, true)
    private val pointsLayout = activity.createRowLayout(spacing = 0)
    private val driveBar = ProgressBar(activity)
    /**
     * Keyed by torrent id, in the order of the list last rebuilt; refreshDownloads compares that
     * order with each poll's list.
     */
    private val cards = LinkedHashMap<Int, TorrentRowView>()
    private val torrentList = activity.createVerticalLinear()
    /**
     * Its text also acts as state: while it still reads "Loading…" no poll has succeeded, so
     * refreshDownloads reports a failure at once instead of waiting.
     */
    private val emptyText = activity.createMessageView("Loading…", false)
    private var job: Job? = null

    @JvmField var episode = ""

    /**
     * One of "seeds", "big" or "small". It survives new searches and Clear, and any other value
     * sorts by seeds.
     */
    @JvmField var sortKey = "seeds"
    /**
     * Filled by showSeasonPickers, first from onResume.
     */
    private val seasonRow = activity.createRowLayout(spacing = 0).apply { clipChildren = false }

    // Time of the first failed poll in the current run of failures; 0 while polls succeed.
    private var failingSinceMillis = 0L

    init {
        // Only a key event with ACTION_UP starts a search; a null event returns false, leaving the
        // action unconsumed.
        searchInput.setOnEditorActionListener { _, _, keyEvent ->
            if (keyEvent == null || keyEvent.action != KeyEvent.ACTION_UP) {
                return@setOnEditorActionListener false
            }
            runSearch()
            true
        }
        // Also handles release of the Enter key pressed on the field itself.
        searchInput.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                runSearch()
                true
            } else {
                false
            }
        }

        val statsPanel = activity.createVerticalLinear().apply {
            background = SegmentedRingDrawable(smallRadius, AppFonts.density * 1f, 0xFF02050F.toInt(), 0xFF13265A.toInt())
            setPadding(18.dp, 18.dp, 18.dp, 18.dp)
        }
        fun statTile(key: String, color: Int): LinearLayout {
            val label = activity.createMonoTextView(
                key.uppercase(), color = 0xFF8592B3.toInt(), typeface = AppFonts.monoMedium, textSize = 11, letterSpacing = 0.14f
            )
            val value = activity.createMonoTextView(
                "", color = color, typeface = AppFonts.monoBold, textSize = 17, letterSpacing = 0f
            )
            // Registers the value view under its key; refreshDownloads updates tiles by looking up
            // "down", "up", "active" and "drive".
            statValues[key] = value
            return activity.createVerticalLinear(label, value)
        }
        // Weight 1 gives every stat column the same width.
        fun column(view: View) = view.apply {
            layoutParams = createMarginParams(0, WRAP_CONTENT, 1f)
        }
        val down = column(statTile("down", 0xFF4A7BFF.toInt()))
        val up = column(statTile("up", 0xFFFFB03D.toInt()))
        val active = column(statTile("active", 0xFFE6ECFF.toInt()))
        // The drive tile stacks the usage bar, full width and 3 dp tall, under its value, and then
        // gets the same weighted column params as the others.
        val drive = activity.createVerticalLinear(statTile("drive", 0xFFE6ECFF.toInt())).apply {
            addViewWithParams(driveBar, createMarginParams(MATCH_PARENT, 3.dp, top = 6.dp))
        }
        column(drive)
        statsPanel.addViewWithParams(
            activity.createRowLayout(down, up, active, drive, spacing = 24.dp),
            createMarginParams(MATCH_PARENT, WRAP_CONTENT)
        )
        // The chart has a fixed height of 130 dp, and its axis labels sit in the row just below
        // it.
        statsPanel.addViewWithParams(chart, createMarginParams(MATCH_PARENT, 130.dp, top = 12.dp))
        statsPanel.addViewWithParams(pointsLayout, createMarginParams(MATCH_PARENT, WRAP_CONTENT, top = 4.dp))

        // Order: stats panel, then the empty or error message, then the grid of torrent cards.
        val statusList = activity.createVerticalLinear().apply {
            addViewWithParams(statsPanel, createMarginParams(MATCH_PARENT, WRAP_CONTENT))
            addViewWithDefaultParams(emptyText)
            addViewWithParams(torrentList, createMarginParams(MATCH_PARENT, WRAP_CONTENT))
        }

        val get = activity.createVerticalLinear(activity.createScreenHeader("06 // get", "Get")).apply {
            clipChildren = false
            setPadding(4.dp, 0, 4.dp, 60.dp)
            addViewWithParams(searchInput, createMarginParams(MATCH_PARENT, 56.dp))
            addViewWithParams(
                activity.createRowLayout(
                    activity.createOptionRow("Search", Icons.search, true) { runSearch() }, seasonRow,
                    spacing = 16.dp
                ).apply {
                    clipChildren = false
                    gravity = Gravity.CENTER_VERTICAL
                },
                createMarginParams(top = 12.dp)
            )
            addViewWithParams(resultsLayout, createMarginParams(MATCH_PARENT, WRAP_CONTENT))
            addViewWithDefaultParams(activity.createSectionHeader("DL", "Downloads", null))
            addViewWithParams(statusList, createMarginParams(MATCH_PARENT, WRAP_CONTENT))
        }
        contentView = ScrollView(activity).apply {
            isVerticalScrollBarEnabled = false
            clipChildren = false
            addView(get)
        }
        // The header is the search field itself, so the same view appears as both header and first
        // content row.
        headerView = searchInput
    }

    override fun onResume() {
        // Pickers are built only on the first entry; later entries keep the existing ones and
        // their season and episode values.
        if (seasonRow.childCount == 0) showSeasonPickers(-1)
        pendingQuery?.let {
            pendingQuery = null
            searchInput.setText(it)
            searchInput.setSelection(it.length)
            runSearch()
        }
        // Cancels any earlier loop, so entering the tab again replaces the loop instead of adding
        // a second one.
        job?.cancel()
        // Polls the download status while the tab is showing.
        job = scope.launch {
            while (true) {
                // The first poll comes three seconds after entering, not at once.
                delay(3000)
                refreshDownloads()
            }
        }
    }

    override fun onPause() {
        job?.cancel()
    }

    // Downloads: progress chart, drive gauge, per-torrent live cards.
    suspend fun refreshDownloads() {
        val downloads: Downloads
        try {
            downloads = activity.app.api.get("get/downloads", Downloads.serializer())
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            // Keep retrying; report the stall after 15 s, or at once while nothing has loaded yet.
            val now = System.currentTimeMillis()
            // Starts the failure clock on the first failure of a run. With polls every 3 s, the
            // message first appears about 15 s after that failure, unless nothing has loaded yet.
            if (failingSinceMillis == 0L) failingSinceMillis = now
            if (now - failingSinceMillis >= 15000 || (cards.isEmpty() && emptyText.text == "Loading…")) {
                emptyText.visibility = View.VISIBLE
                emptyText.text = "The box's download service isn't answering right now (${exception.messageOf()}). Still trying…"
            }
            return
        }
        // A success ends the run, so the next failure starts a new 15 s window.
        failingSinceMillis = 0L
        val totals = downloads.totals
        // Each totals entry is read as [time in ms, down speed, up speed]. An empty history shows
        // zero speeds, and a short entry falls back to 0.0 for each missing index.
        val latest = totals.lastOrNull() ?: listOf(0.0, 0.0, 0.0)
        statValues["down"]?.text = MediaFormat.formatSpeed(latest.getOrElse(1) { 0.0 })
        statValues["up"]?.text = MediaFormat.formatSpeed(latest.getOrElse(2) { 0.0 })
        val list = downloads.torrents
        // Counts torrents whose state contains neither "stopped" nor "paused" and whose progress
        // is below 100; a finished torrent at 100 is not counted.
        statValues["active"]?.text = (list.count {
            !it.state.contains("stopped|paused".toRegex()) && it.progress < 100.0
        }).toString()
        downloads.disk?.let { disk ->
            statValues["drive"]?.text = "${MediaFormat.formatSize(disk.freeBytes)} free"
            val total = disk.freeBytes + disk.usedBytes
            // For example, 300 used and 700 free gives 0.3; a zero total gives an empty bar
            // instead of a division by zero.
            driveBar.setPlayed(if (total > 0) disk.usedBytes.toFloat() / total else 0f)
        }
        chart.setPoints(totals)
        pointsLayout.removeAllViews()
        // Axis labels need at least two points to span a time range; with fewer, the row stays
        // empty.
        if (totals.size >= 2) {
            // For example, a first time of 0 and a last time of 600000 gives 10, shown as "10 min
            // ago"; a 20000 ms span rounds to 0 and shows "<1 min ago".
            val minutes = ((totals.last()[0] - totals.first()[0]) / 60000).roundToInt()
            // Peak is the highest down or up speed found across all points.
            val peak = totals.maxOf { maxOf(it.getOrElse(1) { 0.0 }, it.getOrElse(2) { 0.0 }) }
            val axisColor = 0xFF465276.toInt()
            fun axisPoint(text: String, gravity: Int) = activity.createMonoTextView(
                text, color = axisColor, typeface = AppFonts.mono, textSize = 11, letterSpacing = 0f
            ).apply {
                if (gravity != Gravity.START) {
                    this.gravity = gravity
                }
            }
            pointsLayout.addViewWithParams(
                axisPoint((if (minutes > 0) minutes.toString() else "<1") + " min ago", Gravity.START),
                createMarginParams(0, WRAP_CONTENT, 1f)
            )
            pointsLayout.addViewWithParams(
                axisPoint("top ${MediaFormat.formatSpeed(peak)}", Gravity.CENTER),
                createMarginParams(0, WRAP_CONTENT, 1f)
            )
            pointsLayout.addViewWithParams(
                axisPoint("now", Gravity.END),
                createMarginParams(0, WRAP_CONTENT, 1f)
            )
        }

        // Setting this text also ends the "Loading…" state, so later failures wait the full 15 s
        // before being reported.
        emptyText.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        emptyText.text = "No downloads in Movies or Shows."

        // Rebuild cards only when the torrent set changes, keeping focus.
        val known = cards.keys.toList()
        val incoming = list.map { it.torrentId }
        // Compares ordered id lists, so the same ids in a different order also trigger a rebuild.
        if (known != incoming) {
            // Remembers the focused view's String tag before the cards are removed, then gives
            // focus back to a new view with the same tag, if one exists.
            val focusTag = activity.currentFocus?.tag as? String
            cards.clear()
            torrentList.removeAllViews()
            // Two cards per row; for example, 5 torrents make rows of 2, 2 and 1.
            for (row in list.chunked(2)) {
                val pair = activity.createRowLayout(spacing = 12.dp).apply {
                    clipChildren = false
                    gravity = Gravity.TOP
                }
                row.forEach { torrent ->
                    val card = TorrentRowView(this@SearchScreen, torrent)
                    cards[torrent.torrentId] = card
                    pair.addViewWithParams(
                        card.root,
                        createMarginParams(0, WRAP_CONTENT, 1f, if (pair.childCount > 0) 12.dp else 0)
                    )
                }
                // An empty weighted filler keeps a lone card at half width, matching the cards in
                // full rows.
                if (row.size == 1) {
                    pair.addViewWithParams(
                        View(activity), createMarginParams(0, 1, 1f, 12.dp)
                    )
                }
                torrentList.addViewWithParams(
                    pair, createMarginParams(MATCH_PARENT, WRAP_CONTENT, top = 12.dp)
                )
            }
            focusTag?.let { torrentList.findViewWithTag<View>(it)?.requestFocus() }
        }
        // Runs on every successful poll, so existing cards get fresh data even when nothing was
        // rebuilt.
        for (torrent in list) cards[torrent.torrentId]?.bind(torrent)
    }

    /**
     * Sends a torrent command to the box, "pause", "resume" or "remove" (which also deletes the
     * downloaded files when deleteFiles is set), then refreshes the downloads at once.
     */
    fun sendTorrentCommand(command: String, deleteFiles: Boolean, torrent: Torrent): Job = scope.launch {
        try {
            val body = if (command == "remove") mapOf("deleteFiles" to JsonPrimitive(deleteFiles)) else emptyMap()
            activity.app.api.post("get/torrent/${torrent.torrentId}/$command", JsonObject(body))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return@launch showMessage(e.messageOf(), true)
        }
        refreshDownloads()
    }

    /**
     * For example, numberedOptions("S", 3) gives "" to "—", "1" to "S01", "2" to "S02" and "3" to
     * "S03"; the empty key means no pick.
     */
    private fun numberedOptions(prefix: String, count: Int) =
        listOf("" to "—") + (1..count).map { it.toString() to "$prefix%02d".format(it) }

    // Build (or rebuild) the season/episode pickers.
    // focusChild: the index of the picker to refocus after the rebuild; -1 leaves focus where it is.
    fun showSeasonPickers(focusChild: Int) {
        seasonRow.removeAllViews()
        seasonRow.addViewWithDefaultParams(
            activity.createOptionPicker(
                "Season", numberedOptions("S", 40), season,
                { season = it; showSeasonPickers(0) }
            )
        )
        seasonRow.addViewWithDefaultParams(
            activity.createOptionPicker(
                "Episode", numberedOptions("E", 60), episode,
                { episode = it; showSeasonPickers(1) }
            )
        )
        if (focusChild >= 0) seasonRow.getChildAt(focusChild)?.requestFocus()
    }

    fun showSaveDialog(result: TResult) {
        // A result counts as a movie unless its kind is "TV" or its name has a tag like S03 or
        // S03E07, "season" or "complete series", ignoring case; for example, "Foo S03 1080p" goes
        // to Shows.
        val movie = result.kind != "TV" && !Regex(
            "\\bS\\d{1,2}(E\\d{1,3})?\\b|season|complete series",
            RegexOption.IGNORE_CASE
        ).containsMatchIn(result.name)
        val destination = if (movie) "Movies" else "Shows"
        val dialog = PanelDialog(activity, "save to")
        dialog.addLine(result.name, color = 0xFFE6ECFF.toInt(), fontFamily = AppFonts.sairaSemi)
        val choices = activity.createRowLayout(spacing = 0).apply { clipChildren = false }
        var focusTarget: View? = null
        for (value in listOf("Movies", "Shows")) {
            val button = activity.createOptionRow(
                value, selected = value == destination,
                action = {
                    // Sends the result to the box, then closes the dialog (ResultChoiceTask).
                    DialogChoiceAction(this, dialog, value, result).invoke()
                }
            )
            choices.addViewWithParams(button, createMarginParams(end = 12.dp))
            // The guessed destination is shown as selected and receives focus.
            if (value == destination) {
                focusTarget = button
            }
        }
        dialog.body.addViewWithDefaultParams(choices)
        dialog.body.addViewWithParams(
            activity.createTextView(
                "The library is scanned when the download finishes.",
                color = 0xFF8592B3.toInt(), typeface = AppFonts.mono, textSize = 13, letterSpacing = 0f
            ),
            createMarginParams(top = 14.dp)
        )
        dialog.show()
        // Focus is requested only after show, once the dialog's views are on screen.
        focusTarget?.requestFocus()
    }

    fun runSearch() {
        var query = searchInput.text.toString().trim()
        // A blank or whitespace-only query does nothing.
        if (query.isEmpty()) return
        // S/E pickers: rewrite the query as "<title> S02E05". Magnets are left alone.
        if ((season + episode).isNotEmpty() && !query.startsWith("magnet:?")) {
            // Strips any trailing season/episode tag first. For example, "Foo s1e2" with season
            // "2" and episode "5" becomes "Foo S02E05"; with only episode "5" it becomes "Foo
            // E05".
            val base = query.replace(Regex("\\s*\\bS\\d{1,2}(E\\d{1,3})?\\b\\s*$", RegexOption.IGNORE_CASE), "")
            query = base + " " +
                (if (season.isEmpty()) "" else "S%02d".format(season.toInt())) +
                (if (episode.isEmpty()) "" else "E%02d".format(episode.toInt()))
        }
        if (query.startsWith("magnet:?")) {
            // Takes the name from the dn parameter, turning plus signs into spaces and then
            // URL-decoding it; with no dn it uses "Magnet link". Magnets never send a search
            // request.
            val name = Regex("[?&]dn=([^&]+)").find(query)?.groupValues
                ?.get(1)?.let { URLDecoder.decode(it.replace("+", " "), "UTF-8") } ?: "Magnet link"
            return showSaveDialog(TResult(name, query))
        }
        // This placeholder stays until showResults clears the layout.
        resultsLayout.removeAllViews()
        resultsLayout.addViewWithDefaultParams(
            activity.createMessageView("Searching YTS, The Pirate Bay, EZTV and MagnetDL…", false)
        )
        scope.launch {
            val found = try {
                activity.app.api
                    .get("get/search?q=${URLEncoder.encode(query, "UTF-8")}", TSearch.serializer())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // The placeholder gives way to the failure, so the search can simply be run again.
                resultsLayout.removeAllViews()
                resultsLayout.addViewWithDefaultParams(activity.createMessageView(e.messageOf(), true))
                return@launch
            }
            // Passes false so that focus moves into the new results instead of the sort picker.
            showResults(found, false)
        }
    }

    fun showResults(search: TSearch, focusSort: Boolean) {
        results = search
        resultsLayout.removeAllViews()
        resultsLayout.addViewWithDefaultParams(
            activity.createSectionHeader(
                search.results.size.toString(), "Results",
                activity.createOptionRow("Clear", null, false, true) {
                    // Clear resets the results and the field but keeps sortKey and the season and
                    // episode picks.
                    results = null
                    resultsLayout.removeAllViews()
                    searchInput.setText("")
                }
            )
        )
        val sort = activity.createOptionPicker(
            "Sort",
            listOf("seeds" to "Most seeds", "big" to "Largest", "small" to "Smallest"),
            sortKey, { key -> sortKey = key; results?.let { showResults(it, true) } }
        )
        resultsLayout.addViewWithDefaultParams(
            activity.createRowLayout(
                sort,
                activity.createMonoTextView(
                    search.query, color = 0xFF8592B3.toInt(), typeface = AppFonts.mono, textSize = 13, letterSpacing = 0f
                ),
                spacing = 12.dp
            ).apply { gravity = Gravity.CENTER_VERTICAL }
        )
        // Sorts a copy, so the header count and the empty check below still read the unsorted
        // search.results.
        val list = when (sortKey) {
            "big" -> search.results.sortedByDescending { it.size }
            "small" -> search.results.sortedBy { it.size }
            else -> search.results.sortedByDescending { it.seeds }
        }
        // For example, errors {"A": "timeout", "B": "503"} give "A: timeout · B: 503". The errors
        // and "Nothing found." can both be shown.
        val errorText = search.errors.entries.joinToString(" · ") { (source, message) -> "$source: $message" }
        if (errorText.length > 0) resultsLayout.addViewWithDefaultParams(activity.createMessageView(errorText, false))
        if (search.results.isEmpty()) resultsLayout.addViewWithDefaultParams(activity.createMessageView("Nothing found.", false))
        for (result in list) {
            val row = LinearLayout(activity).apply { orientation = LinearLayout.HORIZONTAL }
            // Left accent bar; the focus listener recolours it.
            val accent = View(activity).apply { setBackgroundColor(0xFF0A1D5C.toInt()) }
            // The accent is 2 dp wide and fills the row's height, while the body takes the rest of
            // the width through weight 1.
            row.addViewWithParams(accent, createMarginParams(2.dp, MATCH_PARENT))
            val body = activity.createVerticalLinear(
                activity.createDefaultTextView(
                    result.name, textSize = 16, fontFamily = AppFonts.sairaSemi
                ),
                activity.createRowLayout(
                    activity.createMonoTextView(
                        if (result.kind == "TV") "Show" else result.kind, color = 0xFFD4E0FF.toInt(),
                        typeface = AppFonts.monoMedium, textSize = 12, letterSpacing = 0f
                    ).apply {
                        background = SegmentedRingDrawable(0f, 1f * AppFonts.density, 0, 0xFF0A1D5C.toInt())
                        setPadding(5.dp, 0, 5.dp, 0)
                    },
                    activity.createMonoTextView(
                        MediaFormat.formatSize(result.size) +
                            " · ${result.seeds} seeds · ${result.sources.joinToString(", ")}",
                        color = 0xFF8592B3.toInt(), typeface = AppFonts.mono, textSize = 13, letterSpacing = 0f
                    ),
                    spacing = 8.dp
                )
            ).apply { setPadding(14.dp, 10.dp, 14.dp, 10.dp) }
            row.addViewWithParams(body, createMarginParams(0, WRAP_CONTENT, 1f))
            row.background = SegmentedRingDrawable(0f, 1f * AppFonts.density, 0xFF02050F.toInt(), 0xFF0B1838.toInt())
            row.isFocusable = true
            row.isClickable = true
            // Each row captures its own result, so a click opens the save dialog for that row.
            row.setOnClickListener { showSaveDialog(result) }
            row.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                accent.setBackgroundColor(if (hasFocus) 0xFF44F7FF.toInt() else 0xFF0A1D5C.toInt())
            }
            resultsLayout.addViewWithParams(row, createMarginParams(MATCH_PARENT, WRAP_CONTENT, top = 6.dp))
        }
        // When the sort changed, focus goes to the new picker, because the one that held focus was
        // removed with the old views.
        if (focusSort) {
            sort.requestFocus()
        } else {
            // The result rows are the layout's last children, after the header, the sort row and
            // any messages.
            if (list.isNotEmpty()) resultsLayout.getChildAt(resultsLayout.childCount - list.size).requestFocus()
        }
    }
}
