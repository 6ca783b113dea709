/*
 * Pings the server and refreshes the status, then reports home or internet by comparing the base
 * URL to one fixed value.
 */
package app.tv.ui

internal suspend fun SettingsScreen.checkNetwork() {
    val client = activity.appContainer().httpClient()
    client.ping()
    refreshStatus()
    val home = activity.appContainer().httpClient().baseUrl == "http://192.168.1.105:8787"
    showMessage(if (home) "Using the home network" else "Using the internet", false)
}
