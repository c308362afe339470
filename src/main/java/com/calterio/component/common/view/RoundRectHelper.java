/*
 * Cuts the corners of a drawing into rounded or notched shapes by filling small corner patches
 * with a DST_OUT paint, which erases destination pixels wherever a patch lands. initRadius sets
 * per-corner radii, inward flags and the paint, so it has to run before draw. draw stores the size
 * in shared fields, which each corner method reads. Each corner method shapes the corner of the
 * radius field it reads, which differs from the corner in its name.
 */
package com.calterio.component.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.calterio.component.common.R;

import app.util.DimenUtils;

public class RoundRectHelper {

  /**
   * Radii in pixels; zero or less makes the matching corner method return without drawing.
   */
  public int topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius;
  /**
   * True cuts a concave quarter disc centred on the corner point instead of the sliver outside a
   * rounded corner.
   */
  public boolean topLeftInward, topRightInward, bottomLeftInward, bottomRightInward; // 是否内切
  public Paint paint;
  public int width, height;

  /**
   * Cuts the bottom-left corner. With radius 20 and height 100 the outline runs (0,80), (0,100),
   * (20,100). The outward arc then follows the oval (0,60)-(40,100) back to (0,80), removing only
   * the sliver outside the rounding. The inward oval is centred on (0,100) and removes the whole
   * quarter disc.
   */
  public final void drawTopLeftCorner(Canvas canvas) {
    if (bottomLeftRadius <= 0) {
      return;
    }
    Path path = new Path();
    path.moveTo(0, height - bottomLeftRadius);
    path.lineTo(0, height);
    path.lineTo(bottomLeftRadius, height);
    if (bottomLeftInward) {
      path.arcTo(new RectF(-bottomLeftRadius, height - bottomLeftRadius, bottomLeftRadius, height + bottomLeftRadius), 0, -90);
    } else {
      path.arcTo(new RectF(0, height - bottomLeftRadius * 2, bottomLeftRadius * 2, height), 90, 90);
    }
    path.close();
    canvas.drawPath(path, paint);
  }

  /**
   * Cuts the bottom-right corner with the same shape mirrored onto (width, height).
   */
  public final void drawBottomRightCorner(Canvas canvas) {
    if (bottomRightRadius <= 0) {
      return;
    }
    Path path = new Path();
    path.moveTo(width - bottomRightRadius, height);
    path.lineTo(width, height);
    path.lineTo(width, height - bottomRightRadius);
    if (bottomRightInward) {
      path.arcTo(new RectF(width - bottomRightRadius, height - bottomRightRadius, width + bottomRightRadius, height + bottomRightRadius), -90, -90);
    } else {
      path.arcTo(new RectF(width - bottomRightRadius * 2, height - bottomRightRadius * 2, width, height), 0, 90);
    }
    path.close();
    canvas.drawPath(path, paint);
  }

  /**
   * Cuts the top-left corner; the inward oval is centred on (0,0).
   */
  public final void drawBottomLeftCorner(Canvas canvas) {
    if (topLeftRadius <= 0) {
      return;
    }
    Path path = new Path();
    path.moveTo(0, topLeftRadius);
    path.lineTo(0, 0);
    path.lineTo(topLeftRadius, 0);
    if (topLeftInward) {
      path.arcTo(new RectF(-topLeftRadius, -topLeftRadius, topLeftRadius, topLeftRadius), 0, 90);
    } else {
      path.arcTo(new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2), -90, -90);
    }
    path.close();
    canvas.drawPath(path, paint);
  }

  /**
   * Cuts the top-right corner; the inward oval is centred on (width,0).
   */
  public final void drawTopRightCorner(Canvas canvas) {
    if (topRightRadius <= 0) {
      return;
    }
    Path path = new Path();
    path.moveTo(width - topRightRadius, 0);
    path.lineTo(width, 0);
    path.lineTo(width, topRightRadius);
    if (topRightInward) {
      path.arcTo(new RectF(width - topRightRadius, -topRightRadius, width + topRightRadius, topRightRadius), 90, 90);
    } else {
      path.arcTo(new RectF(width - topRightRadius * 2, 0, width, topRightRadius * 2), 0, -90);
    }
    path.close();
    canvas.drawPath(path, paint);
  }

  /**
   * Each corner's radius falls back to layout_radius, which falls back to radius converted from
   * dp. Each inward flag falls back to layout_inward, which defaults to false.
   */
  public void initRadius(Context context, AttributeSet attr, float radius) {
    if (attr != null) {
      TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.RoundRectLayout);
      int dp10 = typedArray.getDimensionPixelOffset(R.styleable.RoundRectLayout_layout_radius, DimenUtils.dpToPx(radius));
      boolean layoutInward = typedArray.getBoolean(R.styleable.RoundRectLayout_layout_inward, false);
      topLeftRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundRectLayout_topLeft_radius, dp10);
      topRightRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundRectLayout_topRight_radius, dp10);
      bottomLeftRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundRectLayout_bottomLeft_radius, dp10);
      bottomRightRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundRectLayout_bottomRight_radius, dp10);
      topLeftInward = typedArray.getBoolean(R.styleable.RoundRectLayout_topLeft_inward, layoutInward);
      topRightInward = typedArray.getBoolean(R.styleable.RoundRectLayout_topRight_inward, layoutInward);
      bottomLeftInward = typedArray.getBoolean(R.styleable.RoundRectLayout_bottomLeft_inward, layoutInward);
      bottomRightInward = typedArray.getBoolean(R.styleable.RoundRectLayout_bottomRight_inward, layoutInward);
      typedArray.recycle();
    } else {
      // radius
      int dp01 = DimenUtils.dpToPx(radius);
      topLeftRadius = topRightRadius = bottomLeftRadius = bottomRightRadius = dp01;
      // inward
      topLeftInward = topRightInward = bottomLeftInward = bottomRightInward = false;
    }
    // White at full alpha with DST_OUT fully clears what lies under each patch.
    paint = new Paint();
    paint.setColor(Color.WHITE);
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL);
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
  }

  public void draw(Canvas canvas, int width, int height) {
    this.width = width;
    this.height = height;
    drawTopLeftCorner(canvas);
    drawBottomRightCorner(canvas);
    drawBottomLeftCorner(canvas);
    drawTopRightCorner(canvas);
  }

  /**
   * Casts truncate, so 12.9 becomes 12 and 0.5 becomes 0, which disables that corner.
   */
  public void setRadii(float topLeftRadius, float topRightRadius, float bottomLeftRadius, float bottomRightRadius) {
    this.topLeftRadius = (int) topLeftRadius;
    this.topRightRadius = (int) topRightRadius;
    this.bottomLeftRadius = (int) bottomLeftRadius;
    this.bottomRightRadius = (int) bottomRightRadius;
  }
}
