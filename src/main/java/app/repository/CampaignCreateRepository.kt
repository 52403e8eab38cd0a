/*
 * Holds the context, API, connectivity helper and preferences used by the createCampaign
 * extension.
 */
package app.repository

import android.content.Context
import app.net.ApiService
import app.net.NetworkInterceptor
import app.net.SafeApiRequest
import app.prefs.SharedPrefs

class CampaignCreateRepository(val context: Context, val api : ApiService, val networkHelper: NetworkInterceptor, val preferences: SharedPrefs) : SafeApiRequest(){
}
