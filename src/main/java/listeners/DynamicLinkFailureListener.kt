package listeners

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener

/**
 * Logs a failed read of the dynamic link the app was opened with (SplashActivity.onStart).
 */
class DynamicLinkFailureListener : OnFailureListener {
    override fun onFailure(e: Exception) {
        Log.w("SplashActivity", "getDynamicLink:onFailure", e)
    }
}
