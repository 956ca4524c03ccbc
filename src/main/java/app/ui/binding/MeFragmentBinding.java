/*
 * Binds a ConstraintLayout-rooted layout to twelve typed children: mostly TextViews, plus a
 * ShapeableImageView, two ImageViews and a ConstraintLayout Group. Callers inflate, or bind a root
 * they already have. Either way, bind looks up each view by id in order and throws a
 * NullPointerException naming the first id it cannot find. Only on full success does it call the
 * private constructor.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.jpfyg.translator.tool.R;

public final class MeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView about;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView feedback;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView unregister;

  @NonNull
  public final ImageView vipBadge;

  @NonNull
  public final ImageView vipCard;

  @NonNull
  public final TextView vipCenter;

  @NonNull
  public final TextView vipDesc;

  /**
   * A ConstraintLayout Group applies its own visibility to the views it references, so setting
   * visibility on one of those views directly can be overridden by the group.
   */
  @NonNull
  public final Group vipGroup;

  @NonNull
  public final TextView vipPay;

  /**
   * Many parameters are TextView, so the order here and in bind's final call must stay in step; a
   * mismatch compiles and binds the wrong view.
   */
  private MeFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView about,
      @NonNull ShapeableImageView avatar, @NonNull TextView date, @NonNull TextView feedback,
      @NonNull TextView name, @NonNull TextView unregister, @NonNull ImageView vipBadge,
      @NonNull ImageView vipCard, @NonNull TextView vipCenter, @NonNull TextView vipDesc,
      @NonNull Group vipGroup, @NonNull TextView vipPay) {
    this.rootView = rootView;
    this.about = about;
    this.avatar = avatar;
    this.date = date;
    this.feedback = feedback;
    this.name = name;
    this.unregister = unregister;
    this.vipBadge = vipBadge;
    this.vipCard = vipCard;
    this.vipCenter = vipCenter;
    this.vipDesc = vipDesc;
    this.vipGroup = vipGroup;
    this.vipPay = vipPay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to build params from and are
    // dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is left to addView below.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeFragmentBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // id is set before each lookup so that, after a break, it holds the failing id for the error
    // message.
    missingId: {
      id = R.id.about;
      TextView about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.avatar;
      // Assigned as ShapeableImageView, so a plain ImageView under this id throws
      // ClassCastException instead of the missing-view error.
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.feedback;
      TextView feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.unregister;
      TextView unregister = ViewBindings.findChildViewById(rootView, id);
      if (unregister == null) {
        break missingId;
      }

      id = R.id.vip_badge;
      ImageView vipBadge = ViewBindings.findChildViewById(rootView, id);
      if (vipBadge == null) {
        break missingId;
      }

      id = R.id.vip_card;
      ImageView vipCard = ViewBindings.findChildViewById(rootView, id);
      if (vipCard == null) {
        break missingId;
      }

      id = R.id.vip_center;
      TextView vipCenter = ViewBindings.findChildViewById(rootView, id);
      if (vipCenter == null) {
        break missingId;
      }

      id = R.id.vip_desc;
      TextView vipDesc = ViewBindings.findChildViewById(rootView, id);
      if (vipDesc == null) {
        break missingId;
      }

      id = R.id.vip_group;
      // Group is a View subclass, so it is looked up like any other child.
      Group vipGroup = ViewBindings.findChildViewById(rootView, id);
      if (vipGroup == null) {
        break missingId;
      }

      id = R.id.vip_pay;
      TextView vipPay = ViewBindings.findChildViewById(rootView, id);
      if (vipPay == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast requires a ConstraintLayout root.
      return new MeFragmentBinding((ConstraintLayout) rootView, about, avatar, date, feedback, name,
          unregister, vipBadge, vipCard, vipCenter, vipDesc, vipGroup, vipPay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if about through vip_desc exist but vip_group is absent, the message names
    // vip_group's resource, and vip_pay is never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
