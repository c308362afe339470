/*
 * Binds the views of the item_main_japan_weather_layout resource to typed fields: two
 * WebImageViews and seven TextViews. inflate creates the tree using the parent for layout
 * parameters, attaches it only when asked, and passes it to bind. bind resolves the nine children
 * in a fixed order and throws on the first one it cannot find. As a result, callers never receive
 * a binding with a null field.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.common.view.RCConstraintLayout;
import com.calterio.web.image.WebImageView;

public final class ItemMainJapanWeatherLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed through getRoot. This binding has no second public root
   * field.
   */
  @NonNull
  private final RCConstraintLayout rootView;

  @NonNull
  public final WebImageView bgImg;

  @NonNull
  public final TextView diverTemperature;

  @NonNull
  public final TextView highTemperature;

  @NonNull
  public final WebImageView iconTemperature;

  @NonNull
  public final TextView lowTemperature;

  @NonNull
  public final TextView mddName;

  @NonNull
  public final TextView switchCityTv;

  @NonNull
  public final TextView temperature;

  @NonNull
  public final TextView weatherDesc;

  private ItemMainJapanWeatherLayoutBinding(@NonNull RCConstraintLayout rootView,
      @NonNull WebImageView bgImg, @NonNull TextView diverTemperature,
      @NonNull TextView highTemperature, @NonNull WebImageView iconTemperature,
      @NonNull TextView lowTemperature, @NonNull TextView mddName, @NonNull TextView switchCityTv,
      @NonNull TextView temperature, @NonNull TextView weatherDesc) {
    this.rootView = rootView;
    this.bgImg = bgImg;
    this.diverTemperature = diverTemperature;
    this.highTemperature = highTemperature;
    this.iconTemperature = iconTemperature;
    this.lowTemperature = lowTemperature;
    this.mddName = mddName;
    this.switchCityTv = switchCityTv;
    this.temperature = temperature;
    this.weatherDesc = weatherDesc;
  }

  @Override
  @NonNull
  public RCConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainJapanWeatherLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainJapanWeatherLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout parameters here. Attaching is done by addView
    // below so that the layout root, not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.item_main_japan_weather_layout, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainJapanWeatherLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The id is assigned before each search, so leaving the block keeps the first missing id. If
    // bgImg through highTemperature resolve but iconTemperature does not, id holds
    // R.id.iconTemperature and the remaining five lookups are skipped.
    missingId: {
      id = R.id.bgImg;
      WebImageView bgImg = ViewBindings.findChildViewById(rootView, id);
      if (bgImg == null) {
        break missingId;
      }

      id = R.id.diverTemperature;
      TextView diverTemperature = ViewBindings.findChildViewById(rootView, id);
      if (diverTemperature == null) {
        break missingId;
      }

      id = R.id.highTemperature;
      TextView highTemperature = ViewBindings.findChildViewById(rootView, id);
      if (highTemperature == null) {
        break missingId;
      }

      id = R.id.iconTemperature;
      WebImageView iconTemperature = ViewBindings.findChildViewById(rootView, id);
      if (iconTemperature == null) {
        break missingId;
      }

      id = R.id.lowTemperature;
      TextView lowTemperature = ViewBindings.findChildViewById(rootView, id);
      if (lowTemperature == null) {
        break missingId;
      }

      id = R.id.mddName;
      TextView mddName = ViewBindings.findChildViewById(rootView, id);
      if (mddName == null) {
        break missingId;
      }

      id = R.id.switchCityTv;
      TextView switchCityTv = ViewBindings.findChildViewById(rootView, id);
      if (switchCityTv == null) {
        break missingId;
      }

      id = R.id.temperature;
      TextView temperature = ViewBindings.findChildViewById(rootView, id);
      if (temperature == null) {
        break missingId;
      }

      id = R.id.weatherDesc;
      TextView weatherDesc = ViewBindings.findChildViewById(rootView, id);
      if (weatherDesc == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups succeed. A root that is not an
      // RCConstraintLayout therefore raises ClassCastException instead of the missing-view error.
      return new ItemMainJapanWeatherLayoutBinding((RCConstraintLayout) rootView, bgImg,
          diverTemperature, highTemperature, iconTemperature, lowTemperature, mddName, switchCityTv,
          temperature, weatherDesc);
    }
    // Converts the numeric id into its package:type/entry resource name so the exception message
    // identifies the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
