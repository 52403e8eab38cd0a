package com.velnonor.sub4sub.screens.browser

import android.webkit.WebView
import android.webkit.WebViewClient
import org.json.JSONObject

/**
 * The WebViewClient of the app's WebViews. Each finished page is reported to [listener]; the
 * script injected after that defines the page functions called here.
 */
class BrowserWebViewClient(@JvmField val webView: WebView) : WebViewClient() {

    var listener: BrowserAppInterface? = null

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        listener?.onPageLoaded()
    }

    fun injectScript(script: String) {
        webView.evaluateJavascript(script, null)
    }

    /** The page answers through the "Android" bridge's onActionState. */
    fun checkActionState2(type: String) {
        // Quoted as a JavaScript string literal, as ClickCountCollector does for comments
        webView.loadUrl("javascript:checkActionState2(${JSONObject.quote(type)});")
    }
}
