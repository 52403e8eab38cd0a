/*
 * Applies a chosen language to the app. setLanguage saves it under "language_key" in the default
 * preferences. createLocalizedContext then sets it as the JVM default locale and writes it into
 * the given context's resources.
 */
package app.ui

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.preference.PreferenceManager
import androidx.fragment.app.FragmentActivity
import java.util.Locale

object LocaleHelper {
    @JvmStatic
    fun setLanguage(activity: FragmentActivity, language: String) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("language_key", language).apply()
        // The returned context is not kept here; the change reaches the activity through
        // Locale.setDefault and updateConfiguration.
        createLocalizedContext(activity, language)


    }
    fun createLocalizedContext(context: Context, language: String?): Context {
        if (language.isNullOrEmpty()) return context

        val locale = Locale(language)
        Locale.setDefault(locale)
        val resources: Resources = context.resources
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        val localizedContext = context.createConfigurationContext(configuration)
        // Update resources with the new configuration
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return localizedContext
    }
}
