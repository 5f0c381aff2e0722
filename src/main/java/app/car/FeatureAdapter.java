package app.car;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import pe.zentetro.neoautolite.R;
import pe.zentetro.neoautolite.repository.remote.model.response.DetailResponse;

/**
 * Shows each feature as a title (getName) and a description (getValue).
 */
public final class FeatureAdapter extends RecyclerView.Adapter<FeatureAdapter.FeatureViewHolder>{

   private final List<DetailResponse.CaracteristicasBean> features;

   /**
    * Keeps the given list itself, not a copy. Changes to it need a notify call from the caller.
    */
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
   public FeatureViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
      return createFeatureViewHolder(viewGroup,i);
   }

   @Override
   public void onBindViewHolder(FeatureViewHolder featureViewHolder, int i) {
      bindFeature(featureViewHolder, i);
   }

   public void bindFeature(FeatureViewHolder holder, int position) {
      View view = holder.itemView;
      // The row layout must have tvTitleFeature and tvDescriptionFeature as AppCompatTextViews, or
      // these casts fail.
      AppCompatTextView textView = (AppCompatTextView)view.findViewById(R.id.tvTitleFeature);
      textView.setText((CharSequence) this.features.get(position).getName());
      textView = (AppCompatTextView)view.findViewById(R.id.tvDescriptionFeature);
      textView.setText((CharSequence) this.features.get(position).getValue());
   }

   /**
    * The second argument is the view type and is ignored, so every row uses item_car_feature.
    */
   public FeatureViewHolder createFeatureViewHolder(ViewGroup parent, int position) {
      View view = ViewUtils.inflate(parent, R.layout.item_car_feature, false);
      return new FeatureViewHolder(view);
   }
}
