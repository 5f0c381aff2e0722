/*
 * Shows a list of strings as RecyclerView rows. onCreateViewHolder inflates item_car_accesory
 * through createAccessoryViewHolder, and onBindViewHolder passes to bindAccessory, which writes
 * the string at the row's position into the tvAccessory text view.
 */
package app.car;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import pe.zentetro.neoautolite.R;

public final class AccessoryAdapter extends RecyclerView.Adapter<AccessoryAdapter.AccessoryViewHolder>{

   /**
    * The adapter keeps the caller's list itself, not a copy. Later changes to that list show up
    * only when the RecyclerView is told to rebind.
    */
   private final List<String> accessories;

   public AccessoryAdapter(List<String> accesories) {
      this.accessories = accesories;
   }

   public static final class AccessoryViewHolder extends RecyclerView.ViewHolder{

      public AccessoryViewHolder(View view) {
         super(view);
      }
   }

   @Override
   public int getItemCount() {
      return accessories.size();
   }

   @Override
   public AccessoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
      return createAccessoryViewHolder(viewGroup, viewType);
   }

   @Override
   public void onBindViewHolder(AccessoryViewHolder accessoryViewHolder, int position) {
      bindAccessory(accessoryViewHolder, position);
   }

   public void bindAccessory(AccessoryViewHolder holder, int position) {
      // The text view is looked up on every bind, because the holder keeps no reference to it.
      AppCompatTextView textView = holder.itemView.findViewById(R.id.tvAccessory);
      textView.setText(this.accessories.get(position));
   }

   /**
    * The view type from onCreateViewHolder is ignored, so every row uses item_car_accesory.
    */
   public AccessoryViewHolder createAccessoryViewHolder(ViewGroup parent, int viewType) {
      View view = ViewUtils.inflate(parent, R.layout.item_car_accesory, false);
      return new AccessoryViewHolder(view);
   }

}
