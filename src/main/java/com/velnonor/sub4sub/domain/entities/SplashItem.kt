/*
 * Wraps a single title string for one splash item.
 */
package com.velnonor.sub4sub.domain.entities

data class SplashItem (
    val title: String
)
