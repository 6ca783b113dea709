/*
 * Loads the home snapshot from the box (GET home) and hands it to HomeView.showHome. A failure
 * shows its message as an error toast and leaves the page as it was.
 */
package app.tv.ui

import com.talvorix.braindance.tv.data.Home
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

class HomeLoadTask(private val screen: HomeView) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val home = try {
            screen.activity.app.api.get("home", Home.serializer())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return screen.showMessage(e.messageOf(), true)
        }
        HomeView.showHome(screen, home)
    }
}
