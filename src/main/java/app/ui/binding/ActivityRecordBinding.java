/*
 * Binds the record screen layout: inflate builds the view tree from R.layout.activity_record,
 * optionally attaches it to a parent, and passes the root to bind. bind looks up nine child views
 * by id and wraps them, with the root, in a holder whose fields never change. Callers make one
 * bind call and then read the public fields and getRoot, with no further lookups. A missing child
 * aborts bind with a NullPointerException naming that id, so a partly filled instance is never
 * returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.jpfyg.translator.tool.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tools.app.view.EmptyView;
import com.tools.app.view.TitleBar;

/**
 * A view binding class for the view [activity_record.xml].
 */
public final class ActivityRecordBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the incoming root to
   * ConstraintLayout, so a layout with another root type fails there rather than here.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final MaterialButton deleteAll;

  @NonNull
  public final View deleteDivider;

  @NonNull
  public final Group deleteGroup;

  @NonNull
  public final MaterialButton deleteSelect;

  @NonNull
  public final TextView docTranslateWarning;

  @NonNull
  public final EmptyView empty;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TitleBar topBar;

  private ActivityRecordBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton deleteAll,
      @NonNull View deleteDivider, @NonNull Group deleteGroup,
      @NonNull MaterialButton deleteSelect, @NonNull TextView docTranslateWarning,
      @NonNull EmptyView empty, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TitleBar topBar) {
    this.root = root;
    this.deleteAll = deleteAll;
    this.deleteDivider = deleteDivider;
    this.deleteGroup = deleteGroup;
    this.deleteSelect = deleteSelect;
    this.docTranslateWarning = docTranslateWarning;
    this.empty = empty;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout attributes from XML are not applied until something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new root instead of the parent, while a non-null
    // parent still supplies layout params; the manual addView then attaches it. With
    // attachToParent true, parent must be non-null or the addView call throws.
    View root = inflater.inflate(R.layout.activity_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A break jumps past the block with id still holding the view that failed. Example: if
    // delete_all resolves but delete_divider does not, id equals R.id.delete_divider at the break
    // and the message names delete_divider.
    missingId: {
      id = R.id.delete_all;
      MaterialButton deleteAll = ViewBindings.findChildViewById(rootView, id);
      if (deleteAll == null) {
        break missingId;
      }

      id = R.id.delete_divider;
      View deleteDivider = ViewBindings.findChildViewById(rootView, id);
      if (deleteDivider == null) {
        break missingId;
      }

      id = R.id.delete_group;
      Group deleteGroup = ViewBindings.findChildViewById(rootView, id);
      if (deleteGroup == null) {
        break missingId;
      }

      id = R.id.delete_select;
      MaterialButton deleteSelect = ViewBindings.findChildViewById(rootView, id);
      if (deleteSelect == null) {
        break missingId;
      }

      id = R.id.doc_translate_warning;
      TextView docTranslateWarning = ViewBindings.findChildViewById(rootView, id);
      if (docTranslateWarning == null) {
        break missingId;
      }

      id = R.id.empty;
      EmptyView empty = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only when all nine lookups succeed; the cast throws ClassCastException if rootView
      // is not a ConstraintLayout.
      return new ActivityRecordBinding((ConstraintLayout) rootView, deleteAll, deleteDivider,
          deleteGroup, deleteSelect, docTranslateWarning, empty, recyclerView, refreshLayout,
          topBar);
    }
    // getResourceName turns the number into a package:type/name string for the message. Lookups
    // run in a fixed order, so when several views are missing only the first one checked is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
