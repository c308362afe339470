/*
 * Binds the item_vw_chat_question_tip layout, an RCLinearLayout root with three LinearLayout rows,
 * a TextView for each row and a refresh TextView. inflate loads the layout and passes the root to
 * bind, which looks up all seven children in order and throws naming the first one it cannot find.
 * A holder that is returned has every reference non-null.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.common.view.RCLinearLayout;

public final class ItemVwChatQuestionTipBinding implements ViewBinding {
  @NonNull
  private final RCLinearLayout rootView;

  /**
   * questionTipFirst, questionTipSecond and questionTipThird are each found on their own by id.
   * bind does not check that tipFirstText, tipSecondText and tipThirdText sit inside the matching
   * row.
   */
  @NonNull
  public final LinearLayout questionTipFirst;

  /**
   * Bound as a TextView like the tip texts, kept apart from them by its id.
   */
  @NonNull
  public final TextView questionTipRefresh;

  @NonNull
  public final LinearLayout questionTipSecond;

  @NonNull
  public final LinearLayout questionTipThird;

  @NonNull
  public final TextView tipFirstText;

  @NonNull
  public final TextView tipSecondText;

  @NonNull
  public final TextView tipThirdText;

  private ItemVwChatQuestionTipBinding(@NonNull RCLinearLayout rootView,
      @NonNull LinearLayout questionTipFirst, @NonNull TextView questionTipRefresh,
      @NonNull LinearLayout questionTipSecond, @NonNull LinearLayout questionTipThird,
      @NonNull TextView tipFirstText, @NonNull TextView tipSecondText,
      @NonNull TextView tipThirdText) {
    this.rootView = rootView;
    this.questionTipFirst = questionTipFirst;
    this.questionTipRefresh = questionTipRefresh;
    this.questionTipSecond = questionTipSecond;
    this.questionTipThird = questionTipThird;
    this.tipFirstText = tipFirstText;
    this.tipSecondText = tipSecondText;
    this.tipThirdText = tipThirdText;
  }

  @Override
  @NonNull
  public RCLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVwChatQuestionTipBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no LayoutParams come from the root's layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVwChatQuestionTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent never reaches the inflater. Attaching is done by addView, which needs a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.item_vw_chat_question_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVwChatQuestionTipBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order the fields are declared: the rows and the refresh view, then the
    // three texts. So a missing row is reported ahead of a missing text.
    missingId: {
      id = R.id.questionTipFirst;
      LinearLayout questionTipFirst = ViewBindings.findChildViewById(rootView, id);
      if (questionTipFirst == null) {
        break missingId;
      }

      id = R.id.questionTipRefresh;
      TextView questionTipRefresh = ViewBindings.findChildViewById(rootView, id);
      if (questionTipRefresh == null) {
        break missingId;
      }

      id = R.id.questionTipSecond;
      LinearLayout questionTipSecond = ViewBindings.findChildViewById(rootView, id);
      if (questionTipSecond == null) {
        break missingId;
      }

      id = R.id.questionTipThird;
      LinearLayout questionTipThird = ViewBindings.findChildViewById(rootView, id);
      if (questionTipThird == null) {
        break missingId;
      }

      id = R.id.tipFirstText;
      TextView tipFirstText = ViewBindings.findChildViewById(rootView, id);
      if (tipFirstText == null) {
        break missingId;
      }

      id = R.id.tipSecondText;
      TextView tipSecondText = ViewBindings.findChildViewById(rootView, id);
      if (tipSecondText == null) {
        break missingId;
      }

      id = R.id.tipThirdText;
      TextView tipThirdText = ViewBindings.findChildViewById(rootView, id);
      if (tipThirdText == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not an RCLinearLayout throws
      // ClassCastException only after all seven children are found.
      return new ItemVwChatQuestionTipBinding((RCLinearLayout) rootView, questionTipFirst,
          questionTipRefresh, questionTipSecond, questionTipThird, tipFirstText, tipSecondText,
          tipThirdText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception names the id left in id when the lookup broke off.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
