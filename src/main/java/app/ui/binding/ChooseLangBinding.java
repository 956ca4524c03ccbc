/*
 * Holds typed references to the views of the dialog_choose_lang layout so callers reach them
 * without their own id lookups. Both inflate methods end in bind, and bind can also be handed a
 * root that was inflated elsewhere. bind resolves ten child views in a fixed order and calls the
 * private constructor only when every one is found, so a constructed binding never holds a null
 * view.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jpfyg.translator.tool.R;
import com.tools.app.ui.view.SideIndexBar;

public final class ChooseLangBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView exchange;

  @NonNull
  public final ImageView fromArrow;

  @NonNull
  public final TextView fromLang;

  @NonNull
  public final Group langBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView select;

  @NonNull
  public final SideIndexBar side;

  @NonNull
  public final ImageView toArrow;

  @NonNull
  public final TextView toLang;

  private ChooseLangBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull ImageView exchange, @NonNull ImageView fromArrow, @NonNull TextView fromLang,
      @NonNull Group langBar, @NonNull RecyclerView recyclerView, @NonNull TextView select,
      @NonNull SideIndexBar side, @NonNull ImageView toArrow, @NonNull TextView toLang) {
    this.rootView = rootView;
    this.close = close;
    this.exchange = exchange;
    this.fromArrow = fromArrow;
    this.fromLang = fromLang;
    this.langBar = langBar;
    this.recyclerView = recyclerView;
    this.select = select;
    this.side = side;
    this.toArrow = toArrow;
    this.toLang = toLang;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseLangBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have nothing to build layout params from
    // and are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseLangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here even when a parent is given. The parent only lets the
    // inflater build matching layout params, and with true the call would return the parent
    // instead of the layout root that bind needs.
    View root = inflater.inflate(R.layout.dialog_choose_lang, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseLangBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the id that failed,
    // which skips the constructor. Lookups run in the order below, so if both close and side are
    // missing, close is the one reported.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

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

      id = R.id.lang_bar;
      Group langBar = ViewBindings.findChildViewById(rootView, id);
      if (langBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.select;
      TextView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.side;
      SideIndexBar side = ViewBindings.findChildViewById(rootView, id);
      if (side == null) {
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

      // The cast runs only after all ten lookups succeed; a root that is not a ConstraintLayout
      // then fails with ClassCastException rather than the missing-view message.
      return new ChooseLangBinding((ConstraintLayout) rootView, close, exchange, fromArrow, fromLang,
          langBar, recyclerView, select, side, toArrow, toLang);
    }
    // Reached only by a break; getResourceName turns the numeric id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
