/*
 * Shows the app rules screen. onCreate applies the theme, inflates activity_app_rules, and
 * confirms that every required view exists before building a ToolbarBinding from the root
 * ConstraintLayout and toolbar. It then sets that layout as the content and makes the toolbar's
 * navigation button close the screen. A missing view stops creation with an exception that names
 * its resource.
 */
package com.velnonor.sub4sub.screens.app_rules

import android.os.Bundle

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import com.velnonor.sub4sub.screens.BaseActivity
import com.tubeforces.sub4sub.R

import app.ui.binding.ToolbarBinding

class AppRulesActivity : BaseActivity() {
    /**
     * Assigned only after all required views are found; reading it before onCreate finishes
     * throws.
     */
    lateinit var binding: ToolbarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before inflation so the inflated views resolve this theme's attributes.
        setTheme(R.style.Theme_Sub4SubPro)
        // Inflated with no parent and not attached; setContentView attaches it later.
        val view = layoutInflater.inflate(R.layout.activity_app_rules, null, false)

        // The first required view that is missing from the layout; the toolbar is checked last
        val missingId = when {
            ViewBindings.findChildViewById<AppBarLayout>(view, R.id.appBar) == null -> R.id.appBar
            ViewBindings.findChildViewById<MaterialCardView>(view, R.id.card1) == null -> R.id.card1
            ViewBindings.findChildViewById<MaterialCardView>(view, R.id.card2) == null -> R.id.card2
            ViewBindings.findChildViewById<MaterialCardView>(view, R.id.card3) == null -> R.id.card3
            ViewBindings.findChildViewById<MaterialCardView>(view, R.id.card4) == null -> R.id.card4
            ViewBindings.findChildViewById<MaterialCardView>(view, R.id.card5) == null -> R.id.card5
            ViewBindings.findChildViewById<MaterialCardView>(view, R.id.card6) == null -> R.id.card6
            ViewBindings.findChildViewById<MaterialCardView>(view, R.id.card7) == null -> R.id.card7
            ViewBindings.findChildViewById<Group>(view, R.id.group1) == null -> R.id.group1
            ViewBindings.findChildViewById<Guideline>(view, R.id.guideline1) == null -> R.id.guideline1
            ViewBindings.findChildViewById<Guideline>(view, R.id.guideline2) == null -> R.id.guideline2
            ViewBindings.findChildViewById<Guideline>(view, R.id.guideline3) == null -> R.id.guideline3
            ViewBindings.findChildViewById<Guideline>(view, R.id.guideline5) == null -> R.id.guideline5
            ViewBindings.findChildViewById<Guideline>(view, R.id.guidelineBottom) == null -> R.id.guidelineBottom
            ViewBindings.findChildViewById<Guideline>(view, R.id.guidelineEnd) == null -> R.id.guidelineEnd
            ViewBindings.findChildViewById<Guideline>(view, R.id.guidelineStart) == null -> R.id.guidelineStart
            ViewBindings.findChildViewById<Guideline>(view, R.id.guidelineTop) == null -> R.id.guidelineTop
            ViewBindings.findChildViewById<NestedScrollView>(view, R.id.scroll) == null -> R.id.scroll
            else -> R.id.toolbar_layout
        }
        // The toolbar is looked up only when every other check passed. Example: if card3 is
        // absent, missingId is card3, toolbar stays null, and the exception names card3. If only
        // the toolbar is absent, it names toolbar_layout.
        val toolbar = if (missingId == R.id.toolbar_layout) {
            ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar_layout)
        } else {
            null
        }
        if (toolbar == null) {
            // Gives the full "package:type/entry" name of the missing id.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        // Throws ClassCastException if the layout's root is not a ConstraintLayout.
        val layout = view as ConstraintLayout
        binding = ToolbarBinding(layout, toolbar)
        setContentView(layout)

        // The navigation icon ends this activity, returning to the one below it on the back stack.
        binding.toolbar.setNavigationOnClickListener { finish() }
    }
}
