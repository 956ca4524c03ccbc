/*
 * Binds the views of dialog_vip_agree under a ConstraintLayout root: an agreement text, a close
 * image, a pay MaterialButton, a title and a content ConstraintLayout. inflate passes the inflated
 * root to bind, which verifies all five views before building the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.jpfyg.translator.tool.R;

public final class VipAgreeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agreeText;

  @NonNull
  public final ImageView close;

  /**
   * A nested container looked up by a com.mobile.auth.R id constant, separate from rootView.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final MaterialButton payBtn;

  @NonNull
  public final TextView title;

  private VipAgreeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView agreeText,
      @NonNull ImageView close, @NonNull ConstraintLayout content,
      @NonNull MaterialButton payBtn, @NonNull TextView title) {
    this.rootView = rootView;
    this.agreeText = agreeText;
    this.close = close;
    this.content = content;
    this.payBtn = payBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipAgreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipAgreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view as the layout root for bind. The parent only
    // provides layout params unless attachToParent adds the view below.
    View root = inflater.inflate(R.layout.dialog_vip_agree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipAgreeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Order decides the reported view: agree_text is checked first, so if it and pay_btn are both
    // missing, the message names agree_text.
    missingId: {
      id = R.id.agree_text;
      TextView agreeText = ViewBindings.findChildViewById(rootView, id);
      if (agreeText == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // content and title both use com.mobile.auth.R constants, so those constants' values are
      // what the layout's views must carry.
      id = com.mobile.auth.R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.pay_btn;
      MaterialButton payBtn = ViewBindings.findChildViewById(rootView, id);
      if (payBtn == null) {
        break missingId;
      }

      id = com.mobile.auth.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs last and throws ClassCastException for another root
      // type.
      return new VipAgreeBinding((ConstraintLayout) rootView, agreeText, close, content, payBtn,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
