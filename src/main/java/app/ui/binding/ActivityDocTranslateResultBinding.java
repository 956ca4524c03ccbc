/*
 * The static inflate methods inflate activity_doc_translate_result and hand the root to bind. bind
 * looks up each child view by id and passes them with the root to the private constructor, and the
 * instance then only holds those references. bind checks the views in a fixed order and stops at
 * the first absent one, throwing a NullPointerException that names it, so a binding is built only
 * when all six views exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jpfyg.translator.tool.R;

/**
 * Binds R.layout.activity_doc_translate_result: the top bar (back, the translated/original tabs,
 * my documents) and the save/download bar; the result fragment goes into result_content.
 */
public final class ActivityDocTranslateResultBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the inflated root to ConstraintLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView download;

  @NonNull
  public final ImageView history;

  @NonNull
  public final TextView originalTitle;

  @NonNull
  public final TextView save;

  @NonNull
  public final TextView translateTitle;

  private ActivityDocTranslateResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView back, @NonNull TextView download, @NonNull ImageView history,
      @NonNull TextView originalTitle, @NonNull TextView save, @NonNull TextView translateTitle) {
    this.rootView = rootView;
    this.back = back;
    this.download = download;
    this.history = history;
    this.originalTitle = originalTitle;
    this.save = save;
    this.translateTitle = translateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching, so the root's layout_ attributes have
   * no parent to resolve against.
   */
  @NonNull
  public static ActivityDocTranslateResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocTranslateResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attachToRoot stays false, so the parent only supplies layout params
    // and the add below runs only on request; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_doc_translate_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocTranslateResultBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id on the first view not
    // found.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.download;
      TextView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.history;
      ImageView history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.original_title;
      TextView originalTitle = ViewBindings.findChildViewById(rootView, id);
      if (originalTitle == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.translate_title;
      TextView translateTitle = ViewBindings.findChildViewById(rootView, id);
      if (translateTitle == null) {
        break missingId;
      }

      return new ActivityDocTranslateResultBinding((ConstraintLayout) rootView, back, download,
          history, originalTitle, save, translateTitle);
    }
    // Turns the id into its full resource name; for example, a missing original_title gives
    // "<package>:id/original_title" in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
