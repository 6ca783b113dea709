/*
 * Pings the server and refreshes the status, then reports home or internet by comparing the base
 * URL to the home-network address from the settings.
 */
package app.tv.ui

internal suspend fun SettingsPage.checkNetwork() {
    val client = activity.app.api
    client.ping()
    refreshStatus()
    val home = activity.app.api.baseUrl == client.settings.homeBase()
    showMessage(if (home) "Using the home network" else "Using the internet", false)
}
