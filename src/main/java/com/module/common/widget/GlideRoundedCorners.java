/*
 * Centre-crops the bitmap to the requested size and rounds its corners with Glide's helpers,
 * taking bitmaps from the pool and returning them to it. equals, hashCode and the disk cache key
 * are all built from ID, radius and cornerType. Two instances with equal values therefore count as
 * the same transformation, and Glide can reuse each other's cached results.
 */
package com.module.common.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation: crops the picture to the target's size from its centre and rounds its
 * corners. The radius is in dp.
 */
public class GlideRoundedCorners extends BitmapTransformation {

    /**
     * Prefix of the cache key and hash text. Changing it makes images already in the disk cache
     * stop matching.
     */
    private static final String ID = "com.module.common.widget.GlideRoundedCorners";

    public enum CornerType {
        ALL
    }

    private final float radius;
    private final CornerType cornerType;

    public GlideRoundedCorners(float radius, CornerType cornerType) {
        this.radius = radius;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // Converts with the system display density, not the context's. Example: radius 8 at
        // density 3 gives 24 px.
        int radiusPx = Math.round(radius * Resources.getSystem().getDisplayMetrics().density);
        return TransformationUtils.roundedCorners(pool, cropped, radiusPx);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key text joins ID, the radius as a float string and the enum constant's name. A
        // change to any of them changes which cached images match.
        messageDigest.update((ID + radius + cornerType).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        // Must agree with hashCode and updateDiskCacheKey: it compares the same two values that go
        // into both.
        return o instanceof GlideRoundedCorners && ((GlideRoundedCorners) o).radius == radius
                && ((GlideRoundedCorners) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        return (ID + radius + cornerType).hashCode();
    }
}
