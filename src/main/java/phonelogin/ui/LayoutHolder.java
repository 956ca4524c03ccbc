/*
 * View binding for a floating login layout: a root ConstraintLayout that holds a fragment
 * container and a bottom ConstraintLayout, with the root serving as the binding's root view. The
 * constructor only stores the three views it is given.
 */
package phonelogin.ui;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class LayoutHolder implements ViewBinding {
    public final ConstraintLayout rootPlLoginFloatLayout;
    public final FragmentContainerView fragmentContainer;
    public final ConstraintLayout bottomLayout;

    public LayoutHolder(ConstraintLayout constraintLayout, FragmentContainerView fragmentContainerView, ConstraintLayout constraintLayout2) {
        this.rootPlLoginFloatLayout = constraintLayout;
        this.fragmentContainer = fragmentContainerView;
        this.bottomLayout = constraintLayout2;
    }

    // Returns the root view of this layout.
    @Override
    public final View getRoot() {
        return this.rootPlLoginFloatLayout;
    }
}
