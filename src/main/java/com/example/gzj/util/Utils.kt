/*
 * The course helpers put their ids into a bundle for CourseDetailActivity. The colour helpers turn
 * colour resources into #RRGGBB strings, which setViewColor parses back. The rest convert dp to
 * px, pick digit pictures and store the chosen bank through PrefUtil.
 */
package com.example.gzj.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.example.gzj.R
import com.example.gzj.model.entity.ClassDetailBean
import com.example.gzj.ui.activity.CourseDetailActivity
import com.example.gzj.ui.activity.SupportActivity

object Utils {
    fun goSupportActivity(activity: Activity) = StartActivityUtil.start(activity, SupportActivity::class.java)

    fun goCourseDetailActivity(activity: Activity, bean: ClassDetailBean) {
        val bundle = Bundle()
        bundle.putParcelable("bean", bean)
        StartActivityUtil.start(activity, CourseDetailActivity::class.java, bundle)
    }

    /** A live or recorded lesson of a course: its directory. */
    fun goCourseDetailActivity(activity: Activity, directoryId: Int?, goodsSn: String?, libType: Int?) =
        goCourseDetailActivity(activity, goodsSn, "directory_id", directoryId, libType)

    /** A replay of a course: its parent. */
    fun goCourseDetailActivity(activity: Activity, goodsSn: String?, parentId: Int?, libType: Int?) =
        goCourseDetailActivity(activity, goodsSn, "parent_id", parentId, libType)

    /**
     * Null ids and lib_type become 0, so CourseDetailActivity prints 0 for them; goods_sn is put
     * in as given and may be null.
     */
    private fun goCourseDetailActivity(activity: Activity, goodsSn: String?, idKey: String, id: Int?, libType: Int?) {
        val bundle = Bundle()
        bundle.putString("goods_sn", goodsSn)
        // idKey is directory_id or parent_id, so each launch carries only one of the two.
        bundle.putInt(idKey, id ?: 0)
        bundle.putInt("lib_type", libType ?: 0)
        StartActivityUtil.start(activity, CourseDetailActivity::class.java, bundle)
    }

    fun getThemeColor(context: Context) = toHex(context.getColor(R.color.color_theme))

    fun getSecondColor(context: Context) = toHex(context.getColor(R.color.color_second))

    /**
     * Masks off the alpha byte, so 0xFF3F51B5 gives #3F51B5.
     */
    private fun toHex(color: Int) = String.format("#%06X", 0xFFFFFF and color)

    fun setViewColor(view: View, color: String) = view.setBackgroundColor(Color.parseColor(color))

    /**
     * Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, plus 0.5 gives 28 px.
     */
    fun dip2px(context: Context, dp: Float) = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /**
     * The array is indexed by digit, so getNumPic accepts only 0 to 9; any other number is outside
     * the array's bounds.
     */
    private val numPics = intArrayOf(
        R.mipmap.num_0, R.mipmap.num_1, R.mipmap.num_2, R.mipmap.num_3, R.mipmap.num_4,
        R.mipmap.num_5, R.mipmap.num_6, R.mipmap.num_7, R.mipmap.num_8, R.mipmap.num_9
    )

    /** The picture of one digit, 0 to 9. */
    fun getNumPic(num: Int) = numPics[num]

    /** Stores the bank and subject that the question bank tab shows. */
    fun changeBankId(bankId: Int, subjectId: Int, context: Context) = PrefUtil.setBank(context, bankId, subjectId)
}
