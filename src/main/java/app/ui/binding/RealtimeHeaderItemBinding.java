/*
 * Binds the item_realtime_header row, which holds two texts, source and target, under a
 * LinearLayout root. inflate turns the layout into views and passes the root to bind. bind finds
 * source and then target, and either builds the instance or throws a NullPointerException naming
 * the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jpfyg.translator.tool.R;

public final class RealtimeHeaderItemBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  private final LinearLayout rootView;
  /**
   * The view bound to {@code R.id.source}.
   */
  @NonNull
  public final TextView sourceText;
  /**
   * The view bound to {@code R.id.target}.
   */
  @NonNull
  public final TextView targetText;

  private RealtimeHeaderItemBinding(@NonNull LinearLayout rootView, @NonNull TextView sourceText,
      @NonNull TextView targetText) {
    this.rootView = rootView;
    this.sourceText = sourceText;
    this.targetText = targetText;
  }

  @Override
   @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists, so callers must name the parent. With attachToParent
   * false, the row gets its layout params from parent but is left for the caller to add.
   */
  @NonNull
  public static RealtimeHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_realtime_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RealtimeHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    // A break here jumps to the throw, with id still set to the id of the missing view.
    missingId: {
      id = R.id.source;
      TextView sourceText = ViewBindings.findChildViewById(rootView, id);
      if (sourceText == null) {
        break missingId;
      }

      id = R.id.target;
      TextView targetText = ViewBindings.findChildViewById(rootView, id);
      if (targetText == null) {
        break missingId;
      }

      // The root element of item_realtime_header must be a LinearLayout, or this cast fails with
      // ClassCastException.
      return new RealtimeHeaderItemBinding((LinearLayout) rootView, sourceText, targetText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
