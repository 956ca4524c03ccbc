/*
 * The only inflate takes a parent and an attach flag, inflates item_record_doc_translation and
 * passes the root to bind. bind looks up six child views in a fixed order and hands them with the
 * root to the private constructor. The first absent id aborts with a NullPointerException carrying
 * its resource name, so a returned binding has every field set.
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
 * Binds R.layout.item_record_doc_translation, one document record row: its format icon, title,
 * languages, size, the download button and the check mark of select mode.
 */
public final class ItemRecordDocTranslationBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout; a different top element makes bind fail with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView button;

  @NonNull
  public final ImageView check;

  @NonNull
  public final TextView fromTo;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView title;

  private ItemRecordDocTranslationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView button, @NonNull ImageView check, @NonNull TextView fromTo,
      @NonNull ImageView icon, @NonNull TextView size, @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.check = check;
    this.fromTo = fromTo;
    this.icon = icon;
    this.size = size;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No single-argument overload exists here, so callers always pass a parent, possibly null, and
   * the attach flag.
   */
  @NonNull
  public static ItemRecordDocTranslationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets a parent supply layout params without adding the row; the add below
    // runs only when attachToParent is true, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_record_doc_translation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordDocTranslationBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so the break leaves id naming the first view not found,
    // for example R.id.from_to when button and check exist but from_to does not.
    missingId: {
      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.from_to;
      TextView fromTo = ViewBindings.findChildViewById(rootView, id);
      if (fromTo == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemRecordDocTranslationBinding((ConstraintLayout) rootView, button, check, fromTo,
          icon, size, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
