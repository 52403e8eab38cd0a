/*
 * Shows the FAQ screen from its layout binding; the toolbar's navigation tap goes to a
 * WhatsappClickListener built with 3 and this activity.
 */
package com.velnonor.sub4sub.screens.faq

import android.os.Bundle
import app.dialog.WhatsappClickListener
import com.velnonor.sub4sub.screens.BaseActivity
import com.tubeforces.sub4sub.R
import com.tubeforces.sub4sub.databinding.ActivityFaqBinding

class FaqActivity: BaseActivity() {
    private lateinit var binding : ActivityFaqBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before inflating, so the inflated views take this theme.
        setTheme(R.style.Theme_Sub4SubPro)
        binding = ActivityFaqBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.topAppBar.setNavigationOnClickListener(WhatsappClickListener(3, this))
    }
}
