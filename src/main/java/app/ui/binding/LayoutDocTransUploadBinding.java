/*
 * Binds the document-translation upload layout, exposing four text views and a Material
 * LinearProgressIndicator as final fields. The inflate overloads inflate the layout and pass its
 * root to bind. bind finds each child by id in field order and returns a populated binding, or
 * throws naming the first id that has no matching view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.jpfyg.translator.tool.R;

public final class LayoutDocTransUploadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView reChoose;

  /**
   * LinearProgressIndicator is a Material progress bar; if the view with this id has another type,
   * the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearProgressIndicator recognizeProgress;

  @NonNull
  public final TextView startTranslate;

  @NonNull
  public final TextView state;

  /**
   * Private so instances only come from bind, where each argument has already been checked for
   * null.
   */
  private LayoutDocTransUploadBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fileName, @NonNull TextView reChoose,
      @NonNull LinearProgressIndicator recognizeProgress, @NonNull TextView startTranslate,
      @NonNull TextView state) {
    this.rootView = rootView;
    this.fileName = fileName;
    this.reChoose = reChoose;
    this.recognizeProgress = recognizeProgress;
    this.startTranslate = startTranslate;
    this.state = state;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root is not attached and gets no layout parameters from a
   * container.
   */
  @NonNull
  public static LayoutDocTransUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDocTransUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root rather than parent, so bind always
    // gets the ConstraintLayout.
    View root = inflater.inflate(R.layout.layout_doc_trans_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDocTransUploadBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Each null result breaks out with id set to the failing lookup; reaching the return means all
    // five views were found.
    missingId: {
      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.re_choose;
      TextView reChoose = ViewBindings.findChildViewById(rootView, id);
      if (reChoose == null) {
        break missingId;
      }

      id = R.id.recognize_progress;
      LinearProgressIndicator recognizeProgress = ViewBindings.findChildViewById(rootView, id);
      if (recognizeProgress == null) {
        break missingId;
      }

      id = R.id.start_translate;
      TextView startTranslate = ViewBindings.findChildViewById(rootView, id);
      if (startTranslate == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even after every child
      // was found.
      return new LayoutDocTransUploadBinding((ConstraintLayout) rootView, fileName, reChoose,
          recognizeProgress, startTranslate, state);
    }
    // With file_name present but re_choose absent, id holds the re_choose id and the message ends
    // in id/re_choose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
