/*
 * Image view that loads a picture from a URL or a drawable resource through Picasso, optionally
 * cropped to a circle. Both public setters funnel into imageFromURL, which picks one of four
 * outcomes: do nothing, load the URL alone, load the resource alone, or load the URL with the
 * resource as placeholder. The rounding flag decides whether a fresh CircleTransform is attached,
 * which Picasso runs on the decoded bitmap before setting it on this view.
 */
package com.dalnorio.kcpui.imageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

public class KCPImageLoaderView extends AppCompatImageView {

    /**
     * Crops the bitmap to its central square and paints that square through a circular mask into a
     * new bitmap of the same side.
     */
    private class CircleTransform implements Transformation {
        @Override
        public Bitmap transform(Bitmap source) {
            // The square side is the shorter edge, so a 200x100 source gives size 100.
            int size = Math.min(source.getWidth(), source.getHeight());

            // The offsets centre the crop: for 200x100, x = (200 - 100) / 2 = 50 and y = 0.
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
            // createBitmap can return the source itself when the crop spans all of it, so the
            // source is recycled here only when a separate copy was made; Picasso expects a
            // transformation that returns a new bitmap to recycle its input.
            if (squaredBitmap != source) {
                source.recycle();
            }

            Bitmap bitmap = Bitmap.createBitmap(size, size, squaredBitmap.getConfig());

            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            // The shader maps the square's pixels onto whatever shape is drawn, so drawing a
            // circle copies only the pixels inside it.
            BitmapShader shader = new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);

            // The radius is half the side and the centre is (r, r); for size 100 the circle
            // touches all four edges of the 100x100 bitmap.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);

            // The square is no longer needed once drawn; if it was the source itself, this is
            // where the source gets recycled.
            squaredBitmap.recycle();
            return bitmap;
        }

        @Override
        public String key() {
            // Picasso folds this key into its cache key for the transformed result, so it must
            // differ from any other transformation applied to the same image.
            return "RoundedCircle";
        }
    }

    public KCPImageLoaderView(Context context) {
        super(context);
    }

    public KCPImageLoaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KCPImageLoaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A placeholder ID of 0 means none, since Android resource IDs are never 0.
     */
    public void setRoundedImageFromURL(String imageURL, int placeHolderImageId){
        imageFromURL(imageURL, placeHolderImageId, true);
    }

    public void setImageFromURL(String imageURL, int placeHolderImageId){
        imageFromURL(imageURL,placeHolderImageId,false);
    }

    private void imageFromURL(String imageURL, int placeHolderImageId, boolean isRounded){
        // if there is neither a URL nor a placeholder, do nothing
        if(placeHolderImageId == 0 && (imageURL == null || imageURL.isEmpty())){
            // Returning leaves whatever image the view already shows.
            return;
        }

        // With no placeholder the URL is known to be non-empty here, so it is loaded with nothing
        // shown while it downloads.
        if(placeHolderImageId == 0){
            if(isRounded){
                Picasso.with(getContext())
                        .load(imageURL)
                        .transform(new CircleTransform())
                        .into(this);
            } else {
                Picasso.with(getContext())
                        .load(imageURL)
                        .into(this);
            }

        } else {
            // With a placeholder but no URL, the placeholder resource itself becomes the image,
            // rounded as well when requested.
            if(imageURL == null || imageURL.isEmpty()){
                if (isRounded){
                    Picasso.with(getContext())
                            .load(placeHolderImageId)
                            .transform(new CircleTransform())
                            .into(this);
                } else {
                    Picasso.with(getContext())
                            .load(placeHolderImageId)
                            .into(this);
                }

            } else {
                // Both given: the placeholder is shown while the URL loads, then replaced by the
                // loaded image.
                if(isRounded){
                    Picasso.with(getContext())
                            .load(imageURL)
                            .placeholder(placeHolderImageId)
                            .transform(new CircleTransform())
                            .into(this);
                } else {
                    Picasso.with(getContext())
                            .load(imageURL)
                            .placeholder(placeHolderImageId)
                            .into(this);

                }

            }
        }
    }
}
