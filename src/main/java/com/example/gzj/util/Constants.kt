/*
 * Holds shared settings and session state for the screens. The vars are plain fields in one
 * object, so changes are seen everywhere and are lost when the process restarts.
 */
package com.example.gzj.util

import com.example.gzj.model.entity.ShopDataBean

object Constants {
    /** The backend's base URL; the start and the tests point it at this machine (-Dgzj.base_url). */
    var BASE_URL: String = System.getProperty("gzj.base_url", "http://127.0.0.1:8080/")

    /** The shop data of the last successful load; a blank bean until then. */
    var SHOPDATABEAN = ShopDataBean()

    /**
     * Set by LoginActivity, cleared by LogOutListener, and read by MineFragment when it opens the
     * settings.
     */
    var PHONE_NUM = ""

    /** BottomFragment types. */
    const val CLEAN_CACHE = 1

    /** MyDialogFragment types. */
    const val LOG_OUT = 1
    const val EXAM_LOOK = 2
    const val EXAM_START_AGAIN = 3
    const val QUESTION_BANK_CHAPTER_BUY = 4
}
