/*
 * Routes system back to the home web view's history.
 */
package com.velnevo.readingeggs.android.features.home

import androidx.activity.OnBackPressedCallback

/**
 * Back handling of the home screen: while enabled, back steps the web view back through its
 * history.
 */
class HomeBackPressedCallback(val homeFragment: HomeFragment, enabled: Boolean) : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() {
        // With no binding the press is consumed and nothing happens.
        val webView = homeFragment.binding?.webView ?: return
        // At the start of history the press is also consumed, since the callback stays enabled.
        if (webView.canGoBack()) {
            webView.goBack()
        }
    }
}
