/*
 * Links the settings screen's cache sheet to DataCleanManager and writes the result straight into
 * that screen's size label.
 */
package com.example.gzj.ui.activity

import com.example.gzj.ui.fragment.BottomFragment
import com.example.gzj.util.DataCleanManager
import kotlinx.android.synthetic.main.activity_setting.*

/** The cache sheet's confirm: clears the cache and shows the new size. */
class ClearCacheListener(private val activity: SettingActivity) : BottomFragment.OnClickListener {
    override fun click() {
        DataCleanManager.clearAllCache(activity)
        // The size is measured again after deleting, so the label shows whatever the deletion left
        // behind.
        activity.tv_cache_size.text = DataCleanManager.getTotalCacheSize(activity)
    }
}
