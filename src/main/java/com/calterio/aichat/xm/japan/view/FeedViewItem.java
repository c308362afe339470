/*
 * Shows one user action as a row with a circular avatar loaded from a URL, a user name, an action
 * time and an action description. Every constructor ends in initView, which inflates the row
 * layout and looks up its child views once. setFeedItem then fills those views from a FeedItem and
 * keeps the item, so getItem can return whatever the row currently shows.
 */
package com.calterio.aichat.xm.japan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.generic.RoundingParams;
import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.japan.FeedItem;
import com.calterio.web.image.WebImageView;

/**
 * 页面浮动通知，用户的动作
 */
public class FeedViewItem extends LinearLayout {

    private WebImageView userLogo;

    private TextView userName;

    private TextView actionTime;

    private TextView actionDesc;

    private FeedItem item;

    public FeedViewItem(Context context) {
        super(context);
        initView();
    }

    public FeedViewItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FeedViewItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public FeedViewItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Inflated with attachToRoot false and then added with addView below, so the whole row
        // becomes this layout's single child.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_home_feed_view, this, false);
        userLogo = view.findViewById(R.id.userLogo);
        userLogo.setRoundingParams(RoundingParams.asCircle());
        userName = view.findViewById(R.id.userName);
        actionTime = view.findViewById(R.id.actionTime);
        actionDesc = view.findViewById(R.id.actionDesc);
        addView(view);
    }

    public FeedItem getItem() {
        return item;
    }

    /**
     * The item must not be null, since each field is read from it straight away; the item is
     * stored before the views are filled.
     */
    public void setFeedItem(FeedItem item) {
        this.item = item;
        userLogo.setImageUrl(item.getUserLogo());
        userName.setText(item.getUserName());
        actionTime.setText(item.getActionTime());
        actionDesc.setText(item.getActionDesc());
    }
}
