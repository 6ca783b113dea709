/*
 * Signs the TV in. The first time the screen shows it starts pairing (poll(), in
 * PairPolling.kt): the box's code and a QR code of its address appear, and the box is
 * polled until someone approves the code. A button restarts pairing, another opens a dialog for a
 * pasted token. Both ways end in approve, which stores the token, checks the account and goes Home.
 * The screen fills the window; the nav rail stays hidden.
 */
package app.tv.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.talvorix.braindance.tv.MainActivity
import com.talvorix.braindance.tv.refresh
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PairScreen(act: MainActivity) : BaseScreen(act) {
    val codeView: TextView = act.createMonoTextView("", 0xFFE6ECFF.toInt(), AppFonts.monoBold, 56, 0.2f).apply {
        visibility = View.GONE
    }
    val qrView = ImageView(act)
    val statusView: TextView = act.createMessageView("", true).apply { visibility = View.GONE }
    private val startButton = FontDecoderBase.createOptionRow(act, "Start again", Icons.replay, true, false, 0, SignInCallbacks(this, 0), 16)
    private val tokenButton = FontDecoderBase.createOptionRow(act, "Use a token", null, false, false, 0, SignInCallbacks(this, 1), 16)
    private val root: View
    private var job: Job? = null
    private var started = false

    init {
        val text = act.createVerticalLinear(
            act.createScreenHeader("00 // sign in", "Pair this TV"),
            act.createTextView(
                "Scan the QR code with a phone that is signed in to the box, or open the box's pairing page, and approve this code:",
                0xFF8592B3.toInt(), AppFonts.saira, 18, 0f,
            ),
        )
        val code = LinearLayout(act).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            addViewWithParams(qrView, createMarginParams(240.dp, 240.dp, end = 36.dp))
            addViewWithDefaultParams(codeView)
        }
        text.addViewWithParams(code, createMarginParams(top = 18.dp))
        text.addViewWithDefaultParams(statusView)
        text.addViewWithParams(act.createRowLayout(startButton, tokenButton, spacing = 12.dp).apply { clipChildren = false }, createMarginParams(top = 18.dp))
        text.clipChildren = false
        text.setPadding(48.dp, 24.dp, 48.dp, 24.dp)
        root = text
    }

    override fun getHeaderView(): View = startButton

    override fun getContentView(): View = root

    /** Full screen: MainActivity hides the rail. */
    override fun consumeBack(): Boolean = true

    override fun onResume() {
        if (!started) {
            started = true
            startPairing()
        }
    }

    /** Drops any running pairing and asks the box for a new code. */
    fun startPairing() {
        job?.cancel()
        statusView.visibility = View.GONE
        codeView.visibility = View.GONE
        qrView.setImageDrawable(null)
        job = scope.launch { poll() }
    }

    fun onExpired() {
        codeView.visibility = View.GONE
        qrView.setImageDrawable(null)
        statusView.text = "The code expired. Start again for a new one."
        statusView.visibility = View.VISIBLE
        startButton.requestFocus()
    }

    /** A QR code of url, black on white. */
    fun qrCode(url: String): Bitmap {
        val matrix = QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 240.dp, 240.dp)
        val width = matrix.width
        val pixels = IntArray(width * matrix.height) { if (matrix.get(it % width, it / width)) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, width, matrix.height, Bitmap.Config.ARGB_8888)
    }

    /**
     * Stores the token (and the person's name), checks the account with it and goes Home; when the
     * box doesn't give the account, the status line says so and the token is not kept.
     */
    suspend fun approve(token: String, name: String?) {
        val app = activity.app
        app.prefs.putString("token", token)
        if (name != null) app.prefs.putString("person", name)
        app.refresh(null)
        if (app.me != null) {
            activity.replaceScreens(HomeView(activity))
            return
        }
        app.prefs.putString("token", "")
        statusView.text = "The box didn't accept this sign-in."
        statusView.visibility = View.VISIBLE
    }
}
