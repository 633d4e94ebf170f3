/*
 * Covers the My Evaluations screen opened from the mine tab. It has a rating header and two
 * fragment pages: orders waiting for an evaluation and evaluations already published. listOf finds
 * a page's list by searching the activity's attached fragments for one of the given class. The
 * tests check the header and list counts and a score filter on the published page. They also
 * evaluate a shipper from the waiting page and check the record the server saved. The last test
 * checks that an evaluation's details show only the tags that were picked.
 */
package com.module.mine;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.module.mine.ui.activity.EvaluationActivity;
import com.module.mine.ui.activity.EvaluationDetailsActivity;
import com.module.mine.ui.activity.MyEvaluationActivity;
import com.module.mine.ui.fragment.EvaluatedFragment;
import com.module.mine.ui.fragment.PublishedEvaluatedFragment;
import com.solvibex.tms.server.StandInServer;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * My rating and evaluation lists, evaluating the shipper of a finished order, and an
 * evaluation's details.
 */
public class EvaluationTest extends MineTestCase {

    /**
     * Each test starts fresh through this path: mine tab, then the evaluation row, then the screen
     * it opens.
     */
    private MyEvaluationActivity openMyEvaluations() {
        Activity main = openMineTab();
        click(main, R.id.rl_evaluate);
        return next(main, MyEvaluationActivity.class);
    }

    private static RecyclerView listOf(MyEvaluationActivity activity, Class<? extends Fragment> page) {
        // Only fragments already attached to the activity are searched, and the first one of the
        // given class wins.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                // This needs the fragment's view to exist already, so the page must have been
                // created before the call.
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        // A missing page fails the test with the page's class name.
        throw new AssertionError("no page " + page.getSimpleName());
    }

    @Test
    public void ratingAndListsWithAScoreFilter() {
        MyEvaluationActivity my = openMyEvaluations();
        // The header's rating and favorable count are checked before any filter is applied.
        assertEquals("33.33%", text(my, R.id.tv_favorable_rating));
        assertEquals("好评1", text(my, R.id.tv_favorable_comment));
        assertEquals(2, count(listOf(my, EvaluatedFragment.class)));

        RecyclerView published = listOf(my, PublishedEvaluatedFragment.class);
        assertEquals(3, count(published));
        ((ViewGroup) published.getParent().getParent()).findViewById(R.id.tv_favorable_comment).performClick();
        idle();
        // With the favorable filter on, the three published rows narrow to one, and that row is
        // checked for its route and score label.
        assertEquals(1, count(published));
        assertEquals("郑州市—上海市", rowText(published, 0, R.id.tv_line_name));
        assertEquals("好评", rowText(published, 0, R.id.tv_publish_evaluation_score));
    }

    @Test
    public void theShipperIsEvaluated() {
        MyEvaluationActivity my = openMyEvaluations();
        RecyclerView waiting = listOf(my, EvaluatedFragment.class);
        // The route at row 1 is checked first, so the click below acts on a known order.
        assertEquals("郑州市—西安市", rowText(waiting, 1, R.id.tv_line_name));
        row(waiting, 1).findViewById(R.id.tv_evaluation).performClick();

        EvaluationActivity evaluation = next(my, EvaluationActivity.class);
        assertEquals("孙经理  13700000014", text(evaluation, R.id.tv_info));
        // Tapping the positive rating loads its tags; this rating offers three of them.
        click(evaluation, R.id.iv_praise);
        idle();
        ViewGroup tags = evaluation.findViewById(R.id.ll_item);
        assertEquals(3, tags.getChildCount());
        // The second tag is picked; its name comes back below as the only item the server saved.
        tags.getChildAt(1).performClick();
        type(evaluation, R.id.et_evaluation, "货主很守时");
        click(evaluation, R.id.btn_determine);
        idle();
        back(my, evaluation);

        // The evaluated order leaves the waiting list, so the count drops from two to one.
        assertEquals(1, count(waiting));
        // The new record is expected at index 3 of the server's evaluations list.
        JsonObject saved = server.list("evaluations").get(3).getAsJsonObject();
        assertEquals("8", StandInServer.str(saved, "publishScore"));
        assertEquals("货主很守时", StandInServer.str(saved, "publishContent"));
        // Only the picked tag is stored, so it sits at index 0 of publishItemList.
        assertEquals("装卸高效", StandInServer.str(saved.getAsJsonArray("publishItemList").get(0).getAsJsonObject(), "subitemName"));
    }

    @Test
    public void theDetailsListOnlyTheChosenTags() {
        MyEvaluationActivity my = openMyEvaluations();
        RecyclerView published = listOf(my, PublishedEvaluatedFragment.class);
        assertEquals("郑州市—北京市", rowText(published, 1, R.id.tv_line_name));
        // Row 1 of the published page offers a direct evaluation action, which opens the same
        // evaluation screen.
        row(published, 1).findViewById(R.id.tv_immediate_evaluation).performClick();

        EvaluationActivity evaluation = next(my, EvaluationActivity.class);
        // A negative rating offers two tags, and the second one is picked.
        click(evaluation, R.id.iv_negative_comment);
        idle();
        ViewGroup tags = evaluation.findViewById(R.id.ll_item);
        assertEquals(2, tags.getChildCount());
        tags.getChildAt(1).performClick();
        click(evaluation, R.id.btn_determine);
        idle();
        back(my, evaluation);

        // After the result comes back, the same row offers the my-evaluation link to the details
        // screen.
        row(published, 1).findViewById(R.id.tv_my_evaluation).performClick();
        EvaluationDetailsActivity details = next(my, EvaluationDetailsActivity.class);
        ViewGroup chosen = details.findViewById(R.id.ll_publish_item);
        // Of the two offered tags only the picked one appears in the details.
        assertEquals(1, chosen.getChildCount());
        assertEquals("货物信息不符", ((TextView) chosen.getChildAt(0)).getText().toString());
    }
}
