/*
 * Wraps a single title string as one entry of the splash list.
 */
package com.velnonor.sub4sub.data.model

data class SplashItem(val title: String)
