package scan.result.handler;

import android.app.Activity;

import java.util.List;

import action.ResultAction;
import model.ResultItem;
import scan.parse.ParsedResult;
import scan.result.HandlerConfig;
import scan.result.ResultHandler;

public final class ProductHandler extends ResultHandler {
    public ProductHandler(Activity activity, ParsedResult model, HandlerConfig config) {
        super(activity, model, config);
    }

    @Override
    public List<ResultItem> getItems() {
        return single(ResultItem.HEADER, getParsedResult().getDisplayResult());
    }

    @Override
    public ResultAction[] getActions() {
        return new ResultAction[]{ResultAction.PRODUCT_SEARCH, ResultAction.WEB_SEARCH, ResultAction.SHARE, ResultAction.COPY};
    }
}
