/*
 * Loads an image from a nullable URL into an ImageView through Glide.
 */
package com.example.gzj.util.glide

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

object GlideUtil {
    @JvmStatic
    fun load(context: Context, url: String?, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }
}
