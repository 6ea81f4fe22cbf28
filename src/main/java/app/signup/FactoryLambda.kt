package app.signup

import android.view.View
import androidx.lifecycle.ViewModelStoreOwner
import com.velnevo.readingeggs.android.R
import com.velnevo.readingeggs.android.features.register.ConfirmPurchaseFragment
import com.velnevo.readingeggs.android.features.register.CreateAccountFragment
import com.velnevo.readingeggs.android.features.register.personalisedonboarding.ParentIntroductionFragment
import com.velnevo.readingeggs.android.features.welcomescreen.WelcomeScreenFragment
import com.usercentrics.sdk.UpdatedConsentPayload
import com.usercentrics.sdk.mediation.data.MediationResultPayload
import com.usercentrics.sdk.ui.components.UCTextView

internal class FactoryLambda(private val target: Any?, private val index: Int) : Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (index) {
        0 -> {
            (target as () -> Any?).invoke() as ViewModelStoreOwner?
        }
        1 -> {
            (target as RegisterState?) is RegisterInProgress
        }
        2 -> {
            target as ConfirmPurchaseFragment?
        }
        3 -> {
            (target as () -> Any?).invoke() as ViewModelStoreOwner?
        }
        4 -> {
            target as CreateAccountFragment?
        }
        5 -> {
            (target as () -> Any?).invoke() as ViewModelStoreOwner?
        }
        6 -> {
            (target as () -> Any?).invoke() as ViewModelStoreOwner?
        }
        7 -> {
            (target as View).findViewById<View>(R.id.secondary_layer_text) as UCTextView?
        }
        8 -> {
            (target as () -> Any?).invoke() as ViewModelStoreOwner?
        }
        9 -> {
            target as ParentIntroductionFragment?
        }
        10 -> {
            (target as () -> Any?).invoke() as ViewModelStoreOwner?
        }
        11 -> {
            // Indexes 11, 13 and 14 emit the payload, which may be null, then return Unit.
            MediationRegistry.mediationResult.emit(target as MediationResultPayload?)
            Unit
        }
        12 -> {
            (target as () -> Any?).invoke()
            Unit
        }
        13 -> {
            MediationRegistry.gppSectionChange.emit(target as GppSectionChangePayload?)
            Unit
        }
        14 -> {
            MediationRegistry.consentUpdated.emit(target as UpdatedConsentPayload?)
            Unit
        }
        15 -> {
            (target as ComponentHolder).component.value.build()
        }
        16 -> {
            val unit = Unit
            (target as RecomposeTrigger).trigger.value = unit
            unit
        }
        17 -> {
            (target as () -> Any?).invoke() as ViewModelStoreOwner?
        }
        18 -> {
            val ucContext = target as UcContext
            // Returns an Int pixel offset, not Unit.
            ucContext.resources.getDimensionPixelOffset(R.dimen.standard_gutter_margin_double)
        }
        19 -> {
            target as WelcomeScreenFragment?
        }
        20 -> {
            (target as () -> Any?).invoke() as ViewModelStoreOwner?
        }
        else -> {
            (target as (Boolean) -> Any?).invoke(false)
            Unit
        }
    }
}
