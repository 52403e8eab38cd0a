/*
 * Supplies a ViewModel store chosen by index. Index 0 returns the fragment's activity store, index
 * 1 invokes a `() -> ViewModelStoreOwner` and returns that owner's store, and any other index
 * throws.
 */
package com.velnonor.sub4sub.screens.like

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider(private val index: Int, private val source: Any) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = provide()

    fun provide(): ViewModelStore {
        return when(index) {
            0 -> (source as Fragment).requireActivity().viewModelStore
            1 -> (source as () -> ViewModelStoreOwner)().viewModelStore
            else -> throw NullPointerException()
        }
    }
}
