package formatting

import java.util.Locale

/** The amount with two decimals after the currency's symbol, or its code when it has none. */
fun Double.formatToPrice(code: String, symbol: String) = String.format(Locale.UK, "%s%.2f", symbol.ifEmpty { code }, this)
