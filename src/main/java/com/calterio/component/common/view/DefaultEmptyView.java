/*
 * An empty-state panel built as a vertical, centred LinearLayout that inflates a layout holding a
 * main placeholder image, an inner photo with a caption, a tip text and a refresh text. Each
 * construction resolves ten drawable ids by name into a static array shared by all instances. It
 * then reads an optional emptyTip attribute, binds the child views and applies NO_CONTENT.
 * setEmptyType picks the placeholder for the type, shows a random inner photo with the caption at
 * the same index, and then sets the tip text.
 */
package com.calterio.component.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.calterio.component.common.R;

import app.util.StringUtils;

/**
 * 空态页面 默认背景 图片
 */
public class DefaultEmptyView extends LinearLayout {
    /**
     * setImg indexes this array: 0 for NET_ERR, 1 for REQUEST_404, and 2 for every other type,
     * including ORDER_NO_DATA and NO_SEARCH_RESULT.
     */
    public static final int[] placeholderImages = {R.drawable.net_error_image, R.drawable.request_404_image,
            R.drawable.empty_data_image};

    private static final int COMMON_IMAGE_COUNT = 10;
    /**
     * Every construction rewrites this static array. getIdentifier yields 0 for any name that does
     * not resolve.
     */
    public static final int[] commonImageIds = new int[COMMON_IMAGE_COUNT];

    /**
     * showRandomContent pairs commonImageIds[num] with photoCredits[num], so the two arrays must
     * keep the same length and order. Both have ten entries.
     */
    public static String[] photoCredits = {"图片拍摄于挪威·松恩峡湾",
            "图片拍摄于日本·北海道·富良野",
            "图片拍摄于挪威·奥勒松",
            "图片拍摄于西班牙·赫罗纳",
            "图片拍摄于日本·镰仓",
            "图片拍摄于挪威·奥勒松",
            "图片拍摄于挪威·盖朗厄尔峡湾",
            "图片拍摄于日本·北海道·富良野",
            "图片拍摄于日本·大阪",
            "图片拍摄于法国·卢尔德"};

    /**
     * 随机返回空状态提示及图片拍摄地点
     *
     * @return 提示文案
     */
    public static String getEmptyDateTip() {
        // Math.random() is in [0,1), so num runs from 0 to length-1. For example, 0.97 * 10
        // truncates to 9.
        int num = (int) (Math.random() * photoCredits.length);
        return "这里空空如也" + "\n" + photoCredits[num];
    }

    /**
     * 空态类型
     */
    public enum EmptyType {
//      空页面
        NO_CONTENT,
        //      断网显示的页面
        NET_ERR,

        REQUEST_404,

        NO_SEARCH_RESULT,
        //       订单会没有数据的时候
        ORDER_NO_DATA;
    }

    public String emptyTip;
    public EmptyType emptyType;

    public RelativeLayout imageContainer;

    public ImageView emptyImage;
    public ImageView innerImage;
    public TextView describeText;

    public AppCompatTextView emptyTipText;

    public TextView refreshText;

    public DefaultEmptyView(Context context) {
        super(context);
        initView(context, null);
    }

    public DefaultEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void setImg(EmptyType type) {

        if (EmptyType.NET_ERR == type) {
            emptyImage.setImageResource(placeholderImages[0]);

        } else if (EmptyType.REQUEST_404 == type) {
            emptyImage.setImageResource(placeholderImages[1]);

        } else {
            emptyImage.setImageResource(placeholderImages[2]);
        }

        // Each type change also swaps the inner photo and its caption, so repeated calls show
        // different photos.
        showRandomContent();
    }

    public final void initView(Context context, AttributeSet attrs) {
        // This must run before setEmptyType below, because showRandomContent reads commonImageIds.
        loadCommonImageIds();

        if (null != attrs) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DefaultEmptyView);

            if (ta.hasValue(R.styleable.DefaultEmptyView_emptyTip)) {
                emptyTip = ta.getString(R.styleable.DefaultEmptyView_emptyTip);
            }

            // The TypedArray is returned to the pool once the single attribute has been copied
            // out.
            ta.recycle();
        }

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(context, R.layout.view_default_empty, this);

        imageContainer = findViewById(R.id.emptyImgContainer);
        emptyImage = findViewById(R.id.emptyImg);
        innerImage = findViewById(R.id.innerImg);
        describeText = findViewById(R.id.describe);
        emptyTipText = findViewById(R.id.emptyTip);
        refreshText = findViewById(R.id.refresh_tv);

        // This runs last because setImg and setEmptyTip touch the bound views. A tip from XML
        // survives here because the default branch keeps a non-empty emptyTip.
        setEmptyType(EmptyType.NO_CONTENT);
    }

    public void loadCommonImageIds() {
        for (int i = 1; i <= COMMON_IMAGE_COUNT; i++) {

            final String resourceName = "empty_common_image_" + i;
            final int resourceId = this.getResources().getIdentifier(resourceName, "drawable", getContext().getPackageName());
            commonImageIds[i - 1] = resourceId;
        }
    }

    /**
     * 提示文案
     */
    public DefaultEmptyView setEmptyTip(String text) {
        emptyTip = text;

        // Before the views are bound the text is only stored, and a later setEmptyType applies it.
        if (null == emptyImage) {
            return this;
        }

        // When this check fails, the tip view is hidden rather than left showing an old text.
        if (StringUtils.isNotEmptyOrNull(emptyTip)) {
            emptyTipText.setText(emptyTip);
            emptyTipText.setVisibility(VISIBLE);
        } else {
            emptyTipText.setVisibility(GONE);
        }

        return this;
    }

    /**
     * 空页面类型
     */
    public DefaultEmptyView setEmptyType(EmptyType type) {
        // A null type leaves the image and emptyType unchanged, but the tip still goes through the
        // default branch below.
        if (null != type) {
            emptyType = type;
            setImg(emptyType);
        }

        // The fixed tips are stored into emptyTip by setEmptyTip, so a later switch to another
        // type keeps the last tip instead of falling back to the default.
        if (EmptyType.NET_ERR == type) {
            setEmptyTip("断网啦～");

        } else if (EmptyType.REQUEST_404 == type) {
            setEmptyTip("Oops，404～");

        } else {
            setEmptyTip(TextUtils.isEmpty(emptyTip) ? "这里空空如也" : emptyTip);
        }

        return this;
    }

    public final void showRandomContent() {
        int num = (int) (Math.random() * commonImageIds.length);

        imageContainer.setVisibility(View.VISIBLE);

        describeText.setVisibility(View.VISIBLE);
        innerImage.setImageResource(commonImageIds[num]);
        describeText.setText(photoCredits[num]);
    }
}
