/*
 * Shows a URI as a single link row with its display text, and offers open, share and copy. The
 * OPEN action itself is left to ResultHandler.
 */
package scan.result.handler;

import android.app.Activity;

import java.util.List;

import action.ResultAction;
import model.ResultItem;
import scan.parse.format.UriModel;
import scan.result.HandlerConfig;
import scan.result.ResultHandler;

public final class UriHandler extends ResultHandler {
    public UriHandler(Activity activity, UriModel model, HandlerConfig config) {
        super(activity, model, config);
    }

    @Override
    public List<ResultItem> getItems() {
        // The row shows the parsed result's display text.
        return single(ResultItem.LINK, getParsedResult().getDisplayResult());
    }

    @Override
    public ResultAction[] getActions() {
        // OPEN is not handled here, so ResultHandler decides what it does.
        return new ResultAction[]{ResultAction.OPEN, ResultAction.SHARE, ResultAction.COPY};
    }
}
