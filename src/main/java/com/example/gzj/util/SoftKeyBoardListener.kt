/*
 * Each layout pass compares the decor view's visible frame height with a remembered height.
 */
package com.example.gzj.util

import android.app.Activity
import android.graphics.Rect

/**
 * Watches the visible height of the activity's window: a drop of more than 200 px is the soft
 * keyboard coming up, a rise back is it going down.
 */
object SoftKeyBoardListener {
    interface OnSoftKeyBoardChangeListener {
        fun keyBoardShow(height: Int)
        fun keyBoardHide()
    }

    fun setListener(activity: Activity, listener: OnSoftKeyBoardChangeListener) {
        val root = activity.window.decorView
        // This variable is captured by the lambda. A value of 0 means no height has been seen yet,
        // so the first layout pass only records the height.
        var visibleHeight = 0
        root.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            root.getWindowVisibleDisplayFrame(r)
            val height = r.height()
            if (visibleHeight != 0 && visibleHeight - height > 200) {
                // Reports the drop as the keyboard height; a frame going from 1800 to 1000 px
                // reports 800.
                listener.keyBoardShow(visibleHeight - height)
            } else if (visibleHeight != 0 && height - visibleHeight > 200) {
                listener.keyBoardHide()
            }
            // The baseline moves only on the first pass or after a change of more than 200 px, so
            // small resizes never shift it.
            if (visibleHeight == 0 || Math.abs(visibleHeight - height) > 200) {
                visibleHeight = height
            }
        }
    }
}
