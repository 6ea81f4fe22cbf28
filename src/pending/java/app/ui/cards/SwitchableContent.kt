/*
 * Chooses by code how the info card is drawn. Code 0 calls InfoCard directly with a null modifier.
 * Any other code wraps a copy of this class with code 0 in a composable lambda and hands it to
 * AppTheme as its content.
 */
package app.ui.cards

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import app.ui.common.InfoCard
import app.ui.theme.AppTheme

/**
 * Code 0 shows the info card; any other code shows it inside the app theme.
 */
class SwitchableContent(
    private val switchKey: Int,
    private val navInfo: Int,
    private val code: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        when (code) {
            0 -> {
                if (p2 and 0xb != 2 || !p1.skipping) {
                    InfoCard(switchKey, navInfo, null, p1, 0)
                } else {
                    p1.skipToGroupEnd()
                }
            }
            
            else -> {
                // So code 1 goes through AppTheme, whose content re-enters with code 0 and draws
                // the card. Both branches skip when masking p2 by 0xb gives 2 and the composer may
                // skip.
                if (p2 and 0xb != 2 || !p1.skipping) {
                    val composableLambda1 =
                        composableLambda(p1, 216769263, true, SwitchableContent(switchKey, navInfo, 0))
                    AppTheme(composableLambda1, p1, 6)
                } else {
                    p1.skipToGroupEnd()
                }
            }
        }
    }
}
