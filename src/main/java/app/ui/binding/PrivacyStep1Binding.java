/*
 * Binds the twelve views of dialog_privacy_step1 under a FrameLayout root: title and content text,
 * accept and reject texts, an agreement tip, title and description pairs for audio, camera and
 * device, and a permissions LinearLayout. inflate produces the root and passes it to bind, which
 * looks up each view in a fixed order and constructs the binding only if none is missing. Two of
 * the ids come from com.mobile.auth.R, not from the imported com.jpfyg.translator.tool.R.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jpfyg.translator.tool.R;

public final class PrivacyStep1Binding implements ViewBinding {
  /**
   * Root of the layout. bind casts the given view to FrameLayout, so any other root type fails
   * with ClassCastException after the lookups.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by R.id.accept, not by an id named after this field.
   */
  @NonNull
  public final TextView acceptText;

  @NonNull
  public final TextView agreeTip;

  @NonNull
  public final TextView audioDesc;

  @NonNull
  public final TextView audioTitle;

  @NonNull
  public final TextView cameraDesc;

  @NonNull
  public final TextView cameraTitle;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView deviceDesc;

  @NonNull
  public final TextView deviceTitle;

  @NonNull
  public final LinearLayout permissions;

  /**
   * Found by R.id.reject.
   */
  @NonNull
  public final TextView rejectText;

  @NonNull
  public final TextView title;

  private PrivacyStep1Binding(@NonNull FrameLayout rootView, @NonNull TextView acceptText,
      @NonNull TextView agreeTip, @NonNull TextView audioDesc, @NonNull TextView audioTitle,
      @NonNull TextView cameraDesc, @NonNull TextView cameraTitle, @NonNull TextView content,
      @NonNull TextView deviceDesc, @NonNull TextView deviceTitle,
      @NonNull LinearLayout permissions, @NonNull TextView rejectText, @NonNull TextView title) {
    this.rootView = rootView;
    this.acceptText = acceptText;
    this.agreeTip = agreeTip;
    this.audioDesc = audioDesc;
    this.audioTitle = audioTitle;
    this.cameraDesc = cameraDesc;
    this.cameraTitle = cameraTitle;
    this.content = content;
    this.deviceDesc = deviceDesc;
    this.deviceTitle = deviceTitle;
    this.permissions = permissions;
    this.rejectText = rejectText;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyStep1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the return value is the layout root and not the parent. The parent only
    // supplies layout params, and attachment is done below on request.
    View root = inflater.inflate(R.layout.dialog_privacy_step1, parent, false);
    // With attachToParent true, a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyStep1Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out leaves id at the lookup that failed. The error names the first missing view in
    // this order, so a missing accept is reported ahead of every later one.
    missingId: {
      id = R.id.accept;
      TextView acceptText = ViewBindings.findChildViewById(rootView, id);
      if (acceptText == null) {
        break missingId;
      }

      id = R.id.agree_tip;
      TextView agreeTip = ViewBindings.findChildViewById(rootView, id);
      if (agreeTip == null) {
        break missingId;
      }

      id = R.id.audio_desc;
      TextView audioDesc = ViewBindings.findChildViewById(rootView, id);
      if (audioDesc == null) {
        break missingId;
      }

      id = R.id.audio_title;
      TextView audioTitle = ViewBindings.findChildViewById(rootView, id);
      if (audioTitle == null) {
        break missingId;
      }

      id = R.id.camera_desc;
      TextView cameraDesc = ViewBindings.findChildViewById(rootView, id);
      if (cameraDesc == null) {
        break missingId;
      }

      id = R.id.camera_title;
      TextView cameraTitle = ViewBindings.findChildViewById(rootView, id);
      if (cameraTitle == null) {
        break missingId;
      }

      // This id constant is taken from com.mobile.auth.R. The lookup and, on failure, the reported
      // name both use that constant, so the layout's content view must carry the same id value.
      id = com.mobile.auth.R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.device_desc;
      TextView deviceDesc = ViewBindings.findChildViewById(rootView, id);
      if (deviceDesc == null) {
        break missingId;
      }

      id = R.id.device_title;
      TextView deviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (deviceTitle == null) {
        break missingId;
      }

      id = R.id.permissions;
      LinearLayout permissions = ViewBindings.findChildViewById(rootView, id);
      if (permissions == null) {
        break missingId;
      }

      id = R.id.reject;
      TextView rejectText = ViewBindings.findChildViewById(rootView, id);
      if (rejectText == null) {
        break missingId;
      }

      // Also from com.mobile.auth.R, like content above; it is the last view checked.
      id = com.mobile.auth.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All twelve lookups have passed when this runs.
      return new PrivacyStep1Binding((FrameLayout) rootView, acceptText, agreeTip, audioDesc,
          audioTitle, cameraDesc, cameraTitle, content, deviceDesc, deviceTitle, permissions,
          rejectText, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
