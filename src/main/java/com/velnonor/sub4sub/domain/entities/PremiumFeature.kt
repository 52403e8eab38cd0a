/*
 * Mutable holder for one premium feature: icon, title, subtitle and background.
 */
package com.velnonor.sub4sub.domain.entities

data class PremiumFeature(
    var icon: Int,
    var title: String,
    var subtitle: String,
    var background: Int
)
