/*
 * Fetches the genres for the current kind, stores them under the kind that was current when asked,
 * and rebuilds the filters.
 */
package app.tv.ui

import com.talvorix.braindance.tv.data.Genre
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer

/**
 * Asks for the genres of the current kind and caches them per kind.
 * A failure is ignored.
 */
internal suspend fun DiscoverPage.loadGenres() {
    // This is captured before the suspending call, so if the kind changes mid-request the list is
    // still filed under the kind it belongs to.
    val kindWhenAsked = kind
    val list = try {
        activity.app.api.get("genres?kind=$kind", ListSerializer(Genre.serializer()))
    } catch (e: Exception) { return }
    try {
        genreCache[kindWhenAsked] = list
        rebuildFilters()
    } catch (_: Exception) {}
}

/** Starts [loadGenres] in the page's scope. */
fun DiscoverPage.launchGenres(): Job = scope.launch { loadGenres() }
