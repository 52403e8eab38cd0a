/*
 * Keeps only billingRepo as a property; the other two constructor arguments are not stored.
 */
package app.domain.usecase

import app.pricing.PricingHelper
import app.prefs.SharedPrefs
import domain.BillingDataSource

class BillingUseCase constructor(
    pricingHelper: PricingHelper,
    val billingRepo: BillingDataSource,
    sharedPref: SharedPrefs
    ) {

}
