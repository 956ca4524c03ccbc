/*
 * Binds the image result item layout: inflate builds it under a parent, optionally attaches it,
 * and bind resolves two ImageViews into public final fields beside the ConstraintLayout root. Only
 * the three-argument inflate exists, so callers must always supply the parent and attach flag. The
 * unqualified R is the class imported at the top, while the layout and the original id use a fully
 * qualified R from another package.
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

import com.mobile.auth.R;

/**
 * A view binding class for the view [layout_pic_trans_image_result_item.xml].
 */
public final class PicTransImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView original;

  private PicTransImageItemBinding(@NonNull ConstraintLayout root, @NonNull ImageView image,
      @NonNull ImageView original) {
    this.root = root;
    this.image = image;
    this.original = original;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PicTransImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the item root rather than the parent; it is attached by hand
    // only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(
        com.jpfyg.translator.tool.R.layout.layout_pic_trans_image_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PicTransImageItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // findChildViewById compares only the integer, so this imported constant finds the view only
      // if it equals the id the layout gives it. A null result breaks out with id set to it.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // If image resolved but this lookup returns null, id now holds this constant and the message
      // names original.
      id = com.jpfyg.translator.tool.R.id.original;
      ImageView original = ViewBindings.findChildViewById(rootView, id);
      if (original == null) {
        break missingId;
      }

      // Both views were found; the cast throws ClassCastException if rootView is not a
      // ConstraintLayout.
      return new PicTransImageItemBinding((ConstraintLayout) rootView, image, original);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
