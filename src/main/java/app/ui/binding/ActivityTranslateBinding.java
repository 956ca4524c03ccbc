/*
 * Binds the translate screen: inflate builds R.layout.activity_translate, optionally attaches it
 * to a parent, and hands the root to bind. bind resolves twelve child views by id and stores them
 * in public final fields beside the private ConstraintLayout root. The constructor runs only from
 * bind and only after all twelve lookups succeed. The first missing id ends the process with a
 * NullPointerException, so callers get either a fully populated binding or an exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.jpfyg.translator.tool.R;
import com.tools.app.ui.view.TranslateTitleBar;

/**
 * A view binding class for the view [activity_translate.xml].
 */
public final class ActivityTranslateBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the given root to ConstraintLayout, so a different
   * root type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final ScrollView contentLayout;

  @NonNull
  public final ImageView copy;

  @NonNull
  public final EditText input;

  @NonNull
  public final View line;

  @NonNull
  public final ImageView mic;

  @NonNull
  public final ImageView record;

  @NonNull
  public final TextView source;

  @NonNull
  public final LottieAnimationView speak;

  @NonNull
  public final TextView target;

  @NonNull
  public final TranslateTitleBar topBar;

  @NonNull
  public final View transitionView;

  /**
   * Reached only from bind once every view is found, so none of these arguments is null.
   */
  private ActivityTranslateBinding(@NonNull ConstraintLayout root, @NonNull ImageView clear,
      @NonNull ScrollView contentLayout, @NonNull ImageView copy, @NonNull EditText input,
      @NonNull View line, @NonNull ImageView mic, @NonNull ImageView record,
      @NonNull TextView source, @NonNull LottieAnimationView speak, @NonNull TextView target,
      @NonNull TranslateTitleBar topBar, @NonNull View transitionView) {
    this.root = root;
    this.clear = clear;
    this.contentLayout = contentLayout;
    this.copy = copy;
    this.input = input;
    this.line = line;
    this.mic = mic;
    this.record = record;
    this.source = source;
    this.speak = speak;
    this.target = target;
    this.topBar = topBar;
    this.transitionView = transitionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root gets no parent-derived layout params at
    // inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false so the result is always the new root, then adds it to parent by hand
    // when asked; attachToParent true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.activity_translate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTranslateBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each failed lookup breaks here with id unchanged. Example: if clear and content_layout
    // resolve but copy does not, id equals R.id.copy and the thrown message names copy.
    missingId: {
      id = R.id.clear;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      // This constant comes from a different R class than the other lookups. findChildViewById
      // only compares integers, so it finds the view only if the constant equals the id the layout
      // gives its content view.
      id = com.huawei.updatesdk.R.id.content_layout;
      ScrollView contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.copy;
      ImageView copy = ViewBindings.findChildViewById(rootView, id);
      if (copy == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.mic;
      ImageView mic = ViewBindings.findChildViewById(rootView, id);
      if (mic == null) {
        break missingId;
      }

      id = R.id.record;
      ImageView record = ViewBindings.findChildViewById(rootView, id);
      if (record == null) {
        break missingId;
      }

      id = R.id.source;
      TextView source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      id = R.id.speak;
      LottieAnimationView speak = ViewBindings.findChildViewById(rootView, id);
      if (speak == null) {
        break missingId;
      }

      id = R.id.target;
      TextView target = ViewBindings.findChildViewById(rootView, id);
      if (target == null) {
        break missingId;
      }

      id = R.id.top_bar;
      TranslateTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.transition_view;
      View transitionView = ViewBindings.findChildViewById(rootView, id);
      if (transitionView == null) {
        break missingId;
      }

      // All twelve views were found to reach this line; the root cast is the last step that can
      // fail.
      return new ActivityTranslateBinding((ConstraintLayout) rootView, clear, contentLayout, copy,
          input, line, mic, record, source, speak, target, topBar, transitionView);
    }
    // getResourceName converts the failing id into a readable package:type/name string; only the
    // first missing view in lookup order is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
