/*
 * Typed with ZXing's base ParsedResult because the PRODUCT kind arrives as more than one ZXing
 * result class; shown text is ZXing's.
 */
package scan.parse.format;

import scan.parse.ResultType;

/** A UPC/EAN product number or an RSS expanded product (ZXing's product results). */
public final class ProductModel extends ZxingModel<com.google.zxing.client.result.ParsedResult> {
    public ProductModel(String rawText, com.google.zxing.client.result.ParsedResult result) {
        super(ResultType.PRODUCT, rawText, result);
    }
}
