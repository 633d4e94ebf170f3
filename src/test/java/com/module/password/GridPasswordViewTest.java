package com.module.password;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The payment password box: the sixth digit hands the password over for checking. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GridPasswordViewTest {

    @Test
    public void sixDigitsFinishTheInputAndClearStartsAgain() {
        GridPasswordView view = new GridPasswordView(RuntimeEnvironment.getApplication());
        final List<String> finished = new ArrayList<>();
        final List<String> changed = new ArrayList<>();
        view.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                changed.add(psw);
            }

            @Override
            public void onInputFinish(String psw) {
                finished.add(psw);
            }
        });
        EditText input = (EditText) view.getChildAt(0);
        input.append("12345");
        assertEquals(0, finished.size());
        input.append("67"); // the seventh digit is refused
        assertEquals("123456", input.getText().toString());
        assertEquals("[123456]", finished.toString());

        view.clearPassword();
        assertEquals("", changed.get(changed.size() - 1));
        assertEquals(1, finished.size());
    }
}
