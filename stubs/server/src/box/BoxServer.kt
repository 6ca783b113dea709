/*
 * Stand-in for the media box ("the box"): a small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver)
 * that answers every call the app makes. This file holds the HTTP side: routing, the hub_session token
 * check, TV pairing (codes approved on the console or by POST /auth/tv/approve) and art. The library,
 * play sessions, subtitles, discover and torrents are in Box.kt; the data comes from stubs/server/box.json.
 */
package box

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import kotlin.system.exitProcess

/** An answer with a status other than 200; its message goes out as {"error": message}. */
class BoxError(val status: Int, message: String) : Exception(message)

/** A non-JSON (or non-200) answer. */
class Reply(val status: Int, val body: Any, val type: String = "application/json; charset=utf-8", val headers: Map<String, String> = emptyMap())

/** The box: construct with the data file and a port (0 = any free), then start(); stop() ends it. */
class BoxServer(dataFile: String, port: Int = 0) {
    private val file = File(dataFile).absoluteFile
    private val data = Json.parseToJsonElement(file.readText()).jsonObject
    private val box = Box(data)
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val tokens = data.arr("tokens").map { it.jsonPrimitive.content }.toMutableSet()
    private val account = data.obj("account").str("name") ?: "Owner"
    private val pairs = LinkedHashMap<String, Pairing>()

    /** The first token listed in box.json: it signs in like a token pasted from a browser. */
    val devToken: String = tokens.first()
    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port"

    private class Pairing(val code: String, val device: String, val until: Long) { var token: String? = null }

    init { server.createContext("/") { handle(it) } }

    fun start(): BoxServer = apply { server.start() }
    fun stop() = server.stop(0)

    /** Approves a waiting pairing code (case and dash ignored); returns the new token, or null when no such code waits. */
    @Synchronized fun approve(code: String): String? {
        val key = code.uppercase().filter { it.isLetterOrDigit() }
        val p = pairs.values.lastOrNull { it.code.filter(Char::isLetterOrDigit) == key } ?: return null
        if (p.token == null && System.currentTimeMillis() > p.until) return null
        return p.token ?: hex(20).also { p.token = it; tokens += it }
    }

    /** The codes still waiting for approval. */
    @Synchronized fun codes(): List<String> =
        pairs.values.filter { it.token == null && System.currentTimeMillis() <= it.until }.map { it.code }

    private inner class Call(ex: HttpExchange) {
        val method: String = ex.requestMethod
        val path: String = ex.requestURI.rawPath
        val query = form(ex.requestURI.rawQuery)
        val origin = "http://" + (ex.requestHeaders.getFirst("Host") ?: "127.0.0.1:$port")
        val token = ex.requestHeaders["Cookie"].orEmpty().flatMap { it.split(';') }.map { it.trim() }
            .firstOrNull { it.startsWith("hub_session=") }?.substringAfter('=')
        private val text = ex.requestBody.readBytes().decodeToString()
        val body: JsonObject by lazy {
            when {
                text.isBlank() -> JsonObject(emptyMap())
                text.trimStart().startsWith("{") ->
                    runCatching { Json.parseToJsonElement(text).jsonObject }.getOrElse { throw BoxError(400, "The body isn't JSON.") }
                else -> obj(*form(text).toList().toTypedArray()) // the approval page's form
            }
        }
    }

    private fun form(s: String?): Map<String, String> = s.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
    }

    private fun handle(ex: HttpExchange) {
        val reply = try {
            synchronized(this) { route(Call(ex)) }.let { it as? Reply ?: Reply(200, it) }
        } catch (e: BoxError) {
            Reply(e.status, obj("error" to e.message))
        } catch (e: Exception) {
            Reply(500, obj("error" to (e.message ?: e.toString())))
        }
        val bytes = (reply.body as? ByteArray) ?: reply.body.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", reply.type)
        reply.headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
        ex.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun route(c: Call): Any {
        when (c.method + " " + c.path) {
            "POST /auth/tv/start" -> return pairStart(c.origin)
            "POST /auth/tv/poll" -> return pairPoll(c.body.str("device"))
            "POST /auth/tv/approve" -> return approve(c.body.str("code") ?: "")?.let { obj("token" to it, "name" to account) }
                ?: throw BoxError(404, "No TV is waiting with that code.")
            "GET /pair" -> return Reply(200, "<!doctype html><title>Let a TV in</title><form method=post action=/auth/tv/approve>" +
                "<p>Code shown on the TV: <input name=code value=\"${c.query["code"].orEmpty().filter { it.isLetterOrDigit() || it == '-' }}\">" +
                " <button>Let it in</button></form>", "text/html; charset=utf-8")
            "GET /bd/manifest.webmanifest" -> return obj("name" to "BD", "short_name" to "BD", "start_url" to "/bd/", "display" to "standalone")
            "GET /bd/api/ping" -> return obj()
        }
        if (!c.path.startsWith("/bd/api/")) throw BoxError(404, "Not found.")
        if (c.token == null || c.token !in tokens) throw BoxError(401, "Sign in again.")
        val s = c.path.removePrefix("/bd/api/").split('/').map { URLDecoder.decode(it, "UTF-8") }
        fun m(method: String, pattern: String) = c.method == method &&
            pattern.split('/').let { p -> p.size == s.size && p.indices.all { p[it] == "*" || p[it] == s[it] } }
        val q = c.query
        val b = c.body
        return when {
            m("GET", "me") -> box.me(account, data.obj("account").bool("owner") ?: true)
            m("GET", "home") -> box.home()
            m("GET", "library") -> box.library(q["kind"], q["sort"])
            m("GET", "item/*") -> box.item(s[1])
            m("GET", "search") -> box.search(q["q"].orEmpty())
            m("POST", "watched") -> box.setWatched(b.arr("ids").map { it.jsonPrimitive.content }, b.need("watched"))
            m("POST", "progress/*") -> box.progress(s[1], b)
            m("POST", "progress") -> box.progress(b.str("id").orEmpty(), b)
            m("POST", "play") -> box.play(b)
            m("GET", "hls/*/*") -> box.stream(s[1], s[2])
            m("POST", "hls/*/stop") -> box.stopStream(s[1])
            m("GET", "subs/*") -> box.subs(s[1])
            m("GET", "subs/*/search") -> box.osSearch(s[1])
            m("POST", "subs/*/get") -> box.osGet(s[1], b)
            m("GET", "subs/*/*") -> box.vtt(s[1], s[2], q["at"]?.toDoubleOrNull() ?: 0.0)
            m("GET", "genres") -> box.genres(q["kind"])
            m("GET", "discover") -> box.discover(q, c.origin)
            m("GET", "get/search") -> box.torrentSearch(q["q"].orEmpty())
            m("POST", "get/add") -> box.add(b)
            m("GET", "get/downloads") -> box.downloads()
            m("POST", "get/torrent/*/*") -> box.torrent(s[2].toIntOrNull() ?: -1, s[3], b)
            m("GET", "art/*") -> box.artKind(s[1])?.let { Reply(200, File(file.parentFile, "art/$it.png").readBytes(), "image/png") }
                ?: throw BoxError(404, "No art for ${s[1]}.")
            else -> throw BoxError(404, "No such call: ${c.method} ${c.path}")
        }
    }

    private fun pairStart(origin: String): JsonObject {
        val cfg = data.obj("pairing")
        val expires = cfg.int("expires") ?: 600
        val letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
        val code = (1..8).map { letters[random.nextInt(letters.length)] }.joinToString("").chunked(4).joinToString("-")
        val p = Pairing(code, hex(16), System.currentTimeMillis() + expires * 1000L)
        pairs[p.device] = p
        println("box: a TV waits with code $code (type: approve $code)")
        return obj("code" to code, "device" to p.device, "url" to "$origin/pair?code=$code", "expires" to expires, "every" to (cfg.int("every") ?: 3))
    }

    private fun pairPoll(device: String?): JsonObject {
        val p = pairs[device]
        return when {
            p?.token != null -> obj("state" to "approved", "token" to p.token, "name" to account)
            p == null || System.currentTimeMillis() > p.until -> obj("state" to "expired")
            else -> obj("state" to "pending")
        }
    }

    companion object {
        /** BoxServer [port] [data file]: serves until `quit`; the console takes `approve CODE`, `codes`, `quit`. */
        @JvmStatic fun main(args: Array<String>) {
            val box = BoxServer(args.getOrNull(1) ?: "stubs/server/box.json", args.getOrNull(0)?.toInt() ?: 0).start()
            println("box: listening on ${box.baseUrl} (dev token ${box.devToken})")
            System.`in`.bufferedReader().lineSequence().forEach { line ->
                val w = line.trim().split(Regex("\\s+"))
                when (w[0]) {
                    "approve" -> println(box.approve(w.getOrElse(1) { "" })?.let { "box: approved ${w[1].uppercase()}, token $it" }
                        ?: "box: no TV waits with code ${w.getOrElse(1) { "" }}")
                    "codes" -> println(box.codes().joinToString(" ").ifEmpty { "box: no codes waiting" })
                    "quit" -> { box.stop(); exitProcess(0) }
                    "" -> {}
                    else -> println("box: commands are approve CODE, codes, quit")
                }
            }
        }
    }
}

internal val random = java.security.SecureRandom()
internal fun hex(bytes: Int) = ByteArray(bytes).also(random::nextBytes).joinToString("") { "%02x".format(it) }

private fun JsonObject.need(k: String) = bool(k) ?: throw BoxError(400, "Missing \"$k\".")
