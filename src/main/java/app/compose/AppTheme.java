/*
 * Builds the app's single color scheme and its dimensions CompositionLocal once, in a static
 * initializer, and exposes both as static fields.
 */
package app.compose;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import app.ui3.ColorFactory;

public abstract class AppTheme {
    public static final long defaultBlue;
    public static final AppColorScheme colorScheme;
    public static final ProvidableCompositionLocal localDimensions;

    public static final ProvidableCompositionLocal getLocalDimensions() {
        return localDimensions;
    }

    static {
        // The same literal is passed again as the chevronColor argument, and defaultBlue fills the
        // labelTextColor slot, so those colors start identical. primaryLightGray and
        // neutralGreyColor likewise share one literal.
        long d = ColorFactory.fromArgb(4282926145L);
        defaultBlue = d;
        colorScheme = new AppColorScheme(ColorFactory.fromArgb(4281773537L), ColorFactory.fromArgb(4279213531L), ColorFactory.fromArgb(4279270577L), ColorFactory.fromArgb(4291508108L), ColorFactory.fromArgb(4292695978L), ColorFactory.fromArgb(4288883312L), defaultBlue, ColorFactory.fromArgb(4288979360L), ColorFactory.fromArgb(4291940560L), ColorFactory.fromArgb(4288468721L), ColorFactory.fromArgb(4293303751L), ColorFactory.fromArgb(4282926145L), ColorFactory.fromArgb(4286149229L), ColorFactory.fromArgb(4294311167L), ColorFactory.fromArgb(4279275723L), ColorFactory.fromArgb(4291940560L), ColorFactory.fromArgb(4294953988L), ColorFactory.fromArgb(4285238515L), ColorFactory.fromArgb(4282017519L), ColorFactory.fromArgb(4286630114L));
        SingletonProvider singletonProvider = SingletonProvider.first;
        // Because this is a staticCompositionLocalOf, readers do not track the value, and
        // providing a new one recomposes everything below the provider. SingletonProvider.first
        // supplies the value when none is provided.
        localDimensions = CompositionLocalKt.staticCompositionLocalOf(singletonProvider);
    }
}
