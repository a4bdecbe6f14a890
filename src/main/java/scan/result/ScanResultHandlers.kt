/*
 * Turns a scanned code into the ResultHandler that matches its parsed type. create first parses
 * the ScanCode through ResultParser, then switches on the parsed type and casts the result to the
 * model class that the chosen handler expects. Any type not listed falls to TextHandler. Any
 * exception thrown while casting or building a handler is printed, and the caller still gets a
 * TextHandler built from the parsed result's string form, so create returns a handler whenever
 * parsing succeeds.
 */
package scan.result

import android.app.Activity
import scan.parse.ParsedResult
import scan.parse.ResultParser
import scan.parse.ResultType
import scan.parse.format.AddressBookModel
import scan.parse.format.BarCodeModel
import scan.parse.format.CalendarModel
import scan.parse.format.EmailModel
import scan.parse.format.FacebookModel
import scan.parse.format.GeoModel
import scan.parse.format.InstagramModel
import scan.parse.format.IsbnModel
import scan.parse.format.PaypalModel
import scan.parse.format.SmsModel
import scan.parse.format.SpotifyModel
import scan.parse.format.TelModel
import scan.parse.format.TextModel
import scan.parse.format.TwitterModel
import scan.parse.format.UriModel
import scan.parse.format.ViberModel
import scan.parse.format.VinModel
import scan.parse.format.WhatsAppModel
import scan.parse.format.WifiModel
import scan.parse.format.YoutubeModel
import scan.result.handler.AddressBookHandler
import scan.result.handler.BarCodeHandler
import scan.result.handler.CalendarHandler
import scan.result.handler.EmailHandler
import scan.result.handler.FacebookHandler
import scan.result.handler.GeoHandler
import scan.result.handler.InstagramHandler
import scan.result.handler.IsbnHandler
import scan.result.handler.PaypalHandler
import scan.result.handler.ProductHandler
import scan.result.handler.SmsHandler
import scan.result.handler.SpotifyHandler
import scan.result.handler.TelHandler
import scan.result.handler.TextHandler
import scan.result.handler.TwitterHandler
import scan.result.handler.UriHandler
import scan.result.handler.ViberHandler
import scan.result.handler.VinHandler
import scan.result.handler.WhatsAppHandler
import scan.result.handler.WifiHandler
import scan.result.handler.YoutubeHandler
import ui.dialog.ScanCode

class ScanResultHandlers{
    companion object {
        /**
         * This wrapper only delegates to ResultParser, and in this class create is its only
         * caller.
         */
        private fun parseResult(scanResultModel: ScanCode): ParsedResult {
            return ResultParser.parseResult(scanResultModel)
        }

        /**
         * Create specific handler
         *
         * @param scanResultModel Barcode object when handler created as result of some barcode scanner
         * @param resultHandlerConfig Handler config
         */
        @JvmStatic
        fun create(
            activity: Activity,
            scanResultModel: ScanCode,
            resultHandlerConfig: HandlerConfig
        ): ResultHandler {
            // Parsing runs outside the try, so a parser exception reaches the caller instead of
            // falling back to text. parsedResult must also exist before the try, because the catch
            // block uses it to build the fallback.
            val parsedResult = parseResult(scanResultModel)
            return try {
                // Each branch casts parsedResult to the model class tied to its type. If the
                // parser returned some other class for that type, the cast throws
                // ClassCastException, and the catch below swaps in a TextHandler instead of
                // letting the error escape.
                when (parsedResult.type) {
                    ResultType.ADDRESSBOOK -> AddressBookHandler(
                        activity,
                        parsedResult as AddressBookModel,
                        resultHandlerConfig
                    )
                    ResultType.BarCode -> BarCodeHandler(
                        activity,
                        parsedResult as BarCodeModel ,
                        resultHandlerConfig
                    )
                    ResultType.CALENDAR -> CalendarHandler(
                        activity,
                        parsedResult as CalendarModel,
                        resultHandlerConfig
                    )
                    ResultType.EMAIL_ADDRESS -> EmailHandler(
                        activity,
                        parsedResult as EmailModel ,
                        resultHandlerConfig
                    )
                    ResultType.FACEBOOK -> FacebookHandler(
                        activity,
                        parsedResult as FacebookModel ,
                        resultHandlerConfig
                    )
                    ResultType.GEO -> GeoHandler(activity, parsedResult as GeoModel , resultHandlerConfig)
                    ResultType.INSTAGRAM -> InstagramHandler(
                        activity,
                        parsedResult as InstagramModel ,
                        resultHandlerConfig
                    )
                    ResultType.ISBN -> IsbnHandler(
                        activity,
                        parsedResult as IsbnModel ,
                        resultHandlerConfig
                    )
                    ResultType.PAYPAL -> PaypalHandler(
                        activity,
                        parsedResult as PaypalModel ,
                        resultHandlerConfig
                    )
                    ResultType.SPOTIFY -> SpotifyHandler(
                        activity,
                        parsedResult as SpotifyModel ,
                        resultHandlerConfig
                    )
                    // ProductHandler is the only branch that gets parsedResult without a cast, so
                    // it receives the ParsedResult as it is and no cast failure can happen here.
                    ResultType.PRODUCT -> ProductHandler(
                        activity,
                        parsedResult ,
                        resultHandlerConfig
                    )
                    ResultType.SMS -> SmsHandler(activity, parsedResult as SmsModel, resultHandlerConfig)
                    ResultType.TEL -> TelHandler(activity, parsedResult as TelModel ,
                        resultHandlerConfig)
                    ResultType.TWITTER -> TwitterHandler(
                        activity,
                        parsedResult as TwitterModel,
                        resultHandlerConfig
                    )
                    ResultType.URI -> UriHandler(activity, parsedResult as UriModel , resultHandlerConfig)
                    ResultType.VIBER -> ViberHandler(
                        activity,
                        parsedResult as ViberModel ,
                        resultHandlerConfig
                    )
                    ResultType.WHATSAPP -> WhatsAppHandler(
                        activity,
                        parsedResult as WhatsAppModel ,
                        resultHandlerConfig
                    )
                    ResultType.WIFI -> WifiHandler(activity, parsedResult as WifiModel , resultHandlerConfig)
                    ResultType.YOUTUBE -> YoutubeHandler(
                        activity,
                        parsedResult as YoutubeModel ,
                        resultHandlerConfig
                    )
                    // The else branch after this casts to TextModel as well, so an unlisted type
                    // whose result is some other class throws and ends in the catch fallback
                    // rather than in TextHandler directly.
                    ResultType.VIN -> VinHandler(activity, parsedResult as VinModel , resultHandlerConfig)
                    else -> TextHandler(activity, parsedResult as TextModel,resultHandlerConfig)
                }
            } catch (e: Exception) {
                // This catches any Exception raised by the casts or the handler constructors.
                // After the trace is printed, the scan is still shown as plain text through a new
                // TextModel holding parsedResult.toString(). For example, a WIFI result of the
                // wrong class gives a TextHandler, not a crash.
                e.printStackTrace()
                TextHandler(
                    activity,
                    TextModel(parsedResult.toString()),
                    resultHandlerConfig
                )
            }

        }
    }
}
