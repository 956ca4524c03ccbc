/*
 * Binds the pl_frag_input_verify_layout layout, whose root is a PlHideBordView, to typed fields
 * for the verify-code page. inflate creates the tree, and bind resolves eight children by id one
 * after another before building the binding. The root is exposed twice: through the private
 * rootView behind getRoot and through the public rootHideBordView. Both hold the same object.
 */
package com.callaren.phonelogin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaren.phonelogin.R;
import com.callaren.phonelogin.widget.PlHideBordView;

/**
 * Holds the views of the pl_frag_input_verify_layout layout (the verify code page); rootHideBordView is the root.
 */
public final class PlFragInputVerifyLayoutBinding implements ViewBinding {
  @NonNull
  private final PlHideBordView rootView;

  @NonNull
  public final TextView btnGetSubmit;

  @NonNull
  public final EditText etInputVerify;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llInputArea;

  @NonNull
  public final LinearLayout llVerifyParent;

  /**
   * Set from the same cast of the root as rootView. It is never looked up as a child, so it cannot
   * fail the missing-id check.
   */
  @NonNull
  public final PlHideBordView rootHideBordView;

  @NonNull
  public final TextView tvPhoneInfo;

  @NonNull
  public final TextView tvResetGetVerify;

  @NonNull
  public final TextView tvTitle;

  private PlFragInputVerifyLayoutBinding(@NonNull PlHideBordView rootView, @NonNull TextView btnGetSubmit, @NonNull EditText etInputVerify, @NonNull ImageView ivClose, @NonNull LinearLayout llInputArea, @NonNull LinearLayout llVerifyParent, @NonNull PlHideBordView rootHideBordView, @NonNull TextView tvPhoneInfo, @NonNull TextView tvResetGetVerify, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnGetSubmit = btnGetSubmit;
    this.etInputVerify = etInputVerify;
    this.ivClose = ivClose;
    this.llInputArea = llInputArea;
    this.llVerifyParent = llVerifyParent;
    this.rootHideBordView = rootHideBordView;
    this.tvPhoneInfo = tvPhoneInfo;
    this.tvResetGetVerify = tvResetGetVerify;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public PlHideBordView getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate form, so callers with no parent pass null and false.
   */
  @NonNull
  public static PlFragInputVerifyLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets parent only to build the root's layout params. Attaching is done by the
    // next step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pl_frag_input_verify_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlFragInputVerifyLayoutBinding bind(@NonNull View rootView) {
    // The first missing child is reported by its resource name.
    int id;
    missingId: {
      // The order of the lookups decides which id is reported when several are absent. For
      // example, with etInputVerify and tvTitle both gone, the message names etInputVerify.
      id = R.id.btnGetSubmit;
      TextView btnGetSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnGetSubmit == null) {
        break missingId;
      }

      id = R.id.etInputVerify;
      EditText etInputVerify = ViewBindings.findChildViewById(rootView, id);
      if (etInputVerify == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llInputArea;
      LinearLayout llInputArea = ViewBindings.findChildViewById(rootView, id);
      if (llInputArea == null) {
        break missingId;
      }

      id = R.id.llVerifyParent;
      LinearLayout llVerifyParent = ViewBindings.findChildViewById(rootView, id);
      if (llVerifyParent == null) {
        break missingId;
      }

      id = R.id.tvPhoneInfo;
      TextView tvPhoneInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneInfo == null) {
        break missingId;
      }

      id = R.id.tvResetGetVerify;
      TextView tvResetGetVerify = ViewBindings.findChildViewById(rootView, id);
      if (tvResetGetVerify == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Both root arguments are the same cast. If the root is not a PlHideBordView, this throws
      // ClassCastException after all the children were found, not the missing-view error.
      return new PlFragInputVerifyLayoutBinding((PlHideBordView) rootView, btnGetSubmit, etInputVerify, ivClose, llInputArea, llVerifyParent, (PlHideBordView) rootView, tvPhoneInfo, tvResetGetVerify, tvTitle);
    }
    // Reached only through a break, with id holding the lookup that returned null; getResourceName
    // turns it into the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
