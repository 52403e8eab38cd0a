package app.ui

import java.util.Currency

/**
 * Currency symbols for the store's currency codes.
 */
object CurrencyUtils {

    /** The symbol of the ISO 4217 [code], e.g. "$" for "USD"; the code itself when unknown. */
    @JvmStatic
    fun getSymbol(code: String): String =
        try {
            Currency.getInstance(code).symbol
        } catch (e: IllegalArgumentException) {
            code
        }

    @JvmStatic
    fun getCurrencySymbol(code: String): String = getSymbol(code)
}
