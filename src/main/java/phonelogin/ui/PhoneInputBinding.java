/*
 * Binds the phone number page's views by id, in the pattern of Android view binding. inflate
 * creates the layout and hands it to bind, which looks up each child and builds the binding. The
 * root is a PlHideBordView, held privately for getRoot and publicly as rootLayout. If a required
 * child is missing, bind stops at the first one and throws with that id's resource name.
 */
package phonelogin.ui;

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

import com.callaren.phonelogin.R;
import com.callaren.phonelogin.widget.PlHideBordView;

/**
 * Holds the views of the pl_frag_input_phone_layout layout (the phone number page); rootLayout is the root.
 */
public final class PhoneInputBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object as rootLayout.
   */
  @NonNull
  private final PlHideBordView rootView;

  @NonNull
  public final TextView agreeInfo;

  @NonNull
  public final TextView btnGetPhone;

  @NonNull
  public final ImageView close;

  @NonNull
  public final EditText etInputPhone;

  @NonNull
  public final FrameLayout flAli;

  @NonNull
  public final ImageView ivClearInput;

  @NonNull
  public final ImageView ivGoAliLogin;

  @NonNull
  public final LinearLayout llGoAliLogin;

  @NonNull
  public final LinearLayout llInputArea;

  @NonNull
  public final LinearLayout llPhoneParent;

  @NonNull
  public final ImageView multipleIvAgree;

  @NonNull
  public final PlHideBordView rootLayout;

  @NonNull
  public final TextView tvGoAliLogin;

  @NonNull
  public final TextView tvPhoneInfo;

  @NonNull
  public final TextView tvPrefix;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind after it has found each view.
   */
  private PhoneInputBinding(@NonNull PlHideBordView rootView, @NonNull TextView agreeInfo, @NonNull TextView btnGetPhone, @NonNull ImageView close, @NonNull EditText etInputPhone, @NonNull FrameLayout flAli, @NonNull ImageView ivClearInput, @NonNull ImageView ivGoAliLogin, @NonNull LinearLayout llGoAliLogin, @NonNull LinearLayout llInputArea, @NonNull LinearLayout llPhoneParent, @NonNull ImageView multipleIvAgree, @NonNull PlHideBordView rootLayout, @NonNull TextView tvGoAliLogin, @NonNull TextView tvPhoneInfo, @NonNull TextView tvPrefix, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.agreeInfo = agreeInfo;
    this.btnGetPhone = btnGetPhone;
    this.close = close;
    this.etInputPhone = etInputPhone;
    this.flAli = flAli;
    this.ivClearInput = ivClearInput;
    this.ivGoAliLogin = ivGoAliLogin;
    this.llGoAliLogin = llGoAliLogin;
    this.llInputArea = llInputArea;
    this.llPhoneParent = llPhoneParent;
    this.multipleIvAgree = multipleIvAgree;
    this.rootLayout = rootLayout;
    this.tvGoAliLogin = tvGoAliLogin;
    this.tvPhoneInfo = tvPhoneInfo;
    this.tvPrefix = tvPrefix;
    this.tvTitle = tvTitle;
  }

  /**
   * getRoot narrows the ViewBinding return type to PlHideBordView, so callers need no cast.
   */
  @Override
  @NonNull
  public PlHideBordView getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach false, so the parent supplies layout params without attaching; the view
    // is added by hand below when asked.
    View root = inflater.inflate(R.layout.pl_frag_input_phone_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after attaching, so a missing child throws while the root is already in the
    // parent.
    return bind(root);
  }

  /**
   * Each id is searched among the root's descendants, not the root itself, in the fixed order
   * below.
   */
  @NonNull
  public static PhoneInputBinding bind(@NonNull View rootView) {
    // The first missing child is reported by its resource name.
    int id;
    // A labeled block: each break jumps to the error below while id still holds the id that was
    // not found. Reaching the return means all fifteen children were found.
    missingId: {
      // id is assigned before each lookup so that the error path knows which one failed. For
      // example, a layout without etInputPhone passes agreeInfo, btnGetPhone and close, then
      // breaks with id = R.id.etInputPhone.
      id = R.id.agreeInfo;
      TextView agreeInfo = ViewBindings.findChildViewById(rootView, id);
      if (agreeInfo == null) {
        break missingId;
      }

      id = R.id.btnGetPhone;
      TextView btnGetPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnGetPhone == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.etInputPhone;
      EditText etInputPhone = ViewBindings.findChildViewById(rootView, id);
      if (etInputPhone == null) {
        break missingId;
      }

      id = R.id.flAli;
      FrameLayout flAli = ViewBindings.findChildViewById(rootView, id);
      if (flAli == null) {
        break missingId;
      }

      id = R.id.ivClearInput;
      ImageView ivClearInput = ViewBindings.findChildViewById(rootView, id);
      if (ivClearInput == null) {
        break missingId;
      }

      id = R.id.ivGoAliLogin;
      ImageView ivGoAliLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivGoAliLogin == null) {
        break missingId;
      }

      id = R.id.llGoAliLogin;
      LinearLayout llGoAliLogin = ViewBindings.findChildViewById(rootView, id);
      if (llGoAliLogin == null) {
        break missingId;
      }

      id = R.id.llInputArea;
      LinearLayout llInputArea = ViewBindings.findChildViewById(rootView, id);
      if (llInputArea == null) {
        break missingId;
      }

      id = R.id.llPhoneParent;
      LinearLayout llPhoneParent = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneParent == null) {
        break missingId;
      }

      id = R.id.multipleIvAgree;
      ImageView multipleIvAgree = ViewBindings.findChildViewById(rootView, id);
      if (multipleIvAgree == null) {
        break missingId;
      }

      id = R.id.tvGoAliLogin;
      TextView tvGoAliLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvGoAliLogin == null) {
        break missingId;
      }

      id = R.id.tvPhoneInfo;
      TextView tvPhoneInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneInfo == null) {
        break missingId;
      }

      id = R.id.tvPrefix;
      TextView tvPrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvPrefix == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast to PlHideBordView twice, once for the private root and once for
      // rootLayout; a root of another type throws ClassCastException here.
      return new PhoneInputBinding((PlHideBordView) rootView, agreeInfo, btnGetPhone, close, etInputPhone, flAli, ivClearInput, ivGoAliLogin, llGoAliLogin, llInputArea, llPhoneParent, multipleIvAgree, (PlHideBordView) rootView, tvGoAliLogin, tvPhoneInfo, tvPrefix, tvTitle);
    }
    // getResourceName gives the full package:type/entry name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
