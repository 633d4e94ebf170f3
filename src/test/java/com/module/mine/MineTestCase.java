package com.module.mine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.module.common.base.BaseRvAdapter;
import com.solvibex.tms.driver.AppTestCase;

import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mine tab's jobs start on the main screen's fourth tab; screens open for a result, and a
 * finished screen hands its result back to the one that started it.
 */
public abstract class MineTestCase extends AppTestCase {

    /** Logs the seeded driver in and shows the mine tab. */
    protected Activity openMineTab() {
        Activity main = loginAndStartMain(PHONE);
        // Fourth tab. Idling lets the tab's profile request finish before anything is read.
        click(main, R.id.ll_mine);
        idle();
        return main;
    }

    /** Hands the result of a screen that has finished back to the screen that started it. */
    protected void back(Activity parent, Activity child) {
        // A result exists only once the child has finished. This fails early and names the child.
        assertTrue(child.getClass().getSimpleName() + " still open", child.isFinishing());
        ShadowActivity shadow = shadowOf(child);
        // Robolectric does not deliver results by itself. The child's start intent matches it to
        // the parent's pending request.
        shadowOf(parent).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        idle();
    }

    /** The number of items in a list's adapter. */
    protected static int count(RecyclerView list) {
        // This counts adapter data, not laid-out rows, so rows off screen count too. The adapter
        // must be a BaseRvAdapter.
        return ((BaseRvAdapter<?>) list.getAdapter()).mDatas.size();
    }

    /** The shown view with exactly this text under a root, or null. */
    protected static View withText(View root, String text) {
        // Hidden views are skipped, so a hidden copy of the text never matches. The search is
        // depth first and returns the first match in child order.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
