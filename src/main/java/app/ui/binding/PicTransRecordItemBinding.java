/*
 * Binds the record item layout: inflate builds R.layout.layout_pic_trans_record_item under a
 * caller-supplied parent, optionally attaches it, and bind resolves a TextView and a
 * ShapeableImageView into public final fields next to the ConstraintLayout root. Only the
 * three-argument inflate exists, so a parent and attach flag are always required. A missing child
 * throws a NullPointerException naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.jpfyg.translator.tool.R;

/**
 * A view binding class for the view [layout_pic_trans_record_item.xml].
 */
public final class PicTransRecordItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView count;

  @NonNull
  public final ShapeableImageView cover;

  private PicTransRecordItemBinding(@NonNull ConstraintLayout root, @NonNull TextView count,
      @NonNull ShapeableImageView cover) {
    this.root = root;
    this.count = count;
    this.cover = cover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PicTransRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false so the item root is returned rather than the parent; it is added to
    // parent only when attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_pic_trans_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PicTransRecordItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run count then cover; if count is found but cover is not, id holds R.id.cover at the
    // break and the message names cover.
    missingId: {
      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.cover;
      ShapeableImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      // Reached only when both views are found; casting rootView throws ClassCastException for a
      // non-ConstraintLayout root.
      return new PicTransRecordItemBinding((ConstraintLayout) rootView, count, cover);
    }
    // getResourceName converts the failing id into package:type/name text for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
