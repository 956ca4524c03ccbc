/*
 * Binds the views of dialog_voice under a ConstraintLayout root: a close image, a main
 * MaterialButton, status and title texts, and a SoundWaveView. inflate produces the root and
 * passes it to bind, which checks each view in turn and constructs the binding only after all five
 * are found.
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

import com.google.android.material.button.MaterialButton;
import com.jpfyg.translator.tool.R;
import com.tools.app.ui.view.SoundWaveView;

public final class VoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final MaterialButton mainBtn;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  @NonNull
  public final SoundWaveView wave;

  private VoiceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull MaterialButton mainBtn, @NonNull TextView status, @NonNull TextView title,
      @NonNull SoundWaveView wave) {
    this.rootView = rootView;
    this.close = close;
    this.mainBtn = mainBtn;
    this.status = status;
    this.title = title;
    this.wave = wave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the root, so bind always gets the layout root; with
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A miss exits this block with id set to that lookup, so close, checked first, is reported
    // before any later missing view.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.main_btn;
      MaterialButton mainBtn = ViewBindings.findChildViewById(rootView, id);
      if (mainBtn == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The title id constant is taken from com.mobile.auth.R, not from the imported
      // com.jpfyg.translator.tool.R.
      id = com.mobile.auth.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wave;
      SoundWaveView wave = ViewBindings.findChildViewById(rootView, id);
      if (wave == null) {
        break missingId;
      }

      return new VoiceBinding((ConstraintLayout) rootView, close, mainBtn, status, title, wave);
    }
    // Reached only through a break; the numeric id is turned into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
