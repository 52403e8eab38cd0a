/*
 * When invoked, calls openCampaigns on the create activity; the Unit argument carries nothing.
 */
package app.create.callbacks

import app.ui.openCampaigns
import com.velnonor.sub4sub.screens.create.CreateActivity

class CampaignCreatedHandler(private val activity: CreateActivity) : (Unit) -> Unit {
    override fun invoke(value: Unit) {
        activity.openCampaigns()
    }
}
