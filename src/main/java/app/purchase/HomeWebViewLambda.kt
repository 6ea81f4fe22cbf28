/*
 * Runs a HomeFragment callback: type 0 logs the end of printing and moves the web view back one
 * page, and any other type hides the compose view. binding must be non-null when it is invoked.
 */
package app.purchase

import android.view.View
import com.velnevo.readingeggs.android.features.home.HomeFragment
import timber.log.Timber

class HomeWebViewLambda(private val homeFragment: HomeFragment, private val type: Int) : () -> Unit {
    override fun invoke() {
        if (type == 0) {
            Timber.d("Print has Finished")
            homeFragment.binding!!.webView.goBack()
        } else {
            homeFragment.binding!!.composeView.visibility = View.GONE
        }
    }
}
