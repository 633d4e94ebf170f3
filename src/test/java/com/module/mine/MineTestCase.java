package com.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.module.common.base.BaseRvAdapter;
import com.solvibex.tms.driver.AppTestCase;

import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertNotNull;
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
        click(main, R.id.ll_mine);
        idle();
        return main;
    }

    /** Hands the result of a screen that has finished back to the screen that started it. */
    protected void back(Activity parent, Activity child) {
        assertTrue(child.getClass().getSimpleName() + " still open", child.isFinishing());
        ShadowActivity shadow = shadowOf(child);
        shadowOf(parent).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        idle();
    }

    /** Answers the picture request {@code from} made last with the picture (as the picker does). */
    protected void pick(Activity from, File picture) {
        Intent request = shadowOf(from).getNextStartedActivity();
        assertNotNull("no picture requested", request);
        shadowOf(from).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra("image_Path", picture.getPath()));
        idle();
    }

    /** A picture of a QR code holding the text: what the stand-in's OCR reads. */
    protected File qrPicture(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
                Map.of(EncodeHintType.CHARACTER_SET, "UTF-8"));
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        File f = File.createTempFile("card", ".png");
        f.deleteOnExit();
        ImageIO.write(img, "png", f);
        return f;
    }

    /** The rows of a list, laid out. */
    protected static RecyclerView list(View list) {
        RecyclerView rv = (RecyclerView) list;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    /** A view of the row at the position. */
    protected static View row(View recyclerView, int position, int id) {
        RecyclerView.ViewHolder holder = list(recyclerView).findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView.findViewById(id);
    }

    /** The number of items in a list's adapter. */
    protected static int count(View recyclerView) {
        return ((BaseRvAdapter<?>) list(recyclerView).getAdapter()).mDatas.size();
    }

    protected static String rowText(View recyclerView, int position, int id) {
        return ((TextView) row(recyclerView, position, id)).getText().toString();
    }

    /** The shown view with exactly this text under a root, or null. */
    protected static View withText(View root, String text) {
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
