/*
 * Wraps an inflated layout whose root is a ConstraintLayout and keeps direct references to four
 * child views: a FrameLayout, a TextView, an ImageView and a ProgressBar. Callers either inflate,
 * which builds the view tree and then binds it, or bind a root they already have. Both paths end
 * in bind, which looks up each child by id and throws if one is absent, so a returned object never
 * holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobile.auth.R;

/**
 * Instances come only from bind through the private constructor, so every field is set once all
 * lookups have succeeded.
 */
public final class AiFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView vipTitle;

  @NonNull
  public final ProgressBar webProgress;

  private AiFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container,
      @NonNull TextView title, @NonNull ImageView vipTitle, @NonNull ProgressBar webProgress) {
    this.rootView = rootView;
    this.container = container;
    this.title = title;
    this.vipTitle = vipTitle;
    this.webProgress = webProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true, so the parent only
    // supplies layout params here and the addView below does the attaching; attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(com.jpfyg.translator.tool.R.layout.fragment_ai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiFragmentBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming the view that was
    // missing; only the first missing view is reported and later ones are never checked.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = com.jpfyg.translator.tool.R.id.vip_title;
      ImageView vipTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipTitle == null) {
        break missingId;
      }

      id = com.jpfyg.translator.tool.R.id.web_progress;
      ProgressBar webProgress = ViewBindings.findChildViewById(rootView, id);
      if (webProgress == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root handed to bind is not a ConstraintLayout.
      return new AiFragmentBinding((ConstraintLayout) rootView, container, title, vipTitle,
          webProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with no title view, id still holds the title id at the break, and the message ends
    // with its full resource name in the package:id/title form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
