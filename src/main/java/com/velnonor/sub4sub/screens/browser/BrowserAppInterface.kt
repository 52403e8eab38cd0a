package com.velnonor.sub4sub.screens.browser

import android.webkit.JavascriptInterface
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * The bridge a page calls as "Android". The page calls come on the WebView's own thread; each
 * becomes a [BrowserEvent] that the screen collects from [eventFlow] on its own thread. Events
 * wait in the channel until they are collected.
 */
class BrowserAppInterface {

    private val eventChannel = Channel<BrowserEvent>(Channel.UNLIMITED)

    val eventFlow: Flow<BrowserEvent> = eventChannel.receiveAsFlow()

    @JavascriptInterface
    fun onPageLoaded() {
        eventChannel.trySend(BrowserEvent.PageLoadedEvent)
    }

    @JavascriptInterface
    fun onChannelInfo(title: String?, videos: String?) {
        eventChannel.trySend(BrowserEvent.ChannelInfoEvent(title ?: "", videos ?: ""))
    }

    @JavascriptInterface
    fun onActionState(done: Boolean) {
        eventChannel.trySend(BrowserEvent.ActionStateEvent(done))
    }
}
