package support

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import stubserver.StubServer
import java.io.File

/**
 * The host's part for tests and the start runner: the replacement server on the port the app's
 * api_base_url setting names, the native replacement library (Robolectric ignores
 * System.loadLibrary), launching activities as Android does, and reading what a screen shows.
 */
object Host {
    const val PORT = 18765

    val server: StubServer by lazy {
        val library = System.getProperty("java.library.path").split(File.pathSeparator)
            .map { File(it, System.mapLibraryName("native-lib")) }.first { it.exists() }
        System.load(library.absolutePath)
        StubServer.start(PORT)
    }

    /** The manifest's launcher activity, started as the launcher starts it. */
    fun launch(): ActivityController<Activity> {
        server
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup()
    }

    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): ActivityController<T> {
        server
        return Robolectric.buildActivity(type, intent).setup()
    }

    /** The texts of every visible text view under [view], in layout order. */
    fun texts(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val own = if (view is TextView && view.text.isNotBlank()) listOf(view.text.toString()) else emptyList()
        val children = if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()
        return own + children
    }

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)
}
