// Stands in for material's NavigationBarView with the listeners it keeps privately: the served bottom bar does the work, and the listeners set on it are remembered here.
package app.navbar;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class NavBarView extends BottomNavigationView {
    public OnItemSelectedListener selectedListener;
    public OnItemReselectedListener reselectedListener;

    public NavBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        selectedListener = listener;
        super.setOnItemSelectedListener(listener);
    }

    @Override
    public void setOnItemReselectedListener(OnItemReselectedListener listener) {
        reselectedListener = listener;
        super.setOnItemReselectedListener(listener);
    }
}
