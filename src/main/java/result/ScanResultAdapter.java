package result;

import app.amazon.AmazonModel;
import res.DrawableIds;
import res.LayoutIds;
import res.Strings;
import kotlin.jvm.internal.Intrinsics;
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
    private boolean showActions;

    public ScanResultAdapter(Context context, ResultItem data, ClickListener listener,
                             boolean showActions) {
        Intrinsics.checkNotNullParameter(context, Strings.decode("", ""));
        Intrinsics.checkNotNullParameter(data, Strings.decode("", ""));
        Intrinsics.checkNotNullParameter(listener, Strings.decode("", ""));
        this.context = context;
        this.data = data;
        this.listener = listener;
        this.showActions = showActions;
    }

    public final void setData(ResultItem resultItem) {
        Intrinsics.checkNotNullParameter(resultItem, "<set-?>");
        this.data = resultItem;
    }

    // View type 0 is the header, 2 the product card, anything else a plain text result.
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        if (i == 0) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_result_header, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate, Strings.decode("", ""));
            return new HeaderViewHolder(inflate);
        } else if (i != 2) {
            View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_result_text, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate2, Strings.decode("", ""));
            return new TextViewHolder(inflate2);
        } else {
            View inflate3 = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_result_product, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate3, Strings.decode("", ""));
            return new ActionViewHolder(inflate3);
        }
    }

    @SuppressLint({""})
    private final void bindLabel(TextView textView, ScanCode code) {
        if (code != null) {
            String formatPriceAndCurrency = CurrencyFormatter.format(this.context, code.getType().name(), code.getValue().substring(0, Math.min(3, code.getValue().length())), false);
            if (formatPriceAndCurrency != null) {
                textView.setVisibility(0);
                textView.setText(formatPriceAndCurrency + ", " + code.getType());
                return;
            }
            textView.setVisibility(8);
            return;
        }
        textView.setVisibility(8);
    }

    @Override
    @SuppressLint({""})
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
        int itemViewType = getItemViewType(i);
        if (itemViewType != 0) {
            boolean empty = false;
            if (itemViewType != 2) {
                if (baseViewHolder instanceof TextViewHolder) {
                    try {
                        TextViewHolder textViewHolder = (TextViewHolder) baseViewHolder;
                        textViewHolder.getFooterText().setText(this.data.getTitle());
                        ScanCode code = this.data.getPrice();
                        if (code != null) {
                            TextView headerText = textViewHolder.getHeaderText();
                            CharSequence text = code.getText();
                            if (text == null || text.length() == 0) {
                                empty = true;
                            }
                            headerText.setVisibility(empty ? 8 : 0);
                            textViewHolder.getHeaderText().setText(code.getText());
                        } else {
                            textViewHolder.getHeaderText().setVisibility(8);
                        }
                        bindLabel(textViewHolder.getPriceView(), this.data.getPrice());
                    } catch (Exception e) {
                        AppLogger.logException(AppLogger.INSTANCE, (Throwable) e, (String) null, 1, (Object) null);
                    }
                }
            } else if (baseViewHolder instanceof ActionViewHolder) {
                try {
                    ActionViewHolder actionHolder = (ActionViewHolder) baseViewHolder;
                    actionHolder.getNameView().setText(this.data.getTitle());
                    if (!this.showActions) {
                        actionHolder.getMenuButton().setVisibility(8);
                    } else {
                        actionHolder.getMenuButton().setVisibility(0);
                        actionHolder.getShareButton().setOnClickListener(view -> {
                            ClickListener clickListener = this.listener;
                            String title = this.data.getTitle();
                            clickListener.onShareClick(title);
                        });
                    }
                    actionHolder.getThumbnail().setOnClickListener(view -> this.listener.onItemClick(Strings.decode("", "")));
                    actionHolder.getTitleView().setOnClickListener(view -> this.listener.onItemClick(Strings.decode("", "")));
                    actionHolder.getPriceView().setOnClickListener(view -> this.listener.onItemClick(Strings.decode("", "")));
                    bindLabel(actionHolder.getSubtitleView(), this.data.getPrice());
                    AmazonModel model = this.data.getExtras();
                    if (model != null) {
                        try {
                            CharSequence url = model.getImageUrl();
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
                            actionHolder.getPriceView().setText("$" + model.getLowestPrice() + "~$" + model.getHighestPrice());
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                } catch (Exception e2) {
                    AppLogger.logException(AppLogger.INSTANCE, (Throwable) e2, (String) null, 1, (Object) null);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int i) {
        return this.data.getKind();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public interface ClickListener {
        void onItemClick(String text);

        void onShareClick(String text);
    }
}
