/*
 * Binds the popup_menu layout: a LinearLayout root with four TextView entries, copySource,
 * copyTarget, delete and clear. inflate builds the tree, and bind resolves the four ids in that
 * order. bind returns the binding, or throws with the resource name of the first missing id.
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

/**
 * The long-press menu of a history row: copy the source or the translation, delete it, clear all.
 */
public final class PopupMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView copySource;

  @NonNull
  public final TextView copyTarget;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView clear;

  private PopupMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView copySource, @NonNull TextView copyTarget, @NonNull TextView delete, @NonNull TextView clear) {
    this.rootView = rootView;
    this.copySource = copySource;
    this.copyTarget = copyTarget;
    this.delete = delete;
    this.clear = clear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the layout_ attributes on the XML root are
    // dropped until the caller gives the root new params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_menu, parent, false);
    // Attaching is done here rather than by the inflater. A true flag with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.copy_source;
      TextView copySource = ViewBindings.findChildViewById(rootView, id);
      if (copySource == null) {
        break missingId;
      }

      id = R.id.copy_target;
      TextView copyTarget = ViewBindings.findChildViewById(rootView, id);
      if (copyTarget == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      // The lookup searches only below this root, so the same clear id used in another layout does
      // not clash with it.
      id = R.id.clear;
      TextView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      // The LinearLayout cast is checked only once all four entries exist.
      return new PopupMenuBinding((LinearLayout) rootView, copySource, copyTarget, delete, clear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
