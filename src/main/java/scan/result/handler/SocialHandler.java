/*
 * Base for the handlers whose result is a profile link. It shows that link as a single row and
 * offers open, share and copy. OPEN opens the model's URL, and every other action goes to
 * ResultHandler. Subclasses only pass their own model type through the constructor.
 */
package scan.result.handler;

import android.app.Activity;

import java.util.List;

import action.ResultAction;
import model.ResultItem;
import scan.parse.format.SocialModel;
import scan.result.HandlerConfig;
import scan.result.ResultHandler;

/** A social profile: shown as a link that opens the profile in its app or the browser. */
public abstract class SocialHandler extends ResultHandler {
    /**
     * Kept as a SocialModel so that getUrl can be reached.
     */
    private final SocialModel model;

    protected SocialHandler(Activity activity, SocialModel model, HandlerConfig config) {
        super(activity, model, config);
        this.model = model;
    }

    @Override
    public List<ResultItem> getItems() {
        // The shown text is the model's display result, which may differ from the URL that OPEN
        // opens.
        return single(ResultItem.LINK, model.getDisplayResult());
    }

    @Override
    public ResultAction[] getActions() {
        return new ResultAction[]{ResultAction.OPEN, ResultAction.SHARE, ResultAction.COPY};
    }

    @Override
    public void performAction(ResultAction action) {
        // OPEN uses the model's URL rather than the displayed text.
        if (action == ResultAction.OPEN) openUrl(model.getUrl());
        else super.performAction(action);
    }
}
