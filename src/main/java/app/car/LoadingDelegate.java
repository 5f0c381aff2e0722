/*
 * Supplies the row for the loading placeholder: it inflates the item_view_loading layout into a
 * holder and binds nothing, because that row carries no item data.
 */
package app.car;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import pe.zentetro.neoautolite.R;

public final class LoadingDelegate implements ItemAdapterDelegate {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return new LoadingViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 final @NonNull ViewTypeProvider viewType) {
        // Only the null checks run here; the inflated view is shown as it is for every loading
        // item.
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(viewType, "viewType");
    }

    public static final class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(@NonNull final ViewGroup parent) {
            super(ViewUtils.inflate(parent, R.layout.item_view_loading, false));
        }
    }
}
