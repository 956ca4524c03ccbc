/*
 * Binds the AI membership guide layout, holding thirteen required children: text views, images, an
 * inner ConstraintLayout and a Material button. It offers only the three-argument inflate, so
 * callers always state the parent and whether to attach. bind looks every child up by id in field
 * order and either builds the binding or throws with the name of the first id it could not find.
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

public final class LayoutAiVipGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * vipA1 to vipA3 and vipQ1 to vipQ3 are six separate text views, each found by its own id, not
   * an indexed collection.
   */
  @NonNull
  public final TextView vipA1;

  @NonNull
  public final TextView vipA2;

  @NonNull
  public final TextView vipA3;

  @NonNull
  public final ImageView vipBadge;

  /**
   * A ConstraintLayout nested inside the bound tree, distinct from the root that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout vipBg;

  @NonNull
  public final ImageView vipGuideBg;

  /**
   * MaterialButton extends the platform Button, so it accepts the usual click listeners.
   */
  @NonNull
  public final MaterialButton vipPay;

  @NonNull
  public final TextView vipPayTip;

  @NonNull
  public final TextView vipPayTitle;

  @NonNull
  public final TextView vipQ1;

  @NonNull
  public final TextView vipQ2;

  @NonNull
  public final TextView vipQ3;

  @NonNull
  public final ImageView vipTitle;

  /**
   * Private so only bind creates instances, after confirming all thirteen views exist.
   */
  private LayoutAiVipGuideBinding(@NonNull ConstraintLayout rootView, @NonNull TextView vipA1,
      @NonNull TextView vipA2, @NonNull TextView vipA3, @NonNull ImageView vipBadge,
      @NonNull ConstraintLayout vipBg, @NonNull ImageView vipGuideBg,
      @NonNull MaterialButton vipPay, @NonNull TextView vipPayTip, @NonNull TextView vipPayTitle,
      @NonNull TextView vipQ1, @NonNull TextView vipQ2, @NonNull TextView vipQ3,
      @NonNull ImageView vipTitle) {
    this.rootView = rootView;
    this.vipA1 = vipA1;
    this.vipA2 = vipA2;
    this.vipA3 = vipA3;
    this.vipBadge = vipBadge;
    this.vipBg = vipBg;
    this.vipGuideBg = vipGuideBg;
    this.vipPay = vipPay;
    this.vipPayTip = vipPayTip;
    this.vipPayTitle = vipPayTitle;
    this.vipQ1 = vipQ1;
    this.vipQ2 = vipQ2;
    this.vipQ3 = vipQ3;
    this.vipTitle = vipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No single-argument inflate exists here, so every caller decides on a parent and on attaching.
   */
  @NonNull
  public static LayoutAiVipGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which is what bind needs;
    // a given parent only contributes layout parameters.
    View root = inflater.inflate(R.layout.layout_ai_vip_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAiVipGuideBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks to the throw with id still holding the failing id, so the constructor
    // runs only after all thirteen lookups succeed.
    missingId: {
      // Order matters for the message: with vip_a1 and vip_title both absent, only vip_a1 is
      // reported.
      id = R.id.vip_a1;
      TextView vipA1 = ViewBindings.findChildViewById(rootView, id);
      if (vipA1 == null) {
        break missingId;
      }

      id = R.id.vip_a2;
      TextView vipA2 = ViewBindings.findChildViewById(rootView, id);
      if (vipA2 == null) {
        break missingId;
      }

      id = R.id.vip_a3;
      TextView vipA3 = ViewBindings.findChildViewById(rootView, id);
      if (vipA3 == null) {
        break missingId;
      }

      id = R.id.vip_badge;
      ImageView vipBadge = ViewBindings.findChildViewById(rootView, id);
      if (vipBadge == null) {
        break missingId;
      }

      id = R.id.vip_bg;
      ConstraintLayout vipBg = ViewBindings.findChildViewById(rootView, id);
      if (vipBg == null) {
        break missingId;
      }

      id = R.id.vip_guide_bg;
      ImageView vipGuideBg = ViewBindings.findChildViewById(rootView, id);
      if (vipGuideBg == null) {
        break missingId;
      }

      id = R.id.vip_pay;
      MaterialButton vipPay = ViewBindings.findChildViewById(rootView, id);
      if (vipPay == null) {
        break missingId;
      }

      id = R.id.vip_pay_tip;
      TextView vipPayTip = ViewBindings.findChildViewById(rootView, id);
      if (vipPayTip == null) {
        break missingId;
      }

      id = R.id.vip_pay_title;
      TextView vipPayTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipPayTitle == null) {
        break missingId;
      }

      id = R.id.vip_q1;
      TextView vipQ1 = ViewBindings.findChildViewById(rootView, id);
      if (vipQ1 == null) {
        break missingId;
      }

      id = R.id.vip_q2;
      TextView vipQ2 = ViewBindings.findChildViewById(rootView, id);
      if (vipQ2 == null) {
        break missingId;
      }

      id = R.id.vip_q3;
      TextView vipQ3 = ViewBindings.findChildViewById(rootView, id);
      if (vipQ3 == null) {
        break missingId;
      }

      id = R.id.vip_title;
      ImageView vipTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; another root type throws
      // ClassCastException here.
      return new LayoutAiVipGuideBinding((ConstraintLayout) rootView, vipA1, vipA2, vipA3, vipBadge,
          vipBg, vipGuideBg, vipPay, vipPayTip, vipPayTitle, vipQ1, vipQ2, vipQ3, vipTitle);
    }
    // A missing vip_pay view yields a message ending in id/vip_pay, since getResourceName returns
    // package:type/entry text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
