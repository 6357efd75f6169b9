/*
 * Wraps one private preferences file. Each getter has a default: first_notice is true and the ids
 * are 0.
 */
package com.example.gzj.util

import android.content.Context

object PrefUtil {
    private fun pref(context: Context) = context.getSharedPreferences("gzj", Context.MODE_PRIVATE)

    /** True until the user agreement has been accepted once. */
    fun getFirstNotice(context: Context) = pref(context).getBoolean("first_notice", true)

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a read
     * right afterwards already sees the new value.
     */
    fun setFirstNotice(context: Context, first: Boolean) = pref(context).edit().putBoolean("first_notice", first).apply()

    fun getCerId(context: Context) = pref(context).getInt("cer_id", 0)

    fun setCerId(context: Context, id: Int) = pref(context).edit().putInt("cer_id", id).apply()

    fun getBankId(context: Context) = pref(context).getInt("bank_id", 0)

    fun getSubjectId(context: Context) = pref(context).getInt("subject_id", 0)

    /**
     * Bank and subject are written in one edit, so the two are applied together.
     */
    fun setBank(context: Context, bankId: Int, subjectId: Int) =
        pref(context).edit().putInt("bank_id", bankId).putInt("subject_id", subjectId).apply()
}
