/*
 * Binds a bar of five child views to a view the caller already holds, using bind alone; there is
 * no inflate here, so the caller must inflate or find the view first. Lookups run in a fixed
 * order, and the first missing id throws a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jpfyg.translator.tool.R;

/**
 * A view binding class for the language selection bar.
 */
public final class LangBarBinding implements ViewBinding {
  /**
   * Stored as plain View with no cast, so bind accepts a root of any View subclass and cannot fail
   * with ClassCastException.
   */
  @NonNull
  private final View root;

  @NonNull
  public final ImageView exchange;

  @NonNull
  public final ImageView fromArrow;

  @NonNull
  public final TextView fromLang;

  @NonNull
  public final ImageView toArrow;

  @NonNull
  public final TextView toLang;

  private LangBarBinding(@NonNull View root, @NonNull ImageView exchange,
      @NonNull ImageView fromArrow, @NonNull TextView fromLang, @NonNull ImageView toArrow,
      @NonNull TextView toLang) {
    this.root = root;
    this.exchange = exchange;
    this.fromArrow = fromArrow;
    this.fromLang = fromLang;
    this.toArrow = toArrow;
    this.toLang = toLang;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static LangBarBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A null lookup breaks here with id still set to that view. Example: if exchange and
    // from_arrow resolve but from_lang does not, id equals R.id.from_lang and the message names
    // from_lang.
    missingId: {
      id = R.id.exchange;
      ImageView exchange = ViewBindings.findChildViewById(rootView, id);
      if (exchange == null) {
        break missingId;
      }

      id = R.id.from_arrow;
      ImageView fromArrow = ViewBindings.findChildViewById(rootView, id);
      if (fromArrow == null) {
        break missingId;
      }

      id = R.id.from_lang;
      TextView fromLang = ViewBindings.findChildViewById(rootView, id);
      if (fromLang == null) {
        break missingId;
      }

      id = R.id.to_arrow;
      ImageView toArrow = ViewBindings.findChildViewById(rootView, id);
      if (toArrow == null) {
        break missingId;
      }

      id = R.id.to_lang;
      TextView toLang = ViewBindings.findChildViewById(rootView, id);
      if (toLang == null) {
        break missingId;
      }

      // Reached only when all five views are found; rootView is passed through as given.
      return new LangBarBinding(rootView, exchange, fromArrow, fromLang, toArrow, toLang);
    }
    // getResourceName converts the failing id into package:type/name text; only the first missing
    // view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
