package app.compose;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.unit.TextUnitKt;

/**
 * Layout sizes shared by the screens, built once when the class loads, and the composition local
 * whose default (SingletonProvider.second) is defaultSpec. AppTheme holds the color scheme's
 * local in the same way.
 */
public abstract class LocalLayoutSpec {
    public static final AppDimensions defaultSpec;
    public static final ProvidableCompositionLocal local;

    static {
        // Dp values are plain floats and text sizes packed TextUnit longs, in AppDimensions'
        // constructor order. The values follow the field names (a 4 dp grid); the shipped values
        // are not known.
        defaultSpec = new AppDimensions(4f, 8f, 4f, 8f, 16f, 24f, 32f, 48f, TextUnitKt.getSp(12), TextUnitKt.getSp(14), TextUnitKt.getSp(16), TextUnitKt.getSp(20), TextUnitKt.getSp(28), TextUnitKt.getSp(24), TextUnitKt.getSp(18), TextUnitKt.getSp(16), 4f, 8f, TextUnitKt.getSp(32), 16f, 2f, 4f, 48f, 32f, 8f, 24f, 24f, 24f, TextUnitKt.getSp(18), 1f, 1f);
        local = CompositionLocalKt.staticCompositionLocalOf(SingletonProvider.second);
    }

    public static final ProvidableCompositionLocal getLocal() {
        return local;
    }
}
