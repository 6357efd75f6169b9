/*
 * Loads each URL into the row's iv_image through GlideUtil, so the layout passed in must contain
 * that view.
 */
package com.example.gzj.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.gzj.R
import com.example.gzj.util.glide.GlideUtil

/**
 * The images of one option, one image URL a row.
 */
class OptionImageAdapter(layoutResId: Int, data: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: String) {
        GlideUtil.load(mContext, item, helper.getView(R.id.iv_image))
    }
}
