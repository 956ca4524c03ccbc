/*
 * inflate builds item_capture_mode and hands the root to bind, which needs one child, R.id.title,
 * and wraps it with the root in a new binding. Without that child, bind throws a
 * NullPointerException naming the id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jpfyg.translator.tool.R;

/**
 * One capture mode in the camera screen's mode picker.
 */
public final class ItemCaptureModeBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout, so item_capture_mode must have one at its top.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView title;

  private ItemCaptureModeBinding(@NonNull FrameLayout rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCaptureModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCaptureModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false, so the parent, if any, only supplies layout params; attachToParent
    // true adds the root to it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_capture_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCaptureModeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemCaptureModeBinding((FrameLayout) rootView, title);
    }
    // Gives, for example, "<package>:id/title" in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
