package support

import android.app.Activity
import android.content.Context
import app.data.Result
import app.di.AppComponent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.velnonor.sub4sub.MyApplication
import kotlinx.coroutines.runBlocking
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

    /**
     * A user signed in as the splash screen leaves them: the sign-in stand-in's account, the app's
     * own server sign-in and app config (AuthRepositoryImpl), and the intro seen.
     */
    fun signIn(email: String = "tester@example.com", name: String = "Test User"): GoogleSignInAccount {
        server
        System.setProperty("stub.google.account", "$email|$name")
        val app = RuntimeEnvironment.getApplication()
        val account = GoogleSignIn.getSignedInAccountFromIntent(
            GoogleSignIn.getClient(app, GoogleSignInOptions.DEFAULT_SIGN_IN).signInIntent).result
        val auth = ((app as MyApplication).generatedComponent() as AppComponent).authRepositoryProvider.get()
        runBlocking {
            check(auth.serverSignIn(account) is Result.Success)
            check(auth.fetchAppConfig(account) is Result.Success)
        }
        app.getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE).edit().putBoolean("_IsIntroOpened", true).apply()
        return account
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

    /** The replacement server's JSON answer to GET [path] (e.g. "billing/v3/products/") for the user [email]. */
    fun serverGet(email: String, path: String): String {
        val connection = java.net.URL(server.baseUrl() + path).openConnection() as java.net.HttpURLConnection
        connection.setRequestProperty("Authorization", "Bearer " + server.state.issueToken(email))
        return connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
    }

    /**
     * The server keeps every test's campaigns for the whole JVM: this pauses every active campaign
     * not owned by [owners], so the app is served only theirs; the returned call resumes them.
     */
    fun onlyCampaignsOf(vararg owners: String): () -> Unit {
        val ids = owners.map { server.state.user(it).id }
        val field = server.state.javaClass.getDeclaredField("campaigns").apply { isAccessible = true }
        val paused = synchronized(server.state) {
            @Suppress("UNCHECKED_CAST")
            (field.get(server.state) as Map<Int, stubserver.StubState.Campaign>).values
                .filter { it.state == "active" && it.ownerId !in ids }.onEach { it.state = "paused" }
        }
        return { synchronized(server.state) { paused.forEach { it.state = "active" } } }
    }

    /** The dialog [activity] shows under [tag], if it is showing. */
    fun dialog(activity: androidx.fragment.app.FragmentActivity, tag: String): android.app.Dialog? =
        (activity.supportFragmentManager.findFragmentByTag(tag) as androidx.fragment.app.DialogFragment?)?.dialog?.takeIf { it.isShowing }

    /** Idles the main looper, letting the app's IO threads and the server work, until [condition] holds (10 s at most). */
    fun waitUntil(what: String, condition: () -> Boolean) {
        repeat(200) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        check(condition()) { "not reached in time: $what" }
    }
}
