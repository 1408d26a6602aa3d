package androidx.databinding;

import android.view.View;

import com.example.newwebtool.R;
import com.example.newwebtool.databinding.ActivityMainBinding;

/**
 * DataBindingUtil instantiates this class by name (the data-binding compiler normally generates it).
 * Maps layout ids to the hand-written binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_main) return new ActivityMainBinding(component, view);
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
