package scan.result.handler;

import android.app.Activity;

import java.util.List;

import action.ResultAction;
import model.ResultItem;
import scan.parse.format.VinModel;
import scan.result.HandlerConfig;
import scan.result.ResultHandler;

public final class VinHandler extends ResultHandler {
    public VinHandler(Activity activity, VinModel model, HandlerConfig config) {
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
