/*
 * Links the fragment to the overlay service: connecting stores the service and makes the fragment
 * its listener, and disconnecting undoes both.
 */
package app.view.flow

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.velnonor.sub4sub.screens.view.ViewFragment
import com.velnonor.sub4sub.service.ScreenOverlayService

class OverlayServiceConnection(private val fragment: ViewFragment) : ServiceConnection {

    override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
        val overlayBinder = iBinder as ScreenOverlayService.OverlayBinder
        fragment.overlayService = overlayBinder.getService()
        fragment.overlayService?.listener = fragment
    }

    override fun onServiceDisconnected(componentName: ComponentName) {
        // The listener is cleared before the reference is dropped, because afterwards the service
        // can no longer be reached.
        fragment.overlayService?.listener = null
        fragment.overlayService = null
    }
}
