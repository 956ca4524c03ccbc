/*
 * Binds the picture-translation record layout, exposing five required children as final fields: an
 * image, a text view, a RecyclerView, a SmartRefreshLayout and a title bar. Either inflate
 * overload inflates the layout and passes its root to bind. bind resolves every child by id and
 * builds the binding only when all five are found, otherwise throwing with the first missing id's
 * name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jpfyg.translator.tool.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tools.app.view.TitleBar;

public final class ActivityPicTranslationRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final TextView empty;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * If the view carrying this id has another type, the typed assignment in bind throws
   * ClassCastException rather than reporting a missing view.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TitleBar topBar;

  /**
   * Private so the only way in is bind, which guarantees none of the five references is null.
   */
  private ActivityPicTranslationRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView clear, @NonNull TextView empty, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TitleBar topBar) {
    this.rootView = rootView;
    this.clear = clear;
    this.empty = empty;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root's own layout parameters come only from the layout resource and
   * nothing is attached.
   */
  @NonNull
  public static ActivityPicTranslationRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPicTranslationRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself, so bind receives the
    // ConstraintLayout and not the parent.
    View root = inflater.inflate(R.layout.activity_pic_translation_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPicTranslationRecordBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Any null lookup leaves this block early with id set to the failing id, skipping the
    // constructor call entirely.
    missingId: {
      id = R.id.clear;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.top_bar;
      TitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new ActivityPicTranslationRecordBinding((ConstraintLayout) rootView, clear, empty,
          recyclerView, refreshLayout, topBar);
    }
    // With clear present but empty absent, id holds the empty id and the exception message ends in
    // id/empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
