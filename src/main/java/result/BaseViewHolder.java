package result;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view, DefaultConstructorMarker marker) {
        this(view);
    }

    private BaseViewHolder(View view) {
        super(view);
    }
}
