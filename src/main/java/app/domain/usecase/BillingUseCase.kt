package app.domain.usecase

import app.data.model.PricingHelper
import app.data.prefs.SharedPrefs
import app.repository.BillingRepository

/**
 * Only billingRepo is kept as a property; pricingHelper and sharedPref are not stored.
 */
class BillingUseCase constructor(
    pricingHelper: PricingHelper,
    val billingRepo: BillingRepository,
    sharedPref: SharedPrefs
    ) {

}
