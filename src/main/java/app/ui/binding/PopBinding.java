/*
 * Binds the four text entries of layout_pop, named chat, doc, pic and realtime, to typed fields
 * under a LinearLayout root. inflate creates the layout and hands its root to bind, which looks
 * each entry up in turn and either builds the binding or throws for the first one missing.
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

public final class PopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chat;

  @NonNull
  public final TextView doc;

  @NonNull
  public final TextView pic;

  @NonNull
  public final TextView realtime;

  private PopBinding(@NonNull LinearLayout rootView, @NonNull TextView chat, @NonNull TextView doc,
      @NonNull TextView pic, @NonNull TextView realtime) {
    this.rootView = rootView;
    this.chat = chat;
    this.doc = doc;
    this.pic = pic;
    this.realtime = realtime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached so that bind gets the LinearLayout root. Attaching is done by hand below
    // only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.layout_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Order matters only for the error: with doc and pic both absent, the message names doc
    // because it is checked first.
    missingId: {
      id = R.id.chat;
      TextView chat = ViewBindings.findChildViewById(rootView, id);
      if (chat == null) {
        break missingId;
      }

      id = R.id.doc;
      TextView doc = ViewBindings.findChildViewById(rootView, id);
      if (doc == null) {
        break missingId;
      }

      id = R.id.pic;
      TextView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = R.id.realtime;
      TextView realtime = ViewBindings.findChildViewById(rootView, id);
      if (realtime == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new PopBinding((LinearLayout) rootView, chat, doc, pic, realtime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
