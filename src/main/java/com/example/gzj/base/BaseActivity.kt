/*
 * onCreate prepares context and a dialog holding only a spinner, inflates the subclass's layout,
 * makes toolbar_back finish the screen and only then calls initView, so the views already exist
 * when initView runs. The title helpers look up the toolbar ids again on every call.
 */
package com.example.gzj.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.example.gzj.R

/**
 * Every screen: its layout, initView, a progress dialog and the title bar of layout_toolbar.
 */
abstract class BaseActivity : AppCompatActivity() {

    lateinit var context: Context
    lateinit var dialog: Dialog

    abstract fun getLayoutId(): Int

    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this
        dialog = Dialog(this)
        dialog.setContentView(ProgressBar(this))
        setContentView(getLayoutId())
        // The lookup is nullable, so a layout without toolbar_back is skipped instead of failing.
        findViewById<TextView?>(R.id.toolbar_back)?.setOnClickListener { finish() }
        initView()
    }

    fun getToolbarTitle(): TextView = findViewById(R.id.toolbar_title)

    fun getSubTitle(): TextView = findViewById(R.id.toolbar_subtitle)

    fun setToolBarTitle(title: String) {
        getToolbarTitle().text = title
    }

    fun setToolBarTitle(id: Int) {
        getToolbarTitle().setText(id)
    }
}
