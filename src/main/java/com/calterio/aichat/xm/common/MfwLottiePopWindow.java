/*
 * Shows a popup that plays a Lottie animation, by default centered over its content view. show
 * looks up the composition for mResourceName in two static maps shared by every instance: one
 * holds strong references and one holds soft references. On a miss, show loads the composition
 * from assets and stores it according to the chosen CacheStrategy. Resource name, looping and
 * listener are read when show runs, so set them beforehand. dismiss detaches the listener, stops
 * the animation and closes the window.
 */
package com.calterio.aichat.xm.common;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class MfwLottiePopWindow extends PopupWindow {
    private final String mResourceName0 = "ai_chat_loading.json";
    private String mResourceName = "ai_chat_loading.json";
    private LottieAnimationView mAnimationView;
    public static final String TAG = MfwLottiePopWindow.class.getSimpleName();
    /**
     * Strong entries stay until releseStaticCatch replaces the maps.
     */
    private static Map<String, LottieComposition> staticRefCatch = new HashMap<>();
    /**
     * The garbage collector may clear these entries. A cleared entry makes the lookup return null,
     * which leads to a reload from assets.
     */
    private static Map<String, SoftReference<LottieComposition>> staticSoftRefCatch = new HashMap<>();
    private CacheStrategy defaultCacheStrategy;
    private View contentView;
    private Context context;
    private Animator.AnimatorListener mListener;
    private boolean needLoop;

    public MfwLottiePopWindow(View content) {
        super(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView = content;
        context = contentView.getContext();
        // The content must contain R.id.animation_view. Without it mAnimationView is null, and
        // show still opens the window but plays nothing.
        mAnimationView = contentView.findViewById(R.id.animation_view);
        defaultCacheStrategy = CacheStrategy.Soft;
        init();
    }

    @SuppressLint("InflateParams")
    public MfwLottiePopWindow(Activity activity) {
        // The layout is inflated with a null root, so the XML root's layout params are ignored.
        // Size comes from the delegated MATCH_PARENT constructor.
        this(activity.getLayoutInflater().inflate(R.layout.lottie_popupwindow_layout, null, false));
    }

    public MfwLottiePopWindow(View content, int width, int height) {
        super(content, width, height);
        contentView = content;
        context = contentView.getContext();
        mAnimationView = contentView.findViewById(R.id.animation_view);
        defaultCacheStrategy = CacheStrategy.Soft;
        init();
    }

    public MfwLottiePopWindow(View content, CacheStrategy defaultCacheStrategy) {
        // Unlike the other constructors, this one wraps the content instead of matching the
        // parent.
        super(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView = content;
        context = contentView.getContext();
        mAnimationView = contentView.findViewById(R.id.animation_view);
        this.defaultCacheStrategy = defaultCacheStrategy;
        init();
    }

    /**
     * Takes effect on the next show; a composition already set on the view stays until then.
     */
    public void setResourceName(String resourceName) {
        this.mResourceName = resourceName;
    }

    private void saveLottieToCache(LottieComposition composition, String resourceName, CacheStrategy cacheStrategy) {
        // A null strategy stores nothing, so every later show reloads from assets.
        if (cacheStrategy == CacheStrategy.Strong){
            staticRefCatch.put(resourceName, composition);
        }else if(cacheStrategy == CacheStrategy.Soft){
            staticSoftRefCatch.put(resourceName, new SoftReference<LottieComposition>(composition));
        }
    }

    private LottieComposition getLottieFormCache(String resourceName) {
        // The strong map is checked first, so a name present in both maps returns the strong
        // entry.
        if(staticRefCatch.containsKey(resourceName)){
            return staticRefCatch.get(resourceName);
        }else if(staticSoftRefCatch.containsKey(resourceName)){
            SoftReference<LottieComposition> softM = staticSoftRefCatch.get(resourceName);
            if (softM.get() != null) {
                return softM.get();
            }
        }
        return null;
    }

    private void init() {
        setAnimationStyle(R.style.lottie_popup_anim_style);
    }

    public void releseStaticCatch() {
        // The maps are static, so this drops cached compositions for all instances, not just this
        // one.
        staticRefCatch = new HashMap<>();
        staticSoftRefCatch = new HashMap<>();
    }

    public void hide() {
        dismiss();
    }

    @Override
    public void dismiss() {
        // The listener is removed before cancelAnimation, so it is not notified of this cancel.
        // Any exception thrown here is caught and dropped.
        try {
            if (mAnimationView != null) {
                mAnimationView.removeAnimatorListener(mListener);
                mAnimationView.cancelAnimation();
            }
            if (isShowing()) {
                super.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns this so calls can be chained; the flag is read only when show runs.
     */
    public MfwLottiePopWindow setNeedLoop(boolean needLoop) {
        this.needLoop = needLoop;
        return this;
    }

    public MfwLottiePopWindow setListener(Animator.AnimatorListener listener) {
        mListener = listener;
        return this;
    }

    private void showAnimation(final CacheStrategy cacheStrategy, boolean needLoop) {
        if (mAnimationView == null) {
            return;
        }
        showAnimation(mResourceName, cacheStrategy);
        mAnimationView.animate().withLayer();
        mAnimationView.loop(needLoop);
        mAnimationView.playAnimation();
        // Paired with the removal in dismiss. show skips this method while the window is already
        // showing.
        if(mListener != null){
            mAnimationView.addAnimatorListener(mListener);
        }
    }

    public void show() {
        show(defaultCacheStrategy);
    }

    public void show(CacheStrategy cacheStrategy) {
        // Calling show on a window that is already showing neither restarts the animation nor
        // changes its composition.
        if (!isShowing()) {
            showAnimation(cacheStrategy, needLoop);
            try {
                // The animation is started before the window is attached. A NullPointerException
                // here is dropped and leaves the window hidden.
                showAtLocation(contentView, Gravity.CENTER, 0, 0);
            } catch (NullPointerException e) {
            }
        }
    }

    private void showAnimationFromAss(final String resourceName, final CacheStrategy cacheStrategy) {
        // The composition arrives through the callback, so on a cache miss it can be set after
        // playAnimation has already been called.
        LottieComposition.Factory.fromAssetFileName(context, resourceName, new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                saveLottieToCache(composition, resourceName, cacheStrategy);
                mAnimationView.setComposition(composition);
            }
        });
    }


    private void showAnimationFromFile(File file, final String resourceName, final CacheStrategy cacheStrategy) {
        if (file == null || !file.exists()) {
            return;
        }
        FileInputStream f = null;
        try {
            f = new FileInputStream(file);
            LottieComposition.Factory.fromInputStream(f, new OnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(LottieComposition composition) {
                    saveLottieToCache(composition, resourceName, cacheStrategy);
                    mAnimationView.setComposition(composition);
                }
            });
        } catch (FileNotFoundException e) {
            // the file could not be opened, nothing to show
        } finally {
            if (f != null) {
                try {
                    f.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private void showAnimation(final String resourceName, final CacheStrategy cacheStrategy) {
        if (mAnimationView == null) {
            return;
        }
        // Stops the current playback before the composition is swapped.
        mAnimationView.cancelAnimation();
        // A cache hit sets the composition at once. A miss loads it from assets, and cacheStrategy
        // decides which map keeps the result.
        LottieComposition composition = getLottieFormCache(resourceName);
        if (composition != null){
            mAnimationView.setComposition(composition);
        }else{
            showAnimationFromAss(resourceName, cacheStrategy);
        }
    }

    /**
     * Soft entries can be reclaimed under memory pressure; Strong entries live until
     * releseStaticCatch.
     */
    public enum CacheStrategy {
        //软引用
        Soft,
        //强引用
        Strong
    }

}
