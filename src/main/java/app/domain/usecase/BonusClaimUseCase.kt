package app.domain.usecase

import app.error.ErrorHandler
import app.repository.BillingRepository
import app.repository.LocalRepository

/**
 * This class only holds dependencies; the claim flow is its invoke extension.
 */
class BonusClaimUseCase(
    val localRepo: LocalRepository,
    val billingRepo: BillingRepository,
    val errorHandler: ErrorHandler
    )
