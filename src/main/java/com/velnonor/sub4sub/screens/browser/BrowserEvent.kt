package com.velnonor.sub4sub.screens.browser

/**
 * What a page in the app's WebViews reports through [BrowserAppInterface].
 */
sealed class BrowserEvent {
    /** A page finished loading; the page functions can be injected now. */
    object PageLoadedEvent : BrowserEvent()

    /** A channel's title and its videos, as a JSON array of VideoData. */
    data class ChannelInfoEvent(val title: String, val videos: String) : BrowserEvent()

    /** Whether the campaign's action (subscribe, like, comment) is done on the page. */
    data class ActionStateEvent(val done: Boolean) : BrowserEvent()
}
