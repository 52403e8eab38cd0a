/*
 * Supplies the host activity's default ViewModel factory on demand. requireActivity makes the call
 * throw if the fragment is not attached.
 */
package com.velnonor.sub4sub.screens.like

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryProvider(private val fragment: Fragment): () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = provide()

    fun provide(): ViewModelProvider.Factory {
        return this.fragment.requireActivity().defaultViewModelProviderFactory
    }
}
