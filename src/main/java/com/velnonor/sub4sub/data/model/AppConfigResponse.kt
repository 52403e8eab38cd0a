/*
 * Gson-mapped config response bundling the user, transactions, products, offers, banner offers,
 * constants and an optional notice.
 */
package com.velnonor.sub4sub.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Key "instant_offer" fills the nullable single talraDor, while "instant_offers" fills a list of
 * the same TalraDor type.
 */
data class AppConfigResponse(
    @SerializedName("user") @Expose var user: User,
    @SerializedName("transactions") @Expose var transactions: RecentList,
    @SerializedName("products") @Expose var products: List<Product> = listOf(),
    @SerializedName("instant_offer") @Expose var  talraDor: TalraDor?,
    @SerializedName("instant_offers") @Expose var instantOffers: List<TalraDor> = listOf(),
    @SerializedName("banner_offers") @Expose var bannerOffers: List<BannerOffer> = listOf(),
    @SerializedName("constants") @Expose var constants: List<RemoteConfig> = listOf(),
    @SerializedName("notice") @Expose var notice: Notice? = null
)
