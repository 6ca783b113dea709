/*
 * loadPage asks for the page after currentPage. It drops the page if the catalog key no longer
 * matches, then appends only new items and sets a caption from the sort. Each of its three stages
 * sends an exception to fail, which shows the message in loadingText.
 */
package app.tv.ui

import android.view.View
import com.talvorix.braindance.tv.data.DList
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Fetch the next page of the catalog. A failure shows itself in [loadingText];
 * a superseded request quietly throws its result away. [catalogKey] is the key
 * the catalog had when this request was made, and if the catalog has moved on
 * since, the result is stale before it ever lands.
 */
internal suspend fun DiscoverPage.loadPage(catalogKey: String) {
    fun fail(e: Exception) {
        loadingText.visibility = View.VISIBLE
        loadingText.text = e.messageOf()
    }

    val page = try {
        activity.app.api
            .get("discover?kind=$kind&by=$sortOrder&genre=$genreId&page=${currentPage + 1}", DList.serializer())
    } catch (e: Exception) {
        return fail(e)
    }

    try {
        // The key is kind|sort|genre, so kind movie, sort new and genre 0 give "movie|new|0". Any
        // change since the request no longer matches.
        if (catalogKey != "$kind|$sortOrder|$genreId") return
        currentPage = page.page
        pageCount = page.pages
        // Only items whose id isn't listed yet are appended.
        val seen = items.map { it.tmdbId }.toHashSet()
        items.addAll(page.items.filter { seen.add(it.tmdbId) })
        // The adapter receives a copy, not the live list.
        gridAdapter.setItems(items.toList())
    } catch (e: Exception) {
        return fail(e)
    }

    try {
        loadingText.text = when {
            items.isEmpty() -> "Nothing here for that genre. Try another one."
            sortOrder == "downloaded" -> "Ranked by downloads on YTS."
            sortOrder == "trending" -> "Trending this week."
            sortOrder == "new" -> "Newest releases with some reviews."
            else -> ""
        }
        // An empty caption hides the view, so an unlisted sort with items shows no text.
        loadingText.visibility = if (loadingText.text.isEmpty()) View.GONE else View.VISIBLE
    } catch (e: Exception) {
        fail(e)
    }
}

/** Starts [loadPage] in the page's scope; DiscoverPage keeps the job. */
fun DiscoverPage.launchPage(catalogKey: String): Job = scope.launch { loadPage(catalogKey) }
