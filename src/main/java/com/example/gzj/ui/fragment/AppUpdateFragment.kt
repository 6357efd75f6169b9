/*
 * The dialog is built from Constants.SHOPDATABEAN, so its title and link are whatever the last
 * successful shop load stored.
 */
package com.example.gzj.ui.fragment

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.example.gzj.util.Constants

/** Shows the shop's newest version; its button opens the download address. */
class AppUpdateFragment : DialogFragment() {

    /**
     * The positive button opens the URL with ACTION_VIEW, so another app handles the download; the
     * negative button only closes the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle("发现新版本V${Constants.SHOPDATABEAN.android_version_name}")
            .setPositiveButton("立即更新") { _, _ ->
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(Constants.SHOPDATABEAN.android_download_url)))
            }
            .setNegativeButton("以后再说", null)
            .create()
}
