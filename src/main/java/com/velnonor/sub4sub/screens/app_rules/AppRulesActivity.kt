package com.velnonor.sub4sub.screens.app_rules

import android.os.Bundle

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import com.velnonor.sub4sub.screens.BaseActivity
import com.tubeforces.sub4sub.R

import app.ui.binding.ToolbarBinding

class AppRulesActivity : BaseActivity() {
    lateinit var binding: ToolbarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before inflation so the inflated views resolve its attributes.
        setTheme(R.style.Theme_Sub4SubPro)
        // With no parent, the root's own layout params are not applied until setContentView.
        val view = layoutInflater.inflate(R.layout.activity_app_rules, null, false)

        // The first required view that is missing from the layout; the toolbar is checked last
        val missingId = when {
            // The when stops at the first failing lookup, so only one missing id is ever reported.
            g4.a_2.n<AppBarLayout>(R.id.appBar, view) == null -> R.id.appBar
            g4.a_2.n<MaterialCardView>(R.id.card1, view) == null -> R.id.card1
            g4.a_2.n<MaterialCardView>(R.id.card2, view) == null -> R.id.card2
            g4.a_2.n<MaterialCardView>(R.id.card3, view) == null -> R.id.card3
            g4.a_2.n<MaterialCardView>(R.id.card4, view) == null -> R.id.card4
            g4.a_2.n<MaterialCardView>(R.id.card5, view) == null -> R.id.card5
            g4.a_2.n<MaterialCardView>(R.id.card6, view) == null -> R.id.card6
            g4.a_2.n<MaterialCardView>(R.id.card7, view) == null -> R.id.card7
            g4.a_2.n<Group>(R.id.group1, view) == null -> R.id.group1
            g4.a_2.n<Guideline>(R.id.guideline1, view) == null -> R.id.guideline1
            g4.a_2.n<Guideline>(R.id.guideline2, view) == null -> R.id.guideline2
            g4.a_2.n<Guideline>(R.id.guideline3, view) == null -> R.id.guideline3
            g4.a_2.n<Guideline>(R.id.guideline5, view) == null -> R.id.guideline5
            g4.a_2.n<Guideline>(R.id.guidelineBottom, view) == null -> R.id.guidelineBottom
            g4.a_2.n<Guideline>(R.id.guidelineEnd, view) == null -> R.id.guidelineEnd
            g4.a_2.n<Guideline>(R.id.guidelineStart, view) == null -> R.id.guidelineStart
            g4.a_2.n<Guideline>(R.id.guidelineTop, view) == null -> R.id.guidelineTop
            g4.a_2.n<NestedScrollView>(R.id.scroll, view) == null -> R.id.scroll
            else -> R.id.toolbar_layout
        }
        // The toolbar is looked up only when every other view exists. If it is absent too,
        // missingId is already toolbar_layout, so the error names it.
        val toolbar = if (missingId == R.id.toolbar_layout) {
            g4.a_2.n<MaterialToolbar>(R.id.toolbar_layout, view)
        } else {
            null
        }
        if (toolbar == null) {
            // getResourceName returns the full "package:type/name" form for the message.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        // This cast throws ClassCastException if the layout root is not a ConstraintLayout.
        val layout = view as ConstraintLayout
        binding = ToolbarBinding(layout, toolbar)
        setContentView(layout)

        // The navigation icon closes this screen.
        binding.toolbar.setNavigationOnClickListener { finish() }
    }
}
