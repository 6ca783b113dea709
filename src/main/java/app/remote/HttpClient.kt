/*
 * The client of the box's API. Relative paths lie under /bd/api/, paths starting with "/" are
 * used as given. Requests go through FetchWithFallback (the Automatic-mode fallback), answers are
 * checked and decoded by GetDecodeLambda and PostDecodeLambda with the Json from JsonHolder,
 * plain-text GETs go through ApiFetchLambda and the reachability probe through
 * ManifestReachabilityCheck. The token from the settings goes as the cookie hub_session with
 * every request that `client` makes to the box, streams and images included. The box addresses
 * and the first baseUrl are read from the settings when first needed, not when the client is built.
 * (The continuation classes here have the shapes of get, post, ping and probe; the Kotlin compiler
 * makes the state machines that these suspend functions run on.)
 */
package app.remote

import artwork.ArtworkProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import settings.Preferences
import java.util.concurrent.TimeUnit

@Suppress("UNCHECKED_CAST")
class HttpClient(@JvmField val settings: Preferences) : ArtworkProvider {
    @JvmField
    val client: OkHttpClient = OkHttpClient.Builder().addInterceptor { chain ->
        val token = settings.getString("token", "")
        val request = chain.request()
        val url = request.url.toString()
        val toBox = url.startsWith(settings.homeBase() + "/") || url.startsWith(settings.internetBase() + "/")
        chain.proceed(if (token.isEmpty() || !toBox) request else request.newBuilder().header("Cookie", "hub_session=$token").build())
    }.build()

    /** Short timeouts, for the reachability probe. */
    @JvmField
    val probeClient: OkHttpClient = client.newBuilder().connectTimeout(2, TimeUnit.SECONDS).readTimeout(2, TimeUnit.SECONDS).build()

    @JvmField
    val mediaType: MediaType? = "application/json".toMediaTypeOrNull()

    @JvmField
    val jsonFormat: Json = JsonHolder.`jsonFormat$delegate`.value as Json

    @Volatile
    private var base: String? = null

    /**
     * The box in use, without a trailing slash. At first it follows the mode: "lan" the home
     * network, "internet" the internet, "auto" the internet if that is where the last fallback
     * went (pref lastBase), else the home network.
     */
    var baseUrl: String
        get() = base ?: when (settings.connectionMode()) {
            "lan" -> settings.homeBase()
            "internet" -> settings.internetBase()
            else -> settings.internetBase().takeIf { it == settings.getString("lastBase", "") } ?: settings.homeBase()
        }.also { base = it }
        set(value) {
            base = value
        }

    /** Names the box in use for the settings screen. */
    val serverName: String
        get() = if (baseUrl == settings.homeBase()) "the home network" else "the internet"

    private suspend fun fetch(path: String, body: String?): Pair<Int, String> {
        val apiPath = if (path.startsWith("/")) path else "/bd/api/$path"
        return withContext(Dispatchers.IO, FetchWithFallback(this, apiPath, body, null) as suspend CoroutineScope.() -> Pair<Int, String>)
    }

    suspend fun <T> get(path: String, serializer: KSerializer<T>): T {
        val (code, text) = fetch(path, null)
        return withContext(Dispatchers.Default, GetDecodeLambda(this, serializer as KSerializer<Any>, code, text, null) as suspend CoroutineScope.() -> T)
    }

    suspend fun <T> post(path: String, body: JsonElement, serializer: KSerializer<T>): T {
        val (code, text) = fetch(path, body.toString())
        return withContext(Dispatchers.Default, PostDecodeLambda(this, serializer as KSerializer<Any>, code, text, null) as suspend CoroutineScope.() -> T)
    }

    /** A POST whose answer is only checked. */
    suspend fun post(path: String, body: JsonElement) {
        val (code, text) = fetch(path, body.toString())
        checkResponse(code, text, true)
    }

    /** GET of a text under /bd/api/ on the box in use (no fallback): the body and its x-until header. */
    suspend fun getText(path: String): Pair<String, Double> =
        withContext(Dispatchers.IO, ApiFetchLambda(this, path, null) as suspend CoroutineScope.() -> Pair<String, Double>)

    suspend fun stopSession(id: String): Unit = post("hls/$id/stop", JsonObject(emptyMap()))

    /** Picks the box for the mode ("auto" probes the home network first), then checks that it answers. */
    suspend fun ping() {
        baseUrl = when (settings.connectionMode()) {
            "lan" -> settings.homeBase()
            "internet" -> settings.internetBase()
            else -> if (probe(settings.homeBase())) settings.homeBase() else settings.internetBase()
        }
        get("ping", JsonObject.serializer())
    }

    suspend fun probe(base: String): Boolean =
        withContext(Dispatchers.IO, ManifestReachabilityCheck(this, base, null) as suspend CoroutineScope.() -> Boolean)

    /**
     * Returns for a 2xx status; otherwise throws ConnectionException with the status and the box's
     * message: the "error" field of a JSON answer (when json is set), else the text, else "HTTP <code>".
     */
    fun checkResponse(code: Int, text: String, json: Boolean) {
        if (code in 200..299) return
        val error = if (json) runCatching { jsonFormat.parseToJsonElement(text).jsonObject["error"]?.jsonPrimitive?.contentOrNull }.getOrNull() else null
        throw ConnectionException(error ?: text.ifBlank { "HTTP $code" }, code)
    }

    override fun art(key: String): String = "$baseUrl/bd/api/art/$key"

    fun absoluteUrl(path: String): String = baseUrl + path
}
