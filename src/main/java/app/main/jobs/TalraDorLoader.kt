/*
 * Parses the instant-offer JSON saved in preferences into a TalraDor with Gson and passes it to
 * the activity; with nothing saved, Gson yields null, which is passed on.
 */
package app.main.jobs

import com.velnonor.sub4sub.data.remote.dto.response.TalraDor
import com.velnonor.sub4sub.screens.main.MainActivity

internal class TalraDorLoader(private val activity: MainActivity) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        val savedOffer = activity.sharedPref.preferences.getString("INSTANT_OFFER", null)
        val talraDor = activity.gson.fromJson(savedOffer, TalraDor::class.java)
        activity.showTalraDor(talraDor)
    }
}
