/*
 * Stand-in for the parkingwang vehicle plate keyboard (com.parkingwang.keyboard), a library that is
 * not served from Maven Central. A small working replacement: a row of plate fields and a keyboard
 * at the bottom of the screen with province, letter and digit keys.
 */
package com.parkingwang.keyboard;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.parkingwang.keyboard.view.InputView;

import java.util.ArrayList;
import java.util.List;

/** Takes the keys into the fields, switches between normal and new-energy plates, tells listeners. */
public class KeyboardInputController {
    private final InputView inputView;
    private final PopupKeyboard keyboard;
    private final List<OnInputChangedListener> listeners = new ArrayList<>();
    private boolean switchVerify;
    private LockTypeProxy lockTypeProxy;

    /** What shows and switches the plate type (normal or new energy). */
    public interface LockTypeProxy {
        void onNumberTypeChanged(boolean isNewEnergyType);

        void setOnClickListener(View.OnClickListener listener);
    }

    /** A button that switches to the other plate type and names it. */
    public static class ButtonProxyImpl implements LockTypeProxy {
        private final Button button;

        public ButtonProxyImpl(Button button) {
            this.button = button;
        }

        @Override
        public void onNumberTypeChanged(boolean isNewEnergyType) {
            button.setText(isNewEnergyType ? "普通车牌" : "新能源");
        }

        @Override
        public void setOnClickListener(View.OnClickListener listener) {
            button.setOnClickListener(listener);
        }
    }

    KeyboardInputController(InputView inputView, PopupKeyboard keyboard) {
        this.inputView = inputView;
        this.keyboard = keyboard;
    }

    /** With verify on, a switch to new energy is refused when the entered plate can't be one. */
    public KeyboardInputController setSwitchVerify(boolean verify) {
        switchVerify = verify;
        return this;
    }

    public KeyboardInputController bindLockTypeProxy(LockTypeProxy proxy) {
        lockTypeProxy = proxy;
        proxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tryLockNewEnergyType(!inputView.isNewEnergy());
            }
        });
        proxy.onNumberTypeChanged(inputView.isNewEnergy());
        return this;
    }

    public KeyboardInputController addOnInputChangedListener(OnInputChangedListener listener) {
        listeners.add(listener);
        return this;
    }

    /** Switches to the new-energy plate (8 fields) or back to the normal one (7 fields). */
    public void tryLockNewEnergyType(boolean lock) {
        if (lock == inputView.isNewEnergy()) {
            return;
        }
        String number = inputView.getNumber();
        // A small new-energy plate has D or F third, a large one a digit third (and D or F last).
        if (lock && switchVerify && number.length() > 2 && "DF0123456789".indexOf(number.charAt(2)) < 0) {
            Toast.makeText(inputView.getContext(), "不是新能源车牌", Toast.LENGTH_SHORT).show();
            return;
        }
        inputView.setNewEnergy(lock);
        if (lockTypeProxy != null) {
            lockTypeProxy.onNumberTypeChanged(lock);
        }
        notifyChanged();
        keyboard.show(inputView.getSelectedIndex());
    }

    void onKey(String key) {
        inputView.input(key);
        notifyChanged();
        if (inputView.isCompleted()) {
            keyboard.hide();
            for (OnInputChangedListener listener : new ArrayList<>(listeners)) {
                listener.onCompleted(inputView.getNumber(), false);
            }
        }
    }

    void onDelete() {
        inputView.deleteLast();
        notifyChanged();
    }

    private void notifyChanged() {
        for (OnInputChangedListener listener : new ArrayList<>(listeners)) {
            listener.onChanged(inputView.getNumber(), inputView.isCompleted());
        }
    }
}
