/*
 * Binds the splash layout, inflating R.layout.activity_splash and optionally attaching it, then
 * resolving one ShapeableImageView into the public icon field beside the ConstraintLayout root. If
 * that view is missing, bind throws a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.mobile.auth.R;

/**
 * A view binding class for the view [activity_splash.xml].
 */
public final class SplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ShapeableImageView icon;

  private SplashBinding(@NonNull ConstraintLayout root, @NonNull ShapeableImageView icon) {
    this.root = root;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so no parent-derived layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout comes from a fully qualified R class, while the icon id below uses the one
    // imported at the top; inflation uses false and attaches by hand, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(com.jpfyg.translator.tool.R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // findChildViewById compares only the integer, so this imported constant finds the icon only
      // if it equals the id the layout assigns.
      id = R.id.icon;
      ShapeableImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new SplashBinding((ConstraintLayout) rootView, icon);
    }
    // Reached only when the icon lookup fails; getResourceName turns the id into package:type/name
    // text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
