package com.calterio.component.common.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.AspectRatioMeasure;
import com.calterio.web.image.WebImageView;

import color.BackgroundColorProvider;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;

public class RCWebImage extends RCFrameLayout {

    /**
     * This empty abstract type lets callers pass a BaseControllerListener<ImageInfo> under a name
     * local to this view.
     */
    public abstract static class ControllerListener extends BaseControllerListener<ImageInfo> {

    }

    public WebImageView webImageView;
    /**
     * The spec is reused on every measure, and onMeasure overwrites both fields before each use.
     */
    public final AspectRatioMeasure.Spec measureState = new AspectRatioMeasure.Spec();

    public RCWebImage(Context context) {
        super(context);
        initView(context, null);
    }

    public RCWebImage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    @Nullable
    private DraweeController getController() {
        return webImageView.getController();
    }

    public void clearBackground() {
        setBackground(null);
    }

    public final void initView(Context context, AttributeSet attrs) {
        // The same XML attributes reach the child, so image attributes declared on this view
        // configure the WebImageView.
        webImageView = new WebImageView(context, attrs);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(webImageView,params);
        setDefaultBackground();
    }

    /**
     * Drops the image controller and url, so no pending web load replaces a drawable set afterwards.
     */
    public void disableImageLoad() {
        webImageView.setController(null);
        webImageView.clearImageUrl();
    }

    /**
     * Back to the placeholder with no url, so the next setImageUrl loads afresh.
     */
    public void reset() {
        webImageView.reset();
    }

    public void setActualScaleType(){
        // CENTER draws the loaded image at its own size, without scaling.
        webImageView.setActualImageScaleType(ScalingUtils.ScaleType.CENTER);
    }

    public void setDefaultBackground() {
        // The colour shows wherever the image does not cover the frame, and clearBackground
        // removes it.
        setBackground(new ColorDrawable(new BackgroundColorProvider().getColor()));
    }

    public String getImageUrl() {
        return webImageView.getImageUrl();
    }

    public ImageView.ScaleType getScaleType() {
        return webImageView.getScaleType();
    }

    public WebImageView getWebImageView() {
        return webImageView;
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming specs are copied in and adjusted in place, and the results are handed to
        // super.
        measureState.width = widthMeasureSpec;
        measureState.height = heightMeasureSpec;
        int paddingWidth = getPaddingLeft() + getPaddingRight();
        int paddingHeight = getPaddingTop() + getPaddingBottom();
        // With a positive ratio and a height left to be derived, the height follows from the
        // width. For example, width EXACTLY 400, no padding and ratio 2 give height 200.
        AspectRatioMeasure.updateMeasureSpec(measureState, webImageView.getAspectRatio(), getLayoutParams(), paddingWidth, paddingHeight);
        super.onMeasure(measureState.width, measureState.height);
    }

    public void setAutoPlayAnimations(boolean autoPlayAnimations) {
        webImageView.setAutoPlayAnimations(autoPlayAnimations);
    }

    public void setBottomRound(int corner){
        // The pixel value is truncated to an int. For example, 5 dp at density 2.75 gives 13.75,
        // which becomes 13. Each corner setter replaces all four radii, so the corners not named
        // here drop to 0.
        float corner_dimen = (int) (corner * this.getContext().getResources().getDisplayMetrics().density);
        setCornerRadii(0,0,corner_dimen,corner_dimen);
    }

    public void setFixXYPlaceHolder(int drawableResId) {
        webImageView.setPlaceHolderImage(drawableResId, ScalingUtils.ScaleType.FIT_XY);
    }

    public void setImageDrawable(Drawable drawable) {
        this.webImageView.setImageDrawable(drawable);
    }

    public void setImageResource(@DrawableRes int resId) {
        this.webImageView.setImageResource(resId);
    }

    public void setImageUrl(String url) {
        this.webImageView.setImageUrl(url);
    }

    public void setLeftRound(int corner){
        float corner_dimen = (int) (corner * this.getContext().getResources().getDisplayMetrics().density);
        // This rounds top-left and bottom-left, matching the argument order topLeft, topRight,
        // bottomLeft, bottomRight.
        setCornerRadii(corner_dimen,0,corner_dimen,0);
    }

    public void setOnControllerListener(final ControllerListener listener) {
        webImageView.setOnControllerListener(listener);
    }

    public void setRadius(int corder){
        float corner_dimen = (int) (corder * this.getContext().getResources().getDisplayMetrics().density);
        setCornerRadii(corner_dimen,corner_dimen,corner_dimen,corner_dimen);
    }

    public void setRatio(float aspectRatio) {
        webImageView.setRatio(aspectRatio);
    }

    public void setRightRound(int corner){
        float corner_dimen = (int) (corner * this.getContext().getResources().getDisplayMetrics().density);
        // This rounds top-right and bottom-right, and both left corners become 0.
        setCornerRadii(0,corner_dimen,0,corner_dimen);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        webImageView.setScaleType(scaleType);
    }

    public void setTopRound(int corner){
        float corner_dimen = (int) (corner * this.getContext().getResources().getDisplayMetrics().density);
        setCornerRadii(corner_dimen,corner_dimen,0,0);
    }

    @Override
    public void setVisibility(int visibility) {
        // The child receives the same visibility before the frame, so it reports the state this
        // view was given.
        webImageView.setVisibility(visibility);
        super.setVisibility(visibility);
    }
}
