/*
 * Pairs an optional campaign with optional AdmobData, so either one or both may be null.
 */
package com.velnonor.sub4sub.domain.entities

data class CampaignDataContainer(
    var campaignData: CampaignData?,
    var admobData: AdmobData?
)
