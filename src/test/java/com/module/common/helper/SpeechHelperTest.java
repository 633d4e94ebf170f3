/*
 * Runs the speech helper under Robolectric and checks what it writes to the log under the tag
 * "语音合成". Non-empty text logs one entry. An empty string then adds one more entry, which starts
 * with the error code 20009.
 */
package com.module.common.helper;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A text is spoken, an empty one refused, as the helper logs them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpeechHelperTest {

    @Test
    public void speaksATextAndRefusesAnEmptyOne() {
        SpeechHelper speech = new SpeechHelper(RuntimeEnvironment.getApplication());
        speech.play("您有一条新的运单");
        // The helper's callbacks are posted to the main looper, and they only run, and log, once
        // the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("开始播放"), logged());

        speech.play("");
        shadowOf(Looper.getMainLooper()).idle();
        // ShadowLog keeps entries across the whole test, so the refusal is the second entry and
        // not the first.
        assertEquals(2, logged().size());
        assertTrue(logged().get(1), logged().get(1).startsWith("语音合成失败,错误码: 20009"));
    }

    private static List<String> logged() {
        List<String> messages = new ArrayList<>();
        // Only this tag's entries are gathered, in the order they were logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("语音合成")) {
            messages.add(item.msg);
        }
        return messages;
    }
}
