package app.car;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * EN: Method definition to generate ViewHolder classes and methods for a delegate adapter.
 */
public interface ItemAdapterDelegate {
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);
    /**
     * The item arrives typed as ViewTypeProvider; implementations cast it to their own class.
     */
    void onBindViewHolder(RecyclerView.ViewHolder holder, ViewTypeProvider item);
}
