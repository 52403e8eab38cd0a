/*
 * Bottom sheet that loads the given url into a WebView and fills a list of that channel's videos
 * from the page. BrowserAppInterface is both the WebViewClient's listener and the object exposed
 * to page JavaScript as "Android", and the dialog reacts to its eventFlow. A PageLoadedEvent makes
 * it inject a script stored in SharedPrefs and call getChannelInfo(). A ChannelInfoEvent brings a
 * title and a JSON video array, which is parsed into the adapter, and the main group then replaces
 * the progress bar. A tapped video goes to VideoSelectionListener and the sheet closes; an empty
 * title or video list shows a toast and closes it.
 */
package app.choosevideo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.DialogChooseVideoBinding
import com.google.android.material.card.MaterialCardView
import com.google.gson.Gson
import com.velnonor.sub4sub.domain.entities.VideoData
import com.velnonor.sub4sub.screens.browser.BrowserAppInterface
import com.velnonor.sub4sub.screens.browser.BrowserEvent
import com.velnonor.sub4sub.screens.browser.BrowserWebViewClient
import com.tubeforces.sub4sub.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import common.lifecycle.launchWithRepeatOnLifeCycle
import kotlinx.coroutines.flow.collectLatest
import app.prefs.SharedPrefs

/**
 * url arrives through the constructor; when it is null nothing is loaded, and the sheet stays on
 * its progress bar.
 */
class SelectVideoDialog(
    private val url: String? = null
) : BottomSheetDialogFragment(), ChooseVideoAdapter.ItemClickListener {

    /**
     * Set only in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogChooseVideoBinding

    /**
     * Created together with the fragment, not the view, so the same adapter is reused when the
     * view is rebuilt.
     */
    private val chooseVideoAdapter = ChooseVideoAdapter()
    /**
     * These three are set in onViewCreated, which runs after onCreateView, so binding is already
     * available to them.
     */
    private lateinit var sharedPref: SharedPrefs
    private lateinit var browserViewClient: BrowserWebViewClient
    private lateinit var browserAppInterface: BrowserAppInterface
    var listener: VideoSelectionListener? = null

    /**
     * Called by the adapter on a tap: the selection is forwarded before dismiss(), so listener
     * must be set before the sheet is shown, or the choice is lost.
     */
    override fun onVideoSelected(videoData: VideoData) {
        listener?.onVideoSelected(videoData)
        dismiss()
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialog
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.dialog_choose_video, null, false)
        // Every required view is looked up in turn; the last id tried names the missing one
        var missingId = R.id.grp_main_layout
        // img_youtube, layout_header, layout_instruction, text_yt_link and view_top are only
        // checked for presence and are not kept in the binding.
        val grpMainLayout = ViewBindings.findChildViewById<Group>(view, R.id.grp_main_layout)
        if (grpMainLayout != null) {
            missingId = R.id.img_close
            val imgClose = ViewBindings.findChildViewById<ImageView>(view, R.id.img_close)
            if (imgClose != null) {
                missingId = R.id.img_youtube
                if (ViewBindings.findChildViewById<ImageView>(view, R.id.img_youtube) != null) {
                    missingId = R.id.layout_header
                    if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.layout_header) != null) {
                        missingId = R.id.layout_instruction
                        if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.layout_instruction) != null) {
                            missingId = R.id.progress_bar
                            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar)
                            if (progressBar != null) {
                                missingId = R.id.recycler_view
                                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view)
                                if (recyclerView != null) {
                                    missingId = R.id.text_yt_link
                                    if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.text_yt_link) != null) {
                                        missingId = R.id.txt_title
                                        val txtTitle = ViewBindings.findChildViewById<TextView>(view, R.id.txt_title)
                                        if (txtTitle != null) {
                                            missingId = R.id.view_top
                                            if (ViewBindings.findChildViewById<MaterialCardView>(view, R.id.view_top) != null) {
                                                missingId = R.id.web_view
                                                val webView = ViewBindings.findChildViewById<WebView>(view, R.id.web_view)
                                                if (webView != null) {
                                                    // The root view must be a ConstraintLayout, or this
                                                    // cast throws.
                                                    binding = DialogChooseVideoBinding(
                                                        view as ConstraintLayout,
                                                        grpMainLayout,
                                                        imgClose,
                                                        progressBar,
                                                        recyclerView,
                                                        txtTitle,
                                                        webView
                                                    )
                                                    return binding.root
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        sharedPref = SharedPrefs(requireContext())
        browserAppInterface = BrowserAppInterface()
        // The client keeps a reference to this WebView; the later script injection and loadUrl
        // calls go through browserViewClient.webView.
        browserViewClient = BrowserWebViewClient(binding.webView)

        // One BrowserAppInterface object is both the client's listener and the JavaScript
        // interface, so everything this dialog reacts to arrives on its eventFlow.
        browserViewClient.listener = browserAppInterface
        binding.webView.addJavascriptInterface(browserAppInterface, "Android")
        binding.webView.webViewClient = browserViewClient
        // JavaScript and DOM storage are enabled because the injected script runs inside the
        // loaded page; file access is turned off.
        binding.webView.settings.apply {
            loadsImagesAutomatically = true
            javaScriptEnabled = true
            useWideViewPort = true
            allowFileAccess = false
            domStorageEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            binding.webView.setInitialScale(1)
            binding.webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        }

        binding.recyclerView.adapter = chooseVideoAdapter.also {
            it.listener = this
        }
        binding.recyclerView.setHasFixedSize(true)

        // The root view handles its own touch events through a TouchListener instance.
        binding.root.setOnTouchListener(TouchListener())

        binding.imgClose.setOnClickListener {
            dismiss()
        }

        // collectLatest cancels unfinished handling of an older event as soon as a newer one is
        // emitted.
        launchWithRepeatOnLifeCycle(Lifecycle.State.STARTED) {

            browserAppInterface.eventFlow.collectLatest {
                if (it is BrowserEvent.PageLoadedEvent) {
                    try {
                        // The script is read from prefs under the key JS_NONCE_INJECT; if it is
                        // missing, nothing is injected and getChannelInfo() is never called, so
                        // the progress bar stays up.
                        val script = sharedPref.get("JS_NONCE_INJECT")
                        if (script != null) {
                            browserViewClient.injectScript(script)
                            // A javascript: URL runs getChannelInfo() in the page that is already
                            // loaded, after the script has been injected.
                            browserViewClient.webView.loadUrl(
                                "javascript:getChannelInfo();"
                            )
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (it is BrowserEvent.ChannelInfoEvent) {
                    // An empty title or an empty videos string means the page gave no usable data.
                    // return@collectLatest leaves only this handler, but the sheet is closed
                    // anyway.
                    if (it.title.isEmpty() || it.videos.isEmpty()) {
                        Toast.makeText(
                            requireContext(),
                            "Incorrect channel link. Please check your given link and try again.",
                            Toast.LENGTH_LONG
                        ).show()
                        dismiss()
                        return@collectLatest
                    }

                    binding.txtTitle.text = it.title
                    // it.videos is a JSON array string; for example, "[{...},{...}]" becomes a
                    // list of two VideoData objects.
                    val data = Gson().fromJson(it.videos, Array<VideoData>::class.java).toList()
                    chooseVideoAdapter.videos = data
                    // The whole list is redrawn, because the adapter has no item-level diffing.
                    chooseVideoAdapter.notifyDataSetChanged()

                    // INVISIBLE keeps the progress bar's layout space, so the layout does not
                    // shift when the main group appears.
                    binding.progressBar.visibility = View.INVISIBLE
                    binding.grpMainLayout.visibility = View.VISIBLE
                }
            }

        }

        // Loading the page starts the chain: its PageLoadedEvent triggers the injection handled
        // above.
        url?.let { browserViewClient.webView.loadUrl(it) }
    }

    /**
     * Implemented by the host to receive the chosen video; it is called once, just before the
     * sheet closes.
     */
    interface VideoSelectionListener {
        fun onVideoSelected(videoData: VideoData)
    }
}
