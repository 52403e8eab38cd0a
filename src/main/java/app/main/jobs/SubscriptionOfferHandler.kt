/*
 * Opens the activity's subscription offer, passing null.
 */
package app.main.jobs

import com.velnonor.sub4sub.screens.main.MainActivity

internal class SubscriptionOfferHandler(private val activity: MainActivity) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        activity.showSubscriptionOffer(null)
    }
}
