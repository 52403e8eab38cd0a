/*
 * Builds five launcher text entries from the given context's string resources and returns them as
 * a fresh ArrayList on each read.
 */
package com.velnonor.sub4sub.data.model

import android.content.Context

import com.tubeforces.sub4sub.R

class SplashList(private val context: Context) {
    // Strings are read from the context on every access
    private val listItem
        get() = arrayOf(
            SplashItem(
                context.getString(R.string.launcher1_text)

            ),

            SplashItem(
                context.getString(R.string.launcher2_text)

            ),

            SplashItem(
                context.getString(R.string.launcher3_text)

            ),

            SplashItem(
                context.getString(R.string.launcher4_text)

            ),

            SplashItem(
                context.getString(R.string.launcher5_text)

            )

        )


    /**
     * Each read rebuilds the array and copies it, so every caller gets a new list it can change
     * without affecting later reads.
     */
    val splashListItem: ArrayList<SplashItem>
        get() = ArrayList(listItem.toMutableList())
}
