/*
 * Formats a decimal amount string as money for the device's first locale, optionally followed by
 * the ISO code.
 */
package currency;

import android.content.Context;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Currency;

/** Formats an amount in a currency (ISO 4217 code); null when either is not valid. */
public final class CurrencyFormatter {
    private CurrencyFormatter() {
    }

    public static String format(Context context, String amount, String currencyCode, boolean withCode) {
        try {
            // An unknown code throws IllegalArgumentException and a null code throws
            // NullPointerException; both are RuntimeExceptions, so the method returns null.
            Currency currency = Currency.getInstance(currencyCode);
            NumberFormat format = NumberFormat.getCurrencyInstance(context.getResources().getConfiguration().getLocales().get(0));
            format.setCurrency(currency);
            // BigDecimal keeps the string's exact value, and a malformed amount throws
            // NumberFormatException, which is also caught. E.g. "9.5" and EUR in a US locale give
            // €9.50.
            String text = format.format(new BigDecimal(amount));
            return withCode ? text + " " + currency.getCurrencyCode() : text;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
