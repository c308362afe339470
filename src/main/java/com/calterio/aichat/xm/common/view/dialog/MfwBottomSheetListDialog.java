/*
 * Shows a bottom sheet whose only content is a vertical RecyclerView backed by
 * BottomSheetRecyclerViewAdapter, built in initView by every constructor. Refreshing data,
 * selection and item clicks are handed to the adapter. dismiss() also notifies this class's own
 * dismiss listener.
 */
package com.calterio.aichat.xm.common.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.calterio.aichat.xm.common.view.bottomsheet.BottomSheetRecyclerViewAdapter;

import java.util.List;

/**
 * 底部弹窗类
 */
public class MfwBottomSheetListDialog extends BottomSheetDialog {

    private MfwBottomSheetListDialog.OnDismissListener onDismissListener;
    /**
     * These values are handed to the adapter through initView; the constructors without a gravity
     * argument use GRIVITY_LEFT.
     */
    public static final int GRIVITY_LEFT = 0x9;
    public static final int GRIVITY_CENTER = 0x00D;
    private BottomSheetRecyclerViewAdapter bottomSheetListViewAdapter;
    protected RecyclerView bottomSheetListView;

    public MfwBottomSheetListDialog(@NonNull Context context) {
        super(context);
        initView(context, GRIVITY_LEFT);
    }

    public MfwBottomSheetListDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
        initView(context, GRIVITY_LEFT);
    }

    public MfwBottomSheetListDialog(int gravity, @NonNull Context context) {
        super(context);
        initView(context, gravity);
    }

    public MfwBottomSheetListDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context, GRIVITY_LEFT);
    }

    private void initView(Context context, int scene) {
        // A scene of 0 uses the adapter's no-argument constructor; any other value is passed
        // through. Only the gravity constructor can supply 0.
        if (scene == 0) {
            bottomSheetListViewAdapter = new BottomSheetRecyclerViewAdapter();
        } else {
            bottomSheetListViewAdapter = new BottomSheetRecyclerViewAdapter(scene);
        }
        bottomSheetListView = new RecyclerView(context);
        bottomSheetListView.setLayoutManager(new LinearLayoutManager(context));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The list spans the sheet's width and wraps its height unless
        // setBottomSheetListViewHeight changes it.
        setContentView(bottomSheetListView, layoutParams);
        bottomSheetListView.setAdapter(bottomSheetListViewAdapter);
    }

    @Override
    public void dismiss() {
        // The listener runs on every dismiss() call, before the sheet is removed.
        if (onDismissListener != null) onDismissListener.onDismiss();
        super.dismiss();
    }


    /**
     * 刷新数据
     * @param dataList 源数据
     */
    public void refreshListData(List<String> dataList) {
        bottomSheetListViewAdapter.cleanAndRefreshData(dataList);
    }

    /**
     * 刷新数据
     * @param dataList 数据
     * @param currentPosition 选中项位置
     */
    public void refreshListData(List<String> dataList, int currentPosition) {
        bottomSheetListViewAdapter.cleanAndRefreshData(dataList, currentPosition);
    }

    /**
     * 重置选择项位置
     */
    public void resetSelectedPosition() {
        bottomSheetListViewAdapter.resetCurrentPosition();
    }

    /**
     * The height is in pixels; passing WRAP_CONTENT restores wrapping.
     */
    public void setBottomSheetListViewHeight(int height) {
        ViewGroup.LayoutParams params = bottomSheetListView.getLayoutParams();
        params.height = height;
        bottomSheetListView.setLayoutParams(params);
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        bottomSheetListViewAdapter.setOnItemClickListener(onItemClickListener);
    }

    public void setSelectedPosition(int selectedPosition) {
        // Returns without scrolling when the position equals the adapter's current one.
        if (selectedPosition == bottomSheetListViewAdapter.getCurrentPostion()) {
            return;
        }
        bottomSheetListViewAdapter.setCurrentPosition(selectedPosition);
        // Negative positions scroll to 0, but the adapter still receives the original value; -1
        // sets -1 and scrolls to the top.
        bottomSheetListView.smoothScrollToPosition(selectedPosition <= 0 ? 0 : selectedPosition);
    }

    public interface OnDismissListener {
        /**
         * 窗口关闭时触发监听器
         */
        void onDismiss();
    }

    public interface OnItemClickListener{
        /**
         * 对点击的item做出响应
         * @param view 被点击的元素。
         * @param position 被点击的item的位置
         */
        void onItemClick(View view, int position);
    }
}
