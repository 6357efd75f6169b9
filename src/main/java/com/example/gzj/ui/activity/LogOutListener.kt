/*
 * This is the confirm action for the settings screen's log-out dialog; it implements
 * MyDialogFragment's listener.
 */
package com.example.gzj.ui.activity

import com.example.gzj.ui.fragment.MyDialogFragment
import com.example.gzj.util.Constants
import com.example.gzj.util.StartActivityUtil

/** The log-out dialog's confirm: forgets the phone and opens sign-in. */
class LogOutListener(private val activity: SettingActivity) : MyDialogFragment.OnClickListener {
    override fun click() {
        // Clearing the shared field means the next settings launch from MineFragment carries an
        // empty phone.
        Constants.PHONE_NUM = ""
        StartActivityUtil.start(activity, LoginActivity::class.java)
    }
}
