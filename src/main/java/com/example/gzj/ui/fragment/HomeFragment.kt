/*
 * Posts the string event "100" on the default EventBus every time its view is created, so any
 * subscriber to String events receives it.
 */
package com.example.gzj.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.example.gzj.R
import org.greenrobot.eventbus.EventBus

/** The 首页 tab: a plain page with its title. Once it shows, the main screen's progress closes ("100"). */
class HomeFragment : Fragment(R.layout.fragment_home) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        EventBus.getDefault().post("100")
    }
}
