/*
 * Binds the popup_record layout: a LinearLayout root with two TextViews, held as copyButton and
 * deleteButton. bind resolves both and throws with the first missing id's name if either is
 * absent.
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
 * The long-press menu of a text record: copy the translation or delete the record.
 */
public final class PopupRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView copyButton;

  @NonNull
  public final TextView deleteButton;

  private PopupRecordBinding(@NonNull LinearLayout rootView, @NonNull TextView copyButton, @NonNull TextView deleteButton) {
    this.rootView = rootView;
    this.copyButton = copyButton;
    this.deleteButton = deleteButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent is given only for layout params. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.popup_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field names differ from the ids: copyButton comes from R.id.copy and deleteButton from
      // R.id.delete. Renaming an id in the layout means changing the lookup here, not the field.
      id = R.id.copy;
      TextView copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, and the cast runs only after both children are found.
      return new PopupRecordBinding((LinearLayout) rootView, copyButton, deleteButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
