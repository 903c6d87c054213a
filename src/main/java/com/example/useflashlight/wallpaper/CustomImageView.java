/*
 * Image view whose measured size, once it holds a drawable, is the raw size from the parent's
 * measure specs rather than a size fitted to the image.
 */
package com.example.useflashlight.wallpaper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomImageView extends ImageView {

          public CustomImageView(Context context) {
                  super(context);
              }

              public CustomImageView(Context context, AttributeSet attrs) {
                  super(context, attrs);
              }

              public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
                  super(context, attrs, defStyleAttr);
              }

              @Override
              protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                 // 有图片时，控件大小直接取父布局给出的宽高
                 super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                 Drawable drawable = getDrawable();
                 if (drawable != null){
                      // For example, specs of 1080 by 1920 give a 1080 by 1920 view even for a 500
                      // by 500 image; with no drawable, the ImageView's own result from
                      // super.onMeasure stands.
                      int width = MeasureSpec.getSize(widthMeasureSpec);
                      int height = MeasureSpec.getSize(heightMeasureSpec);
                      setMeasuredDimension(width, height);
                 }
              }
}
