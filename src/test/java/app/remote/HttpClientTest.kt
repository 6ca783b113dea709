package app.remote

import box.BoxServer
import com.talvorix.braindance.tv.BdApp
import com.talvorix.braindance.tv.data.Me
import com.talvorix.braindance.tv.data.PairStart
import com.talvorix.braindance.tv.refresh
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetAddress
import java.net.ServerSocket

/** The client, the app's account refresh and pairing, against the stand-in box on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class HttpClientTest {
    private lateinit var box: BoxServer
    private lateinit var app: BdApp
    /**
     * A getter, so each use reads app.api anew.
     */
    private val api get() = app.api

    @Before
    fun setUp() {
        box = BoxServer("stubs/server/box.json").start()
        app = RuntimeEnvironment.getApplication() as BdApp
        app.prefs.putString("homeBase", box.baseUrl)
        app.prefs.putString("internetBase", box.baseUrl)
        app.prefs.putString("token", box.devToken)
    }

    @After
    fun tearDown() = box.stop()

    /**
     * Binds a free loopback port and closes it when use ends, giving an address where nothing
     * listens, so connections to it are normally refused.
     */
    private fun closedAddress() = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { "http://127.0.0.1:${it.localPort}" }

    /**
     * Runs the suspend block to completion and returns the ConnectionException it has to throw.
     */
    private fun failure(block: suspend () -> Unit): ConnectionException =
        assertThrows(ConnectionException::class.java) { runBlocking { block() } }

    @Test
    fun pairingGoesFromPendingToApprovedAndItsTokenOpensTheApi() = runBlocking {
        // Pairing starts with no token.
        app.prefs.putString("token", "")
        // "/auth/..." is used as given; the answer decodes through PairStart
        val start = api.post("/auth/tv/start", JsonObject(emptyMap()), PairStart.serializer())
        assertEquals(2, start.every)
        // Before approval the poll reports pending; approve(code) on the server switches it to
        // approved.
        assertEquals("pending", app.repository.pollDevice(start.device).state)
        box.approve(start.code)
        val poll = app.repository.pollDevice(start.device)
        assertEquals("approved", poll.state)
        // "me" lies under /bd/api/, which answers only with the token's cookie
        app.prefs.putString("token", poll.token)
        assertEquals(poll.name, api.get("me", Me.serializer()).name)
    }

    @Test
    fun errorsCarryTheBoxsMessageAndStatus() {
        app.prefs.putString("token", "not-a-token")
        val denied = failure { api.get("me", Me.serializer()) }
        assertEquals(401, denied.code)
        // The box's error text becomes the exception's message, and the HTTP status becomes its
        // code.
        assertEquals("Sign in again.", denied.message)
        app.prefs.putString("token", box.devToken)
        val missing = failure { api.post("hls/gone/stop", JsonObject(emptyMap())) }
        assertEquals(404, missing.code)
        assertEquals("The stream gone isn't on the box.", missing.message)
    }

    @Test
    fun onlyAutomaticModeFallsBackToTheOtherAddressAndKeepsIt() {
        val home = closedAddress()
        app.prefs.putString("homeBase", home)
        app.prefs.putString("serverMode", "lan")
        // Lan mode tries only homeBase. A refused connection has no HTTP status, so it is reported
        // as code 0, and baseUrl stays at the home address.
        assertEquals(0, failure { api.get("me", Me.serializer()) }.code)
        assertEquals(home, api.baseUrl)

        app.prefs.putString("serverMode", "auto")
        // Auto mode moves from the refused home address to internetBase, gets an answer, and saves
        // that base under lastBase.
        assertEquals("Anna", runBlocking { api.get("me", Me.serializer()) }.name)
        assertEquals(box.baseUrl, api.baseUrl)
        assertEquals(box.baseUrl, app.prefs.getString("lastBase", ""))
    }

    @Test
    fun subtitleBlockComesWithItsXUntil() = runBlocking {
        val (vtt, until) = api.getText("subs/m1f/t0.vtt?at=310")
        assertTrue(vtt.startsWith("WEBVTT"))
        // The end of the block comes with the text: the block that holds 310 s ends at 600 s.
        assertEquals(600.0, until, 0.0)
    }

    @Test
    fun refreshKeepsTheAccountAndA401SignsOut() = runBlocking {
        app.refresh(app.me)
        assertEquals("Anna", app.me.name)
        assertEquals("Anna", app.prefs.getString("person", ""))

        app.prefs.putString("token", "revoked")
        // Started UNDISPATCHED, so the collector is already waiting on messages before refresh
        // emits.
        val said = async(start = CoroutineStart.UNDISPATCHED) { app.messages.first() }
        app.refresh(app.me)
        // The default "?" tells a token set to "" apart from a missing key.
        assertEquals("", app.prefs.getString("token", "?"))
        assertTrue(said.await().contains("signed out"))
    }
}
