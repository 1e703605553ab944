/*
 * Adapter of drawable resource ids for TDGallery. Each row is inflated from td_gallery_item; the
 * id's drawable is turned into a bitmap, processed by BitmapHelper and sized to a 75dp square.
 */
package com.meldara.component.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

import com.meldara.component.R;
import com.meldara.core.helper.BitmapHelper;
import com.meldara.core.utils.DensityUtil;

public class TDGalleryAdapter extends BaseAdapter<Integer>{
   public Context context;

   /**
    * Rows come from layout td_gallery_item, a TDGalleryImageView with id img.
    */
   public TDGalleryAdapter(Context context) {
      this.context = context;
      inflater = LayoutInflater.from(context);
      layoutRes = R.layout.td_gallery_item;
   }


   /**
    * getDrawable(int) is deprecated, hence the suppression; data is a drawable resource id.
    */
   @SuppressWarnings("deprecation")
   @Override
   public View bindView(View view, int pos, int currtentView, boolean
         selected, Integer data) {
      ImageView imageView = (ImageView) view.findViewById(R.id.img);
      Bitmap bitmap = BitmapHelper.drawableToBitmap(context.getResources().getDrawable(data));
      imageView.setImageBitmap(BitmapHelper.processBitmap(bitmap));

      int width = DensityUtil.dp2px(context, 75f);//加载图片的宽度
      // Gallery.LayoutParams matches the parent. Equal width and height keep TDGallery's pivot at
      // the image center.
      imageView.setLayoutParams(new Gallery.LayoutParams(width, width));
      // Setting any click listener, even an empty one, makes the image clickable.
      imageView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
         }
      });
      // The found view is returned; per the layout it is the inflated root itself.
      return imageView;
   }
}
