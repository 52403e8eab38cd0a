/*
 * Groups the local repository, billing source and error handler used by the invoke extension.
 */
package app.domain.usecase

import app.error.ErrorHandler
import domain.BillingDataSource
import domain.LocalRepository

class BonusClaimUseCase(
    val localRepo: LocalRepository,
    val billingRepo: BillingDataSource,
    val errorHandler: ErrorHandler
    )
