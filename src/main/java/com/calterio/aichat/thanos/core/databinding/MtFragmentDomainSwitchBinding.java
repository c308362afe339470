/*
 * Holds typed references to twenty-four child views of the mt_fragment_domain_switch layout and to
 * its LinearLayout root. Both inflate overloads end in bind, which is the only place an instance
 * is built. bind looks up each child by ID in a fixed order, stops at the first one that is absent
 * and throws a NullPointerException naming that ID. When every view is found, bind passes them all
 * to the private constructor. The view fields are public and final, so callers read them directly
 * after binding and cannot reassign them.
 */
package com.calterio.aichat.thanos.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.thanos.core.R$id;
import com.calterio.aichat.thanos.core.R$layout;
import com.calterio.aichat.thanos.core.ui.widget.titlebar.HomeTitleBar;

public final class MtFragmentDomainSwitchBinding implements ViewBinding {
  /**
   * Root of the inflated tree; it is private so callers reach it only through getRoot, and it is
   * typed LinearLayout because bind casts the root view to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final LinearLayout buttons2;

  @NonNull
  public final RadioButton chooseEnvDev;

  @NonNull
  public final RadioButton chooseEnvProduct;

  @NonNull
  public final RadioGroup chooseEnvType;

  @NonNull
  public final TextView currentDomain;

  @NonNull
  public final TextView currentEnvTv;

  @NonNull
  public final Button devButton;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView envSettingTip;

  @NonNull
  public final TextView manualButton;

  @NonNull
  public final TextView mfwProjectButton;

  @NonNull
  public final TextView microServiceButton;

  @NonNull
  public final Button onlineButton;

  @NonNull
  public final Button preButton;

  @NonNull
  public final TextView recoverButton;

  @NonNull
  public final TextView recoverHistoryButton;

  @NonNull
  public final TextView scanButton;

  @NonNull
  public final LinearLayout serviceVersions;

  @NonNull
  public final LinearLayout switchHistory;

  @NonNull
  public final RelativeLayout switchHistoryLayout;

  @NonNull
  public final TextView switchLayoutLabel;

  @NonNull
  public final Button testButton;

  @NonNull
  public final HomeTitleBar titleBar;

  private MtFragmentDomainSwitchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout buttons,
      @NonNull LinearLayout buttons2, @NonNull RadioButton chooseEnvDev,
      @NonNull RadioButton chooseEnvProduct, @NonNull RadioGroup chooseEnvType,
      @NonNull TextView currentDomain, @NonNull TextView currentEnvTv, @NonNull Button devButton,
      @NonNull View divider, @NonNull TextView envSettingTip, @NonNull TextView manualButton,
      @NonNull TextView mfwProjectButton, @NonNull TextView microServiceButton,
      @NonNull Button onlineButton, @NonNull Button preButton, @NonNull TextView recoverButton,
      @NonNull TextView recoverHistoryButton, @NonNull TextView scanButton,
      @NonNull LinearLayout serviceVersions, @NonNull LinearLayout switchHistory,
      @NonNull RelativeLayout switchHistoryLayout, @NonNull TextView switchLayoutLabel,
      @NonNull Button testButton, @NonNull HomeTitleBar titleBar) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.buttons2 = buttons2;
    this.chooseEnvDev = chooseEnvDev;
    this.chooseEnvProduct = chooseEnvProduct;
    this.chooseEnvType = chooseEnvType;
    this.currentDomain = currentDomain;
    this.currentEnvTv = currentEnvTv;
    this.devButton = devButton;
    this.divider = divider;
    this.envSettingTip = envSettingTip;
    this.manualButton = manualButton;
    this.mfwProjectButton = mfwProjectButton;
    this.microServiceButton = microServiceButton;
    this.onlineButton = onlineButton;
    this.preButton = preButton;
    this.recoverButton = recoverButton;
    this.recoverHistoryButton = recoverHistoryButton;
    this.scanButton = scanButton;
    this.serviceVersions = serviceVersions;
    this.switchHistory = switchHistory;
    this.switchHistoryLayout = switchHistoryLayout;
    this.switchLayoutLabel = switchLayoutLabel;
    this.testButton = testButton;
    this.titleBar = titleBar;
  }

  /**
   * Returns the root stored at construction, already narrowed to LinearLayout so callers need no
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static MtFragmentDomainSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, so the inflater returns this layout's root rather
   * than parent, and bind works on that root. parent is still passed so the inflater can build
   * layout params for the root from it. The root is attached by hand only when attachToParent is
   * true, and in that case parent must be non-null because parent.addView is called directly.
   */
  @NonNull
  public static MtFragmentDomainSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R$layout.mt_fragment_domain_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true, the returned binding refers to views that are already inside
    // parent.
    return bind(root);
  }

  /**
   * Checks only that the required IDs exist under rootView and, at the end, that the root is a
   * LinearLayout; which layout resource produced the tree is not checked.
   */
  @NonNull
  public static MtFragmentDomainSwitchBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name the first missing one.
    int id;
    // The labeled block acts as a forward jump: each failed lookup breaks out to the error code
    // after the block, and only a complete set of views reaches the return inside it.
    missingId: {
      // Lookups follow the constructor's parameter order, so the first missing ID in this order is
      // the one reported. For example, with buttons2 and title_bar both absent, the error names
      // buttons2, and title_bar is never looked up.
      id = R$id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R$id.buttons2;
      LinearLayout buttons2 = ViewBindings.findChildViewById(rootView, id);
      if (buttons2 == null) {
        break missingId;
      }

      id = R$id.choose_env_dev;
      RadioButton chooseEnvDev = ViewBindings.findChildViewById(rootView, id);
      if (chooseEnvDev == null) {
        break missingId;
      }

      id = R$id.choose_env_product;
      RadioButton chooseEnvProduct = ViewBindings.findChildViewById(rootView, id);
      if (chooseEnvProduct == null) {
        break missingId;
      }

      id = R$id.choose_env_type;
      RadioGroup chooseEnvType = ViewBindings.findChildViewById(rootView, id);
      if (chooseEnvType == null) {
        break missingId;
      }

      id = R$id.currentDomain;
      TextView currentDomain = ViewBindings.findChildViewById(rootView, id);
      if (currentDomain == null) {
        break missingId;
      }

      id = R$id.currentEnvTv;
      TextView currentEnvTv = ViewBindings.findChildViewById(rootView, id);
      if (currentEnvTv == null) {
        break missingId;
      }

      id = R$id.devButton;
      Button devButton = ViewBindings.findChildViewById(rootView, id);
      if (devButton == null) {
        break missingId;
      }

      // divider is typed only as View, so a view of any class with this ID passes the check.
      id = R$id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R$id.envSettingTip;
      TextView envSettingTip = ViewBindings.findChildViewById(rootView, id);
      if (envSettingTip == null) {
        break missingId;
      }

      id = R$id.manualButton;
      TextView manualButton = ViewBindings.findChildViewById(rootView, id);
      if (manualButton == null) {
        break missingId;
      }

      id = R$id.mfwProjectButton;
      TextView mfwProjectButton = ViewBindings.findChildViewById(rootView, id);
      if (mfwProjectButton == null) {
        break missingId;
      }

      id = R$id.microServiceButton;
      TextView microServiceButton = ViewBindings.findChildViewById(rootView, id);
      if (microServiceButton == null) {
        break missingId;
      }

      id = R$id.onlineButton;
      Button onlineButton = ViewBindings.findChildViewById(rootView, id);
      if (onlineButton == null) {
        break missingId;
      }

      id = R$id.preButton;
      Button preButton = ViewBindings.findChildViewById(rootView, id);
      if (preButton == null) {
        break missingId;
      }

      id = R$id.recoverButton;
      TextView recoverButton = ViewBindings.findChildViewById(rootView, id);
      if (recoverButton == null) {
        break missingId;
      }

      id = R$id.recoverHistoryButton;
      TextView recoverHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (recoverHistoryButton == null) {
        break missingId;
      }

      id = R$id.scanButton;
      TextView scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      id = R$id.serviceVersions;
      LinearLayout serviceVersions = ViewBindings.findChildViewById(rootView, id);
      if (serviceVersions == null) {
        break missingId;
      }

      id = R$id.switchHistory;
      LinearLayout switchHistory = ViewBindings.findChildViewById(rootView, id);
      if (switchHistory == null) {
        break missingId;
      }

      id = R$id.switchHistoryLayout;
      RelativeLayout switchHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchHistoryLayout == null) {
        break missingId;
      }

      id = R$id.switchLayoutLabel;
      TextView switchLayoutLabel = ViewBindings.findChildViewById(rootView, id);
      if (switchLayoutLabel == null) {
        break missingId;
      }

      id = R$id.testButton;
      Button testButton = ViewBindings.findChildViewById(rootView, id);
      if (testButton == null) {
        break missingId;
      }

      // The field is named titleBar, but the layout must use the resource ID title_bar.
      id = R$id.title_bar;
      HomeTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a root of the wrong type fails with
      // ClassCastException rather than with the missing-view message.
      return new MtFragmentDomainSwitchBinding((LinearLayout) rootView, buttons, buttons2,
          chooseEnvDev, chooseEnvProduct, chooseEnvType, currentDomain, currentEnvTv, devButton,
          divider, envSettingTip, manualButton, mfwProjectButton, microServiceButton, onlineButton,
          preButton, recoverButton, recoverHistoryButton, scanButton, serviceVersions, switchHistory,
          switchHistoryLayout, switchLayoutLabel, testButton, titleBar);
    }
    // Only a break reaches this point, so id holds the ID whose lookup returned null;
    // getResourceName turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding fails as a whole, so no partly filled instance is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
