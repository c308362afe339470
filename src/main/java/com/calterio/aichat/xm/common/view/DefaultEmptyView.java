/*
 * Placeholder view for empty, offline or 404 states. It shows a main image and tip chosen by
 * EmptyType, a randomly picked lower photo with its caption, and an optional refresh button.
 * Construction resolves the photo ids, reads an emptyTip attribute, inflates the layout, finds its
 * children and applies NO_CONTENT. setImageType drives setImg, which sets the main image and
 * re-picks the photo, and setEmptyTip, which shows or hides the tip text. The setters return this
 * so calls can be chained.
 */
package com.calterio.aichat.xm.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.calterio.aichat.xm.common.R;

import app.util.StringUtils;

public class DefaultEmptyView extends LinearLayout {
    public static final String NET_ERROR_TIP = "断网啦～";
    public static final String REQUEST_404_TIP = "Oops，404～";
    private static final String DEFAULT_EMPTY_TIP = "这里空空如也";


    //APNG动图资源数组
    private static final int[] EMPTY_NET_ERROR_APNG = {R.drawable.net_error_image,
            R.drawable.request_404_image,
            R.drawable.empty_data_image};

    //加载失败空白页面的其它样式
    private static final int[] EMPTY_COMMON_IMGS = new int[4];
    /**
     * Captions line up by index with EMPTY_COMMON_IMGS, and both hold four entries, so one random
     * index picks a matching photo and caption.
     */
    private static String[] tips = {"图片拍摄于日本·北海道·富良野",
            "图片拍摄于日本·镰仓",
            "图片拍摄于日本·北海道·富良野",
            "图片拍摄于日本·大阪"};

    public static String getEmptyDateTip() {
        // Math.random() is below 1, so the index runs from 0 to 3 for four captions; for 0.6 it is
        // 2.
        int index = (int) (Math.random() * tips.length);
        return "这里空空如也" + "\n" + tips[index];
    }

    public enum EmptyType {
        NO_CONTENT, NET_ERR, REQUEST_404, NO_SEARCH_RESULT, ORDER_NO_DATA
    }

    private EmptyType mEmptyType;
    private ImageView mEmptyImgView;
    private AppCompatTextView mEmptyTipTextView;
    private String mEmptyTip;
    private TextView mRefreshTv;
    private RelativeLayout emptyImgContainer;
    private TextView describe;
    private ImageView mInnerImage;

    public DefaultEmptyView(Context context) {
        super(context);
        init(context, null);
    }

    public DefaultEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * initImages must run before setImageType, which reads EMPTY_COMMON_IMGS, and the child views
     * must be found first as well, since setImageType writes to them.
     */
    private void init(Context context, AttributeSet attrs) {
        initImages();
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DefaultEmptyView);
            if (ta.hasValue(R.styleable.DefaultEmptyView_emptyTip)) {
                mEmptyTip = ta.getString(R.styleable.DefaultEmptyView_emptyTip);
            }
            ta.recycle();
        }
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(context, R.layout.view_default_empty, this);

        emptyImgContainer = findViewById(R.id.emptyImgContainer);
        mEmptyImgView = findViewById(R.id.emptyImg);
        mInnerImage = findViewById(R.id.innerImg);
        describe = findViewById(R.id.describe);
        mEmptyTipTextView = findViewById(R.id.emptyTip);
        mRefreshTv = findViewById(R.id.refresh_tv);
        setImageType(EmptyType.NO_CONTENT);
    }

    /**
     * 设置EmptyView的图片文件
     */
    private void setImg(EmptyType emptyType) {
        // NET_ERR and REQUEST_404 use the first two entries, and every other type uses the third.
        if (EmptyType.NET_ERR == emptyType) {
            mEmptyImgView.setImageResource(EMPTY_NET_ERROR_APNG[0]);
        } else if (EmptyType.REQUEST_404 == emptyType) {
            mEmptyImgView.setImageResource(EMPTY_NET_ERROR_APNG[1]);
        } else {
            mEmptyImgView.setImageResource(EMPTY_NET_ERROR_APNG[2]);
        }
        setInnerImageAndDescribe();
    }

    private void setInnerImageAndDescribe() {
        //给底部的图片和描述文字赋值
        int index = (int) (Math.random() * EMPTY_COMMON_IMGS.length);
        emptyImgContainer.setVisibility(View.VISIBLE);
        describe.setVisibility(View.VISIBLE);

        // The same index picks both the photo and its caption.
        mInnerImage.setImageResource(EMPTY_COMMON_IMGS[index]);
        describe.setText(tips[index]);
    }

    /**
     * 初始化底部的图片资源
     */
    public void initImages() {
        // The static array is refilled on every construction by looking up empty_common_image_jp_1
        // to _4 into slots 0 to 3; getIdentifier returns 0 for a name it cannot find.
        for (int i = 1; i <= EMPTY_COMMON_IMGS.length; i++) {
            String imgName = "empty_common_image_jp_" + i;
            EMPTY_COMMON_IMGS[i - 1] = getResources().getIdentifier(imgName, "drawable",
                    getContext().getPackageName());
        }
    }

    public DefaultEmptyView setEmptyTip(String tip) {
        mEmptyTip = tip;
        // While mEmptyImgView is still null, before init has found the child views, only the text
        // is stored.
        if (mEmptyImgView == null) {
            return this;
        }

        // An empty or null tip hides the text view instead of showing blank space.
        if (StringUtils.isNotEmptyOrNull(tip)) {
            mEmptyTipTextView.setText(tip);
            mEmptyTipTextView.setVisibility(VISIBLE);
        } else {
            mEmptyTipTextView.setVisibility(GONE);
        }
        return this;
    }

    public DefaultEmptyView setImage(int resId) {
        emptyImgContainer.setVisibility(View.VISIBLE);
        // A non-positive id hides the whole image container. Otherwise the current type, or
        // NO_CONTENT if no type is set yet, is applied and the given image is then shown.
        if (resId <= 0) {
            emptyImgContainer.setVisibility(View.GONE);
            return this;
        }
        if (mEmptyType == null) {
            setImageType(EmptyType.NO_CONTENT);
        } else {
            setImageType(mEmptyType);
        }
        mEmptyImgView.setImageResource(resId);
        return this;
    }

    public DefaultEmptyView setImage(Drawable drawable) {
        emptyImgContainer.setVisibility(View.VISIBLE);
        if (drawable == null) {
            emptyImgContainer.setVisibility(View.GONE);
            return this;
        }

        if (mEmptyType == null) {
            setImageType(EmptyType.NO_CONTENT);
        } else {
            setImageType(mEmptyType);
        }
        // The drawable is set after setImageType because that call replaces the main image with
        // the type's default.
        mEmptyImgView.setImageDrawable(drawable);
        return this;
    }

    /**
     * 根据传入不同的EmptyType来设置不同的界面
     */
    public DefaultEmptyView setImageType(EmptyType type) {
        // A null type keeps the previous type and images but still runs the tip branch below.
        if (type != null) {
            mEmptyType = type;
            setImg(type);
        }

        if (EmptyType.NET_ERR == type) {
            setEmptyTip(NET_ERROR_TIP);
        } else if (EmptyType.REQUEST_404 == type) {
            setEmptyTip(REQUEST_404_TIP);
        } else {
            // mEmptyTip holds whatever setEmptyTip last stored, including an earlier type's fixed
            // tip, and the default is used only when that is empty.
            setEmptyTip(TextUtils.isEmpty(mEmptyTip) ? DEFAULT_EMPTY_TIP : mEmptyTip);
        }

        return this;
    }

    public DefaultEmptyView setRefreshBtnClickListener(OnClickListener l) {
        mRefreshTv.setOnClickListener(l);
        // Passing null hides the button as well as clearing its listener.
        mRefreshTv.setVisibility(l == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public DefaultEmptyView setRefreshBtnText(String txt) {
        mRefreshTv.setText(txt);
        // Setting text always shows the button, even with no listener set.
        mRefreshTv.setVisibility(View.VISIBLE);
        return this;
    }

}
