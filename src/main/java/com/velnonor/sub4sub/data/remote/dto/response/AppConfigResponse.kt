/*
 * Gson model of the app configuration response: remote constants plus an optional instant offer.
 */
package com.velnonor.sub4sub.data.remote.dto.response

import com.google.gson.annotations.SerializedName

data class AppConfigResponse(
    @SerializedName("constants")
    var constants: List<RemoteConfig> = emptyList(),

    @SerializedName("instant_offer")
    var talraDor: TalraDor?
)
