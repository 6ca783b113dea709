/*
 * Runs api.searchSnippets while holding one permit of gate, which caps concurrent calls, inside
 * runInterruptible so cancelling the coroutine interrupts the blocking thread.
 */
package app.session

import collections.SearchCoroutine
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import search.MagnetSearchCoroutine

class RateLimitedCall(val repo: MagnetSearchCoroutine, val api: SearchCoroutine, val gate: Semaphore, val scheduler: Scheduler) {

    suspend fun execute(): CallResult = gate.withPermit {
        runInterruptible {
            api.searchSnippets()
        }
    }
}
