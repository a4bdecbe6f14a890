/*
 * Assembles the ordered lists of actions a scan result page offers. getActionsForHandler starts
 * from a result handler's own actions and rewrites them by handler type. buildActions and
 * normalizeActions reshape a list around SHOP_NOW, and getSearchEngine resolves the configured
 * search engine. Several methods call setLabelRes or setIconRes on enum constants such as
 * WEB_SEARCH and VIEW_SHOP, which are single shared instances, so whatever those calls set is seen
 * everywhere that constant is used.
 */
package app.billing;

import search.SearchEngine;

import action.ResultAction;

import scan.result.handler.BarCodeHandler;
import scan.result.handler.IsbnHandler;
import scan.result.handler.ProductHandler;
import scan.result.handler.TextHandler;
import scan.result.handler.UriHandler;

import scan.result.ResultHandler;

import res.DrawableIds;
import res.StringIds;
import res.Strings;

import config.AppSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ResultActions {

    public static final ResultActions INSTANCE = new ResultActions();

    private ResultActions() {
    }

    // Also remembers the matched engine in SearchEngine.selected.
    public static final SearchEngine.Engine getSearchEngine() {
        String engineName = AppSettings.getSearchEngineValue();
        if (engineName != null) {
            // Matched by hash code first, then confirmed with equals.
            switch (engineName.hashCode()) {
                case -1654014959:
                    if (!engineName.equals(Strings.decode("", ""))) {
                        break;
                    }
                    return SearchEngine.selected = SearchEngine.Engine.Yandex;
                case 2070624:
                    if (!engineName.equals(Strings.decode("", ""))) {
                        break;
                    }
                    return SearchEngine.selected = SearchEngine.Engine.Bing;
                case 85186592:
                    if (!engineName.equals(Strings.decode("", ""))) {
                        break;
                    }
                    return SearchEngine.selected = SearchEngine.Engine.Yahoo;
                case 1774242234:
                    if (!engineName.equals(Strings.decode("", ""))) {
                        break;
                    }
                    return SearchEngine.selected = SearchEngine.Engine.Duck;
                case 2070260666:
                    if (!engineName.equals(Strings.decode("", ""))) {
                        break;
                    }
                    return SearchEngine.selected = SearchEngine.Engine.Ecosia;
                case 2138589785:
                    if (!engineName.equals(Strings.decode("", ""))) {
                        break;
                    }
                    return SearchEngine.selected = SearchEngine.Engine.Google;
                default:
                    break;
            }
        }

        // A null or unmatched setting falls back to Google without assigning
        // SearchEngine.selected.
        return SearchEngine.Engine.Google;
    }

    public static final int clampCount(List<? extends ResultAction> list, int hiddenCount) {
        // An empty list gives 1. Otherwise the result is the smaller of the list size and
        // hiddenCount, so 5 actions with hiddenCount 3 give 3, and 2 actions give 2.
        return !list.isEmpty() ? Math.min(list.size(), hiddenCount) : 1;
    }

    public static final List<ResultAction> buildActions(List<? extends ResultAction> list, boolean isHistoryResultPage) {


        // An empty input is returned as the same list, with no SHOP_NOW or COPY added.
        if(list.isEmpty())
            return (List<ResultAction>) list;

        List out = new ArrayList();

        String brand = android.os.Build.BRAND;

        // Compares the device brand with a decoded value to choose between the two layouts.
        if (Objects.equals(brand, Strings.decode("", ""))) {
            // SHOP_NOW has to go in first. The later add(1, ...) and add(2, ...) calls throw
            // IndexOutOfBoundsException unless the list already holds that many entries.
            if(!out.contains(ResultAction.SHOP_NOW))
                out.add(0,ResultAction.SHOP_NOW);

            ResultAction viewShopAction = ResultAction.VIEW_SHOP;

            viewShopAction.setLabelRes(StringIds.viewShop);

            viewShopAction.setIconRes(DrawableIds.shop);

            out.add(1, viewShopAction);

            // With history on and a three-action input, the list becomes SHOP_NOW, VIEW_SHOP, the
            // input's second action, then SHARE, unless that second action was already SHARE.
            if (list.size() > 1) {
                out.add(2, list.get(1));
            }

            if (isHistoryResultPage) {
                ResultAction shareAction = ResultAction.SHARE;

                if(!out.contains(shareAction))
                    out.add(shareAction);
            }

        } else {
            if(!out.contains(ResultAction.SHOP_NOW))
                out.add(0,ResultAction.SHOP_NOW);

            ResultAction webSearch = ResultAction.WEB_SEARCH;
            webSearch.setLabelRes(StringIds.webSearch);
            out.add(1, webSearch);

            ResultAction viewShopAction = ResultAction.VIEW_SHOP;

            viewShopAction.setLabelRes(StringIds.viewShop);

            viewShopAction.setIconRes(DrawableIds.shop);

            out.add(2, viewShopAction);

            if (isHistoryResultPage) {
                ResultAction shareAction = ResultAction.SHARE;

                if(!out.contains(shareAction))
                    out.add(3,shareAction);
            }
        }


        // COPY closes every non-history list unless already present; for example, the second
        // branch then gives SHOP_NOW, WEB_SEARCH, VIEW_SHOP, COPY.
        if (!isHistoryResultPage) {

            if(!out.contains(ResultAction.COPY))
                out.add(ResultAction.COPY);
        }

        return out;

    }

    public static final List<ResultAction> normalizeActions(List<? extends ResultAction> keys) {

        // Works on a copy, so the caller's list stays unchanged. An empty input ends as a list
        // holding only SHOP_NOW.
        List result = new ArrayList(keys);


        if (!result.isEmpty()) {

            for (Iterator it = result
                    .iterator(); it.hasNext(); ) {

                if (it.next() == ResultAction.PRODUCT_SEARCH) {
                    it.remove();

                }

            }

        }

        if((!result.contains(ResultAction.SHOP_NOW)))
            result.add(0, ResultAction.SHOP_NOW);

        return result;
    }



    public static final List<ResultAction> getActionsForHandler(ResultHandler resultHandler, boolean selfResult, boolean history) {
        // An empty handler list is returned empty, skipping every step below, COPY included.
        List<ResultAction> actions = new ArrayList<>(Arrays.asList(resultHandler.getActions()));


        // Relabelled up front because the three handler branches below add it; the relabel also
        // reaches any WEB_SEARCH already in the list.
        ResultAction webSearchAction = ResultAction.WEB_SEARCH;
        webSearchAction.setLabelRes(StringIds.webSearch);

        int actionsSize = actions.size();

        if (actionsSize > 0) {

            // COPY is stripped here and re-added at the end only when selfResult is false, which
            // keeps it last.
            for (Iterator iterator =actions .iterator(); iterator.hasNext(); ) {
                if (iterator.next() == ResultAction.COPY) {
                    iterator.remove();

                }
            }

            if (resultHandler instanceof UriHandler) {
                for (ResultAction action : actions) {
                    if (action == ResultAction.OPEN) {
                        action.setLabelRes(StringIds.openUrl);
                    }

                }

            } else {
                for (ResultAction action : actions) {
                    if (action == ResultAction.OPEN) {

                        action.setLabelRes(StringIds.open);
                    }
                }
            }

            if (resultHandler instanceof TextHandler) {

                for (Iterator iterator = actions.iterator(); iterator.hasNext(); ) {

                    if (iterator.next() == ResultAction.WEB_SEARCH) {
                        iterator.remove();


                    }

                }


            }

            // These three checks run one after another and each replaces the whole list, so an
            // object matching more than one keeps the last matching set.
            if (resultHandler instanceof IsbnHandler) {
                actions.clear();
                actions.add(webSearchAction);
                actions.add(ResultAction.BOOK_SEARCH);
                actions.add(ResultAction.PRODUCT_SEARCH);
                actions.add(ResultAction.SHARE);
            }

            if (resultHandler instanceof ProductHandler) {

                actions.clear();

                actions.add(ResultAction.PRODUCT_SEARCH);

                actions.add(webSearchAction);

                actions.add(ResultAction.SHARE);
            }



            if (resultHandler instanceof BarCodeHandler) {

                actions.clear();

                ResultAction shopNow = ResultAction.SHOP_NOW;

                actions.add(shopNow);

                actions.add(webSearchAction);

                actions.add(ResultAction.SHARE);
            }


            // For example, a ProductHandler with history true and selfResult false ends as
            // PRODUCT_SEARCH, WEB_SEARCH, COPY.
            if (history && actions.size() > 0) {
                for (Iterator iterator = actions.iterator(); iterator.hasNext(); ) {
                    if (iterator.next() == ResultAction.SHARE) {
                        iterator.remove();

                    }
                }
            }

            if (!selfResult) {
                actions.add(ResultAction.COPY);
            }
        }


        return actions;
    }
}
