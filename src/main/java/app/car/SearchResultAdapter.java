/*
 * Shows search results in one RecyclerView list, followed by a single loading row while more
 * results load. Each item reports a view type that picks its delegate from a sparse array: 2 for
 * result rows and 1 for the loading row, and that delegate both creates and binds the holder.
 * Clicks on a result travel from SearchResultDelegate back to the listener given to the
 * constructor, carrying the id, title and URL of the clicked item.
 */
package app.car;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import androidx.collection.SparseArrayCompat;
import pe.zentetro.neoautolite.repository.remote.model.response.SearchResultResponse;

public final class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Function3<Integer, String, String, Unit> clickListener;
    /**
     * Mixed list of results and loading markers; its order is the on-screen order.
     */
    private List<ViewTypeProvider> items;
    private SparseArrayCompat<ItemAdapterDelegate> delegates;

    public SearchResultAdapter(@NotNull final Function3<? super Integer, ? super String, ? super String, Unit> onSearchClickListener) {
        super();
        Intrinsics.checkNotNullParameter(onSearchClickListener, "onSearchClickListener");

        clickListener = (Function3<Integer, String, String, Unit>) onSearchClickListener;
        items = new ArrayList<>();
        delegates = new SparseArrayCompat<>();
        // The wrapper unboxes the id and rejects a null URL before forwarding to the outer
        // listener.
        delegates.put(2, new SearchResultDelegate(new Function3<Integer, String, String, Unit>() {
            @Override
            public Unit invoke(Integer id, String title, String announcementUrl) {
                invoke(id.intValue(), title, announcementUrl);
                return Unit.INSTANCE;
            }

            public final void invoke(int id, String title, @NotNull String announcementUrl) {
                Intrinsics.checkNotNullParameter(announcementUrl, "announcementUrl");
                clickListener.invoke(id, title, announcementUrl);
            }
        }));
        delegates.put(1, new LoadingDelegate());
    }

    public int getItemCount() {
        return items.size();
    }

    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // A view type with no registered delegate gets null here and throws.
        ItemAdapterDelegate delegate = delegates.get(viewType);
        if (delegate == null) {
            Intrinsics.throwNpe();
        }
        return delegate.onCreateViewHolder(parent);
    }

    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ItemAdapterDelegate delegate = delegates.get(getItemViewType(position));
        if (delegate == null) {
            Intrinsics.throwNpe();
        }
        delegate.onBindViewHolder(holder, items.get(position));
    }

    public final void addResults(@NotNull final List<SearchResultResponse.ResultadosBean> searchResultList) {
        Intrinsics.checkNotNullParameter(searchResultList, "searchResultList");
        // Results are appended, not replaced, so call clearResults first for a new search.
        // removeLoading only removes a loading row that is last, so it must run before new results
        // are added.
        items.addAll(searchResultList);
        notifyDataSetChanged();
    }

    public final void addLoading() {
        items.add(new LoadingItem());
        notifyItemInserted(items.size() - 1);
    }

    public final void clearResults() {
        items.clear();
        notifyDataSetChanged();
    }

    public final void removeLoading() {
        if (!items.isEmpty() && items.get(items.size() - 1) instanceof LoadingItem) {
            items.remove(items.size() - 1);
            // After the removal, size equals the removed index: with five items and the loading
            // row at index 4, size drops to 4 and position 4 is reported.
            notifyItemRemoved(items.size());
        }

    }
}
