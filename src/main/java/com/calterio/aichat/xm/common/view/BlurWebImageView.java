/*
 * Image view that can blur whatever it loads through the image pipeline. Each of the three loading
 * methods checks needBlur first, then needLinearBlur. When a flag is set, it stores a cache key
 * built from the source plus "_blur" and passes a matching postprocessor; with neither flag it
 * loads plainly. The two postprocessors are inner classes that read cacheKeyBlur and blurQuotiety
 * from the view at the moment the pipeline calls them. blurQuotiety comes from the blurQuotiety
 * XML attribute or from setBlurQuotiety.
 */
package com.calterio.aichat.xm.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.calterio.aichat.xm.common.R;
import com.calterio.web.image.WebImageView;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;

import util.BlurUtils;

/**
 * Description ： 封装快速/线性模糊
 */
public class BlurWebImageView extends WebImageView {
    private static final int DEFAULT_BLUR_QUOTIETY = 12;//模糊量
    private String cacheKeyBlur;//缓存的关键key
    private boolean needBlur;//是否需要快速模糊
    private boolean needLinearBlur;//是否需要渐变模糊
    private int blurQuotiety = DEFAULT_BLUR_QUOTIETY;//模糊量

    public BlurWebImageView(Context context) {
        super(context);
    }

    public BlurWebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurWebImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BlurWebImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initChildCustomAttr(Context context, AttributeSet attrs, GenericDraweeHierarchyBuilder childCustomAttrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.blurImage);
            // A missing attribute falls back to DEFAULT_BLUR_QUOTIETY.
            blurQuotiety = ta.getInt(R.styleable.blurImage_blurQuotiety, DEFAULT_BLUR_QUOTIETY);
            ta.recycle();
        }
    }

    /**
     * The fast blur cache key holds the source and the amount, so a changed amount is blurred
     * afresh.
     */
    public void setBlurQuotiety(int blurQuotiety) {
        this.blurQuotiety = blurQuotiety;
    }

    @Override
    public void setImageFile(String path, int width, int height) {
        // needBlur takes priority, so when both flags are true the fast blur is used. The key is
        // stored on the view before loading because the postprocessor builds its cache key from
        // it.
        if (needBlur) {
            cacheKeyBlur = path + "_blur";
            super.setImageFile(path, width, height, new FastBlurPostprocessor());
        } else if (needLinearBlur) {
            cacheKeyBlur = path + "_blur";
            super.setImageFile(path, width, height, new LinearBlurPostprocessor());
        } else {
            super.setImageFile(path, width, height);
        }
    }

    @Override
    public void setImageResource(int resId) {
        if (needBlur) {
            cacheKeyBlur = resId + "_blur";
            super.setImageResource(resId, new FastBlurPostprocessor());
        } else if (needLinearBlur) {
            cacheKeyBlur = resId + "_blur";
            super.setImageResource(resId, new LinearBlurPostprocessor());
        } else {
            super.setImageResource(resId);
        }
    }

    @Override
    public void setImageUrl(String url) {
        if (needBlur) {
            cacheKeyBlur = url + "_blur";
            super.setImageUrl(url, new FastBlurPostprocessor());
        } else if (needLinearBlur) {
            cacheKeyBlur = url + "_blur";
            super.setImageUrl(url, new LinearBlurPostprocessor());
        } else {
            super.setImageUrl(url);
        }
    }

    public void setNeedBlur(boolean needBlur) {
        this.needBlur = needBlur;
    }

    /**
     * 快速模糊
     */
    public class FastBlurPostprocessor extends BasePostprocessor {
        @Override
        public CacheKey getPostprocessorCacheKey() {
            if (cacheKeyBlur != null) {
                // For url "a.jpg" and an amount of 12, the key is "a.jpg_blur_12"; while
                // cacheKeyBlur is null, the base class key is used instead.
                return new SimpleCacheKey(cacheKeyBlur + "_" + blurQuotiety);
            }
            return super.getPostprocessorCacheKey();
        }

        @Override
        public CloseableReference<Bitmap> process(Bitmap source, PlatformBitmapFactory bitmapFactory) {
            if (source != null) {
                // A new bitmap with the source's width and height is allocated and handed to
                // BlurUtils together with the source.
                CloseableReference<Bitmap> dest =
                        bitmapFactory.createBitmap(source.getWidth(), source.getHeight());

                BlurUtils.fastBlur(dest.get(), source, blurQuotiety, 0);
                try {
                    // cloneOrNull gives the caller its own reference, and the finally block closes
                    // the local one, so the bitmap stays alive only through the returned
                    // reference.
                    return CloseableReference.cloneOrNull(dest);
                } finally {
                    CloseableReference.closeSafely(dest);
                }
            }

            // A null source is left to the base class behaviour.
            return super.process(source, bitmapFactory);
        }
    }

    /**
     * 渐变模糊
     */
    public class LinearBlurPostprocessor extends BasePostprocessor {
        @Override
        public CacheKey getPostprocessorCacheKey() {
            if (cacheKeyBlur != null) {
                // Unlike the fast blur key, this one carries no amount, since the linear blur call
                // below takes fixed arguments rather than blurQuotiety.
                return new SimpleCacheKey(cacheKeyBlur);
            }
            return super.getPostprocessorCacheKey();
        }

        @Override
        public CloseableReference<Bitmap> process(Bitmap source, PlatformBitmapFactory bitmapFactory) {
            if (source != null) {
                CloseableReference<Bitmap> dest =
                        bitmapFactory.createBitmap(source.getWidth(), source.getHeight());

                BlurUtils.linearBlur(dest.get(), source, 1, 11, 10);
                try {
                    return CloseableReference.cloneOrNull(dest);
                } finally {
                    CloseableReference.closeSafely(dest);
                }
            }

            return super.process(source, bitmapFactory);
        }
    }
}
