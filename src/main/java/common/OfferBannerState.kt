package common

/**
 * What the offer banner shows. The banner's view model only ever holds Loading (its use case
 * loads nothing), so that is the one state there is.
 */
sealed class OfferBannerState {
    object Loading : OfferBannerState()
}
