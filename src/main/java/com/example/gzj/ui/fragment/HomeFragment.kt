package com.example.gzj.ui.fragment

import androidx.fragment.app.Fragment
import com.example.gzj.R

/** The 首页 tab: a plain page with its title. */
class HomeFragment : Fragment(R.layout.fragment_home)
