/*
 * These are the two failure calls of OnLoadListener, as seen from the screen.
 */
package com.example.gzj.ui.contract

/**
 * What every contract's view answers besides its data, so a screen with several contracts
 * overrides these once.
 */
interface BaseView {
    fun error(msg: String)
    fun networkError()
}
