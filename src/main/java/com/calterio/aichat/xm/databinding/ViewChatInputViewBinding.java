/*
 * Holds the views of the view_chat_input_view layout: a FrameLayout root with an EditText, several
 * text and image views, two LinearLayout groups, a WaveVoiceButton and an RCLinearLayout. Either
 * inflate overload inflates the layout and passes the root to bind. bind looks up the nine
 * children in declaration order and stops at the first that is absent, throwing a
 * NullPointerException with that id's resource name. If all nine are found, it casts the root to
 * FrameLayout and stores every reference in final fields, so a caller never receives a partly
 * bound instance.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.common.view.RCLinearLayout;
import com.calterio.aichat.xm.view.WaveVoiceButton;

public final class ViewChatInputViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText inputEt;

  @NonNull
  public final ImageView inputMicIc;

  @NonNull
  public final TextView inputMicText;

  @NonNull
  public final ImageView inputRightMic;

  @NonNull
  public final ImageView inputSendIv;

  @NonNull
  public final LinearLayout inputTextLayout;

  @NonNull
  public final LinearLayout inputVoiceLayout;

  @NonNull
  public final WaveVoiceButton waveVoiceButton;

  @NonNull
  public final RCLinearLayout waveVoiceLayout;

  private ViewChatInputViewBinding(@NonNull FrameLayout rootView, @NonNull EditText inputEt,
      @NonNull ImageView inputMicIc, @NonNull TextView inputMicText,
      @NonNull ImageView inputRightMic, @NonNull ImageView inputSendIv,
      @NonNull LinearLayout inputTextLayout, @NonNull LinearLayout inputVoiceLayout,
      @NonNull WaveVoiceButton waveVoiceButton, @NonNull RCLinearLayout waveVoiceLayout) {
    this.rootView = rootView;
    this.inputEt = inputEt;
    this.inputMicIc = inputMicIc;
    this.inputMicText = inputMicText;
    this.inputRightMic = inputRightMic;
    this.inputSendIv = inputSendIv;
    this.inputTextLayout = inputTextLayout;
    this.inputVoiceLayout = inputVoiceLayout;
    this.waveVoiceButton = waveVoiceButton;
    this.waveVoiceLayout = waveVoiceLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatInputViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a view with no parent, so no layout params from a container are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. Attachment is done separately so that the returned
    // root is the inflated FrameLayout rather than parent.
    View root = inflater.inflate(R.layout.view_chat_input_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatInputViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookup order matters only for the error. With inputMicText and waveVoiceButton both missing,
    // the break happens at inputMicText and the later ids are never searched.
    missingId: {
      id = R.id.inputEt;
      EditText inputEt = ViewBindings.findChildViewById(rootView, id);
      if (inputEt == null) {
        break missingId;
      }

      id = R.id.inputMicIc;
      ImageView inputMicIc = ViewBindings.findChildViewById(rootView, id);
      if (inputMicIc == null) {
        break missingId;
      }

      id = R.id.inputMicText;
      TextView inputMicText = ViewBindings.findChildViewById(rootView, id);
      if (inputMicText == null) {
        break missingId;
      }

      id = R.id.inputRightMic;
      ImageView inputRightMic = ViewBindings.findChildViewById(rootView, id);
      if (inputRightMic == null) {
        break missingId;
      }

      id = R.id.inputSendIv;
      ImageView inputSendIv = ViewBindings.findChildViewById(rootView, id);
      if (inputSendIv == null) {
        break missingId;
      }

      id = R.id.inputTextLayout;
      LinearLayout inputTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputTextLayout == null) {
        break missingId;
      }

      id = R.id.inputVoiceLayout;
      LinearLayout inputVoiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputVoiceLayout == null) {
        break missingId;
      }

      id = R.id.waveVoiceButton;
      // The result is assigned to a WaveVoiceButton local, so a view with this id of another class
      // fails here with ClassCastException rather than returning null.
      WaveVoiceButton waveVoiceButton = ViewBindings.findChildViewById(rootView, id);
      if (waveVoiceButton == null) {
        break missingId;
      }

      id = R.id.waveVoiceLayout;
      RCLinearLayout waveVoiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (waveVoiceLayout == null) {
        break missingId;
      }

      // Reached only after all nine lookups return non-null, which is what lets every field be
      // @NonNull.
      return new ViewChatInputViewBinding((FrameLayout) rootView, inputEt, inputMicIc, inputMicText,
          inputRightMic, inputSendIv, inputTextLayout, inputVoiceLayout, waveVoiceButton,
          waveVoiceLayout);
    }
    // Converts the stored integer id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
