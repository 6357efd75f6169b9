/*
 * Turns a share event into navigation to a course screen, choosing the target from open_type and
 * then, for type 2, from is_alone and is_resources. When goods_sn is null, nothing opens.
 */
package com.example.gzj.util

import android.app.Activity
import android.os.Bundle
import android.util.Log
import com.example.gzj.model.entity.ClassDetailBean
import com.example.gzj.model.entity.ShareOpenAppBean
import com.example.gzj.ui.activity.ShareCourseActivity

object H5OpenApp {
    /**
     * Logs the event first. Any open_type other than 1 or 2 leads to no navigation.
     */
    fun h5OpenApp(activity: Activity, event: ShareOpenAppBean) {
        Log.d("shareBean", event.toString())
        event.let {
            if (it.goods_sn != null) {
                if (it.open_type == 1) {
                    // Only goods_type and goods_sn are copied into the detail bean. Other fields
                    // keep their defaults.
                    val bean = ClassDetailBean()
                    bean.goods_type = it.goods_type
                    bean.goods_sn = it.goods_sn

                    Utils.goCourseDetailActivity(activity, bean)
                } else if (it.open_type == 2) {//该课程页面
                    if (it.is_alone == 0) {//合集
                        // ShareCourseActivity gets goods_sn under the key "id".
                        val bundle = Bundle()
                        bundle.putString("id", it.goods_sn)
                        StartActivityUtil.start(activity, ShareCourseActivity::class.java, bundle)
                    } else {
                        if (it.is_resources == 1) {        //直录播
                            // This overload takes directory_id before goods_sn, the reverse of the
                            // replay call below.
                            Utils.goCourseDetailActivity(
                                activity,
                                it.directory_id,
                                it.goods_sn,
                                it.lib_type
                            )
                        } else {                            //回放
                            // The replay overload: goods_sn comes first, then parent_id in
                            // place of directory_id.
                            Utils.goCourseDetailActivity(
                                activity,
                                it.goods_sn,
                                it.parent_id,
                                it.lib_type
                            )
                        }
                    }
                }

            }
        }
    }
}
