/*
 * Binds the realtime screen's layout, holding nine required children: three images, three text
 * views, a constraint Layer helper, a RecyclerView and a sound-wave view. The inflate overloads
 * inflate the layout and pass its root to bind, and bind either returns a fully populated binding
 * or throws naming the first missing id. Callers get the root back through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jpfyg.translator.tool.R;
import com.tools.app.ui.view.SoundWaveView;

public final class ActivityRealtimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView exchange;

  @NonNull
  public final TextView from;

  /**
   * A constraint Layer is a helper that applies rotation, scaling and translation to the views it
   * references as one group.
   */
  @NonNull
  public final Layer layer;

  @NonNull
  public final ImageView mic;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView stop;

  @NonNull
  public final TextView to;

  @NonNull
  public final SoundWaveView wave;

  /**
   * Stores references already checked by bind; no argument is validated again here.
   */
  private ActivityRealtimeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull ImageView exchange, @NonNull TextView from, @NonNull Layer layer,
      @NonNull ImageView mic, @NonNull RecyclerView recyclerView, @NonNull TextView stop,
      @NonNull TextView to, @NonNull SoundWaveView wave) {
    this.rootView = rootView;
    this.close = close;
    this.exchange = exchange;
    this.from = from;
    this.layer = layer;
    this.mic = mic;
    this.recyclerView = recyclerView;
    this.stop = stop;
    this.to = to;
    this.wave = wave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and no container layout parameters are applied
   * to the root.
   */
  @NonNull
  public static ActivityRealtimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRealtimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, which bind needs; attaching happens
    // below only when requested.
    View root = inflater.inflate(R.layout.activity_realtime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRealtimeBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Every failed lookup jumps out of this block with id naming that lookup, so the throw below
    // reports exactly the view that was not found.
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

      // Lookups follow field order, so if from and to are both missing, only from is reported.
      id = R.id.from;
      TextView from = ViewBindings.findChildViewById(rootView, id);
      if (from == null) {
        break missingId;
      }

      id = R.id.layer;
      Layer layer = ViewBindings.findChildViewById(rootView, id);
      if (layer == null) {
        break missingId;
      }

      id = R.id.mic;
      ImageView mic = ViewBindings.findChildViewById(rootView, id);
      if (mic == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.stop;
      TextView stop = ViewBindings.findChildViewById(rootView, id);
      if (stop == null) {
        break missingId;
      }

      id = R.id.to;
      TextView to = ViewBindings.findChildViewById(rootView, id);
      if (to == null) {
        break missingId;
      }

      id = R.id.wave;
      SoundWaveView wave = ViewBindings.findChildViewById(rootView, id);
      if (wave == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; another root type throws ClassCastException
      // after all nine lookups passed.
      return new ActivityRealtimeBinding((ConstraintLayout) rootView, close, exchange, from, layer,
          mic, recyclerView, stop, to, wave);
    }
    // getResourceName yields package:type/entry text; a missing wave view gives a message ending
    // in id/wave.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
