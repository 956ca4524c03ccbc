/*
 * Binds the views of layout_share, a title, several share option texts and a Flow helper, under a
 * ConstraintLayout root. inflate hands the inflated root to bind, which checks the seven views in
 * a fixed order and builds the binding only when all are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jpfyg.translator.tool.R;

public final class ShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView copy;

  /**
   * Flow is a ConstraintLayout virtual layout helper that arranges the views it references. It is
   * itself a view in the hierarchy, so it is looked up and required like the others.
   */
  @NonNull
  public final Flow flow;

  @NonNull
  public final TextView more;

  @NonNull
  public final TextView save;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView wechat;

  @NonNull
  public final TextView wechatPyq;

  private ShareBinding(@NonNull ConstraintLayout rootView, @NonNull TextView copy,
      @NonNull Flow flow, @NonNull TextView more, @NonNull TextView save, @NonNull TextView title,
      @NonNull TextView wechat, @NonNull TextView wechatPyq) {
    this.rootView = rootView;
    this.copy = copy;
    this.flow = flow;
    this.more = more;
    this.save = save;
    this.title = title;
    this.wechat = wechat;
    this.wechatPyq = wechatPyq;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so bind receives the layout root; the parent, if given, only shapes the
    // layout params before the optional addView below.
    View root = inflater.inflate(R.layout.layout_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // On any miss the block is left with id naming the failed lookup, so a missing copy is
    // reported before a missing save.
    missingId: {
      id = R.id.copy;
      TextView copy = ViewBindings.findChildViewById(rootView, id);
      if (copy == null) {
        break missingId;
      }

      id = R.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      // The title id constant is taken from com.mobile.auth.R. Both the lookup and a failure
      // message use that value, not one from the imported com.jpfyg.translator.tool.R.
      id = com.mobile.auth.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wechat;
      TextView wechat = ViewBindings.findChildViewById(rootView, id);
      if (wechat == null) {
        break missingId;
      }

      id = R.id.wechat_pyq;
      TextView wechatPyq = ViewBindings.findChildViewById(rootView, id);
      if (wechatPyq == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the root is not a ConstraintLayout.
      return new ShareBinding((ConstraintLayout) rootView, copy, flow, more, save, title, wechat,
          wechatPyq);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
