/*
 * Pairs a nullable result Intent with an integer request code.
 */
package com.velnonor.sub4sub.domain.entities

import android.content.Intent

data class ActivityResult(val intent: Intent?, val requestCode: Int)
