/*
 * Reloads the signed-in account: picks and checks the box (ping), fetches the account, keeps it as
 * BdApp.me and stores its name as pref "person". A 401 means the box no longer takes the token: it
 * is cleared and a message says so. Any other failure keeps the account that was passed in.
 */
package com.talvorix.braindance.tv

import app.remote.ConnectionException
import com.talvorix.braindance.tv.data.Me
import kotlinx.coroutines.CancellationException

suspend fun BdApp.refresh(me: Me?) {
    try {
        api.ping()
        val fresh = api.get("me", Me.serializer())
        this.me = fresh
        prefs.putString("person", fresh.name)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        this.me = me
        if (e is ConnectionException && e.code == 401) {
            prefs.putString("token", "")
            messages.emit("This TV was signed out by the box. Sign in again.")
        } else {
            messages.emit(e.message ?: "No connection.")
        }
    }
}
