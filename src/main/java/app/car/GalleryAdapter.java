/*
 * Shows images as gallery pages. The adapter starts empty, addImages appends image strings and
 * redraws every page, and bindImage loads each string into the imgCar view of a pager_gallery_item
 * page through ViewUtils.loadImage, with a detail placeholder drawable.
 */
package app.car;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import pe.zentetro.neoautolite.R;

public final class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder>{

   /**
    * The adapter owns this list. addImages copies the given entries in, so later changes to the
    * caller's list are not seen.
    */
   private final ArrayList<String> images;
   public static final class GalleryViewHolder extends RecyclerView.ViewHolder{

      public GalleryViewHolder(View view) {
         super(view);
      }
   }

   public final void addImages(List<String> imagesList){
      // Appends and never replaces, so calling it twice with the same list shows each image twice.
      images.addAll(imagesList);
      // Redraws every page, not only the pages that were added.
      notifyDataSetChanged();
   }

   @Override
   public int getItemCount() {
      return images.size();
   }

   @Override
   public GalleryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
      return createGalleryViewHolder(viewGroup, viewType);
   }

   @Override
   public void onBindViewHolder(GalleryViewHolder galleryViewHolder, int position) {
      bindImage(galleryViewHolder, position);
   }

   public GalleryAdapter() {
      images = new ArrayList<>();

   }

   public void bindImage(GalleryViewHolder holder, int position) {
      AppCompatImageView imageView = holder.itemView.findViewById(R.id.imgCar);
      ViewUtils.loadImage(imageView, this.images.get(position), R.drawable.neo_place_holder_detail);
   }

   /**
    * The view type is ignored.
    */
   public GalleryViewHolder createGalleryViewHolder(ViewGroup parent, int viewType) {
      View view = ViewUtils.inflate(parent, R.layout.pager_gallery_item, false);
      return new GalleryViewHolder(view);
   }

}
