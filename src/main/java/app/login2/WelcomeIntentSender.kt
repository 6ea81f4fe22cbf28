/*
 * Wraps a click index as a no-argument function, so a layout can hold it as an onClick; the intent
 * is resolved only when the function is invoked.
 */
package app.login2

/**
 * Maps a click index to an intent. 0 and 1 send DismissWelcomeIntent, 2 and 5 send GoBackIntent,
 * 4 and 6 send CheckSubscriptionIntent, and 3 or any other index sends LoadingIntent.
 */
internal class WelcomeIntentSender(
    val onIntent:
    (WelcomeIntent) -> Unit,
    val index: Int) : Function0<Unit> {

    override fun invoke() {
        // The index is fixed at construction, and several indices share an intent. Any value
        // outside 0 to 6, negative ones included, falls to else and sends LoadingIntent, just as 3
        // does.
        when (index) {

            0 -> {

                onIntent(DismissWelcomeIntent)
            }

            1 -> {

                onIntent(DismissWelcomeIntent)
            }

            2 -> {

                onIntent(GoBackIntent)
            }

            3 -> {

                onIntent(LoadingIntent)
            }

            4 -> {

                onIntent(CheckSubscriptionIntent)
            }

            5 -> {

                onIntent(GoBackIntent)
            }

            6 -> {

                onIntent(CheckSubscriptionIntent)
            }
            else -> {

                onIntent(LoadingIntent)
            }
        }
    }

}
