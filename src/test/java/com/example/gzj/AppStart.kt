/*
 * Starts the local backend, launches MainActivity under Robolectric and turns everything visible
 * into one string, adding the latest dialog's texts only while that dialog still shows. show()
 * stops the backend in its finally block, so a failed launch or wait still frees the server.
 */
package com.example.gzj

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.example.gzj.ui.activity.MainActivity
import com.next.easynavigation.view.EasyNavigationBar
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The app's start (not a test: a plain `mvn test` skips it): the backend stand-in, then MainActivity
 * under Robolectric, then what the screen shows, printed.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() = println(show())

    fun show(): String {
        val server = startBackend()
        try {
            val activity = launch(MainActivity::class.java)
            // Moves on once the navigation pager has an adapter or the progress dialog has closed,
            // whichever happens first.
            waitUntil { activity.findViewById<EasyNavigationBar>(R.id.navigation).getmViewPager().adapter != null || !activity.dialog.isShowing }
            layOut(activity)
            val dialog = ShadowDialog.getLatestDialog()
            val notice = if (dialog?.isShowing == true) "\n[对话框] " + texts(dialog.window!!.decorView) else ""
            return "[MainActivity] " + texts(activity.window.decorView) + notice
        } finally {
            server.stop()
        }
    }

    /**
     * Depth first: hidden views and non-text leaves yield empty strings, which are dropped, so a
     * group holding "A", a hidden view and "B" gives "A | B".
     */
    private fun texts(v: View): String = when {
        !v.isShown -> ""
        v is TextView -> v.text.toString()
        v is ViewGroup -> (0 until v.childCount).map { texts(v.getChildAt(it)) }.filter { it.isNotBlank() }.joinToString(" | ")
        else -> ""
    }
}
