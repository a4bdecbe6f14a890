/*
 * Keeps ResultHandler's rows and action handling, and only changes the offered actions so that
 * product search comes first. Unlike its siblings, it accepts any ParsedResult.
 */
package scan.result.handler;

import android.app.Activity;

import action.ResultAction;
import scan.parse.ParsedResult;
import scan.result.HandlerConfig;
import scan.result.ResultHandler;

public final class ProductHandler extends ResultHandler {
    public ProductHandler(Activity activity, ParsedResult model, HandlerConfig config) {
        super(activity, model, config);
    }

    @Override
    public ResultAction[] getActions() {
        // The order puts product search ahead of web search.
        return new ResultAction[]{ResultAction.PRODUCT_SEARCH, ResultAction.WEB_SEARCH, ResultAction.SHARE, ResultAction.COPY};
    }
}
