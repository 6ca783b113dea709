/*
 * Approves pairing with a typed token and passes no device name.
 */
package app.tv.ui

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal suspend fun PairScreen.approveToken(token: String) = approve(token, null)

/**
 * The block that the token dialog (DialogActionRunner mode 2) launches in the screen's scope:
 * approveToken with the typed token. The continuation argument is unused; Java passes null.
 */
class PairApproveTask(
    private val screen: PairScreen,
    private val token: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = screen.approveToken(token)
}
