package start

import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import support.AppRunner
import org.robolectric.shadows.ShadowLooper
import support.Host
import kotlin.system.exitProcess

/**
 * Starts the app as Android would, under Robolectric: the replacement server, the manifest's
 * application, then its launcher activity; prints what the first screen shows.
 * Run: mvn -q test-compile exec:exec@start
 */
class StartApp {
    @RunWith(AppRunner::class)
    class Launch {
        @Test
        fun launch() {
            val activity = Host.launch().get()
            ShadowLooper.idleMainLooper()
            println("Started ${activity.javaClass.name}; the screen shows:")
            Host.texts(activity).forEach { println("  $it") }
        }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(Launch::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
