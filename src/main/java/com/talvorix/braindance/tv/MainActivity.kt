/*
 * Hosts a stack of BaseScreen objects in one FrameLayout, with a navigation rail and a toast view
 * layered above it inside a BrowseFrameLayout root. pushScreen, replaceScreens and goBack change
 * the stack, and each first saves the outgoing screen's focus and pauses it. render then attaches
 * the top screen's content view, shows or hides the rail according to consumeBack, and posts
 * focusScreen to restore focus. A back press is handled in order: by the screen itself, by lifting
 * focus out of a grid, by popping a screen, by returning to HomeView, or by a second press within
 * 2 s that finishes the activity. onCreate loads shared typefaces, paints a background bitmap and
 * picks PairScreen or HomeView from the stored token.
 */
package com.talvorix.braindance.tv

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.FocusFinder
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.core.content.res.ResourcesCompat
import androidx.leanback.widget.BrowseFrameLayout
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import main.GlobalFocusListener
import app.tv.ui.NavRail
import observer.ActivityObserver
import app.tv.ui.BaseScreen
import app.tv.ui.HomeView
import app.tv.ui.PairScreen
import app.tv.ui.SegmentedRingDrawable
import app.tv.ui.FontDecoderBase.getSmallRadius
import app.tv.ui.FontDecoderBase.createFrameParams
import app.tv.ui.FontDecoderBase.createTextView
import app.tv.ui.FontDecoderBase.dpToPx
import widget.FocusListener
import java.util.ArrayList
import app.tv.ui.AppFonts

class MainActivity : ComponentActivity() {
    /**
     * These lateinit fields are assigned in onCreate, so touching them earlier throws.
     */
    lateinit var app: BdApp
    lateinit var root: BrowseFrameLayout
    lateinit var content: FrameLayout
    lateinit var rail: NavRail
    lateinit var toastView: TextView
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The last element is the visible screen; an empty stack means there is nothing to show.
     */
    private val stack = ArrayList<BaseScreen>()
    private var lastBackPressTime = 0L
    /**
     * A single instance lets showToast cancel the pending hide before scheduling a new one.
     */
    private val hideToastRunnable = Runnable { toastView.visibility = View.GONE }
    var pendingFocus: View? = null
    /**
     * Uptime of the last D-pad repeat that was let through, used by the 90 ms throttle.
     */
    private var lastKeyTime = 0L

    fun goBack() {
        val screen = currentScreen()
        if (screen == null) {
            finish()
            return
        }
        // A screen that returns true from onBack has handled back fully, so nothing below runs.
        if (screen.onBack()) {
            return
        }
        val focused = currentFocus
        if (stack.size == 1 && !screen.consumeBack()) {
            // Back inside a grid first moves focus up: to the screen's back target, the view above the grid, or the rail
            if (rail.layout.visibility == View.VISIBLE && focused != null && isDescendantOf(focused, screen.getContentView())) {
                val grid = findVerticalGrid(focused)
                var target: View? = null
                if (grid != null) {
                    // The target must be attached, shown, inside the content and outside any grid;
                    // otherwise focus would stay inside a grid.
                    target = screen.backTarget?.takeIf {
                        it.isAttachedToWindow && it.isShown && isDescendantOf(it, screen.getContentView()) && findVerticalGrid(it) == null
                    }
                    if (target == null) {
                        val group = screen.getContentView() as? ViewGroup
                        if (group != null) {
                            val rect = Rect()
                            grid.getDrawingRect(rect)
                            group.offsetDescendantRectToMyCoords(grid, rect)
                            // The grid's rect is in content coordinates and is cut to its top
                            // one-pixel row, so the search starts at the grid's top edge; a grid
                            // spanning y 200..900 becomes 200..201.
                            rect.bottom = rect.top + 1
                            target = FocusFinder.getInstance().findNextFocusFromRect(group, rect, View.FOCUS_UP)
                            // A result inside the grid itself would not move focus out, so it is
                            // discarded.
                            if (target != null && isDescendantOf(target, grid)) {
                                target = null
                            }
                        }
                    }
                }
                if (target == null) {
                    target = rail.tabViews[rail.selected] ?: rail.tabViews.values.firstOrNull()
                }
                // If requestFocus fails, the normal stack handling below runs instead.
                if (target != null && target.requestFocus()) {
                    return
                }
            }
        }
        // Focus is saved before dispose and removal so that the screen underneath, rendered next,
        // keeps its own stored focus view.
        if (stack.size > 1) {
            saveFocus(screen)
            screen.dispose()
            stack.removeAt(stack.lastIndex)
            render()
        } else if (screen !is HomeView && screen !is PairScreen) {
            replaceScreens(HomeView(this))
        } else {
            // The first press at 10000 ms stores the time; a second press at 11500 finishes; a
            // press at 12500 shows the toast again and restarts the window.
            val now = SystemClock.uptimeMillis()
            if (now - lastBackPressTime < 2000L) {
                finish()
            } else {
                lastBackPressTime = now
                showToast("Press back again to leave", false)
            }
        }
    }

    fun currentScreen(): BaseScreen? = stack.lastOrNull()

    /**
     * The previous screen is paused but not disposed, so goBack can return to it.
     */
    fun pushScreen(screen: BaseScreen) {
        currentScreen()?.let { saveFocus(it) }
        stack.add(screen)
        render()
    }

    /**
     * Every screen, including the one that just had its focus saved, is disposed before the new
     * one becomes the only entry.
     */
    fun replaceScreens(screen: BaseScreen) {
        currentScreen()?.let { saveFocus(it) }
        stack.forEach { it.dispose() }
        stack.clear()
        stack.add(screen)
        render()
    }

    fun saveFocus(screen: BaseScreen) {
        val focused = currentFocus
        // Focus is recorded only if it lies inside this screen, so a focused rail tab never
        // overwrites the saved view; onPause runs either way.
        if (focused != null && isDescendantOf(focused, screen.getContentView())) {
            screen.savedFocus = focused
        }
        screen.onPause()
    }

    fun render() {
        val screen = currentScreen() ?: return
        content.removeAllViews()
        (screen.getContentView().parent as? ViewGroup)?.removeView(screen.getContentView())
        content.addView(screen.getContentView(), createFrameParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, 0, 0, 124))
        val showRail = !screen.consumeBack()
        rail.layout.visibility = if (showRail) View.VISIBLE else View.GONE
        // With the rail shown, the padding is 54 dp on the sides and 92 dp on top; screens that
        // consume back fill the whole area.
        content.setPadding(
            if (showRail) dpToPx(54) else 0,
            if (showRail) dpToPx(92) else 0,
            if (showRail) dpToPx(54) else 0,
            0,
        )
        rail.selected = screen.getRoute()
        rail.refresh()
        screen.onResume()
        // Posting defers focus until after the newly added view has been attached and laid out.
        content.post { focusScreen(screen) }
    }

    fun showToast(msg: String, isError: Boolean) {
        toastView.text = msg
        // The flag chooses between two background colours.
        toastView.background = SegmentedRingDrawable(getSmallRadius(), 0f, if (isError) -30147 else -15582577, 0, 28)

        toastView.visibility = View.VISIBLE
        toastView.bringToFront()
        handler.removeCallbacks(hideToastRunnable)
        // The hide is timed from the latest call, so each new toast gets a full 2800 ms.
        handler.postDelayed(hideToastRunnable, 2800L)
    }

    /**
     * Walks upward from childView's parent and returns the nearest enclosing VerticalGridView. It
     * returns null if it reaches the screen's content view first, if the chain ends, or if
     * childView is null.
     */
    fun findVerticalGrid(childView: View?): View? {
        val screen = currentScreen() ?: return null
        val parent = screen.getContentView() ?: return null
        var current = childView?.parent
        while (current is View) {
            if (current === parent) return null
            if (current is VerticalGridView) {
                return current
            }
            current = current.parent
        }
        return null
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Fonts are filled in before any view is created, because createTextView below reads
        // AppFonts.monoBold.
        AppFonts.density = resources.displayMetrics.density * 0.75f
        AppFonts.saira = loadFont(R.font.bd_inter_regular)
        AppFonts.sairaMedium = loadFont(R.font.bd_inter_medium)
        AppFonts.sairaSemi = loadFont(R.font.bd_inter_semibold)
        AppFonts.sairaBold = loadFont(R.font.bd_inter_bold)
        AppFonts.condXBold = loadFont(R.font.bd_cond_extrabold)
        AppFonts.condBold = loadFont(R.font.bd_cond_bold)
        AppFonts.mono = loadFont(R.font.bd_mono_regular)
        AppFonts.monoMedium = loadFont(R.font.bd_mono_medium)
        AppFonts.monoBold = loadFont(R.font.bd_mono_bold)
        app = application as BdApp
        val displayMetrics = resources.displayMetrics
        // The bitmap is always landscape, with the longer side as width; on 1080x1920 it is
        // 1920x1080.
        val width = maxOf(displayMetrics.widthPixels, displayMetrics.heightPixels)
        val height = minOf(displayMetrics.widthPixels, displayMetrics.heightPixels)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(-16711160)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
        val widthF = width.toFloat()
        // The gradient is centred horizontally and above the top edge; for 1920x1080 the centre is
        // (960, -108) and the radius is 1190.4.
        paint.shader = RadialGradient(widthF / 2f, 0.1f * -height, widthF * 0.62f, 554842767, 0, Shader.TileMode.CLAMP)
        canvas.drawRect(0f, 0f, widthF, height.toFloat(), paint)
        paint.shader = null
        paint.color = 168966799
        paint.strokeWidth = 1.0f
        // Background grid spacing
        val spacing = 32f * AppFonts.density
        var x = 0.0f
        while (x < widthF) {
            canvas.drawLine(x, 0.0f, x, height.toFloat(), paint)
            x += spacing
        }
        var y = 0.0f
        while (y < height.toFloat()) {
            canvas.drawLine(0.0f, y, widthF, y, paint)
            y += spacing
        }
        // As the window background, the bitmap sits behind every screen and needs no view of its
        // own.
        window.setBackgroundDrawable(BitmapDrawable(resources, bitmap))
        root = BrowseFrameLayout(this, null, 0)
        content = FrameLayout(this)
        rail = NavRail(this)
        val view = createTextView(
            0.02f,
            -1,
            2,
            this,
            AppFonts.monoBold,
            "",
            14,
        )
        view.setPadding(dpToPx(18), dpToPx(11), dpToPx(18), dpToPx(11))
        view.visibility = View.GONE
        toastView = view

        root.addView(content, createFrameParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, 0, 0, 124))
        // Children added later draw on top, so the rail overlays the content and the toast
        // overlays both.
        root.addView(rail.layout, createFrameParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP, 0, 0, 0, 0, 120))
        root.addView(toastView, createFrameParams(0, 0, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0, 0, dpToPx(40), 59))
        root.setOnFocusSearchListener(FocusListener(21, this))
        root.viewTreeObserver.addOnGlobalFocusChangeListener(GlobalFocusListener(this))
        setContentView(root)
        onBackPressedDispatcher.addCallback(this) { goBack() }
        // Messages are collected only while lifecycleScope is active, and each one appears as a
        // toast.
        lifecycleScope.launch { app.messages.collect { showToast(it, false) } }
        lifecycle.addObserver(ActivityObserver(1, this))
        // A missing or empty token sends the user to pairing; otherwise HomeView shows and a
        // refresh starts on app.scope rather than lifecycleScope.
        val token = app.prefs.getString("token", "") ?: ""
        if (token.isEmpty()) {
            replaceScreens(PairScreen(this))
        } else {
            replaceScreens(HomeView(this))
            app.scope.launch { app.refresh(app.me) }
        }
    }

    /**
     * The current screen sees every key first. Only held D-pad repeats on screens that show the
     * rail are throttled; a first press has repeatCount 0, so it always passes and does not update
     * lastKeyTime. With repeats at 0, 50, 100 and 150 ms, the ones at 0 and 100 pass.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val screen = currentScreen()
        if (screen != null && screen.onKey(event)) {
            return true
        }
        // Throttle held-down D-pad repeats
        if (screen != null && !screen.consumeBack() && event.action == KeyEvent.ACTION_DOWN && event.repeatCount > 0 && event.keyCode in repeatKeyCodes) {
            val now = SystemClock.uptimeMillis()
            if (now - lastKeyTime < 90L) {
                return true
            }
            lastKeyTime = now
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * A missing or failed font falls back to Typeface.DEFAULT, so the AppFonts fields are never null.
     */
    private fun loadFont(id: Int): Typeface = ResourcesCompat.getFont(this, id) ?: Typeface.DEFAULT

    companion object {
        @JvmField
        val repeatKeyCodes: Set<Int> = setOf(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN)

        /**
         * Uses the saved focus view only if it is still attached, shown and accepts focus;
         * otherwise it asks the screen for its header view.
         */
        @JvmStatic
        fun focusScreen(screen: BaseScreen) {
            val saved = screen.savedFocus
            if (saved != null && saved.isAttachedToWindow && saved.isShown && saved.requestFocus()) {
                return
            }
            screen.getHeaderView()?.requestFocus()
        }

        /**
         * Counts child itself as a descendant, returns false for a null child, and stops when a
         * parent is not a View.
         */
        @JvmStatic
        fun isDescendantOf(child: View?, ancestor: View?): Boolean {
            var current = child
            while (current != null) {
                if (current === ancestor) return true
                current = current.parent as? View
            }
            return false
        }
    }
}
