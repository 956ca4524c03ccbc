/*
 * Binds the image-edit layout, holding a CropView and an ImageView as final fields beside the
 * root. Only the three-argument inflate exists; it inflates the layout and passes the root to
 * bind, which either builds the binding or throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jpfyg.translator.tool.R;
import com.tools.app.ui.view.CropView;

public final class LayoutImageEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CropView crop;

  @NonNull
  public final ImageView image;

  private LayoutImageEditBinding(@NonNull ConstraintLayout rootView, @NonNull CropView crop,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.crop = crop;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Callers must always choose a parent and whether to attach, since no single-argument overload
   * exists.
   */
  @NonNull
  public static LayoutImageEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_image_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImageEditBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // A null lookup breaks to the throw with id holding the failing id; with crop missing, the
    // message ends in id/crop.
    missingId: {
      id = R.id.crop;
      CropView crop = ViewBindings.findChildViewById(rootView, id);
      if (crop == null) {
        break missingId;
      }

      id = com.mobile.auth.R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a different root type throws ClassCastException here.
      return new LayoutImageEditBinding((ConstraintLayout) rootView, crop, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
