package com.solvibex.tms.driver;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.module.common.base.BaseRvAdapter;

import org.robolectric.RuntimeEnvironment;

/** What the home tab's tests share: finding pages and their lists, picking a region. */
public abstract class HomeTestCase extends AppTestCase {

    protected FragmentActivity main;

    /** A page of the main screen, or of its home tab's pager. */
    protected <T extends Fragment> T page(Class<T> type) {
        // Top-level pages are checked before their children, and the first match of the type wins.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            // Only added pages have their child pages searched. A page that is not added adds
            // nothing.
            for (Fragment child : f.isAdded() ? f.getChildFragmentManager().getFragments() : java.util.List.<Fragment>of()) {
                if (type.isInstance(child)) {
                    return type.cast(child);
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A page's list, laid out tall enough to hold every row. */
    protected static RecyclerView list(Fragment page, int id) {
        return laidOut(page.getView().findViewById(id));
    }

    protected static BaseRvAdapter<?> adapter(Fragment page, int id) {
        return (BaseRvAdapter<?>) ((RecyclerView) page.getView().findViewById(id)).getAdapter();
    }

    /** Taps a region of the open region picker (shown again: its list attaches on idle). */
    protected void pick(String name) {
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView regions = popup.getContentView().findViewById(R.id.lv_city);
        for (int i = 0; i < regions.getCount(); i++) {
            if (name.equals(regions.getItemAtPosition(i))) {
                // No row view is passed. The position doubles as the item id.
                regions.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no region " + name);
    }
}
