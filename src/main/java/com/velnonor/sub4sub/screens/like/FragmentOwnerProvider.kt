/*
 * Supplies the fragment passed to its constructor as a no-argument function, so it can be used
 * where a `() -> Fragment` is expected.
 */
package com.velnonor.sub4sub.screens.like

import androidx.fragment.app.Fragment

internal class FragmentOwnerProvider(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment = provide()

    fun provide(): Fragment {
        return this.fragment
    }
}
