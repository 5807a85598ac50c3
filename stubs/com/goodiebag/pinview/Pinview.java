// Stand-in for the Pinview library (com.goodiebag.pinview), which no registry serves here: a plain
// text field that the OTP is typed into, with the two members that OtpScreenActivity calls.
package com.goodiebag.pinview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class Pinview extends EditText {

    public interface PinViewEventListener {
        void onDataEntered(Pinview pinview, boolean fromUser);
    }

    private PinViewEventListener listener;

    public Pinview(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Fires on each edit; real Pinview fires once all boxes are filled.
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.onDataEntered(Pinview.this, true);
                }
            }
        });
    }

    public String getValue() {
        return getText().toString();
    }

    public void setPinViewEventListener(PinViewEventListener listener) {
        this.listener = listener;
    }
}
