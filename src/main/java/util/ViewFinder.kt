package util

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * The view lookup the bindings use: the child of [root] with [id], or null.
 * Other files name it ViewLookup, with findView for the same lookup.
 */
object ViewFinder {
    @JvmStatic
    fun findChildViewById(id: Int, root: View?): View? = root?.let { ViewBindings.findChildViewById<View>(it, id) }

    @JvmStatic
    fun findView(id: Int, root: View?): View? = findChildViewById(id, root)
}

typealias ViewLookup = ViewFinder
