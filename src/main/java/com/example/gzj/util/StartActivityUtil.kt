/*
 * Starts an activity with a bundle of extras. The shortest overload sends an empty bundle, and the
 * longest waits for a result under requestCode.
 */
package com.example.gzj.util

import android.app.Activity
import android.content.Intent
import android.os.Bundle

object StartActivityUtil {
    fun start(activity: Activity, cls: Class<*>) = start(activity, cls, Bundle())

    fun start(activity: Activity, cls: Class<*>, bundle: Bundle) =
        activity.startActivity(Intent(activity, cls).putExtras(bundle))

    fun start(activity: Activity, cls: Class<*>, bundle: Bundle, requestCode: Int) =
        activity.startActivityForResult(Intent(activity, cls).putExtras(bundle), requestCode)
}
