package talvonex

import com.velnevo.readingeggs.android.domain.model.purchases.TimeScale

/** A length of time in whole units, such as 3 months or 1 year. */
data class BillingPeriod(val count: Int, val timeScale: TimeScale)
