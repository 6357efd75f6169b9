/*
 * Hosts the app's four-tab bottom navigation and the entry checks around it. On start it asks for
 * any missing storage, camera or audio permissions, shows the user agreement on first run, and
 * asks ShopDataPresenter for shop data. The tabs are built only once that request answers, and a
 * failed request builds them too; if the data reports the site closed, a closed panel with a
 * support button appears instead. EventBus subscriptions switch tabs, close the loading dialog and
 * open course screens from shared-link events, and registration follows onCreate and onDestroy.
 * Back has to be pressed twice within two seconds to leave.
 */
package com.example.gzj.ui.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.widget.Toast

import androidx.core.app.ActivityCompat

import com.example.gzj.R
import com.example.gzj.base.BaseActivity
import com.example.gzj.model.entity.ClassDetailBean
import com.example.gzj.model.entity.MainTabChangeEvent
import com.example.gzj.model.entity.RefreshBankEvent
import com.example.gzj.model.entity.ShareOpenAppBean
import com.example.gzj.model.entity.ShopDataBean
import com.example.gzj.presenter.ShopDataPresenter
import com.example.gzj.ui.contract.ShopDataContract
import com.example.gzj.ui.fragment.FirstNoticeFragment
import com.example.gzj.ui.fragment.HomeFragment
import com.example.gzj.ui.fragment.InformationFragment
import com.example.gzj.ui.fragment.MineFragment
import com.example.gzj.ui.fragment.QuestionBankFragment
import com.example.gzj.util.Constants
import com.example.gzj.util.PrefUtil
import com.example.gzj.util.SoftKeyBoardListener
import com.example.gzj.util.StartActivityUtil
import com.example.gzj.util.ToastUtil
import com.example.gzj.util.Utils

import kotlinx.android.synthetic.main.activity_main.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity(), ShopDataContract.View {

    /**
     * Time of the last warned back press; starting at 0 makes the first press always show the
     * warning.
     */
    private var exitTime: Long = 0

    /**
     * Matched in onRequestPermissionsResult to tell this request apart from others.
     */
    private val REQUEST_CODE_PERMISSION = 101

    /**
     * Created while the activity is built, so posted blocks run on the main thread's looper.
     */
    private val handler = Handler()

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The non-null assertion throws on a null intent; a type of -1, the default, leaves the
        // tab unchanged.
        val type = intent!!.getIntExtra("type", -1)
        if (type != -1) {
            navigation.selectTab(type)
        }
    }

    override fun getLayoutId() = R.layout.activity_main

    override fun initView() {
        val presenter = ShopDataPresenter()
        presenter.init(this)
        val permissionList = mutableListOf<String>()
        // Only permissions not yet granted go into the list, so the system prompt asks for nothing
        // already held.
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.CAMERA)
        }
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.RECORD_AUDIO)
        }
        if (permissionList.size != 0) {
            ActivityCompat.requestPermissions(
                this,
                permissionList.toTypedArray(),
                REQUEST_CODE_PERMISSION
            )
        }
        // This dialog is closed by the closed-site branch, the two failure callbacks, or the "100"
        // string event.
        dialog.show()
        presenter.load()
        //第一次进入应用弹出用户协议
        if (PrefUtil.getFirstNotice(context)) {
            val fragment = FirstNoticeFragment()
            fragment.show(supportFragmentManager, "用户协议")
            fragment.setListener(object : FirstNoticeFragment.CancelClickListener {
                override fun onCancelClick() {
                    finish()
                }
            })
            fragment.isCancelable = false
        }
        //软键盘监听
        SoftKeyBoardListener.setListener(
            this,
            object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
                // The bottom bar is hidden while the soft keyboard shows and restored when it
                // hides.
                override fun keyBoardShow(height: Int) {
                    navigation.setNavigationLayoutVisible(false)
                }

                override fun keyBoardHide() {
                    navigation.setNavigationLayoutVisible(true)
                }
            })
    }

    override fun success(data: ShopDataBean) {
        // A value of 1 keeps the tabs from ever being built and shows only the closed panel.
        if (data.web_is_closed == 1) {
            dialog.dismiss()
            navigation.visibility = View.GONE
            ll_close.visibility = View.VISIBLE
            ll_support.setOnClickListener {
                Utils.goSupportActivity(this)
            }
        } else {
            // Stored globally only on this path, while failures build the tabs without storing
            // anything.
            Constants.SHOPDATABEAN = data
            //初始化界面
            initUi()
        }
    }

    override fun networkError() {
        dialog.dismiss()
        initUi()
    }

    override fun error(msg: String) {
        dialog.dismiss()
        initUi()
    }

    private fun initUi() {
        // The tab build is posted to a later main-loop pass, so the setCerId below runs before it.
        handler.post {
            val tabText = arrayOf(
                getString(R.string.menu_main), getString(R.string.menu_information),
                getString(R.string.menu_question_bank), getString(R.string.menu_mine)
            )
            //未选中icon
            val normalIcon = arrayOf(
                getString(R.string.icon_home_unselect), getString(R.string.icon_information_unselect),
                getString(R.string.icon_question_bank_unselected), getString(R.string.icon_mine_unselect)
            )
            //选中icon
            val selectIcon = arrayOf(
                getString(R.string.icon_home_select), getString(R.string.icon_information_select),
                getString(R.string.icon_question_bank_select), getString(R.string.icon_mine_select)
            )
            //页面
            val fragments = listOf(
                HomeFragment(), InformationFragment(), QuestionBankFragment(), MineFragment()
            )
            // The four arrays and the fragment list share one index order, in which 2 is the
            // question bank.
            navigation.titleItems(tabText)
                .normalIconItems(normalIcon)
                .selectIconItems(selectIcon)
                .fragmentList(fragments)
                .onTabClickListener { _, position ->
                    if (position != 2) {
                        PrefUtil.setCerId(context, 0)
                        EventBus.getDefault().post(RefreshBankEvent())
                    }
                    false
                }
                .fragmentManager(supportFragmentManager)
                .smoothScroll(true)
                .normalTextColor(R.color.color_666)
                .selectTextColor(R.color.color_black)
                .tabTextSize(10)
                .build()
        }
        PrefUtil.setCerId(this, 0)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // repeatCount 0 ignores auto-repeat from a held key, so with a warning at 0 ms, a press at
        // 1500 ms finishes and a press at 2500 ms warns again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.repeatCount == 0) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtil.showShortToast(context, getString(R.string.click_back))
                exitTime = System.currentTimeMillis()
                return true
            } else {
                finish()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        // Only this exact string closes the loading dialog; other strings are ignored.
        if (event == "100") {
            dialog.dismiss()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MainTabChangeEvent) {
        // The index is passed straight to the view pager.
        navigation.getmViewPager().setCurrentItem(event.index)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ShareOpenAppBean) {
        if (event.goods_sn != null) {
            // Type 1 opens course detail by goods, and type 2 opens either the bundle share screen
            // or a single course, with is_resources picking which overload runs.
            if (event.open_type == 1) {
                val bean = ClassDetailBean()
                bean.goods_type = event.goods_type
                bean.goods_sn = event.goods_sn
                Utils.goCourseDetailActivity(this, bean)
            } else if (event.open_type == 2) {
                if (event.is_alone == 0) {
                    //连报
                    val bundle = Bundle()
                    bundle.putString("id", event.goods_sn)
                    StartActivityUtil.start(this, ShareCourseActivity::class.java, bundle)
                } else {
                    //单独购
                    if (event.is_resources == 1) {
                        Utils.goCourseDetailActivity(this, event.directory_id, event.goods_sn, event.lib_type)
                    } else {
                        Utils.goCourseDetailActivity(this, event.goods_sn, event.parent_id, event.lib_type)
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Any permission of the list in initView that was denied is warned of.
        when (requestCode) {
            REQUEST_CODE_PERMISSION -> {
                // an interrupted request delivers empty results
                if (grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
                    // This toast only warns and does not ask for the permissions again.
                    Toast.makeText(this, getString(R.string.need_permission), Toast.LENGTH_SHORT)
                        .show()
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

}
