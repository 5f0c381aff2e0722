package app.car;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

/**
 * Creates and binds result rows. A click reports the row's id, title and URL through
 * clickListener.
 */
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
     * Expects a holder made by this delegate and an item that is a ResultadosBean. Anything else
     * fails the cast.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @NonNull ViewTypeProvider viewType) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(viewType, "viewType");
        ((SearchResultViewHolder) holder).bind((SearchResultResponse.ResultadosBean) viewType);
    }

    /**
     * Inner, not static, so clicks can reach the delegate's clickListener.
     */
    public final class SearchResultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private SearchResultResponse.ResultadosBean result;

        public SearchResultViewHolder(@NonNull final ViewGroup parent) {
            super(ViewUtils.inflate(parent, R.layout.item_search_result, false));
            Intrinsics.checkNotNullParameter(parent, "parent");
            // The listener is attached once per holder. The clicked row's data comes from result,
            // which each bind replaces.
            itemView.setOnClickListener(this);
        }

        public final void bind(@NotNull final SearchResultResponse.ResultadosBean resultadosBean) {
            Intrinsics.checkNotNullParameter(resultadosBean, "resultadosBean");
            result = resultadosBean;
            View itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            AppCompatImageView ivVehicle = (AppCompatImageView) itemView.findViewById(R.id.ivVehicle);
            Intrinsics.checkNotNullExpressionValue(ivVehicle, "itemView.ivVehicle");
            ViewUtils.loadImage((ImageView) ivVehicle, resultadosBean.getImagen(), R.drawable.neo_place_holder);
            itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            AppCompatTextView tvTitle = (AppCompatTextView) itemView.findViewById(R.id.tvTitle);
            Intrinsics.checkNotNullExpressionValue(tvTitle, "itemView.tvTitle");
            tvTitle.setText(resultadosBean.getTitulo());
            itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            AppCompatTextView tvPrice = (AppCompatTextView) itemView.findViewById(R.id.tvPrice);
            Intrinsics.checkNotNullExpressionValue(tvPrice, "itemView.tvPrice");
            tvPrice.setText(String.valueOf(resultadosBean.getPrecio()));

            String km;
            // A mileage of exactly 0 shows the new-car label instead of a distance.
            if (resultadosBean.getKilometraje() == 0) {
                AppCompatTextView tvKilometer = (AppCompatTextView) itemView.findViewById(R.id.tvKilometer);
                Intrinsics.checkNotNullExpressionValue(tvKilometer, "itemView.tvKilometer");
                Context context = itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
                km = context.getResources().getString(R.string.new_car);
                tvKilometer.setText(km);
            } else {
                AppCompatTextView tvKilometer = (AppCompatTextView) itemView.findViewById(R.id.tvKilometer);
                Intrinsics.checkNotNullExpressionValue(tvKilometer, "itemView.tvKilometer");
                Context context = itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
                // The mileage goes into the km template as text, e.g. 45000 is passed as "45000".
                km = context.getResources().getString(R.string.km, String.valueOf(resultadosBean.getKilometraje()));
                tvKilometer.setText(km);
            }

            String price;
            // A price of 0 shows the consult label instead of a formatted amount.
            if (resultadosBean.getPrecio() == 0) {
                AppCompatTextView tvPrice2 = (AppCompatTextView) itemView.findViewById(R.id.tvPrice);
                Intrinsics.checkNotNullExpressionValue(tvPrice2, "itemView.tvPrice");
                Context context = itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
                price = context.getResources().getString(R.string.consult);
                tvPrice2.setText(price);
            } else {
                AppCompatTextView tvPrice2 = (AppCompatTextView) itemView.findViewById(R.id.tvPrice);
                Intrinsics.checkNotNullExpressionValue(tvPrice2, "itemView.tvPrice");
                price = FormUtilsKt.formatCurrency(resultadosBean.getPrecio());
                tvPrice2.setText(price);
            }

            itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            AppCompatTextView tvYear = (AppCompatTextView) itemView.findViewById(R.id.tvYear);
            Intrinsics.checkNotNullExpressionValue(tvYear, "itemView.tvYear");
            tvYear.setText(String.valueOf(resultadosBean.getAnio()));
        }

        /**
         * Reads the result set by bind, so a click before the first bind throws
         * NullPointerException.
         */
        public void onClick(@NonNull final View v) {
            Intrinsics.checkNotNullParameter(v, "v");
            clickListener
                    .invoke(result.getIdAnuncio(), result.getTitulo(), result.getUrl());
        }
    }
}
