/*
 * Gives typed access to the icon, retry button and tips text that the empty layout adds into a
 * caller-supplied container. The layout's views go straight into that container, so inflate always
 * attaches, binds the container itself, and getRoot returns it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jpfyg.translator.tool.R;

import java.util.Objects;

/**
 * Binding for the merge layout R.layout.empty, inflated into an EmptyView; its root is that
 * parent.
 */
public final class EmptyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final TextView tipsView;

  private EmptyBinding(@NonNull View rootView, @NonNull ImageView iconView,
      @NonNull Button retryButton, @NonNull TextView tipsView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.retryButton = retryButton;
    this.tipsView = tipsView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Checked before inflating because the views are added into parent and parent is then bound as
    // the root; a null parent fails here with the message parent.
    Objects.requireNonNull(parent, "parent");
    // This inflate overload attaches to the given parent, so its return value, the parent itself,
    // is not needed.
    inflater.inflate(R.layout.empty, parent);
    return bind(parent);
  }

  @NonNull
  public static EmptyBinding bind(@NonNull View rootView) {
    int id;
    // Field names differ from the ids: iconView is found by R.id.icon, retryButton by R.id.button
    // and tipsView by R.id.tips.
    missingId: {
      id = R.id.icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.button;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tipsView = ViewBindings.findChildViewById(rootView, id);
      if (tipsView == null) {
        break missingId;
      }

      return new EmptyBinding(rootView, iconView, retryButton, tipsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
