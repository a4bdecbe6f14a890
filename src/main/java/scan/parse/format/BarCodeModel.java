/*
 * Shows the raw text as TextModel does but tags it BarCode, through TextModel's package-private
 * constructor.
 */
package scan.parse.format;

import scan.parse.ResultType;

/** Plain content of a 1-D code that no standard kind claims. */
public final class BarCodeModel extends TextModel {
    public BarCodeModel(String text) {
        super(ResultType.BarCode, text);
    }
}
