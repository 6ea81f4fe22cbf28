/*
 * Holds the views of the home layout so the fragment reaches them without lookups.
 */
package com.velnevo.readingeggs.android.databinding

import android.webkit.WebView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.viewbinding.ViewBinding

/**
 * View binding of layout fragment_home (root ConstraintLayout): the compose overlay, the loading
 * bar and the home web view.
 */
class FragmentHomeBinding(
    val rootView: ConstraintLayout,
    val composeView: ComposeView,
    val progressBar: ContentLoadingProgressBar,
    val webView: WebView,
) : ViewBinding {
    /**
     * Returns the ConstraintLayout root, narrowing ViewBinding's View return type.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
