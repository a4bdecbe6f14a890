/*
 * Wraps ZXing's geographic location result as the GEO kind, shown with ZXing's display text.
 */
package scan.parse.format;

import com.google.zxing.client.result.GeoParsedResult;

import scan.parse.ResultType;

public final class GeoModel extends ZxingModel<GeoParsedResult> {
    public GeoModel(String rawText, GeoParsedResult result) {
        super(ResultType.GEO, rawText, result);
    }
}
