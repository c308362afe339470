/*
 * Gives typed, non-null references to the views of the chat room layout, whose root is a
 * DrawerLayout. Callers get an instance from inflate, which inflates the layout and hands its root
 * to bind, or by calling bind on a root that is already inflated. bind looks up each required
 * child by id in a fixed order and stops at the first one that is absent. In that case it throws
 * with that id's resource name; otherwise it passes every view to the private constructor. The
 * root object is exposed twice, through getRoot() and through the drawerRootLayout field.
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.business.chat.view.AiChatHelperView;
import com.calterio.aichat.xm.business.chat.view.ChatAiStatusView;
import com.calterio.aichat.xm.business.chat.view.input.ChatInputView;
import com.calterio.aichat.xm.common.view.RCLinearLayout;
import com.calterio.aichat.xm.common.view.ptr.ui.RefreshRecycleView;

public final class ActivityAichatRoomBinding implements ViewBinding {
  /**
   * Returned by getRoot(); it is the same object that bind stores in drawerRootLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView TopRight2Bt;

  @NonNull
  public final AiChatHelperView aiChatHelper;

  @NonNull
  public final ImageView aiDownBut;

  @NonNull
  public final ChatAiStatusView aiStatusLayout;

  @NonNull
  public final RefreshRecycleView chatRecyclerView;

  @NonNull
  public final LinearLayout clearContext;

  @NonNull
  public final FrameLayout drawerLeftLayout;

  /**
   * Not found by an id lookup: bind casts the root itself to DrawerLayout, so this field and
   * rootView always hold the same instance.
   */
  @NonNull
  public final DrawerLayout drawerRootLayout;

  @NonNull
  public final View fakeStatusBar;

  @NonNull
  public final ChatInputView inputLayout;

  @NonNull
  public final TextView inputTipText;

  @NonNull
  public final RelativeLayout inputTipsLayout;

  @NonNull
  public final LinearLayout locationExploring;

  @NonNull
  public final LinearLayout mainRecommend;

  @NonNull
  public final ConstraintLayout mainRoot;

  @NonNull
  public final LinearLayout newConversation;

  /**
   * Bound from the layout id recommend_container, so the field name and the id name differ.
   */
  @NonNull
  public final LinearLayout recommendContainer;

  @NonNull
  public final FragmentContainerView searchResultFragmentContainer;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final TextView topCenterTitle;

  @NonNull
  public final ImageView topClose;

  @NonNull
  public final ImageView topLeftBt;

  @NonNull
  public final View topMask;

  @NonNull
  public final RCLinearLayout topRightPopupView;

  @NonNull
  public final View waterMark;

  private ActivityAichatRoomBinding(@NonNull DrawerLayout rootView, @NonNull ImageView TopRight2Bt,
      @NonNull AiChatHelperView aiChatHelper, @NonNull ImageView aiDownBut,
      @NonNull ChatAiStatusView aiStatusLayout, @NonNull RefreshRecycleView chatRecyclerView,
      @NonNull LinearLayout clearContext, @NonNull FrameLayout drawerLeftLayout,
      @NonNull DrawerLayout drawerRootLayout, @NonNull View fakeStatusBar,
      @NonNull ChatInputView inputLayout, @NonNull TextView inputTipText,
      @NonNull RelativeLayout inputTipsLayout, @NonNull LinearLayout locationExploring,
      @NonNull LinearLayout mainRecommend, @NonNull ConstraintLayout mainRoot,
      @NonNull LinearLayout newConversation, @NonNull LinearLayout recommendContainer,
      @NonNull FragmentContainerView searchResultFragmentContainer, @NonNull ConstraintLayout titleBar,
      @NonNull LinearLayout topBar, @NonNull TextView topCenterTitle, @NonNull ImageView topClose,
      @NonNull ImageView topLeftBt, @NonNull View topMask, @NonNull RCLinearLayout topRightPopupView,
      @NonNull View waterMark) {
    this.rootView = rootView;
    this.TopRight2Bt = TopRight2Bt;
    this.aiChatHelper = aiChatHelper;
    this.aiDownBut = aiDownBut;
    this.aiStatusLayout = aiStatusLayout;
    this.chatRecyclerView = chatRecyclerView;
    this.clearContext = clearContext;
    this.drawerLeftLayout = drawerLeftLayout;
    this.drawerRootLayout = drawerRootLayout;
    this.fakeStatusBar = fakeStatusBar;
    this.inputLayout = inputLayout;
    this.inputTipText = inputTipText;
    this.inputTipsLayout = inputTipsLayout;
    this.locationExploring = locationExploring;
    this.mainRecommend = mainRecommend;
    this.mainRoot = mainRoot;
    this.newConversation = newConversation;
    this.recommendContainer = recommendContainer;
    this.searchResultFragmentContainer = searchResultFragmentContainer;
    this.titleBar = titleBar;
    this.topBar = topBar;
    this.topCenterTitle = topCenterTitle;
    this.topClose = topClose;
    this.topLeftBt = topLeftBt;
    this.topMask = topMask;
    this.topRightPopupView = topRightPopupView;
    this.waterMark = waterMark;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAichatRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the inflated root gets no layout params from a container and
    // is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAichatRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told false, even when the caller asks to attach. parent is used here
    // only so the inflater can build layout params for the root; attaching happens in the next
    // step. When attachToParent is true, parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_aichat_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing, the exception is thrown after
    // root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAichatRoomBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Every path through this block ends in either a return or a break. The code after the block
    // therefore runs only when a lookup failed, and id then holds the id of that failed lookup.
    missingId: {
      id = R.id.TopRight2Bt;
      // findChildViewById searches the root's descendants and returns null when nothing matches.
      // The compiler inserts a cast to the local variable's type, so a view of the wrong class
      // fails with ClassCastException rather than returning null.
      ImageView TopRight2Bt = ViewBindings.findChildViewById(rootView, id);
      if (TopRight2Bt == null) {
        break missingId;
      }

      id = R.id.aiChatHelper;
      AiChatHelperView aiChatHelper = ViewBindings.findChildViewById(rootView, id);
      if (aiChatHelper == null) {
        break missingId;
      }

      id = R.id.aiDownBut;
      ImageView aiDownBut = ViewBindings.findChildViewById(rootView, id);
      if (aiDownBut == null) {
        break missingId;
      }

      id = R.id.aiStatusLayout;
      ChatAiStatusView aiStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (aiStatusLayout == null) {
        break missingId;
      }

      id = R.id.chatRecyclerView;
      RefreshRecycleView chatRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chatRecyclerView == null) {
        break missingId;
      }

      id = R.id.clearContext;
      LinearLayout clearContext = ViewBindings.findChildViewById(rootView, id);
      if (clearContext == null) {
        break missingId;
      }

      id = R.id.drawerLeftLayout;
      FrameLayout drawerLeftLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLeftLayout == null) {
        break missingId;
      }

      // The root is cast directly because findChildViewById does not match the root view itself.
      // The cast throws ClassCastException if the root is not a DrawerLayout, and it does so
      // before any later id is checked.
      DrawerLayout drawerRootLayout = (DrawerLayout) rootView;

      id = R.id.fakeStatusBar;
      View fakeStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      ChatInputView inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.inputTipText;
      TextView inputTipText = ViewBindings.findChildViewById(rootView, id);
      if (inputTipText == null) {
        break missingId;
      }

      id = R.id.inputTipsLayout;
      RelativeLayout inputTipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputTipsLayout == null) {
        break missingId;
      }

      id = R.id.locationExploring;
      LinearLayout locationExploring = ViewBindings.findChildViewById(rootView, id);
      if (locationExploring == null) {
        break missingId;
      }

      id = R.id.mainRecommend;
      LinearLayout mainRecommend = ViewBindings.findChildViewById(rootView, id);
      if (mainRecommend == null) {
        break missingId;
      }

      id = R.id.mainRoot;
      ConstraintLayout mainRoot = ViewBindings.findChildViewById(rootView, id);
      if (mainRoot == null) {
        break missingId;
      }

      id = R.id.newConversation;
      LinearLayout newConversation = ViewBindings.findChildViewById(rootView, id);
      if (newConversation == null) {
        break missingId;
      }

      // The layout id uses an underscore form, while the field is recommendContainer.
      id = R.id.recommend_container;
      LinearLayout recommendContainer = ViewBindings.findChildViewById(rootView, id);
      if (recommendContainer == null) {
        break missingId;
      }

      id = R.id.searchResultFragmentContainer;
      FragmentContainerView searchResultFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchResultFragmentContainer == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.topCenterTitle;
      TextView topCenterTitle = ViewBindings.findChildViewById(rootView, id);
      if (topCenterTitle == null) {
        break missingId;
      }

      id = R.id.topClose;
      ImageView topClose = ViewBindings.findChildViewById(rootView, id);
      if (topClose == null) {
        break missingId;
      }

      id = R.id.topLeftBt;
      ImageView topLeftBt = ViewBindings.findChildViewById(rootView, id);
      if (topLeftBt == null) {
        break missingId;
      }

      id = R.id.topMask;
      View topMask = ViewBindings.findChildViewById(rootView, id);
      if (topMask == null) {
        break missingId;
      }

      id = R.id.topRightPopupView;
      RCLinearLayout topRightPopupView = ViewBindings.findChildViewById(rootView, id);
      if (topRightPopupView == null) {
        break missingId;
      }

      id = R.id.waterMark;
      View waterMark = ViewBindings.findChildViewById(rootView, id);
      if (waterMark == null) {
        break missingId;
      }

      // rootView is cast a second time; the object passed here is the same one already held in
      // drawerRootLayout.
      return new ActivityAichatRoomBinding((DrawerLayout) rootView, TopRight2Bt, aiChatHelper,
          aiDownBut, aiStatusLayout, chatRecyclerView, clearContext, drawerLeftLayout,
          drawerRootLayout, fakeStatusBar, inputLayout, inputTipText, inputTipsLayout,
          locationExploring, mainRecommend, mainRoot, newConversation, recommendContainer,
          searchResultFragmentContainer, titleBar, topBar, topCenterTitle, topClose, topLeftBt,
          topMask, topRightPopupView, waterMark);
    }
    // Example: TopRight2Bt through drawerLeftLayout are all found, but fakeStatusBar is absent.
    // The block breaks with id equal to R.id.fakeStatusBar, and getResourceName returns a name of
    // the form "<package>:id/fakeStatusBar".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported. If several views are absent, adding
    // that one back makes the next missing id show up on the following bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
