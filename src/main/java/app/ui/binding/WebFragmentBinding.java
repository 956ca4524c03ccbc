/*
 * Binds the web_fragment layout: a FrameLayout container and a ProgressBar under a
 * ConstraintLayout root. Either inflate overload builds the tree and passes its root to bind. bind
 * finds both views in order, container first, or throws a NullPointerException naming the absent
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobile.auth.R;

public final class WebFragmentBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  private final ConstraintLayout rootView;
  /**
   * The view bound to {@code R.id.container}.
   */
  @NonNull
  public final FrameLayout containerLayout;
  /**
   * The view bound to {@code R.id.web_progress}.
   */
  @NonNull
  public final ProgressBar progressBar;

  private WebFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout containerLayout, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.progressBar = progressBar;
  }

  @Override
   @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No-parent overload: the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout, and the web_progress id used in bind, come from the com.jpfyg.translator.tool R
    // class. Passing false makes inflate return this root rather than parent, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(com.jpfyg.translator.tool.R.layout.web_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id is resolved through the imported com.mobile.auth R class, so the layout's
      // FrameLayout must carry the id value that class defines.
      id = R.id.container;
      FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = com.jpfyg.translator.tool.R.id.web_progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast needs web_fragment's root element to be a ConstraintLayout.
      return new WebFragmentBinding((ConstraintLayout) rootView, containerLayout, progressBar);
    }
    // Reached only after a break, with id holding whichever of the two lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
