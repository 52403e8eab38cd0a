/*
 * Wraps a single integer reward amount in a mutable property.
 */
package com.velnonor.sub4sub.domain.entities

data class AdmobData(
    var reward: Int
)
