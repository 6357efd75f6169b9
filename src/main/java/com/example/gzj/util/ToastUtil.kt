/*
 * Shows the text as a short toast in the given context.
 */
package com.example.gzj.util

import android.content.Context
import android.widget.Toast

object ToastUtil {
    fun showShortToast(context: Context, msg: String) = Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
}
