/*
 * Groups a settings category with its services and its checked state.
 */
package app.mediation

import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import com.usercentrics.sdk.v2.settings.data.UsercentricsService

data class CategoryProps(
    val category: UsercentricsCategory,
    val checked: Boolean,
    val services: ArrayList<UsercentricsService>,
)
