/*
 * Binds the trip-setting dialog layout to twenty-three public view fields plus its
 * ConstraintLayout root. Either inflate overload inflates R.layout.ai_dialog_trip_setting and
 * calls bind, which looks up twenty-two children in field order and stops at the first missing one
 * with a NullPointerException naming it. layoutContainer is not looked up: bind uses the root
 * itself for it, so layoutContainer and getRoot() return the same object. Once constructed, the
 * binding holds only final references and does no further lookups, so callers read the fields
 * directly.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.flexbox.FlexboxLayout;
import com.calterio.aichat.xm.R;

/**
 * View binding for the ai_dialog_trip_setting.xml layout.
 */
public final class AiDialogTripSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView back;

  @NonNull
  public final FrameLayout btnContainer;

  @NonNull
  public final ImageView changeName;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView createRoute;

  @NonNull
  public final LinearLayout createRouteContainer;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Declared as a plain View, so bind accepts any view type under R.id.enableMask; callers get
   * only View methods unless they cast.
   */
  @NonNull
  public final View enableMask;

  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final LinearLayout loadingContainer;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final TextView nextStep;

  @NonNull
  public final ConstraintLayout nextStepContainer;

  @NonNull
  public final FrameLayout preferItemsContainer;

  @NonNull
  public final LottieAnimationView publishFinishAnimator;

  @NonNull
  public final LinearLayout timeSettingLayout;

  @NonNull
  public final FlexboxLayout tripDestination;

  @NonNull
  public final LinearLayout tripDestinationContainer;

  @NonNull
  public final EditText tripName;

  @NonNull
  public final LinearLayout tripNameContainer;

  @NonNull
  public final TextView tripTime;

  @NonNull
  public final LinearLayout tripTimeContainer;

  @NonNull
  public final ImageView updateTime;

  /**
   * Private: instances come only from bind, which passes only non-null views. Arguments are
   * positional and several share a type (five TextViews, seven LinearLayouts, three ImageViews). A
   * swapped argument in bind would still compile and silently put the wrong view in a field.
   */
  private AiDialogTripSettingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView back,
      @NonNull FrameLayout btnContainer, @NonNull ImageView changeName, @NonNull ImageView close,
      @NonNull TextView createRoute, @NonNull LinearLayout createRouteContainer,
      @NonNull TextView dialogTitle, @NonNull View enableMask,
      @NonNull ConstraintLayout layoutContainer, @NonNull LinearLayout loadingContainer,
      @NonNull LinearLayout mainContainer, @NonNull TextView nextStep,
      @NonNull ConstraintLayout nextStepContainer, @NonNull FrameLayout preferItemsContainer,
      @NonNull LottieAnimationView publishFinishAnimator, @NonNull LinearLayout timeSettingLayout,
      @NonNull FlexboxLayout tripDestination, @NonNull LinearLayout tripDestinationContainer,
      @NonNull EditText tripName, @NonNull LinearLayout tripNameContainer,
      @NonNull TextView tripTime, @NonNull LinearLayout tripTimeContainer,
      @NonNull ImageView updateTime) {
    this.rootView = rootView;
    this.back = back;
    this.btnContainer = btnContainer;
    this.changeName = changeName;
    this.close = close;
    this.createRoute = createRoute;
    this.createRouteContainer = createRouteContainer;
    this.dialogTitle = dialogTitle;
    this.enableMask = enableMask;
    this.layoutContainer = layoutContainer;
    this.loadingContainer = loadingContainer;
    this.mainContainer = mainContainer;
    this.nextStep = nextStep;
    this.nextStepContainer = nextStepContainer;
    this.preferItemsContainer = preferItemsContainer;
    this.publishFinishAnimator = publishFinishAnimator;
    this.timeSettingLayout = timeSettingLayout;
    this.tripDestination = tripDestination;
    this.tripDestinationContainer = tripDestinationContainer;
    this.tripName = tripName;
    this.tripNameContainer = tripNameContainer;
    this.tripTime = tripTime;
    this.tripTimeContainer = tripTimeContainer;
    this.updateTime = updateTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiDialogTripSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: the caller must add getRoot() to a window or container for it to appear.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiDialogTripSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the new root, not parent; parent only lends
    // layout params.
    View root = inflater.inflate(R.layout.ai_dialog_trip_setting, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws a NullPointerException before
      // any binding is done.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiDialogTripSettingBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A null lookup stores its id and breaks to the throw after this block. The only way out on
    // success is the return at its end.
    missingId: {
      TextView back = ViewBindings.findChildViewById(rootView, R.id.back);
      if (back == null) {
        id = R.id.back;
        break missingId;
      }
      // Each later lookup runs only if all earlier ones succeeded. If back and btnContainer are
      // both missing, the message names back.
      FrameLayout btnContainer = ViewBindings.findChildViewById(rootView, R.id.btnContainer);
      if (btnContainer == null) {
        id = R.id.btnContainer;
        break missingId;
      }
      ImageView changeName = ViewBindings.findChildViewById(rootView, R.id.changeName);
      if (changeName == null) {
        id = R.id.changeName;
        break missingId;
      }
      ImageView close = ViewBindings.findChildViewById(rootView, R.id.close);
      if (close == null) {
        id = R.id.close;
        break missingId;
      }
      TextView createRoute = ViewBindings.findChildViewById(rootView, R.id.createRoute);
      if (createRoute == null) {
        id = R.id.createRoute;
        break missingId;
      }
      LinearLayout createRouteContainer = ViewBindings.findChildViewById(rootView, R.id.createRouteContainer);
      if (createRouteContainer == null) {
        id = R.id.createRouteContainer;
        break missingId;
      }
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, R.id.dialogTitle);
      if (dialogTitle == null) {
        id = R.id.dialogTitle;
        break missingId;
      }
      View enableMask = ViewBindings.findChildViewById(rootView, R.id.enableMask);
      if (enableMask == null) {
        id = R.id.enableMask;
        break missingId;
      }
      // The root itself serves as layoutContainer. This cast runs after the first eight lookups,
      // so a root that is not a ConstraintLayout throws a ClassCastException here, and any later
      // missing children are never reported.
      ConstraintLayout layoutContainer = (ConstraintLayout) rootView;

      LinearLayout loadingContainer = ViewBindings.findChildViewById(rootView, R.id.loadingContainer);
      if (loadingContainer == null) {
        id = R.id.loadingContainer;
        break missingId;
      }
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, R.id.mainContainer);
      if (mainContainer == null) {
        id = R.id.mainContainer;
        break missingId;
      }
      TextView nextStep = ViewBindings.findChildViewById(rootView, R.id.nextStep);
      if (nextStep == null) {
        id = R.id.nextStep;
        break missingId;
      }
      ConstraintLayout nextStepContainer = ViewBindings.findChildViewById(rootView, R.id.nextStepContainer);
      if (nextStepContainer == null) {
        id = R.id.nextStepContainer;
        break missingId;
      }
      FrameLayout preferItemsContainer = ViewBindings.findChildViewById(rootView, R.id.preferItemsContainer);
      if (preferItemsContainer == null) {
        id = R.id.preferItemsContainer;
        break missingId;
      }
      LottieAnimationView publishFinishAnimator = ViewBindings.findChildViewById(rootView, R.id.publishFinishAnimator);
      if (publishFinishAnimator == null) {
        id = R.id.publishFinishAnimator;
        break missingId;
      }
      LinearLayout timeSettingLayout = ViewBindings.findChildViewById(rootView, R.id.timeSettingLayout);
      if (timeSettingLayout == null) {
        id = R.id.timeSettingLayout;
        break missingId;
      }
      // The generic lookup takes its type from the variable, so a different view type under this
      // id throws a ClassCastException here rather than a NullPointerException.
      FlexboxLayout tripDestination = ViewBindings.findChildViewById(rootView, R.id.tripDestination);
      if (tripDestination == null) {
        id = R.id.tripDestination;
        break missingId;
      }
      LinearLayout tripDestinationContainer = ViewBindings.findChildViewById(rootView, R.id.tripDestinationContainer);
      if (tripDestinationContainer == null) {
        id = R.id.tripDestinationContainer;
        break missingId;
      }
      EditText tripName = ViewBindings.findChildViewById(rootView, R.id.tripName);
      if (tripName == null) {
        id = R.id.tripName;
        break missingId;
      }
      LinearLayout tripNameContainer = ViewBindings.findChildViewById(rootView, R.id.tripNameContainer);
      if (tripNameContainer == null) {
        id = R.id.tripNameContainer;
        break missingId;
      }
      TextView tripTime = ViewBindings.findChildViewById(rootView, R.id.tripTime);
      if (tripTime == null) {
        id = R.id.tripTime;
        break missingId;
      }
      LinearLayout tripTimeContainer = ViewBindings.findChildViewById(rootView, R.id.tripTimeContainer);
      if (tripTimeContainer == null) {
        id = R.id.tripTimeContainer;
        break missingId;
      }
      ImageView updateTime = ViewBindings.findChildViewById(rootView, R.id.updateTime);
      if (updateTime == null) {
        id = R.id.updateTime;
        break missingId;
      }
      // rootView is cast again for the root field; layoutContainer already holds the same
      // reference.
      return new AiDialogTripSettingBinding((ConstraintLayout) rootView, back, btnContainer,
          changeName, close, createRoute, createRouteContainer, dialogTitle, enableMask,
          layoutContainer, loadingContainer, mainContainer, nextStep, nextStepContainer,
          preferItemsContainer, publishFinishAnimator, timeSettingLayout, tripDestination,
          tripDestinationContainer, tripName, tripNameContainer, tripTime, tripTimeContainer,
          updateTime);
    }
    // Reached only after a break, when id holds the first missing child; for example,
    // R.id.tripName if every earlier lookup found its view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
