/*
 * Binds a ConstraintLayout-rooted layout to eight child views, among them a RecyclerView, a
 * SmartRefreshLayout, a TitleBar, a MaterialButton and three ImageViews. The two inflate overloads
 * build the view tree and pass its root to bind. bind alone resolves the children: it checks them
 * in a fixed order and throws a NullPointerException naming the first missing id. Because the
 * constructor is private, every binding in use has all eight references set.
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

import com.google.android.material.button.MaterialButton;
import com.jpfyg.translator.tool.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tools.app.view.TitleBar;

public final class ChatFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final MaterialButton en;

  @NonNull
  public final ImageView enMic;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TitleBar topBar;

  @NonNull
  public final TextView zh;

  @NonNull
  public final ImageView zhMic;

  /**
   * Takes the views bind has already found and stores them as given; it does no checks of its own.
   */
  private ChatFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView delete,
      @NonNull MaterialButton en, @NonNull ImageView enMic, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TitleBar topBar, @NonNull TextView zh,
      @NonNull ImageView zhMic) {
    this.rootView = rootView;
    this.delete = delete;
    this.en = en;
    this.enMic = enMic;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.topBar = topBar;
    this.zh = zh;
    this.zhMic = zhMic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root view that bind was given and cast.
    return rootView;
  }

  @NonNull
  public static ChatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params at this point; the tree is attached below
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFragmentBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Eight lookups in the order delete, en, en_mic, recycler_view, refresh_layout, top_bar, zh,
    // zh_mic; id is overwritten before each, so it holds the id being looked up whenever a break
    // leaves the block.
    missingId: {
      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.en;
      // The lookup is generic and its result is assigned as a MaterialButton, so a view of another
      // type under this id gives a ClassCastException here rather than the missing-view error.
      MaterialButton en = ViewBindings.findChildViewById(rootView, id);
      if (en == null) {
        break missingId;
      }

      id = R.id.en_mic;
      ImageView enMic = ViewBindings.findChildViewById(rootView, id);
      if (enMic == null) {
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

      id = R.id.zh;
      TextView zh = ViewBindings.findChildViewById(rootView, id);
      if (zh == null) {
        break missingId;
      }

      id = R.id.zh_mic;
      ImageView zhMic = ViewBindings.findChildViewById(rootView, id);
      if (zhMic == null) {
        break missingId;
      }

      return new ChatFragmentBinding((ConstraintLayout) rootView, delete, en, enMic, recyclerView,
          refreshLayout, topBar, zh, zhMic);
    }
    // Example: if recycler_view is absent, the break happens after delete, en and en_mic were
    // found, and the message carries the recycler_view resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
