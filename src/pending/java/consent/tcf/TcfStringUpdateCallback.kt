/*
 * The index selects the behaviour: a vendor flag check, or the success or failure handler of a TCF
 * string update on the given TcfManager.
 */
package consent.tcf

import app.seltenia.ConsentAction
import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor

internal class TcfStringUpdateCallback(private val consentManager : TcfManager, private val index : Int) : (Any?) -> Any?
{
    override operator fun invoke(p1: Any?): Any?
    {
        when(index)
        {
            0 ->
            {
                p1 as TCFVendor

                // Returns the flag check result, while the other branches return Unit.
                return(TcfManager.isFlaggedVendor(p1.i, p1.f, p1.l))
            }
            1 ->
            {
                val consentManager2 : TcfManager = consentManager
                val consentAction = ConsentAction.TCF_STRING_CHANGE
                consentManager2.consentsTracker.logUserConsentInteractionEvent(consentAction)

                consentManager2.semaphore.count++
            }
            else ->
            {
                p1 as Throwable

                val consentManager2 : TcfManager = consentManager
                consentManager2.logger.error("Failed while trying to updateTCString method", p1)

                // Both the success and the failure branch increment the semaphore count, so it
                // advances whichever way the update ends.
                consentManager2.semaphore.count++
            }
        }
        return Unit
    }
}
