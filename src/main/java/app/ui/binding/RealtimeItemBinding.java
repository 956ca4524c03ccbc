/*
 * Binds the item_realtime row, which holds a source text and a target text under a LinearLayout
 * root. inflate builds the row and passes its root to bind. bind requires both views and throws a
 * NullPointerException naming the first absent id, checking source before target.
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

public final class RealtimeItemBinding implements ViewBinding {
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

  private RealtimeItemBinding(@NonNull LinearLayout rootView, @NonNull TextView sourceText,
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
   * There is no single-argument overload, so a parent, or an explicit null, is always passed.
   * attachToParent true with a null parent makes addView throw.
   */
  @NonNull
  public static RealtimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_realtime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RealtimeItemBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and leaves id naming the view that was absent.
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

      // Needs item_realtime's root element to be a LinearLayout; any other root type fails this
      // cast.
      return new RealtimeItemBinding((LinearLayout) rootView, sourceText, targetText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
