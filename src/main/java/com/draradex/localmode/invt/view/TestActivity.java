/*
 * Lets the user type a logger serial number, then opens INVTMainActivity for it. Each text change
 * rewrites the prompt and turns the confirm button on or off. Confirming passes the serial under
 * the "loggerSN" extra and closes this screen.
 */
package com.draradex.localmode.invt.view;

import app.util.StringUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.localmode.invt.R;

public class TestActivity extends AbstractActivity implements View.OnClickListener, TextWatcher {

    private TextView messageView;
    private EditText snInput;
    private Button confirmButton;
    private String serialNumber;

    /**
     * Uses the theme colour when the button is usable and the hint colour otherwise, and ties
     * clickability to the same flag.
     */
    private void updateConfirmButton(boolean confirm) {
        confirmButton.setBackgroundColor(getResources().getColor(confirm ? R.color.theme : R
                .color.hintColor));
        confirmButton.setClickable(confirm);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnOk) {
            Intent intent = new Intent(this, INVTMainActivity.class);
            intent.putExtra("loggerSN", serialNumber);
            startActivity(intent);
            // Finishing removes this screen, so going back from the main screen does not return
            // here.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invt_activity_test);
        snInput = findViewById(R.id.etSN);
        snInput.addTextChangedListener(this);
        messageView = findViewById(R.id.tvMsg);
        confirmButton = findViewById(R.id.btnOk);
        confirmButton.setOnClickListener(this);
        // Stays unusable until a text change supplies a non-empty serial.
        confirmButton.setClickable(false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        serialNumber = snInput.getText().toString();
        // An empty field keeps the asterisk placeholder after AP_ and disables confirm; otherwise
        // the typed serial replaces it, e.g. typing 12345 shows AP_12345.
        if (StringUtils.isEmpty(serialNumber)) {
            messageView.setText("请连接wifi：AP_**********");
            updateConfirmButton(false);
        } else {
            messageView.setText("请连接wifi：AP_" + serialNumber);
            updateConfirmButton(true);
        }
    }
}
