/*
 * Status that carries the names of the loaded signup sources.
 */
package app.onboarding

import app.ui.screens.ContextDrawableUtils

data class FetchSourceSuccess(
        val sourceList: ArrayList<String>
    ) : ContextDrawableUtils()
