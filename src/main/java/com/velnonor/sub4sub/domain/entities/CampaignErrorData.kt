/*
 * Holds an error's title, description and optional drawable image; showRefreshButton defaults to
 * true.
 */
package com.velnonor.sub4sub.domain.entities

import android.graphics.drawable.Drawable

data class CampaignErrorData(
    val title: String,
    val description: String,
    val image: Drawable?,
    val showRefreshButton: Boolean = true
)
