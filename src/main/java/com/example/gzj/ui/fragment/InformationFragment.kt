package com.example.gzj.ui.fragment

import androidx.fragment.app.Fragment
import com.example.gzj.R

/** The 资讯 tab: a plain page with its title. */
class InformationFragment : Fragment(R.layout.fragment_information)
