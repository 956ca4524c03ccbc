/*
 * Binds the main_screen layout to typed fields, so the home screen reaches its thirteen child
 * views without doing its own lookups. inflate creates the view tree and hands it to bind, which
 * resolves the children in a fixed order. bind builds the binding only when every child is
 * present. A layout change that drops or retypes one of these ids shows up here at bind time, not
 * later where the field is used.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jpfyg.translator.tool.R;
import com.tools.app.ui.view.LangBar;
import com.tools.app.ui.view.VoiceBar;

/**
 * The home screen: settings and VIP banner, translation history, language bar, text input with its translate and clear buttons, voice/camera/more buttons, and the hold-to-talk voice bar.
 */
public final class MainScreenBinding implements ViewBinding {
  /** The root view, with the id root_view: the screen pads it below the status bar. */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView vipCard;

  @NonNull
  public final TextView setting;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout panel;

  @NonNull
  public final LangBar langBar;

  @NonNull
  public final EditText input;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final TextView translate;

  @NonNull
  public final LinearLayout funcGroup;

  @NonNull
  public final TextView voice;

  @NonNull
  public final TextView camera;

  @NonNull
  public final TextView more;

  @NonNull
  public final VoiceBar voiceBar;

  private MainScreenBinding(@NonNull ConstraintLayout rootView, @NonNull TextView vipCard, @NonNull TextView setting, @NonNull RecyclerView recyclerView, @NonNull LinearLayout panel, @NonNull LangBar langBar, @NonNull EditText input, @NonNull ImageView clear, @NonNull TextView translate, @NonNull LinearLayout funcGroup, @NonNull TextView voice, @NonNull TextView camera, @NonNull TextView more, @NonNull VoiceBar voiceBar) {
    this.rootView = rootView;
    this.vipCard = vipCard;
    this.setting = setting;
    this.recyclerView = recyclerView;
    this.panel = panel;
    this.langBar = langBar;
    this.input = input;
    this.clear = clear;
    this.translate = translate;
    this.funcGroup = funcGroup;
    this.voice = voice;
    this.camera = camera;
    this.more = more;
    this.voiceBar = voiceBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no parent, so the layout_ attributes on the XML root are not
    // applied until the caller gives the root new params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates against parent only to get layout params and never attaches here. When
    // attachToParent is true the explicit addView does the attaching, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.main_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that the throw after it still sees the id of the
    // lookup that failed.
    int id;
    missingId: {
      // Lookups run in field order, and only the first missing view is reported. For example, with
      // both clear and voice absent, the message names clear.
      id = R.id.vip_card;
      TextView vipCard = ViewBindings.findChildViewById(rootView, id);
      if (vipCard == null) {
        break missingId;
      }

      id = R.id.setting;
      TextView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.panel;
      LinearLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = R.id.lang_bar;
      LangBar langBar = ViewBindings.findChildViewById(rootView, id);
      if (langBar == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.clear;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.translate;
      TextView translate = ViewBindings.findChildViewById(rootView, id);
      if (translate == null) {
        break missingId;
      }

      id = R.id.func_group;
      LinearLayout funcGroup = ViewBindings.findChildViewById(rootView, id);
      if (funcGroup == null) {
        break missingId;
      }

      id = R.id.voice;
      TextView voice = ViewBindings.findChildViewById(rootView, id);
      if (voice == null) {
        break missingId;
      }

      id = R.id.camera;
      TextView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.voice_bar;
      VoiceBar voiceBar = ViewBindings.findChildViewById(rootView, id);
      if (voiceBar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child has been found. A root of
      // another type throws ClassCastException here instead of the missing-view error.
      return new MainScreenBinding((ConstraintLayout) rootView, vipCard, setting, recyclerView, panel, langBar, input, clear, translate, funcGroup, voice, camera, more, voiceBar);
    }
    // getResourceName gives the full package:type/entry name, so the message names the id as it is
    // written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
