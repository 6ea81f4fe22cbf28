/*
 * Handles the two outcomes of consent mediation, picked by `kind`. Kind 0 casts the argument to a
 * `MediationResultPayload` and dispatches it wrapped in a `FactoryLambda`. Any other kind casts it
 * to a `Throwable` and logs it as an error.
 */
package app.mediation

import app.signup.FactoryLambda
import com.usercentrics.sdk.mediation.data.MediationResultPayload

class MediationCallback(
    private val owner: ConsentController,
    private val kind: Int,
) : (Any) -> Unit {
    override fun invoke(arg: Any) {
        when (kind) {
            0 -> {
                // A kind 0 callback given anything else throws `ClassCastException`; the same
                // holds for other kinds given a non-`Throwable`.
                val value = arg as MediationResultPayload
                owner.serviceContainer.dispatcher().dispatch(
                    FactoryLambda(
                        value,
                        11,
                    ),
                )
            }

            else -> {
                val value = arg as Throwable
                owner.serviceContainer.logger().error("Consent mediation failed", value)
            }
        }
    }
}
