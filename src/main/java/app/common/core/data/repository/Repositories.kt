package app.common.core.data.repository

/* The VIP store's (SubscriptionPurchaseViewModel) names for the app's repositories. */
typealias BillingRepository = app.repository.BillingRepository
typealias ProfileRepository = app.repository.ProfileRepository
