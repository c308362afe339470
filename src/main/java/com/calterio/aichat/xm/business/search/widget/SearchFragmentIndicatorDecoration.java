/*
 * Draws a small vertical scroll indicator at the right edge of a RecyclerView and sets the spacing
 * around items. getItemOffsets gives every item a bottom gap, larger for the last one, and a right
 * gap, and it records the adapter's item count. onDraw reads that count and draws nothing when
 * there are four items or fewer. Otherwise it paints a fixed-height rounded track, then a short
 * bar inside it whose position follows the list's scroll offset.
 */
package com.calterio.aichat.xm.business.search.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DimenUtils;

import color.ColorUtils;

public class SearchFragmentIndicatorDecoration extends RecyclerView.ItemDecoration {
	
	private static final int COLOR_CHECK = 0xFF242629;  // 选中状态
    private static final int COLOR_UNCHECK = 0xFFE3E5E8;   // 未选中状态

    private int outerWidth;      // 外部矩形的宽度
    private int outerHeight;      // 外部矩形的高度
    private int innerHeight;      // 内部矩形的最大高度
    private int scrollbarMargin;      // 滚动条的右侧边距

    private int outerColor;        // 外部矩形的颜色
    private int innerColor;        // 内部矩形的颜色

    private RectF outerRect;

    private RectF innerRect;

    private Paint outerPaint;

    private Paint innerPaint;

    private int cornerRadius;      // 圆角的半径


    /**
     * mItemCount only seeds itemCount; the adapter's count replaces it on every getItemOffsets
     * call.
     */
    public SearchFragmentIndicatorDecoration(int mItemCount) {
        this.itemCount = mItemCount;
        this.outerWidth = DimenUtils.toPx(3.0F);
        this.outerHeight = DimenUtils.toPx(56.0F);
        this.innerHeight = DimenUtils.toPx(8.0F);
        this.scrollbarMargin = DimenUtils.toPx(10.0F);
        this.outerColor = ColorUtils.parseColor("#40237BFB");
        this.innerColor = ColorUtils.parseColor("#237BFB");
        outerPaint = new Paint();
        innerPaint = new Paint();
        outerPaint.setAntiAlias(true);
        innerPaint.setAntiAlias(true);
        outerPaint.setColor(outerColor);
        innerPaint.setColor(innerColor);
        outerRect = new RectF();
        innerRect = new RectF();
        cornerRadius = DimenUtils.toPx(30.0F);
    }
    /**
     * Written in getItemOffsets and read in onDraw, so onDraw uses the count from the latest
     * layout pass.
     */
    private int itemCount;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // Requires an attached adapter. A view with no adapter position gives -1, which takes the
        // 10dp branch unless the adapter is empty, where -1 also equals itemCount - 1.
        itemCount = parent.getAdapter().getItemCount();
        // 判断是否是最后一个 item
        if (position == itemCount - 1) {
            // 如果是最后一个 item，底部的 margin 设为 24dp
            outRect.bottom = DimenUtils.toPx(24.0F); // 24dp，可以用 toPx 将 dp 转为像素
        } else {
            // 其他 item 的底部 margin 设为 10dp
            outRect.bottom = DimenUtils.toPx(10.0F); // 10dp
        }

        // 设置右侧的偏移量
        outRect.right = DimenUtils.toPx(12.0F);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        int width = parent.getWidth();
        int height = parent.getHeight();
        // With four or fewer items, neither rectangle is drawn.
        if(this.itemCount <= 4) return;

        // 绘制外部矩形
        int startY = (height - outerHeight) / 2;
        int left = width - scrollbarMargin - outerWidth;
        // Subtracting half the track height again puts the track's bottom near the vertical
        // middle: height 1000 and outerHeight 168 give startY 416, top 332 and bottom 500.
        int top = startY - (outerHeight / 2);
        int right = width - scrollbarMargin;
        int bottom = top + outerHeight;
        outerRect.set(left, top, right, bottom);
        canvas.drawRoundRect(outerRect, cornerRadius, cornerRadius, outerPaint);

        // 计算内部矩形的位置和大小
        int totalItemCount = parent.computeVerticalScrollRange(); // 获取内容的总高度
        int visibleItemCount = parent.computeVerticalScrollExtent(); // 获取可视部分的高度
        int scrollOffset = parent.computeVerticalScrollOffset(); // 获取滚动偏移量
        // This check also keeps the divisor in the offset calculation below positive.
        if (totalItemCount <= visibleItemCount) return; // 全部内容都能显示，无需计算内部矩形
        // Bar height is the smaller of the 8dp cap and extent squared over range. Range 3000 and
        // extent 1000 give 333, so a 24px cap wins.
        int innerHeight = Math.min(this.innerHeight, (int) (visibleItemCount * ((float) visibleItemCount / totalItemCount)));
        int maxInnerTop = outerHeight - innerHeight; // 内部矩形最大 top
        // Scroll position maps linearly onto the track's free space. An offset of 1000 out of a
        // 2000 maximum, with outerHeight 168 and a bar of 24, gives 144 * 0.5 = 72.
        int innerTopOffset = (int) (maxInnerTop * ((float) scrollOffset / (totalItemCount - visibleItemCount)));
        int innerTop = top + innerTopOffset;
        int innerBottom = innerTop + innerHeight;
        // 绘制内部矩形
        innerRect.set(left, innerTop, right, innerBottom);
        // The bar reuses the track's left and right, so both share the 3dp width.
        canvas.drawRoundRect(innerRect, cornerRadius, cornerRadius, innerPaint);
    }
}
