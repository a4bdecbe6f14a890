/*
 * Shows a parsed geo location as latitude, longitude and query rows. SHOW_MAP opens the location's
 * geo: URI, and every other action goes to ResultHandler. The parsed result is taken from the
 * model once in the constructor.
 */
package scan.result.handler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.zxing.client.result.GeoParsedResult;

import java.util.ArrayList;
import java.util.List;

import action.ResultAction;
import model.ResultItem;
import qrcodereader.barcodescanner.scan.qrscanner.R;
import scan.parse.format.GeoModel;
import scan.result.HandlerConfig;
import scan.result.ResultHandler;

/** A place (geo:): show it on a map. */
public final class GeoHandler extends ResultHandler {
    /**
     * The parsed location; the rows and the map intent both read from it.
     */
    private final GeoParsedResult geo;

    public GeoHandler(Activity activity, GeoModel model, HandlerConfig config) {
        super(activity, model, config);
        this.geo = model.getResult();
    }

    @Override
    public List<ResultItem> getItems() {
        List<ResultItem> rows = new ArrayList<>();
        // The coordinates are doubles shown with String.valueOf, so 48.8584 shows as 48.8584 and a
        // whole value like 10 shows as 10.0.
        addRow(rows, R.string.row_latitude, String.valueOf(geo.getLatitude()));
        addRow(rows, R.string.row_longitude, String.valueOf(geo.getLongitude()));
        addRow(rows, R.string.row_query, geo.getQuery());
        return rows;
    }

    @Override
    public ResultAction[] getActions() {
        return new ResultAction[]{ResultAction.SHOW_MAP, ResultAction.SHARE, ResultAction.COPY};
    }

    @Override
    public void performAction(ResultAction action) {
        // The map intent views the geo: URI that the parsed result builds, so it opens in
        // whichever app handles geo: URIs.
        if (action == ResultAction.SHOW_MAP) launch(new Intent(Intent.ACTION_VIEW, Uri.parse(geo.getGeoURI())));
        else super.performAction(action);
    }
}
