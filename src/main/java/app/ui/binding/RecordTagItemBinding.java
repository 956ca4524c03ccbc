/*
 * Binds the single dateTag text of layout_pic_trans_record_tag_item under a ConstraintLayout root,
 * either from a fresh inflation or from a root passed straight to bind.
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

import com.jpfyg.translator.tool.R;

public final class RecordTagItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateTag;

  private RecordTagItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dateTag) {
    this.rootView = rootView;
    this.dateTag = dateTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate overload and has no one-argument form, so callers always pass a
   * parent, which may be null when attachToParent is false.
   */
  @NonNull
  public static RecordTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_pic_trans_record_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordTagItemBinding bind(@NonNull View rootView) {
    // With just one view, no labeled block is needed; a missing date_tag throws at once with its
    // resource name.
    TextView dateTag = ViewBindings.findChildViewById(rootView, R.id.date_tag);
    if (dateTag == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(R.id.date_tag)));
    }

    return new RecordTagItemBinding((ConstraintLayout) rootView, dateTag);
  }
}
