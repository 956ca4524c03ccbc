package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Binding with no views; getRoot always returns null, so callers must not use it as a content
 * view.
 */
public final class EmptyBinding implements ViewBinding {

  public EmptyBinding() {}

  @Nullable
  @Override
  public View getRoot() {
    return null;
  }
}
