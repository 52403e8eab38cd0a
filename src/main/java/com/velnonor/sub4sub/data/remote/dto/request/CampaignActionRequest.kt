/*
 * Fields of a campaign action held as prebuilt OkHttp bodies; the token and autoplay state may be
 * null.
 */
package com.velnonor.sub4sub.data.remote.dto.request

import okhttp3.RequestBody

data class CampaignActionRequest(
    val id: RequestBody,
    val type: RequestBody,
    val token: RequestBody?,
    val autoPlayState: RequestBody?
)
