package app.login2

/**
 * Maps a click index to an intent. 0 and 1 send Service, 2 and 5 send PurposeOrigin, 4 and 6 send
 * ConsentManager, and 3 or any other index sends TcfPurposeConsent.
 */
internal class IntentSender2(
    val onIntent:
    (TcfSpecialFeatureConsent) -> Unit,
    val index: Int) : Function0<Unit> {

    override fun invoke() {
        when (index) {

            0 -> {

                onIntent(Service)
            }

            1 -> {

                onIntent(Service)
            }

            2 -> {

                onIntent(PurposeOrigin)
            }

            3 -> {

                onIntent(TcfPurposeConsent)
            }

            4 -> {

                onIntent(ConsentManager)
            }

            5 -> {

                onIntent(PurposeOrigin)
            }

            6 -> {

                onIntent(ConsentManager)
            }
            else -> {

                onIntent(TcfPurposeConsent)
            }
        }
    }

}
