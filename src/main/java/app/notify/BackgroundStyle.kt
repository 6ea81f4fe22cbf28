/*
 * Maps each purchase platform to the drawable used behind its label; the resource id travels with
 * the constant rather than being chosen at display time.
 */
package app.notify

import androidx.annotation.DrawableRes
import com.velnevo.readingeggs.android.R

/**
 * Background of a subscription card's "purchased from" line, by the platform the subscription was
 * bought on. Parcelled by name (CurrentSubscription, FutureAccessSubscription): renaming a
 * constant breaks reading an older parcel.
 */
enum class BackgroundStyle(@DrawableRes val backgroundRes: Int) {
    ANDROID(R.drawable.bg_platform_android),
    IOS(R.drawable.bg_platform_ios),
    WEB(R.drawable.bg_platform_web),
}
