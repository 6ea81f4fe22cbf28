/*
 * Navigation arguments for the video intro screen, holding whether the promo video is forced to
 * play.
 */
package videointro

import android.os.Bundle
import androidx.navigation.NavArgs

data class VideoIntroFragmentArgs(
  val forcePlayPromoVideo: Boolean
) : NavArgs {
  public companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): VideoIntroFragmentArgs {
      // The class loader is set before any value is read.
      bundle.classLoader = VideoIntroFragmentArgs::class.java.classLoader
      val __forcePlayPromoVideo : Boolean
      // A missing key yields false, so an empty Bundle gives forcePlayPromoVideo = false.
      if (bundle.containsKey("forcePlayPromoVideo")) {
        __forcePlayPromoVideo = bundle.getBoolean("forcePlayPromoVideo")
      } else {
        __forcePlayPromoVideo = false
      }
      return VideoIntroFragmentArgs(__forcePlayPromoVideo)
    }
  }
}
