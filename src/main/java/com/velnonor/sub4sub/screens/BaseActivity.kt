/*
 * Base activity that reads the "language_key" preference, defaulting to "en", after normal
 * creation and builds a localized context from it. Any exception from that step is printed, so
 * creation still completes.
 */
package com.velnonor.sub4sub.screens

import android.os.Bundle
import android.preference.PreferenceManager

import androidx.appcompat.app.AppCompatActivity

import app.ui.LocaleHelper

abstract class BaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            baseContext?.let {
                LocaleHelper.createLocalizedContext(
                    it,
                    PreferenceManager.getDefaultSharedPreferences(it)
                        .getString("language_key", "en")
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
