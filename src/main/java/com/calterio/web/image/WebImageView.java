/*
 * Displays images on top of Fresco's GenericDraweeView from network URLs, local paths or URIs, and
 * drawable resources, building an ImageRequest and a pipeline controller for each source and
 * forwarding the controller callbacks to an optional external listener. mUrl holds the last
 * requested source, and isSameUrl uses it to skip a repeat request for the same string. Network
 * loads run either inline or, when the static asyncRequest flag is on, through an RxJava
 * Observable that builds the controller on the computation scheduler and sets it on the main
 * thread. Hierarchy setters called before init() store their values in the default* fields, which
 * initDefaultAttr applies when the hierarchy is inflated. Before a new fetch, tryReleaseOldFetch
 * disposes any pending async request and releases the current controller.
 */
package com.calterio.web.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.GenericDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import com.facebook.cache.common.SimpleCacheKey;

import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;

import com.facebook.drawee.drawable.ScalingUtils;

import io.reactivex.functions.Consumer;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchyInflater;

import com.facebook.imagepipeline.image.ImageInfo;

import com.facebook.drawee.interfaces.DraweeController;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;

import com.facebook.imagepipeline.request.Postprocessor;

public class WebImageView extends GenericDraweeView implements ControllerListener<ImageInfo> {
    protected int mRadiusPx = 20;//圆角的Px px = 实际显示的大小 * 设备分辨率
    private String mUrl;
    private ControllerListener onControllerListener;
    /**
     * init() sets this at the end of every constructor; until then the guarded setters below only
     * store their values in the default* fields.
     */
    private boolean mInitialised = false;//添加此属性，为了使 某些set属性提前至initDefaultAttr
    private int defaultBitmapId = 0;//默认图Id
    /**
     * -1 here, the attribute default read in initCustomAttr, means no fade duration was given.
     * initDefaultAttr skips it, and getHttpImageBuilder then falls back to 300 ms.
     */
    private int defaultDurationMs;//淡入淡出Duration
    private ImageView.ScaleType defaultActualScaleType;//缩放模式
    private ColorFilter defaultActualColorFilter;//颜色滤镜
    private ScalingUtils.ScaleType defaultActualScalingType; //设置使用Frresco 的缩放模式
    private ScalingUtils.ScaleType defaultPlaceHolderScaleType; //设置使用Frresco 的缩放模式
    private RoundingParams defaultRoundingParams;
    /**
     * Read by buildImageDecodeOptions for every request built after it is set; requests already
     * built keep their decode options.
     */
    private boolean forceGifToBitmap = false;

    /**
     * Created on the first async request and reused; each subscription builds a fresh controller
     * builder from the current imageUrlRequest.
     */
    private Observable<AbstractDraweeControllerBuilder> imagePublishObservable;
    /**
     * Static, so the switch applies to every instance, including requests already made through
     * requestHttpImage.
     */
    private static Boolean asyncRequest = false; // 异步请求

    /**
     * Takes effect on the next requestHttpImage call of any instance; requests already started
     * keep their path.
     */
    public static void setAsyncRequest(boolean asyncRequest) {
        WebImageView.asyncRequest = asyncRequest;
    }

    /**
     * Holds the subscription of the latest async request, so a newer request or a direct bitmap
     * can cancel its delivery.
     */
    private Disposable imageRequestDisposable = null;	// 异步请求

    private boolean autoPlayAnimations = true;

    public void setForceGifToBitmap(boolean forceGifToBitmap) {
        this.forceGifToBitmap = forceGifToBitmap;
    }

    /**
     * Called once per ImageRequest, so the rounding check reads the hierarchy as it is when the
     * request is built; later rounding changes do not alter requests already built.
     */
    private ImageDecodeOptions buildImageDecodeOptions() {
        GenericDraweeHierarchy hierarchy = getHierarchy();

        // Rounding params force a static decode for this request only; the caller's flag is kept.
        boolean forceStatic = forceGifToBitmap;
        if (hierarchy != null && hierarchy.getRoundingParams() != null) {
            forceStatic = true;
        }

        // 只能为GIF解码使用，对于静态图片应该设置该属性为false
        return ImageDecodeOptions.newBuilder()
                .setFrom(ImageDecodeOptions.defaults())
                .setForceStaticImage(forceStatic)
                .build();
    }

    /**
     * Returns the url as it is; percent-encoded characters are kept, e.g. "a%20b" stays "a%20b".
     */
    private String decodeUrl(String url) {
        return url;
    }

    public void setAutoPlayAnimations(boolean autoPlayAnimations) {
        this.autoPlayAnimations = autoPlayAnimations;
    }

    public WebImageView(Context context) {
        super(context);
        this.init();
    }

    public WebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public WebImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    public WebImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.init();
    }

    /**
     * Runs last in each constructor, after the superclass constructor, so setters called from then
     * on go straight to the hierarchy.
     */
    private void init() {
        mInitialised = true;
    }

    @Override
    public void inflateHierarchy(Context context, AttributeSet attrs) {
        // Starts from the builder Fresco fills from its own drawee attributes; the custom
        // attributes and then the stored setter values are layered on top in that order.
        GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyInflater.inflateBuilder(context, attrs);
        initCustomAttr(context, attrs, builder); //此方法用于读取CustomAttr
        initDefaultAttr(builder); //此方法用于实现 对应的set属性
        // Reads the ratio after initCustomAttr, so an image_ratio attribute other than -1 decides
        // the view's aspect ratio.
        setAspectRatio(builder.getDesiredAspectRatio());
        setHierarchy(builder.build());
    }

    //匹配CustomAttr 初始化
    private void setScaleType(GenericDraweeHierarchyBuilder builder, ImageView.ScaleType type) {
        if (type == ImageView.ScaleType.CENTER) {
            builder.setActualImageScaleType(ScalingUtils.ScaleType.CENTER);
        } else if (type == ImageView.ScaleType.CENTER_CROP) {
            builder.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        } else if (type == ImageView.ScaleType.FIT_CENTER) {
            builder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        } else if (type == ImageView.ScaleType.FIT_END) {
            builder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_END);
        } else if (type == ImageView.ScaleType.FIT_START) {
            builder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_START);
        } else if (type == ImageView.ScaleType.FIT_XY) {
            builder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        } else if (type == ImageView.ScaleType.CENTER_INSIDE) {
            builder.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        }
    }

    private void initCustomAttr(Context context, AttributeSet set, GenericDraweeHierarchyBuilder builder) {
        // Both TypedArrays stay open until the end so the subclass hook can run between the reads
        // and the recycle calls.
        TypedArray a = context.obtainStyledAttributes(set, R.styleable.image);

        // -1 is the sentinel for no ratio attribute; it is tested below before the ratio reaches
        // the builder.
        float ratio = a.getFloat(R.styleable.image_ratio, -1);
        // Falls back to the field, which is nonzero only if a setter stored a placeholder id
        // before this ran.
        int bitmapId = a.getResourceId(R.styleable.image_defaultBitmap, defaultBitmapId);
        // 0 matches none of D_FIT_XY, D_CENTER or D_CENTER_CROP, so without the attribute the
        // placeholder scale type is left as Fresco inflated it.
        int scaleType = a.getInt(R.styleable.image_defaultBitmapScaleType, 0);
        defaultDurationMs = a.getInt(R.styleable.image_fadeDuration, -1);

        TypedArray a2 = context.obtainStyledAttributes(set, com.facebook.drawee.R.styleable.GenericDraweeHierarchy);
        // -2 marks that no actualImageScaleType attribute was given; it is tested below.
        int actualImageScaleType = a2.getInt(com.facebook.drawee.R.styleable.GenericDraweeHierarchy_actualImageScaleType, -2);

        setDefaultBitmapScaleType(builder, scaleType);

        if (bitmapId != 0) {
            builder.setPlaceholderImage(bitmapId);
        }

        if (ratio != -1) {
            builder.setDesiredAspectRatio(ratio);
        }

        // Only without Fresco's own scale attribute does the view's ImageView scale type get
        // copied into the builder, so an explicit Fresco attribute wins.
        if (actualImageScaleType == -2) {
            setScaleType(builder, getScaleType());
        }

        // Subclass hook, run after the base attributes are applied, so a subclass can override
        // them on the same builder.
        initChildCustomAttr(context, set, builder);

        a.recycle();
        a2.recycle();
    }

    /**
     * Translates the integer placeholder scale attribute; any value other than 1, 2 or 3 leaves
     * the builder unchanged.
     */
    private void setDefaultBitmapScaleType(GenericDraweeHierarchyBuilder builder, int scaleType) {
        if (scaleType == D_FIT_XY) {
            builder.setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        } else if (scaleType == D_CENTER) {
            builder.setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER);
        } else if (scaleType == D_CENTER_CROP) {
            builder.setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        }
    }

    /**
     * Empty here; subclasses override it to read their own attributes into the builder.
     */
    public void initChildCustomAttr(Context context, AttributeSet set, GenericDraweeHierarchyBuilder builder) {
        // 此处用于子类初始化

    }

    /**
     * Runs after initCustomAttr, so a value stored by a setter before init() overrides the same
     * XML attribute. Each field except defaultDurationMs, which the async path reads later, is
     * reset to its empty value once applied, so it is applied only once.
     * defaultActualScalingType comes after defaultActualScaleType, so it wins when both are
     * set.
     */
    private void initDefaultAttr(GenericDraweeHierarchyBuilder builder) {
        // 将初始化前通过set方法保存的属性应用到builder
        if (defaultRoundingParams != null) {
            builder.setRoundingParams(defaultRoundingParams);
            defaultRoundingParams = null;
        }
        if (defaultDurationMs > -1) {
            builder.setFadeDuration(defaultDurationMs);
        }
        if (defaultActualColorFilter != null) {
            builder.setActualImageColorFilter(defaultActualColorFilter);
            defaultActualColorFilter = null;
        }
        // Unlike initCustomAttr, which accepts any nonzero id, only a positive stored id is
        // applied.
        if (defaultBitmapId > 0) {
            builder.setPlaceholderImage(defaultBitmapId);
            defaultBitmapId = 0;
        }
        if (defaultActualScaleType != null) {
            setScaleType(builder, defaultActualScaleType);
            defaultActualScaleType = null;
        }

        if (defaultActualScalingType != null) {
            builder.setActualImageScaleType(defaultActualScalingType);
            defaultActualScalingType = null;
        }

        if (defaultPlaceHolderScaleType != null) {
            builder.setPlaceholderImageScaleType(defaultPlaceHolderScaleType);
            defaultPlaceHolderScaleType = null;
        }
    }

    public static final String RES_SCHEME = "res:///";
    public static final String TAG = "WebImageView";

    /**
     * Integer values of the image_defaultBitmapScaleType attribute, decoded by
     * setDefaultBitmapScaleType.
     */
    public static final int D_FIT_XY = 1;
    public static final int D_CENTER = 2;
    public static final int D_CENTER_CROP = 3;

    //----------------------scheme start------------------------------

    private boolean isHttpScheme(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    private boolean isLocalScheme(String url) {
        return url != null && (isFileScheme(url) || isContentScheme(url) || isAssetScheme(url));
    }

    private boolean isFileScheme(String url) {
        return url != null && (url.startsWith("file://") || url.startsWith("/"));
    }

    private boolean isAssetScheme(String url) {
        return url != null && (url.startsWith("asset://"));
    }

    private boolean isContentScheme(String url) {
        return url != null && (url.startsWith("content://"));
    }

    //--------------------------scheme end------------------------

    //相同url
    private boolean isSameUrl(String url) {
        // Records url in mUrl whenever it differs, so the check and the update are one step. E.g.
        // with mUrl "a", isSameUrl("b") stores "b" and returns false, and a second isSameUrl("b")
        // returns true. With mUrl null, the result is always false.
        boolean same = mUrl != null && mUrl.equals(url);
        if (!same) {
            mUrl = url;
        }
        return same;
    }

    /**
     * The callbacks below forward to this listener, since this view registers itself as the
     * controller listener for every controller it builds.
     */
    public void setOnControllerListener(ControllerListener listener) {
        this.onControllerListener = listener;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Clearing mUrl lets a later request for the previous url load again. Disposing stops a
        // pending async request from replacing this bitmap when it completes.
        mUrl = null;
        if (imageRequestDisposable != null) {
            imageRequestDisposable.dispose();
        }
        super.setImageBitmap(bm);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Clears mUrl so the next request for the same url is not skipped as a duplicate.
        mUrl = null;
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        setImageResource(resId, null);
    }

    public void setImageResource(int resId, Postprocessor processor) {
        // The url is the resource id behind RES_SCHEME, so a second call with the same id and any
        // postprocessor does nothing.
        String url = RES_SCHEME + resId;
        if (isSameUrl(url)) {
            return;
        }

        requestImageResource(resId, processor);
    }

    @Override
    public void setImageURI(Uri uri) {
        // Clears mUrl because this Uri goes straight to the superclass and is not tracked by
        // isSameUrl.
        mUrl = null;
        super.setImageURI(uri);
    }

    private void requestImageResource(int resId, Postprocessor processor) {
        // Releases the current controller before its replacement is built with it as the old
        // controller.
        tryReleaseOldFetch();

        ImageRequest reqeust = null;
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithResourceId(resId).setImageDecodeOptions(buildImageDecodeOptions());
        builder.setPostprocessor(processor);
        reqeust = builder.build();

        // When Fresco.getDraweeControllerBuilderSupplier() returns null, no controller is set, and
        // the view keeps the controller that was just released.
        if (Fresco.getDraweeControllerBuilderSupplier() != null) {
            // The uri and the explicit request name the same resource; the request carries the
            // decode options and postprocessor.
            PipelineDraweeControllerBuilder peBuilder = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(RES_SCHEME + resId)).setOldController(getController());
            peBuilder.setControllerListener(this).setAutoPlayAnimations(autoPlayAnimations);
            peBuilder.setImageRequest(reqeust);
            AbstractDraweeController controller = peBuilder.build();
            setController(controller);
        }
    }

    //图片为URL
    private ImageUrlRequest imageUrlRequest;

    public void setImageUrl(String url) {
        if (isHttpScheme(url)) {
            requestHttpImage(url);
        } else {
            setImagePath(url);
        }
    }

    public void setImageUrl(String url, String thumbUrl) {
        requestHttpImage(url, thumbUrl, null);
    }

    public void setImageUrl(String url, Postprocessor processor) {
        if (isFileScheme(url)) {
            setImageFile(url, getWidth(), getHeight(), processor);
        } else {
            requestHttpImage(url, null, processor);
        }
    }

    private void requestHttpImage(String url) {
        requestHttpImage(url, null, null);
    }

    private void requestHttpImage(String url, String thumbUrl, Postprocessor opt) {
        // Also stores url in mUrl when it is new, before either path runs.
        if (isSameUrl(url)) {
            return;
        }

        // The static flag is read per call, so it decides between the inline and the Rx-built
        // controller for this request only.
        if (asyncRequest) {
            requestHttpImageAsync(url, thumbUrl, opt);
        } else {
            requestHttpImageSync(url, thumbUrl, opt);
        }
    }

    /**
     * Bundles the arguments of one async request so the builder code on another thread reads them
     * together from imageUrlRequest.
     */
    public class ImageUrlRequest {
        String origUrl;
        String thumbUrl;
        Postprocessor processor;

        public ImageUrlRequest(String origUrl, String thumbUrl, Postprocessor processor) {
            this.origUrl = origUrl;
            this.thumbUrl = thumbUrl;
            this.processor = processor;
        }
    }

    /**
     * Runs on the computation scheduler. It builds the full request and the thumbnail request,
     * sets the fade from a disk cache lookup, and returns a builder without an old controller; the
     * subscriber adds that on the main thread.
     */
    private AbstractDraweeControllerBuilder getHttpImageBuilder() {

        ImageRequest orig = null;
        String imageUrl = null;

        if (!TextUtils.isEmpty(imageUrlRequest.origUrl)) {
            imageUrl = decodeUrl(imageUrlRequest.origUrl);
            ImageRequestBuilder origBuilder = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(imageUrl))
                    .setImageDecodeOptions(buildImageDecodeOptions())
                    .setPostprocessor(imageUrlRequest.processor);
            // resize
            if (getWidth() > 0 && getHeight() > 0) {
                // Reached only after layout gives both sides a size; before that the image is
                // requested without resize options.
                origBuilder.setResizeOptions(
                        new ResizeOptions(getWidth(), getHeight())
                );
            }
            orig = origBuilder.build();
        }

        ImageRequest thumb = null;
        if (!TextUtils.isEmpty(imageUrlRequest.thumbUrl)) {
            // The thumbnail request gets the same decode options but no resize or postprocessor.
            ImageRequestBuilder thumbBuilder = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(decodeUrl(imageUrlRequest.thumbUrl)))
                    .setImageDecodeOptions(buildImageDecodeOptions());

            thumb = thumbBuilder.build();
        }

        //是否存在缓存
        boolean hit = false;
        if (imageUrl != null) {
            // Looks up the url string, as a SimpleCacheKey, in the main and the small disk cache.
            hit = Fresco.getImagePipelineFactory().getMainFileCache().hasKeySync(new SimpleCacheKey(imageUrl)) ||
                    Fresco.getImagePipelineFactory().getSmallImageFileCache().hasKey(new SimpleCacheKey(imageUrl));
            // A cache hit sets the fade to 0 so a cached image appears at once. A miss uses
            // defaultDurationMs when it is 0 or more, else 300 ms; e.g. no fadeDuration attribute
            // leaves -1, so a miss fades over 300 ms.
            if (getHierarchy() != null) {
                if (hit) {
                    getHierarchy().setFadeDuration(0);
                } else if (defaultDurationMs >= 0) {
                    getHierarchy().setFadeDuration(defaultDurationMs);
                } else {
                    getHierarchy().setFadeDuration(300);
                }
            }
        }

        if (Fresco.getDraweeControllerBuilderSupplier() != null) {
            return Fresco.newDraweeControllerBuilder()
                    .setLowResImageRequest(thumb)
                    .setImageRequest(orig)
                    .setTapToRetryEnabled(true)
                    .setControllerListener(this)
                    .setAutoPlayAnimations(autoPlayAnimations);
        }

        return null;
    }

    /**
     * 同步请求
     */
    private void requestHttpImageSync(String url, String thumbUrl, Postprocessor option) {
        // mUrl keeps the raw url. Only the request uses the form returned by decodeUrl.
        mUrl = url;
        ImageRequest img = null;

        // Releases the current controller before the new one reuses it as the old controller.
        tryReleaseOldFetch();

        if (!TextUtils.isEmpty(url)) {
            url = decodeUrl(url);
            ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setImageDecodeOptions(buildImageDecodeOptions());
            requestBuilder.setPostprocessor(option);
            // resize
            if (getWidth() > 0 && getHeight() > 0) {
                requestBuilder.setResizeOptions(
                        new ResizeOptions(getWidth(), getHeight())
                );
            }
            img = requestBuilder.build();
        }


        ImageRequest smallImg = null;
        // An empty or null thumbUrl leaves the low-res request null, so only the full image loads.
        if (!TextUtils.isEmpty(thumbUrl)) {
            thumbUrl = decodeUrl(thumbUrl);
            ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(thumbUrl)).setImageDecodeOptions(buildImageDecodeOptions());

            smallImg = requestBuilder.build();
        }

        if (Fresco.getDraweeControllerBuilderSupplier() != null) {
            // The controller is set in this call, so the request starts without the async path's
            // thread hop.
            setController(Fresco.newDraweeControllerBuilder()
                    .setLowResImageRequest(smallImg)
                    .setImageRequest(img)
                    .setTapToRetryEnabled(true)
                    .setOldController(getController())
                    .setControllerListener(this)
                    .setAutoPlayAnimations(autoPlayAnimations)
                    .build());
        }
    }

    /**
     * 异步请求
     */
    private void requestHttpImageAsync(String url, String thumbUrl, Postprocessor option) {
        // The url is recorded before the fetch starts, so a repeat call is skipped even while the
        // async build is still pending.
        mUrl = url;

        tryReleaseOldFetch();

        // 先保存oldController
        final DraweeController oldController = getController();
        // 再将controller置空
        setController(null);

        // Built lazily once per view; the same cold Observable runs its subscribe body again for
        // each subscription.
        if (imagePublishObservable == null) {
            imagePublishObservable = initImagePublishObservable();
        }

        if (imageRequestDisposable != null) {
            imageRequestDisposable.dispose();
        }
        // Must be assigned before subscribe, because the subscription reads this field on the
        // computation thread.
        imageUrlRequest = new ImageUrlRequest(url, thumbUrl, option);

        // The consumer runs on the main thread, where the view's controller is set.
        imageRequestDisposable = imagePublishObservable.subscribe(new Consumer<AbstractDraweeControllerBuilder>() {
            @Override
            public void accept(AbstractDraweeControllerBuilder builder) throws Exception {
                if (builder != null) {
                    // Reuses the controller saved before setController(null), so the new
                    // controller can take over its state.
                    builder.setOldController(oldController);
                    AbstractDraweeController controller = builder.build();
                    setController(controller);
                }
            }
        });
    }

    private Observable<AbstractDraweeControllerBuilder> initImagePublishObservable() {
        // Cold Observable: each subscription calls getHttpImageBuilder once, emits the builder and
        // completes.
        return Observable.create(new ObservableOnSubscribe<AbstractDraweeControllerBuilder>() {
            @Override
            public void subscribe(ObservableEmitter<AbstractDraweeControllerBuilder> emitter) throws Exception {
                emitter.onNext(getHttpImageBuilder());
                emitter.onComplete();
            }
        })./*从计算线程处理*/subscribeOn(Schedulers.computation())./*UIThread返回*/observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the raw url last recorded. It is null after setImageBitmap, setImageDrawable,
     * setImageURI or clearImageUrl.
     */
    public String getImageUrl() {
        return mUrl;
    }

    public RoundingParams getRoundingParams() {
        return (getHierarchy() != null) ? getHierarchy().getRoundingParams() : null;
    }

    /**
     * Only forgets the url, so the next request for it is not skipped; the shown image stays.
     */
    public void clearImageUrl() {
        mUrl = null;
    }

    public void setImagePath(String path) {
        setImagePath(path, null);
    }

    /**
     * Passes the current view size, which is 0 before layout; requestLocalImage then finds no
     * positive size and sets no resize options.
     */
    public void setImagePath(String path, Postprocessor opt) {
        setImageFile(path, getWidth(), getHeight(), opt);
    }

    public void setImagePath(String path, int width, int height, Postprocessor opt) {
        requestLocalImage(path, width, height, opt);
    }

    public void setImageFile(String path, int width, int height) {
        setImageFile(path, width, height, null);
    }

    public void setImageFile(String path, int width, int height, Postprocessor opt) {
        requestLocalImage(path, width, height, opt);
    }

    private void requestLocalImage(String path, int width, int height, Postprocessor opt) {
        // A path equal to the last requested one is ignored, the empty string included.
        if (isSameUrl(path)) {
            return;
        }

        ImageRequestBuilder requestBuilder = null;
        ImageRequest reqeust;
        if (!TextUtils.isEmpty(path)) {
            Uri uri = Uri.parse(path);
            uri = uri.getScheme() == null ? Uri.fromFile(new File(path)) : uri;

            tryReleaseOldFetch();

            requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);

            // Explicit width and height win; the view size is used only when either of them is not
            // positive.
            if (width > 0 && height > 0) {
                requestBuilder.setResizeOptions(
                        new ResizeOptions(width, height)
                );
            } else if (getWidth() > 0 && getHeight() > 0) {
                requestBuilder.setResizeOptions(
                        new ResizeOptions(getWidth(), getHeight())
                );
            }
            requestBuilder.setImageDecodeOptions(buildImageDecodeOptions());
            // Lets the pipeline show a local thumbnail while the full image decodes, and rotate
            // the image as its EXIF orientation says.
            requestBuilder.setLocalThumbnailPreviewsEnabled(true);
            requestBuilder.setAutoRotateEnabled(true);
            requestBuilder.setPostprocessor(opt);
            reqeust = requestBuilder.build();
        } else {
            // An empty or null path builds a controller with no request, so the view shows no
            // image.
            reqeust = null;
        }

        if (Fresco.getDraweeControllerBuilderSupplier() != null) {
            setController(Fresco.newDraweeControllerBuilder()
                    .setImageRequest(reqeust)
                    .setOldController(getController())
                    .setControllerListener(this)
                    .setAutoPlayAnimations(autoPlayAnimations)
                    .build()
            );
        }
    }

    public void setRadius(int radius) {
        // Converts dp to px with the display density, truncated, e.g. 10 dp at density 1.5 gives
        // 15 px and 3 dp at 1.33 gives 3 px.
        mRadiusPx = (int) (radius * getContext().getResources().getDisplayMetrics().density);
        setRoundingParams(RoundingParams.fromCornersRadius(mRadiusPx));
    }


    public void setRatio(float ratio) {
        // -1 is the same sentinel initCustomAttr uses for no ratio, so it leaves the aspect ratio
        // unchanged.
        if (ratio != -1) {
            setAspectRatio(ratio);
        }
    }

    public void setDefaultBitmap(int defaultBitmapId) {
        // Before init the id is only stored, for initDefaultAttr to apply; afterwards id 0 is
        // ignored.
        if (!mInitialised) {
            this.defaultBitmapId = defaultBitmapId;
            return;
        }
        if (defaultBitmapId != 0 && getHierarchy() != null) {
            getHierarchy().setPlaceholderImage(defaultBitmapId);
        }
    }

    public void setPlaceHolderImage(int resId, ScalingUtils.ScaleType placeHolderScaleType) {
        if (!mInitialised) {
            this.defaultBitmapId = resId;
            this.defaultPlaceHolderScaleType = placeHolderScaleType;
            return;
        }
        if (getHierarchy() != null) {
            // A positive id sets the placeholder with its scale type; 0 or below clears it.
            if (resId > 0) {
                getHierarchy().setPlaceholderImage(resId, placeHolderScaleType);
            } else {
                getHierarchy().setPlaceholderImage(null);
            }
        }
    }

    public void setPlaceHolderDrawable(Drawable drawable) {
        // Has no mInitialised check, so it takes effect only once a hierarchy exists.
        if (getHierarchy() != null) {
            getHierarchy().setPlaceholderImage(drawable);
        }
    }

    public void setFadeDuration(int duration) {
        // Before init the value is stored for initDefaultAttr, which applies it only when it is 0
        // or more.
        if (!mInitialised) {
            defaultDurationMs = duration;
            return;
        }

        if (getHierarchy() != null) {
            getHierarchy().setFadeDuration(duration);
        }
    }

    public void setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
        // Stored before init in defaultActualScalingType, which initDefaultAttr applies after
        // defaultActualScaleType.
        if (!mInitialised) {
            defaultActualScalingType = scaleType;
            return;
        }

        if (getHierarchy() != null) {
            getHierarchy().setActualImageScaleType(scaleType);
        }
    }

    public void setActualImageColorFilter(ColorFilter filter) {
        // Before init the filter is stored and applied once by initDefaultAttr; afterwards null
        // removes any filter.
        if (!mInitialised) {
            defaultActualColorFilter = filter;
            return;
        }

        if (getHierarchy() != null) {
            getHierarchy().setActualImageColorFilter(filter);
        }
    }

    public void setRoundingParams(RoundingParams params) {
        // setRadius goes through here, so a radius set before init is stored and applied at
        // inflation.
        if (!mInitialised) {
            defaultRoundingParams = params;
            return;
        }

        if (getHierarchy() != null) {
            getHierarchy().setRoundingParams(params);
        }
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        // Sets the ImageView scale type and then the Fresco type of the same name; MATRIX has no
        // match and changes only the ImageView type.
        super.setScaleType(scaleType);
        //----------增加同名的设置
        if (scaleType == ImageView.ScaleType.CENTER) {
            setActualImageScaleType(ScalingUtils.ScaleType.CENTER);
        } else if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        } else if (scaleType == ImageView.ScaleType.FIT_CENTER) {
            setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        } else if (scaleType == ImageView.ScaleType.FIT_END) {
            setActualImageScaleType(ScalingUtils.ScaleType.FIT_END);
        } else if (scaleType == ImageView.ScaleType.FIT_START) {
            setActualImageScaleType(ScalingUtils.ScaleType.FIT_START);
        } else if (scaleType == ImageView.ScaleType.FIT_XY) {
            setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        } else if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
            setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        }
    }

    @Override
    public void onAttach() {
        super.onAttach();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void reset() {
        // Does nothing before init, when no hierarchy has been built by this class yet.
        if (!mInitialised) {
            return;
        }
        if (getHierarchy() != null) {
            getHierarchy().reset();
        }
        // The empty string is not http, so it goes to setImagePath and requestLocalImage, which
        // sets a controller with no request unless mUrl was already "".
        setImageUrl("");
    }

    public void change2GrayImage(boolean grey) {
        if (grey) {
            ColorMatrix cm = new ColorMatrix();
            // Saturation 0 turns the image to grayscale. Passing false sets a null filter, which
            // also removes any other color filter set before.
            cm.setSaturation(0);
            setActualImageColorFilter(new ColorMatrixColorFilter(cm));
        } else {
            setActualImageColorFilter(null);
        }
    }

    /**
     * Each callback below forwards to the external listener only when one is set; without it they
     * do nothing.
     */
    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        if (onControllerListener != null) {
            onControllerListener.onFinalImageSet(id, imageInfo, animatable);
        }
    }

    @Override
    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
        if (onControllerListener != null) {
            onControllerListener.onIntermediateImageSet(id, imageInfo);
        }
    }

    @Override
    public void onIntermediateImageFailed(String id, Throwable throwable) {
        if (onControllerListener != null) {
            onControllerListener.onIntermediateImageFailed(id, throwable);
        }
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        if (onControllerListener != null) {
            onControllerListener.onFailure(id, throwable);
        }
    }

    @Override
    public void onRelease(String id) {
        if (onControllerListener != null) {
            onControllerListener.onRelease(id);
        }
    }

    @Override
    public void onSubmit(String id, Object callerContext) {
        if (onControllerListener != null) {
            onControllerListener.onSubmit(id, callerContext);
        }
    }

    /**
     * Disposing first stops a pending async build from setting its controller after the current
     * one is released.
     */
    private void tryReleaseOldFetch() {
        if (imageRequestDisposable != null) {
            imageRequestDisposable.dispose();
        }
        DraweeController controller = getController();
        if (controller instanceof AbstractDraweeController) {
            ((AbstractDraweeController) controller).release();
        }
    }
}
