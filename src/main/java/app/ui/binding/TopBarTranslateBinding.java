/*
 * Binds five views that a layout adds straight into a caller's ViewGroup: two ImageViews, two
 * TextViews and a ConstraintLayout Group. Unlike the self-contained layouts, inflating attaches
 * the views to parent, and bind then uses parent itself as the root, so getRoot returns the
 * caller's container. There is no overload without a parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jpfyg.translator.tool.R;

import java.util.Objects;

public final class TopBarTranslateBinding implements ViewBinding {
  /**
   * Typed as View because the root is whatever container the layout was added to, not a view the
   * layout defines.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView exchange;

  @NonNull
  public final TextView langFrom;

  @NonNull
  public final TextView langTo;

  @NonNull
  public final Group translateGroup;

  private TopBarTranslateBinding(@NonNull View rootView, @NonNull ImageView back,
      @NonNull ImageView exchange, @NonNull TextView langFrom, @NonNull TextView langTo,
      @NonNull Group translateGroup) {
    this.rootView = rootView;
    this.back = back;
    this.exchange = exchange;
    this.langFrom = langFrom;
    this.langTo = langTo;
    this.translateGroup = translateGroup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TopBarTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with a message naming parent, before inflate could run with nowhere to attach.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to a non-null parent; its return value is not kept because
    // the lookups run on parent.
    inflater.inflate(R.layout.layout_top_bar_translate, parent);
    // Lookups run on parent, so ids are searched among all of parent's children, not only the ones
    // just added.
    return bind(parent);
  }

  @NonNull
  public static TopBarTranslateBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Checks back, exchange, lang_from, lang_to and translate_group in that order; the first
    // absent one ends the block with its id kept.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.exchange;
      ImageView exchange = ViewBindings.findChildViewById(rootView, id);
      if (exchange == null) {
        break missingId;
      }

      id = R.id.lang_from;
      TextView langFrom = ViewBindings.findChildViewById(rootView, id);
      if (langFrom == null) {
        break missingId;
      }

      id = R.id.lang_to;
      TextView langTo = ViewBindings.findChildViewById(rootView, id);
      if (langTo == null) {
        break missingId;
      }

      id = R.id.translate_group;
      Group translateGroup = ViewBindings.findChildViewById(rootView, id);
      if (translateGroup == null) {
        break missingId;
      }

      // No cast here: the root is stored as a plain View, so any View passed to bind is accepted.
      return new TopBarTranslateBinding(rootView, back, exchange, langFrom, langTo, translateGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
