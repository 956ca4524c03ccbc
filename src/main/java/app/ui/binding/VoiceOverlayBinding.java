/*
 * Binds seven views found under a given root: a LangBar, a plain View, three ImageViews, a
 * TextView and a SoundWaveView. Only bind is offered, so callers inflate or obtain the root
 * elsewhere and hand it in. bind looks up each view by id in a fixed order and throws a
 * NullPointerException naming the first missing one; otherwise it stores the root without a cast.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jpfyg.translator.tool.R;
import com.tools.app.ui.view.LangBar;
import com.tools.app.ui.view.SoundWaveView;

public final class VoiceOverlayBinding implements ViewBinding {
  /**
   * Kept as a plain View, since bind casts nothing and accepts any root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LangBar langBar;

  /**
   * Typed as View, so its class in the layout does not matter; only its presence is checked.
   */
  @NonNull
  public final View mask;

  @NonNull
  public final ImageView voiceBg;

  @NonNull
  public final ImageView voiceCancel;

  @NonNull
  public final ImageView voiceIcon;

  @NonNull
  public final TextView voiceTip;

  @NonNull
  public final SoundWaveView wave;

  /**
   * Three ImageView parameters sit side by side, so the order here must match the call at the end
   * of bind or the views get swapped without a compile error.
   */
  private VoiceOverlayBinding(@NonNull View rootView, @NonNull LangBar langBar, @NonNull View mask,
      @NonNull ImageView voiceBg, @NonNull ImageView voiceCancel, @NonNull ImageView voiceIcon,
      @NonNull TextView voiceTip, @NonNull SoundWaveView wave) {
    this.rootView = rootView;
    this.langBar = langBar;
    this.mask = mask;
    this.voiceBg = voiceBg;
    this.voiceCancel = voiceCancel;
    this.voiceIcon = voiceIcon;
    this.voiceTip = voiceTip;
    this.wave = wave;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceOverlayBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // id is updated before each lookup, so a break leaves it naming the absent view.
    missingId: {
      id = R.id.lang_bar;
      // Assigned as LangBar; a view of another class under this id throws ClassCastException
      // rather than the missing-view error, and the same holds for wave below.
      LangBar langBar = ViewBindings.findChildViewById(rootView, id);
      if (langBar == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.voice_bg;
      ImageView voiceBg = ViewBindings.findChildViewById(rootView, id);
      if (voiceBg == null) {
        break missingId;
      }

      id = R.id.voice_cancel;
      ImageView voiceCancel = ViewBindings.findChildViewById(rootView, id);
      if (voiceCancel == null) {
        break missingId;
      }

      id = R.id.voice_icon;
      ImageView voiceIcon = ViewBindings.findChildViewById(rootView, id);
      if (voiceIcon == null) {
        break missingId;
      }

      id = R.id.voice_tip;
      TextView voiceTip = ViewBindings.findChildViewById(rootView, id);
      if (voiceTip == null) {
        break missingId;
      }

      id = R.id.wave;
      SoundWaveView wave = ViewBindings.findChildViewById(rootView, id);
      if (wave == null) {
        break missingId;
      }

      return new VoiceOverlayBinding(rootView, langBar, mask, voiceBg, voiceCancel, voiceIcon,
          voiceTip, wave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if wave is the only absent view, all six earlier lookups succeed and the message
    // names wave's resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
