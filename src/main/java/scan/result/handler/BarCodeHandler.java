package scan.result.handler;

import android.app.Activity;

import java.util.List;

import action.ResultAction;
import model.ResultItem;
import scan.parse.format.BarCodeModel;
import scan.result.HandlerConfig;
import scan.result.ResultHandler;

public final class BarCodeHandler extends ResultHandler {
    public BarCodeHandler(Activity activity, BarCodeModel model, HandlerConfig config) {
        super(activity, model, config);
    }

    @Override
    public List<ResultItem> getItems() {
        return single(ResultItem.HEADER, getParsedResult().getDisplayResult());
    }

    @Override
    public ResultAction[] getActions() {
        return new ResultAction[]{ResultAction.WEB_SEARCH, ResultAction.SHARE, ResultAction.COPY};
    }
}
