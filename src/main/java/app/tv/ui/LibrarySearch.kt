/*
 * Waits 200 ms, runs the search and fills the results row. The hint shows only when nothing came
 * back, and any error becomes a message.
 */
package app.tv.ui

import android.view.View
import com.talvorix.braindance.tv.data.Card
import java.net.URLEncoder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer

/** Waits 200 ms before searching, so the query can settle first. */
internal suspend fun LibrarySearchScreen.search(query: String) {
    delay(200)
    try {
        // Only the first 100 characters are sent, URL-encoded as UTF-8.
        val hits = activity.app.api
            .get<List<Card>>("search?q=" + URLEncoder.encode(query.take(100), "UTF-8"), ListSerializer(Card.serializer()))
        resultsRow.setItems(hits)
        hintView.visibility = if (hits.isEmpty()) View.VISIBLE else View.GONE
        // The text is set even when the hint is hidden.
        hintView.text = "Nothing matches."
    } catch (e: CancellationException) {
        // A newer keystroke cancelled this search; that is no failure to report.
        throw e
    } catch (e: Exception) {
        showMessage(e.messageOf(), true)
    }
}

/** Starts [search] in the screen's scope; SearchTextWatcher keeps the job to cancel it. */
fun LibrarySearchScreen.launchSearch(query: String): Job = scope.launch { search(query) }
