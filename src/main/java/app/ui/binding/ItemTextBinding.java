/*
 * inflate builds item_text and hands the root to bind, which finds source, target, change_lang and
 * to_speak in that order and passes them with the root to the private constructor. The first
 * missing view ends bind with a NullPointerException naming its id.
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
import com.airbnb.lottie.LottieAnimationView;

/**
 * One row of the home screen's translation history: source, translation, speaker and change-language button.
 */
public final class ItemTextBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so item_text must use one at its top.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView source;

  @NonNull
  public final TextView target;

  @NonNull
  public final ImageView changeLang;

  /**
   * Looked up as R.id.to_speak; the view under that id must be a LottieAnimationView, or the
   * generic lookup's assignment throws ClassCastException.
   */
  @NonNull
  public final LottieAnimationView toSpeak;

  private ItemTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView source, @NonNull TextView target, @NonNull ImageView changeLang, @NonNull LottieAnimationView toSpeak) {
    this.rootView = rootView;
    this.source = source;
    this.target = target;
    this.changeLang = changeLang;
    this.toSpeak = toSpeak;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the parent lends only layout params; the add below runs on
    // request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its search, so a layout holding source and target but no change_lang
    // breaks out with id equal to R.id.change_lang.
    missingId: {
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

      id = R.id.change_lang;
      ImageView changeLang = ViewBindings.findChildViewById(rootView, id);
      if (changeLang == null) {
        break missingId;
      }

      id = R.id.to_speak;
      LottieAnimationView toSpeak = ViewBindings.findChildViewById(rootView, id);
      if (toSpeak == null) {
        break missingId;
      }

      return new ItemTextBinding((ConstraintLayout) rootView, source, target, changeLang, toSpeak);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
