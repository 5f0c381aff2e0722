/*
 * Lists saved searches and reports taps on them. Each LastSearchViewHolder inflates
 * item_last_search, registers itself as the row's click and long-click listener, and on bind keeps
 * the entity and shows its search text. A tap calls the click function and a long press calls the
 * long-click function, each with the entity last bound to that holder. setItems replaces the list
 * contents and redraws everything.
 */
package app.car;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import pe.zentetro.neoautolite.R;

public final class LastSearchAdapter extends RecyclerView.Adapter<LastSearchAdapter.LastSearchViewHolder> {

    /**
     * The caller's list is kept here, and setItems clears and refills it, so a list the caller
     * still uses changes underneath them.
     */
    private final List<LastSearchEntity> items;

    private final Function1<LastSearchEntity, Unit> clickListener;

    private final Function1<LastSearchEntity, Unit> longClickListener;

    public final Function1<LastSearchEntity, Unit> getClickListener() {
        return this.clickListener;
    }

    public final Function1<LastSearchEntity, Unit> getLongClickListener() {
        return this.longClickListener;
    }

    @Override
    public void onBindViewHolder(LastSearchViewHolder lastSearchViewHolder, int position) {
        bindLastSearch(lastSearchViewHolder, position);
    }

    @Override
    public LastSearchViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createLastSearchViewHolder(viewGroup, viewType);
    }

    public final class LastSearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        /**
         * Holders are reused, so bind overwrites this for each new position, and clicks report the
         * entity shown now.
         */
        private LastSearchEntity lastSearchEntity;

        public final void bind(LastSearchEntity lastSearchEntity) {
            this.lastSearchEntity = lastSearchEntity;
            AppCompatTextView textView = this.itemView.findViewById(R.id.tvName);
            textView.setText(lastSearchEntity.getSearchText());
        }

        @Override
        public void onClick(View view) {
            LastSearchAdapter.this.getClickListener().invoke(lastSearchEntity);
        }

        @Override
        public boolean onLongClick(View view) {
            LastSearchAdapter.this.getLongClickListener().invoke(lastSearchEntity);
            // Returning true consumes the long press, so a normal click is not fired as well.
            return true;
        }

        public LastSearchViewHolder(ViewGroup viewGroup) {
            super(ViewUtils.inflate(viewGroup, R.layout.item_last_search, false));
            // Listeners are set once for each holder here, not on every bind.
            this.itemView.setOnClickListener(this);
            this.itemView.setOnLongClickListener(this);
        }
    }

    public final void setItems(List<? extends LastSearchEntity> lastSearchEntityList) {
        // Clearing first leaves exactly the new entries. If the argument is the same object as
        // items, clear empties it and nothing is added.
        this.items.clear();
        this.items.addAll(lastSearchEntityList);
        this.notifyDataSetChanged();
    }

    public int getItemCount() {
        return this.items.size();
    }

    public void bindLastSearch(LastSearchViewHolder holder, int position) {
        holder.bind(this.items.get(position));
    }

    /**
     * The view type is ignored.
     */
    public LastSearchViewHolder createLastSearchViewHolder(ViewGroup parent, int viewType) {
        return new LastSearchViewHolder(parent);
    }

    public LastSearchAdapter(List<LastSearchEntity> listSearchList,
                             Function1<? super LastSearchEntity, Unit> onLastSearchItemClickListener,
                             Function1<? super LastSearchEntity, Unit> onLastSearchItemLongClickListener) {
        this.items = listSearchList;
        // The casts narrow the wildcard function types. The holder only ever passes
        // LastSearchEntity values to them.
        this.clickListener = (Function1<LastSearchEntity, Unit>) onLastSearchItemClickListener;
        this.longClickListener = (Function1<LastSearchEntity, Unit>) onLastSearchItemLongClickListener;
    }
}
