package com.example.gzj

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import backend.BackendServer
import com.example.gzj.util.Constants
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Starts the backend stand-in on a free port and points the app at it. */
fun startBackend(): BackendServer {
    val server = BackendServer.start(0)
    // The trailing slash lets request paths be appended directly after the port.
    Constants.BASE_URL = "http://127.0.0.1:${server.port()}/"
    return server
}

/** Runs the main looper until cond holds (the backend answers on other threads). */
fun waitUntil(timeoutMs: Long = 5000, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (cond()) return
        // fail throws AssertionError, which is the only exit besides cond holding.
        if (System.currentTimeMillis() > end) fail("condition not met in $timeoutMs ms")
        // The pause gives the server threads time to answer between looper runs.
        Thread.sleep(20)
    }
}

fun <T : Activity> launch(cls: Class<T>, extras: Bundle = Bundle()): T =
    Robolectric.buildActivity(cls, Intent(RuntimeEnvironment.getApplication(), cls).putExtras(extras)).setup().get()

/** The next activity the app asked to start, or null. */
fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

fun lastToast(): String? = ShadowToast.getTextOfLatestToast()

/** Lays a screen out at phone size so lists bind their rows. */
fun layOut(activity: Activity) {
    val root = activity.window.decorView
    // EXACTLY fixes the root at 1080 by 1920 pixels whatever the layout asks for.
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    root.layout(0, 0, 1080, 1920)
    shadowOf(Looper.getMainLooper()).idle()
}

fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()
