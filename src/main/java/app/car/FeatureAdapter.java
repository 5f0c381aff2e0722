/*
 * Shows the car's features as RecyclerView rows with a name and a value. Rows are inflated from
 * item_car_feature, and bindFeature fills tvTitleFeature with getName() and tvDescriptionFeature
 * with getValue() of the feature at that position.
 */
package app.car;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import pe.zentetro.neoautolite.R;
import pe.zentetro.neoautolite.repository.remote.model.response.DetailResponse;

public final class FeatureAdapter extends RecyclerView.Adapter<FeatureAdapter.FeatureViewHolder>{

   /**
    * The list passed in is kept by reference. The adapter never changes it and offers no way to
    * replace it.
    */
   private final List<DetailResponse.CaracteristicasBean> features;

   public FeatureAdapter(List<DetailResponse.CaracteristicasBean> featuresCar) {
      this.features = featuresCar;
   }

   public static final class FeatureViewHolder extends RecyclerView.ViewHolder{

      public FeatureViewHolder(View view) {
         super(view);
      }
   }

   @Override
   public int getItemCount() {
      return features.size();
   }

   @Override
   public FeatureViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
      return createFeatureViewHolder(viewGroup, viewType);
   }

   @Override
   public void onBindViewHolder(FeatureViewHolder featureViewHolder, int position) {
      bindFeature(featureViewHolder, position);
   }

   public void bindFeature(FeatureViewHolder holder, int position) {
      View view = holder.itemView;
      AppCompatTextView textView = view.findViewById(R.id.tvTitleFeature);
      textView.setText(this.features.get(position).getName());
      // The same local is reused for the second text view. Both lookups must stay on this row's
      // itemView, or a recycled row would show another row's text.
      textView = view.findViewById(R.id.tvDescriptionFeature);
      textView.setText(this.features.get(position).getValue());
   }

   /**
    * The view type is ignored, so every row uses item_car_feature.
    */
   public FeatureViewHolder createFeatureViewHolder(ViewGroup parent, int viewType) {
      View view = ViewUtils.inflate(parent, R.layout.item_car_feature, false);
      return new FeatureViewHolder(view);
   }
}
