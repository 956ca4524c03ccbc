/*
 * Dialog whose content view is the root of the binding returned by getConfig; initContent does
 * nothing and the constructor passes null to PanelDialog.
 */
package com.tools.app.ui.dialog;

import android.view.View;

import app.ui.binding.EmptyBinding;

public final class SelectionDialog extends PanelDialog {

    public static final EmptyBinding getConfig(
            final SelectionDialog dialog) {
        throw null;
    }

    protected SelectionDialog() {
        super(null);
    }

    @Override
    public View createContentView() {
        return getConfig(this).getRoot();
    }

    @Override
    public void initContent() {
    }

}
