package app.compose

import androidx.compose.runtime.ProvidableCompositionLocal

/** The theme's colour scheme as a composition local: AppTheme's local, whose default is AppTheme.colorScheme. */
@Suppress("UNCHECKED_CAST")
val LocalAppColors: ProvidableCompositionLocal<AppColorScheme> =
    AppTheme.getLocalDimensions() as ProvidableCompositionLocal<AppColorScheme>

/** The layout sizes as a composition local: LocalLayoutSpec's local, whose default is its defaultSpec. */
@Suppress("UNCHECKED_CAST")
val LocalAppDimensions: ProvidableCompositionLocal<AppDimensions> =
    LocalLayoutSpec.getLocal() as ProvidableCompositionLocal<AppDimensions>
