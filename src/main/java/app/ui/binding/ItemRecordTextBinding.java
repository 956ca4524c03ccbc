/*
 * inflate builds item_record_text and passes the root to bind, which looks up five child views in
 * order, time first and check last, and hands them with the root to the private constructor. A
 * missing view stops bind with a NullPointerException naming its id, so the fields are never null
 * on a returned binding.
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
 * One text record: day header, language pair, source, translation and the selection check.
 */
public final class ItemRecordTextBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so item_record_text must have that as its top
   * element.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView fromTo;

  @NonNull
  public final TextView source;

  @NonNull
  public final TextView target;

  @NonNull
  public final ImageView check;

  private ItemRecordTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView time, @NonNull TextView fromTo, @NonNull TextView source, @NonNull TextView target, @NonNull ImageView check) {
    this.rootView = rootView;
    this.time = time;
    this.fromTo = fromTo;
    this.source = source;
    this.target = target;
    this.check = check;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecordTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; the add happens afterwards, only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_record_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordTextBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup so the break leaves it at the first missing view; with time
    // absent, the search ends at once with R.id.time.
    missingId: {
      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.from_to;
      TextView fromTo = ViewBindings.findChildViewById(rootView, id);
      if (fromTo == null) {
        break missingId;
      }

      id = R.id.source;
      TextView source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      id = R.id.target;
      TextView target = ViewBindings.findChildViewById(rootView, id);
      if (target == null) {
        break missingId;
      }

      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      return new ItemRecordTextBinding((ConstraintLayout) rootView, time, fromTo, source, target, check);
    }
    // getResourceName turns the id into a name like "<package>:id/target" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
