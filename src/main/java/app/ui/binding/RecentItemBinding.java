/*
 * Binds the item_recent row, which holds a source text and a target text under a LinearLayout
 * root. inflate builds the row from the layout and passes its root to bind. bind requires both
 * views, checking source first, and throws a NullPointerException naming the missing id if either
 * is absent.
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

public final class RecentItemBinding implements ViewBinding {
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

  private RecentItemBinding(@NonNull LinearLayout rootView, @NonNull TextView sourceText,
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
   * Only the three-argument form exists. With attachToParent false, the row takes parent's layout
   * params without being added; with true, parent must be non-null.
   */
  @NonNull
  public static RecentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentItemBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks here; since id is set just before each lookup, the message names the
    // exact missing view.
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

      // The root element of item_recent must be a LinearLayout for this cast to succeed.
      return new RecentItemBinding((LinearLayout) rootView, sourceText, targetText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
