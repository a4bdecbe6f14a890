/*
 * Each handler pairs an Activity with one ParsedResult and the shared HandlerConfig: getItems
 * gives the rows, getActions the buttons, and performAction runs one, with subclasses handling
 * their kinds and passing the rest to super. Share and copy both run formatText over getItems, so
 * a row a subclass adds also reaches what is shared.
 */
package scan.result;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import action.ResultAction;
import model.ResultItem;
import qrcodereader.barcodescanner.scan.qrscanner.R;
import scan.parse.ParsedResult;
import util.TextListener;

/**
 * Shows one kind of parsed content (its detail rows and actions) and performs the actions with
 * intents. The kinds' own actions are handled in the subclasses; the common ones here.
 */
public abstract class ResultHandler {
    /**
     * Product, book and shop searches use these fixed URLs; only the web search follows the
     * configured engine.
     */
    private static final String PRODUCT_SEARCH_URL = "https://www.google.com/search?tbm=shop&q=";
    private static final String BOOK_SEARCH_URL = "https://www.google.com/search?tbm=bks&q=";
    private static final String SHOP_URL = "https://www.amazon.com/s?k=";

    protected final Activity activity;
    private final ParsedResult parsedResult;
    private final HandlerConfig config;

    protected ResultHandler(Activity activity, ParsedResult parsedResult, HandlerConfig config) {
        this.activity = activity;
        this.parsedResult = parsedResult;
        this.config = config;
    }

    public ParsedResult getParsedResult() {
        return parsedResult;
    }

    public String getRawResult() {
        return parsedResult.getRawText();
    }

    /** One row with the shown text; the kinds with more fields override it. */
    public List<ResultItem> getItems() {
        return single(ResultItem.HEADER, parsedResult.getDisplayResult());
    }

    /** Plain text: web search, share, copy; the other kinds override it. */
    public ResultAction[] getActions() {
        return new ResultAction[]{ResultAction.WEB_SEARCH, ResultAction.SHARE, ResultAction.COPY};
    }

    /** The text that copy and share hand on: a single row's content, else "title: content" lines. */
    public String formatText(List<ResultItem> items) {
        // A lone row with a negative title id is handed on as bare content; otherwise rows become
        // "title: content" lines, e.g. "Note: x\nPhone: 555", and an empty list gives "".
        if (items.size() == 1 && items.get(0).getTitleRes() < 0) return items.get(0).getContent();
        StringBuilder sb = new StringBuilder();
        for (ResultItem item : items) {
            if (sb.length() > 0) sb.append('\n');
            sb.append(activity.getString(item.getTitleRes())).append(": ").append(item.getContent());
        }
        return sb.toString();
    }

    /** The text the search actions look for. */
    protected String getSearchQuery() {
        return parsedResult.getDisplayResult();
    }

    public void performAction(ResultAction action) {
        switch (action) {
            case OPEN:
                // OPEN uses the raw text, so the link opened is exactly what was scanned.
                openUrl(getRawResult());
                break;
            case SHARE:
                // The chooser lets the user pick the receiving app, titled from share_via.
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, formatText(getItems()));
                launch(Intent.createChooser(send, activity.getString(R.string.share_via)));
                break;
            case COPY:
                copy(formatText(getItems()));
                break;
            case WEB_SEARCH:
                // The URL-encoded query is appended directly to the engine's query URL.
                openUrl(config.getSearchEngine().getQueryUrl() + encode(getSearchQuery()));
                break;
            case PRODUCT_SEARCH:
                openUrl(PRODUCT_SEARCH_URL + encode(getSearchQuery()));
                break;
            case BOOK_SEARCH:
                openUrl(BOOK_SEARCH_URL + encode(getSearchQuery()));
                break;
            case SHOP_NOW:
                openUrl(SHOP_URL + encode(getSearchQuery()));
                break;
            // Kind-specific actions no subclass handled are ignored.
            default:
                break;
        }
    }

    public void openUrl(String url) {
        // Null or empty URLs are ignored.
        if (TextUtils.isEmpty(url)) return;
        Uri uri = Uri.parse(url.trim());
        if (uri.getScheme() == null) uri = Uri.parse("http://" + url.trim());
        launch(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * A missing handler app yields a short toast instead of an ActivityNotFoundException.
     */
    protected final void launch(Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.no_app_found, Toast.LENGTH_SHORT).show();
        }
    }

    protected final void copy(String text) {
        TextListener.copyText(activity, text);
    }

    protected final void addRow(List<ResultItem> rows, int titleRes, String content) {
        // Null or empty content adds no row, so absent fields simply do not show.
        if (!TextUtils.isEmpty(content)) rows.add(new ResultItem(titleRes, content));
    }

    protected final void addRows(List<ResultItem> rows, int titleRes, String[] contents) {
        if (contents != null) for (String content : contents) addRow(rows, titleRes, content);
    }

    /**
     * Returns a mutable list, so overriders may append rows.
     */
    protected static List<ResultItem> single(int kind, String content) {
        List<ResultItem> rows = new ArrayList<>();
        rows.add(new ResultItem(kind, content));
        return rows;
    }

    /**
     * Spaces become '+' and non-ASCII bytes percent escapes, e.g. "red shoes" gives "red+shoes";
     * every Java platform supports UTF-8, so the fallback is not expected to run.
     */
    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
