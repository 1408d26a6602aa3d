/*
 * Binds the main layout by looking up its two views once, when DataBinderMapperImpl builds it for
 * the activity_main layout id; every binding hook does nothing and setVariable accepts no
 * variable.
 */
package com.example.newwebtool.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.newwebtool.R;
import com.example.newwebtool.view.DragFloatView;

/** Hand-written in place of what the data-binding compiler would generate for layout/activity_main.xml. */
public class ActivityMainBinding extends ViewDataBinding {
    public final LinearLayout llContent;
    public final DragFloatView tvTransferNet;

    public ActivityMainBinding(DataBindingComponent component, View root) {
        // The 0 is the count of observed local fields, consistent with onFieldChange never
        // reporting a change.
        super(component, root, 0);
        llContent = root.findViewById(R.id.llContent);
        // findViewById gives null when the root has no view with that id.
        tvTransferNet = root.findViewById(R.id.tvTransferNet);
    }

    @Override protected void executeBindings() {}
    @Override public void invalidateAll() {}
    @Override public boolean hasPendingBindings() { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
