/*
 * Holds direct references to the views of the activity_japan_main_layout resource, so callers can
 * reach them without repeated ID lookups. Callers get an instance in one of two ways: through
 * inflate, which builds the view tree and then hands it to bind, or by calling bind on a tree that
 * is already inflated. bind resolves each field once, in a fixed order, and the private
 * constructor only stores the results, so a finished binding holds no null view. The root must be
 * a RelativeLayout, which getRoot returns and mainLayout also exposes. If any required child ID is
 * absent, no binding is created and the missing ID's resource name is reported instead.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.common.view.DefaultEmptyView;
import com.calterio.aichat.xm.common.view.RCConstraintLayout;
import com.calterio.aichat.xm.common.view.ptr.ui.MfwRefreshFrameLayout;
import com.calterio.component.common.view.RCLinearLayout;
import com.calterio.web.image.WebImageView;

import eightbitlab.com.blurview.BlurTarget;
import eightbitlab.com.blurview.BlurView;

/**
 * Implements ViewBinding so generic code can obtain the root through getRoot, while the public
 * final fields give typed access to every other view in the layout.
 */
public final class ActivityJapanMainLayoutBinding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private and reached through getRoot; bind passes it the same
   * RelativeLayout object that it also passes as mainLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * One of five RecyclerView fields; this class sets no adapter or layout manager on any of them
   * and only stores the reference.
   */
  @NonNull
  public final RecyclerView allToolsRv;

  @NonNull
  public final RecyclerView bigToolsRv;

  /**
   * BlurView and the BlurTarget in target come from the blurview library; this class only stores
   * both references and configures neither.
   */
  @NonNull
  public final BlurView blurView;

  /**
   * A ConstraintLayout Guideline is still a View, so findChildViewById returns it the same way as
   * the visible widgets.
   */
  @NonNull
  public final Guideline centerY;

  @NonNull
  public final DefaultEmptyView emptyView;

  @NonNull
  public final LinearLayout exchangeRateLayout;

  @NonNull
  public final TextView fromCurrencyAccount;

  @NonNull
  public final WebImageView fromCurrencyIcon;

  @NonNull
  public final TextView fromCurrencyName;

  @NonNull
  public final WebImageView headerImage;

  @NonNull
  public final TextView headerLeftLabel;

  @NonNull
  public final LinearLayout headerLeftLayout;

  @NonNull
  public final ConstraintLayout headerView;

  @NonNull
  public final WebImageView iconCountry;

  @NonNull
  public final WebImageView iconTemperature;

  @NonNull
  public final ImageView imgSwitch;

  @NonNull
  public final WebImageView mainAiEnterIV;

  /**
   * Not looked up by ID: bind fills it by casting the root itself, so it is the same object as
   * rootView and as the value getRoot returns.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final NestedScrollView mainNestSV;

  @NonNull
  public final RecyclerView mainRV;

  /**
   * Shares the RCConstraintLayout type with rightItineraryLayout, so swapping the two in the
   * constructor call would still compile while binding the wrong views.
   */
  @NonNull
  public final RCConstraintLayout myItineraryLayout;

  @NonNull
  public final TextView myItineraryPOI;

  @NonNull
  public final TextView myItineraryPOILabel;

  @NonNull
  public final TextView myItineraryTag;

  @NonNull
  public final TextView myItineraryTime;

  @NonNull
  public final TextView myItineraryTimeLabel;

  @NonNull
  public final TextView myItineraryTitle;

  @NonNull
  public final TextView nameCountry;

  @NonNull
  public final MfwRefreshFrameLayout ptrLayout;

  @NonNull
  public final RCConstraintLayout rightItineraryLayout;

  @NonNull
  public final RecyclerView smallToolsRv;

  @NonNull
  public final LinearLayout switchCountryLL;

  @NonNull
  public final BlurTarget target;

  @NonNull
  public final TextView tempeMddName;

  @NonNull
  public final TextView temperature;

  @NonNull
  public final TextView toCurrencyAccount;

  @NonNull
  public final WebImageView toCurrencyIcon;

  @NonNull
  public final TextView toCurrencyName;

  @NonNull
  public final LinearLayout toolsLayout;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final ImageView topBarIcon;

  @NonNull
  public final FrameLayout topBarLayout;

  @NonNull
  public final TextView topBarTitle;

  @NonNull
  public final RecyclerView topBarToolsRv;

  @NonNull
  public final TextView userLabel;

  @NonNull
  public final RCLinearLayout userLayout;

  @NonNull
  public final TextView weatherDesc;

  @NonNull
  public final LinearLayout weatherLayout;

  /**
   * Private, so instances come only from bind, which has already checked each view argument for
   * null; the constructor itself checks nothing and just stores references that stay fixed for the
   * binding's lifetime.
   */
  private ActivityJapanMainLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView allToolsRv, @NonNull RecyclerView bigToolsRv,
      @NonNull BlurView blurView, @NonNull Guideline centerY,
      @NonNull DefaultEmptyView emptyView, @NonNull LinearLayout exchangeRateLayout,
      @NonNull TextView fromCurrencyAccount, @NonNull WebImageView fromCurrencyIcon,
      @NonNull TextView fromCurrencyName, @NonNull WebImageView headerImage,
      @NonNull TextView headerLeftLabel, @NonNull LinearLayout headerLeftLayout,
      @NonNull ConstraintLayout headerView, @NonNull WebImageView iconCountry,
      @NonNull WebImageView iconTemperature, @NonNull ImageView imgSwitch,
      @NonNull WebImageView mainAiEnterIV, @NonNull RelativeLayout mainLayout,
      @NonNull NestedScrollView mainNestSV, @NonNull RecyclerView mainRV,
      @NonNull RCConstraintLayout myItineraryLayout, @NonNull TextView myItineraryPOI,
      @NonNull TextView myItineraryPOILabel, @NonNull TextView myItineraryTag,
      @NonNull TextView myItineraryTime, @NonNull TextView myItineraryTimeLabel,
      @NonNull TextView myItineraryTitle, @NonNull TextView nameCountry,
      @NonNull MfwRefreshFrameLayout ptrLayout, @NonNull RCConstraintLayout rightItineraryLayout,
      @NonNull RecyclerView smallToolsRv, @NonNull LinearLayout switchCountryLL,
      @NonNull BlurTarget target, @NonNull TextView tempeMddName, @NonNull TextView temperature,
      @NonNull TextView toCurrencyAccount, @NonNull WebImageView toCurrencyIcon,
      @NonNull TextView toCurrencyName, @NonNull LinearLayout toolsLayout,
      @NonNull ConstraintLayout topBar, @NonNull ImageView topBarIcon,
      @NonNull FrameLayout topBarLayout, @NonNull TextView topBarTitle,
      @NonNull RecyclerView topBarToolsRv, @NonNull TextView userLabel,
      @NonNull RCLinearLayout userLayout, @NonNull TextView weatherDesc,
      @NonNull LinearLayout weatherLayout) {
    this.rootView = rootView;
    this.allToolsRv = allToolsRv;
    this.bigToolsRv = bigToolsRv;
    this.blurView = blurView;
    this.centerY = centerY;
    this.emptyView = emptyView;
    this.exchangeRateLayout = exchangeRateLayout;
    this.fromCurrencyAccount = fromCurrencyAccount;
    this.fromCurrencyIcon = fromCurrencyIcon;
    this.fromCurrencyName = fromCurrencyName;
    this.headerImage = headerImage;
    this.headerLeftLabel = headerLeftLabel;
    this.headerLeftLayout = headerLeftLayout;
    this.headerView = headerView;
    this.iconCountry = iconCountry;
    this.iconTemperature = iconTemperature;
    this.imgSwitch = imgSwitch;
    this.mainAiEnterIV = mainAiEnterIV;
    this.mainLayout = mainLayout;
    this.mainNestSV = mainNestSV;
    this.mainRV = mainRV;
    this.myItineraryLayout = myItineraryLayout;
    this.myItineraryPOI = myItineraryPOI;
    this.myItineraryPOILabel = myItineraryPOILabel;
    this.myItineraryTag = myItineraryTag;
    this.myItineraryTime = myItineraryTime;
    this.myItineraryTimeLabel = myItineraryTimeLabel;
    this.myItineraryTitle = myItineraryTitle;
    this.nameCountry = nameCountry;
    this.ptrLayout = ptrLayout;
    this.rightItineraryLayout = rightItineraryLayout;
    this.smallToolsRv = smallToolsRv;
    this.switchCountryLL = switchCountryLL;
    this.target = target;
    this.tempeMddName = tempeMddName;
    this.temperature = temperature;
    this.toCurrencyAccount = toCurrencyAccount;
    this.toCurrencyIcon = toCurrencyIcon;
    this.toCurrencyName = toCurrencyName;
    this.toolsLayout = toolsLayout;
    this.topBar = topBar;
    this.topBarIcon = topBarIcon;
    this.topBarLayout = topBarLayout;
    this.topBarTitle = topBarTitle;
    this.topBarToolsRv = topBarToolsRv;
    this.userLabel = userLabel;
    this.userLayout = userLayout;
    this.weatherDesc = weatherDesc;
    this.weatherLayout = weatherLayout;
  }

  /**
   * Narrows the return type from View, as declared by ViewBinding, to RelativeLayout through
   * covariant overriding, so callers can use RelativeLayout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With a null parent, LayoutInflater does not
   * apply the root's layout_ attributes, so the root gets layout params only when it is later
   * added to a container.
   */
  @NonNull
  public static ActivityJapanMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent requires a non-null parent, because parent.addView is called
   * directly. Passing a parent with false still lets the inflater build layout params for the root
   * from that parent without adding it.
   */
  @NonNull
  public static ActivityJapanMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than
    // parent; bind needs that root, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_japan_main_layout, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if a required view is missing, the tree is already
      // inside parent when bind throws.
      parent.addView(root);
    }
    // Any exception from bind propagates out of inflate unchanged, and no binding is returned.
    return bind(root);
  }

  /**
   * Accepts any already inflated tree, for example one set through setContentView.
   * findChildViewById searches only the root's children and their descendants, never rootView
   * itself, and returns null for every ID when rootView is not a ViewGroup. In that case the first
   * lookup takes the missing-view path.
   */
  @NonNull
  public static ActivityJapanMainLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one aborts with its ID.
    int id;
    // The labeled block gives every failure one exit. The success path returns from inside the
    // block, so the code after it runs only when a break has fired.
    missingId: {
      // id is assigned before each lookup so that it still names the failed view after a break.
      // Example: if allToolsRv exists but bigToolsRv does not, id holds R.id.bigToolsRv when the
      // second break fires, and no later lookup runs.
      id = R.id.allToolsRv;
      // The generic lookup casts to the declared type without checking inside the call, so a view
      // of another class under this ID fails with ClassCastException at this assignment instead of
      // taking the missing-view path.
      RecyclerView allToolsRv = ViewBindings.findChildViewById(rootView, id);
      if (allToolsRv == null) {
        break missingId;
      }

      id = R.id.bigToolsRv;
      RecyclerView bigToolsRv = ViewBindings.findChildViewById(rootView, id);
      if (bigToolsRv == null) {
        break missingId;
      }

      id = R.id.blurView;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.centerY;
      Guideline centerY = ViewBindings.findChildViewById(rootView, id);
      if (centerY == null) {
        break missingId;
      }

      id = R.id.emptyView;
      DefaultEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.exchangeRateLayout;
      LinearLayout exchangeRateLayout = ViewBindings.findChildViewById(rootView, id);
      if (exchangeRateLayout == null) {
        break missingId;
      }

      id = R.id.fromCurrencyAccount;
      TextView fromCurrencyAccount = ViewBindings.findChildViewById(rootView, id);
      if (fromCurrencyAccount == null) {
        break missingId;
      }

      id = R.id.fromCurrencyIcon;
      WebImageView fromCurrencyIcon = ViewBindings.findChildViewById(rootView, id);
      if (fromCurrencyIcon == null) {
        break missingId;
      }

      id = R.id.fromCurrencyName;
      TextView fromCurrencyName = ViewBindings.findChildViewById(rootView, id);
      if (fromCurrencyName == null) {
        break missingId;
      }

      // The layout ID here is header_image while the field is headerImage, so searching the XML
      // for the field name will not find this view.
      id = R.id.header_image;
      WebImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.headerLeftLabel;
      TextView headerLeftLabel = ViewBindings.findChildViewById(rootView, id);
      if (headerLeftLabel == null) {
        break missingId;
      }

      id = R.id.headerLeftLayout;
      LinearLayout headerLeftLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLeftLayout == null) {
        break missingId;
      }

      id = R.id.headerView;
      ConstraintLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.iconCountry;
      WebImageView iconCountry = ViewBindings.findChildViewById(rootView, id);
      if (iconCountry == null) {
        break missingId;
      }

      id = R.id.iconTemperature;
      WebImageView iconTemperature = ViewBindings.findChildViewById(rootView, id);
      if (iconTemperature == null) {
        break missingId;
      }

      id = R.id.imgSwitch;
      ImageView imgSwitch = ViewBindings.findChildViewById(rootView, id);
      if (imgSwitch == null) {
        break missingId;
      }

      id = R.id.mainAiEnterIV;
      WebImageView mainAiEnterIV = ViewBindings.findChildViewById(rootView, id);
      if (mainAiEnterIV == null) {
        break missingId;
      }

      // The root is cast instead of searched for, because the lookup helper never inspects
      // rootView itself. A root that is not a RelativeLayout throws ClassCastException here, but
      // only after every earlier lookup has succeeded.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.mainNestSV;
      NestedScrollView mainNestSV = ViewBindings.findChildViewById(rootView, id);
      if (mainNestSV == null) {
        break missingId;
      }

      id = R.id.mainRV;
      RecyclerView mainRV = ViewBindings.findChildViewById(rootView, id);
      if (mainRV == null) {
        break missingId;
      }

      id = R.id.myItineraryLayout;
      RCConstraintLayout myItineraryLayout = ViewBindings.findChildViewById(rootView, id);
      if (myItineraryLayout == null) {
        break missingId;
      }

      id = R.id.myItineraryPOI;
      TextView myItineraryPOI = ViewBindings.findChildViewById(rootView, id);
      if (myItineraryPOI == null) {
        break missingId;
      }

      id = R.id.myItineraryPOILabel;
      TextView myItineraryPOILabel = ViewBindings.findChildViewById(rootView, id);
      if (myItineraryPOILabel == null) {
        break missingId;
      }

      id = R.id.myItineraryTag;
      TextView myItineraryTag = ViewBindings.findChildViewById(rootView, id);
      if (myItineraryTag == null) {
        break missingId;
      }

      id = R.id.myItineraryTime;
      TextView myItineraryTime = ViewBindings.findChildViewById(rootView, id);
      if (myItineraryTime == null) {
        break missingId;
      }

      id = R.id.myItineraryTimeLabel;
      TextView myItineraryTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (myItineraryTimeLabel == null) {
        break missingId;
      }

      id = R.id.myItineraryTitle;
      TextView myItineraryTitle = ViewBindings.findChildViewById(rootView, id);
      if (myItineraryTitle == null) {
        break missingId;
      }

      id = R.id.nameCountry;
      TextView nameCountry = ViewBindings.findChildViewById(rootView, id);
      if (nameCountry == null) {
        break missingId;
      }

      id = R.id.ptrLayout;
      MfwRefreshFrameLayout ptrLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptrLayout == null) {
        break missingId;
      }

      id = R.id.rightItineraryLayout;
      RCConstraintLayout rightItineraryLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightItineraryLayout == null) {
        break missingId;
      }

      id = R.id.smallToolsRv;
      RecyclerView smallToolsRv = ViewBindings.findChildViewById(rootView, id);
      if (smallToolsRv == null) {
        break missingId;
      }

      id = R.id.switchCountryLL;
      LinearLayout switchCountryLL = ViewBindings.findChildViewById(rootView, id);
      if (switchCountryLL == null) {
        break missingId;
      }

      id = R.id.target;
      BlurTarget target = ViewBindings.findChildViewById(rootView, id);
      if (target == null) {
        break missingId;
      }

      id = R.id.tempeMddName;
      TextView tempeMddName = ViewBindings.findChildViewById(rootView, id);
      if (tempeMddName == null) {
        break missingId;
      }

      id = R.id.temperature;
      TextView temperature = ViewBindings.findChildViewById(rootView, id);
      if (temperature == null) {
        break missingId;
      }

      id = R.id.toCurrencyAccount;
      TextView toCurrencyAccount = ViewBindings.findChildViewById(rootView, id);
      if (toCurrencyAccount == null) {
        break missingId;
      }

      id = R.id.toCurrencyIcon;
      WebImageView toCurrencyIcon = ViewBindings.findChildViewById(rootView, id);
      if (toCurrencyIcon == null) {
        break missingId;
      }

      id = R.id.toCurrencyName;
      TextView toCurrencyName = ViewBindings.findChildViewById(rootView, id);
      if (toCurrencyName == null) {
        break missingId;
      }

      id = R.id.toolsLayout;
      LinearLayout toolsLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolsLayout == null) {
        break missingId;
      }

      id = R.id.topBar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.topBarIcon;
      ImageView topBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (topBarIcon == null) {
        break missingId;
      }

      id = R.id.topBarLayout;
      FrameLayout topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }

      id = R.id.topBarTitle;
      TextView topBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (topBarTitle == null) {
        break missingId;
      }

      id = R.id.topBarToolsRv;
      RecyclerView topBarToolsRv = ViewBindings.findChildViewById(rootView, id);
      if (topBarToolsRv == null) {
        break missingId;
      }

      id = R.id.userLabel;
      TextView userLabel = ViewBindings.findChildViewById(rootView, id);
      if (userLabel == null) {
        break missingId;
      }

      id = R.id.userLayout;
      RCLinearLayout userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }

      id = R.id.weatherDesc;
      TextView weatherDesc = ViewBindings.findChildViewById(rootView, id);
      if (weatherDesc == null) {
        break missingId;
      }

      id = R.id.weatherLayout;
      LinearLayout weatherLayout = ViewBindings.findChildViewById(rootView, id);
      if (weatherLayout == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, so rootView and mainLayout receive the
      // same reference. The argument order must match the constructor's parameter list exactly,
      // since many neighbours share a type and a swap would compile silently.
      return new ActivityJapanMainLayoutBinding((RelativeLayout) rootView, allToolsRv, bigToolsRv,
          blurView, centerY, emptyView, exchangeRateLayout, fromCurrencyAccount, fromCurrencyIcon,
          fromCurrencyName, headerImage, headerLeftLabel, headerLeftLayout, headerView, iconCountry,
          iconTemperature, imgSwitch, mainAiEnterIV, mainLayout, mainNestSV, mainRV,
          myItineraryLayout, myItineraryPOI, myItineraryPOILabel, myItineraryTag, myItineraryTime,
          myItineraryTimeLabel, myItineraryTitle, nameCountry, ptrLayout, rightItineraryLayout,
          smallToolsRv, switchCountryLL, target, tempeMddName, temperature, toCurrencyAccount,
          toCurrencyIcon, toCurrencyName, toolsLayout, topBar, topBarIcon, topBarLayout,
          topBarTitle, topBarToolsRv, userLabel, userLayout, weatherDesc, weatherLayout);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message;
    // control reaches this line only through a break, so id is the ID whose lookup just returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID in lookup order is reported, so after that view is restored, the
    // next absent one surfaces on the following bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
