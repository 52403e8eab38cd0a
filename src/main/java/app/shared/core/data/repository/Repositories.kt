package app.shared.core.data.repository

/* The coin store's (ProductPurchaseViewModel) names for the app's repositories. */
typealias BillingRepository = app.repository.BillingRepository
typealias ProfileRepository = app.repository.ProfileRepository
