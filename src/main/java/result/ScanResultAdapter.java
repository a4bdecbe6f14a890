/*
 * Shows one scan result in a RecyclerView as exactly one row, whose layout depends on the item's
 * kind: 0 gives a header, 2 a product card and any other value a text row. getItemViewType returns
 * that kind for every position, and onCreateViewHolder and onBindViewHolder both branch on it, so
 * all three must agree on the same numbers. Binding sets text and visibility from the current
 * ResultItem, formats a label through bindLabel, connects taps to the ClickListener and loads the
 * product image asynchronously. setData swaps the item without calling any notify method, so the
 * change appears only when the list is next rebound.
 */
package result;

import app.amazon.AmazonModel;
import res.DrawableIds;
import res.LayoutIds;
import res.Strings;
import qrcodereader.barcodescanner.scan.qrscanner.App;
import ui.dialog.ScanCode;
import currency.CurrencyFormatter;
import image.ImageLoader;
import log.AppLogger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ScanResultAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final Context context;
    private ResultItem data;
    private final ClickListener listener;
    /**
     * Read at bind time to decide whether the product card's menu is visible and its share button
     * gets a listener.
     */
    private boolean showActions;

    public ScanResultAdapter(Context context, ResultItem data, ClickListener listener,
                             boolean showActions) {
        this.context = context;
        this.data = data;
        this.listener = listener;
        this.showActions = showActions;
    }

    /**
     * Replaces the item that every later bind and getItemViewType read; no notify call is made
     * here.
     */
    public final void setData(ResultItem resultItem) {
        this.data = resultItem;
    }

    // View type 0 is the header, 2 the product card, anything else a plain text result.
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every branch inflates with attachToRoot set to false, because RecyclerView attaches item
        // views itself.
        if (viewType == 0) {
            return new HeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_result_header, viewGroup, false));
        } else if (viewType != 2) {
            return new TextViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_result_text, viewGroup, false));
        } else {
            return new ActionViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_result_product, viewGroup, false));
        }
    }

    @SuppressLint({""})
    private final void bindLabel(TextView textView, ScanCode code) {
        if (code != null) {
            String formatPriceAndCurrency = CurrencyFormatter.format(this.context, code.getType().name(), code.getValue().substring(0, Math.min(3, code.getValue().length())), false);
            if (formatPriceAndCurrency != null) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(formatPriceAndCurrency + ", " + code.getType());
                return;
            }
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.GONE);
    }

    @Override
    @SuppressLint({""})
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        // Kind 0, the header, matches neither branch below and binds nothing.
        int itemViewType = getItemViewType(position);
        if (itemViewType != 0) {
            // Used only in the text branch: it becomes true when the code's text is null or has
            // length zero, and then the header view is hidden.
            boolean empty = false;
            if (itemViewType != 2) {
                // Because of the instanceof check, a holder of another class is left unbound
                // instead of failing a cast.
                if (baseViewHolder instanceof TextViewHolder) {
                    // Any exception while binding is logged, and the row keeps whatever was set
                    // before the failure.
                    try {
                        TextViewHolder textViewHolder = (TextViewHolder) baseViewHolder;
                        textViewHolder.getFooterText().setText(this.data.getTitle());
                        ScanCode code = this.data.getCode();
                        if (code != null) {
                            TextView headerText = textViewHolder.getHeaderText();
                            CharSequence text = code.getText();
                            if (text == null || text.length() == 0) {
                                empty = true;
                            }
                            headerText.setVisibility(empty ? View.GONE : View.VISIBLE);
                            // The text is set even when it is empty, so no earlier text stays in
                            // the view.
                            textViewHolder.getHeaderText().setText(code.getText());
                        } else {
                            textViewHolder.getHeaderText().setVisibility(View.GONE);
                        }
                        bindLabel(textViewHolder.getPriceView(), this.data.getCode());
                    } catch (Exception e) {
                        AppLogger.logException(e);
                    }
                }
            } else if (baseViewHolder instanceof ActionViewHolder) {
                try {
                    ActionViewHolder actionHolder = (ActionViewHolder) baseViewHolder;
                    actionHolder.getNameView().setText(this.data.getTitle());
                    // The share listener passes the result title, not the product title, to
                    // onShareClick.
                    if (!this.showActions) {
                        actionHolder.getMenuButton().setVisibility(View.GONE);
                    } else {
                        actionHolder.getMenuButton().setVisibility(View.VISIBLE);
                        actionHolder.getShareButton().setOnClickListener(view -> this.listener.onShareClick(this.data.getTitle()));
                    }
                    // The thumbnail, title and price all send the same value to onItemClick, so
                    // all three act as one tap target.
                    actionHolder.getThumbnail().setOnClickListener(view -> this.listener.onItemClick(Strings.decode("", "")));
                    actionHolder.getTitleView().setOnClickListener(view -> this.listener.onItemClick(Strings.decode("", "")));
                    actionHolder.getPriceView().setOnClickListener(view -> this.listener.onItemClick(Strings.decode("", "")));
                    // The subtitle gets the same label formatting as the text row's price view.
                    bindLabel(actionHolder.getSubtitleView(), this.data.getCode());
                    AmazonModel model = this.data.getProduct();
                    // Without a product, only the name, menu, listeners and label are bound; the
                    // image, title and price keep whatever the views already held.
                    if (model != null) {
                        try {
                            CharSequence url = model.getImageUrl();
                            // A non-empty URL starts an asynchronous load. Its callback shows the
                            // bitmap, or an error image when the bitmap is null. A null or empty
                            // URL shows the placeholder at once.
                            if (url != null && url.length() != 0) {
                                ImageLoader.Callback callback = new ImageLoader.Callback() {
                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap) {
                                        if (bitmap != null) {
                                            actionHolder.getThumbnail().setImageBitmap(bitmap);
                                        } else {
                                            actionHolder.getThumbnail().setImageResource(DrawableIds.ic_image_error);
                                        }
                                    }
                                };
                                ImageLoader.INSTANCE.getInstance(this.context).loadBitmap(App.appContext, model.getImageUrl(), callback);
                            } else {
                                actionHolder.getThumbnail().setImageResource(DrawableIds.ic_image_placeholder);
                            }
                            actionHolder.getTitleView().setText(model.getTitle());
                            // Shows a range built by plain concatenation with no currency
                            // formatting: a lowest price of 5 and a highest of 9 gives "$5~$9".
                            actionHolder.getPriceView().setText("$" + model.getLowestPrice() + "~$" + model.getHighestPrice());
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                } catch (Exception e2) {
                    AppLogger.logException(e2);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Reporting the item's kind for every position works only because getItemCount is always
        // 1.
        return this.data.getKind();
    }

    @Override
    public int getItemCount() {
        // Always one row, even when the item's fields are null. data itself must be non-null, or
        // getItemViewType throws.
        return 1;
    }

    /**
     * onItemClick receives the same value from any of the three product views; onShareClick
     * receives the result title.
     */
    public interface ClickListener {
        void onItemClick(String text);

        void onShareClick(String text);
    }
}
