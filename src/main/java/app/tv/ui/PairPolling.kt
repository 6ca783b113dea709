/*
 * Starts TV sign-in, shows the returned code and a QR code of its URL, then polls the device until
 * it is approved, it expires or the deadline passes. A failure in any step outside the retried
 * poll lands in statusView.
 */
package app.tv.ui

import android.view.View
import app.remote.ConnectionException
import com.talvorix.braindance.tv.data.DevicePollClient
import com.talvorix.braindance.tv.data.PairStart
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.serialization.json.JsonObject

internal suspend fun PairScreen.poll() {
    try {
        // Reach the box first, so a downed link fails before pairing starts.
        activity.app.api.ping()
        val pair = (activity.app.repository as DevicePollClient).client
            .post("/auth/tv/start", JsonObject(LinkedHashMap()), PairStart.serializer())
        codeView.text = pair.code
        codeView.visibility = View.VISIBLE
        qrView.setImageBitmap(qrCode(pair.url))

        // expires is in seconds, so 600 puts the deadline ten minutes out.
        val deadline = System.currentTimeMillis() + pair.expires * 1000L
        while (System.currentTimeMillis() < deadline) {
            // The wait never drops below 2 s, so an every of 0 or 1 still waits 2 s.
            delay(maxOf(pair.every, 2) * 1000L)
            // A connection error without a status code is retried on the next
            // poll; any other is rethrown.
            val status = try {
                (activity.app.repository as DevicePollClient).pollDevice(pair.device)
            } catch (e: ConnectionException) {
                // continue skips the state check and goes straight back to the deadline test.
                if (e.code != 0) throw e
                continue
            }
            // Any other state keeps polling.
            when (status.state) {
                "approved" -> {
                    val token = status.token
                    // An approval that carries no token ends polling without approving.
                    if (token != null) approve(token, status.name)
                    return
                }
                "expired" -> return onExpired()
            }
        }
        onExpired()
    } catch (e: Exception) {
        // A cancelled poll (Start again) ends quietly: the new one owns the status line.
        if (e is CancellationException) throw e
        statusView.visibility = View.VISIBLE
        // A 404 from any call here shows the token hint in place of the raw message.
        statusView.text = if (e is ConnectionException && e.code == 404)
            "The box doesn't offer TV sign-in yet. Use a token for now."
        else e.messageOf()
    }
}
