/*
 * Creates and fills the row for one search result: the image with a placeholder, then title,
 * price, kilometraje and year. A kilometraje of zero shows the new_car string, and a precio of
 * zero shows the consult string. The holder keeps the item it last bound, and when its row is
 * tapped it passes that item's id, title and URL to the listener handed in by the adapter.
 */
package app.car;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import pe.zentetro.neoautolite.R;
import pe.zentetro.neoautolite.repository.remote.model.response.SearchResultResponse;

public final class SearchResultDelegate implements ItemAdapterDelegate {
    @NonNull
    private final Function3<Integer, String, String, Unit> clickListener;

    public SearchResultDelegate(@NonNull final Function3<? super Integer, ? super String, ? super String, Unit> onSearchClickListener) {
        super();
        Intrinsics.checkNotNullParameter(onSearchClickListener, "onSearchClickListener");
        clickListener = (Function3<Integer, String, String, Unit>) onSearchClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return new SearchResultViewHolder(parent);
    }

    public final @NotNull Function3<Integer, String, String, Unit> getClickListener() {
        return clickListener;
    }

    /**
     * Both casts assume the adapter matched this delegate to the item. The holder must come from
     * onCreateViewHolder here and the item must be a ResultadosBean; otherwise a
     * ClassCastException is thrown.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @NonNull ViewTypeProvider viewType) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(viewType, "viewType");
        ((SearchResultViewHolder) holder).bind((SearchResultResponse.ResultadosBean) viewType);
    }

    /**
     * An inner class, so each holder can reach the delegate's clickListener.
     */
    public final class SearchResultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private SearchResultResponse.ResultadosBean result;

        public SearchResultViewHolder(@NonNull final ViewGroup parent) {
            super(ViewUtils.inflate(parent, R.layout.item_search_result, false));
            Intrinsics.checkNotNullParameter(parent, "parent");
            // The whole row, not a single child view, takes the tap, and the holder itself is the
            // listener.
            itemView.setOnClickListener(this);
        }

        public final void bind(@NotNull final SearchResultResponse.ResultadosBean resultadosBean) {
            Intrinsics.checkNotNullParameter(resultadosBean, "resultadosBean");
            result = resultadosBean;
            AppCompatImageView ivVehicle = itemView.findViewById(R.id.ivVehicle);
            ViewUtils.loadImage(ivVehicle, resultadosBean.getImagen(), R.drawable.neo_place_holder);
            AppCompatTextView tvTitle = itemView.findViewById(R.id.tvTitle);
            tvTitle.setText(resultadosBean.getTitulo());
            AppCompatTextView tvPrice = itemView.findViewById(R.id.tvPrice);
            tvPrice.setText(String.valueOf(resultadosBean.getPrecio()));

            // Example: a kilometraje of 15000 fills R.string.km with the text "15000", while 0
            // shows R.string.new_car.
            if (resultadosBean.getKilometraje() == 0) {
                AppCompatTextView tvKilometer = itemView.findViewById(R.id.tvKilometer);
                Context context = itemView.getContext();
                tvKilometer.setText(context.getResources().getString(R.string.new_car));
            } else {
                AppCompatTextView tvKilometer = itemView.findViewById(R.id.tvKilometer);
                Context context = itemView.getContext();
                tvKilometer.setText(context.getResources().getString(R.string.km, String.valueOf(resultadosBean.getKilometraje())));
            }

            // This branch decides the final price text: 0 shows R.string.consult, and any other
            // value goes through formatCurrency.
            if (resultadosBean.getPrecio() == 0) {
                Context context = itemView.getContext();
                tvPrice.setText(context.getResources().getString(R.string.consult));
            } else {
                tvPrice.setText(FormUtilsKt.formatCurrency(resultadosBean.getPrecio()));
            }

            AppCompatTextView tvYear = itemView.findViewById(R.id.tvYear);
            // The year is shown as its plain decimal number, with no formatting.
            tvYear.setText(String.valueOf(resultadosBean.getAnio()));
        }

        public void onClick(@NonNull final View v) {
            Intrinsics.checkNotNullParameter(v, "v");
            // result is set only by bind, so the values sent are those of the item this holder was
            // last bound to.
            clickListener
                    .invoke(result.getIdAnuncio(), result.getTitulo(), result.getUrl());
        }
    }
}
