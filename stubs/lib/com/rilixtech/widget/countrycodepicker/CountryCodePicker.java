// Stand-in for the rilixtech CountryCodePicker widget (not served by any registry): a small
// working country picker with a built-in table, showing "+91 India" and choosing via a dialog.
package com.rilixtech.widget.countrycodepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the selected country as "+code Name". A tap opens a list dialog of the built-in
 * countries; choosing one updates the selection. The default is India (+91).
 */
public class CountryCodePicker extends LinearLayout {

    /** {name, ISO code, dialling code}. */
    private static final String[][] COUNTRIES = {
        {"India", "IN", "91"},
        {"United States", "US", "1"},
        {"United Kingdom", "GB", "44"},
        {"Philippines", "PH", "63"},
        {"United Arab Emirates", "AE", "971"},
        {"Saudi Arabia", "SA", "966"},
        {"Qatar", "QA", "974"},
        {"Oman", "OM", "968"},
        {"Kuwait", "KW", "965"},
        {"Bahrain", "BH", "973"},
        {"Singapore", "SG", "65"},
        {"Malaysia", "MY", "60"},
        {"Indonesia", "ID", "62"},
        {"Sri Lanka", "LK", "94"},
        {"Bangladesh", "BD", "880"},
        {"Pakistan", "PK", "92"},
        {"Nepal", "NP", "977"},
        {"Australia", "AU", "61"},
        {"Germany", "DE", "49"},
        {"Greece", "GR", "30"},
        {"Norway", "NO", "47"},
        {"Netherlands", "NL", "31"},
        {"Ukraine", "UA", "380"},
        {"China", "CN", "86"},
    };

    private static final int DEFAULT_INDEX = 0; // India
    private static final String STATE_SUPER = "ccp.super";
    private static final String STATE_INDEX = "ccp.index";

    private TextView label;
    private int selected = DEFAULT_INDEX;

    public CountryCodePicker(Context context) {
        super(context);
        init(context);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CountryCodePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        setFocusable(true);
        setMinimumHeight(dp(48));
        label = new TextView(context);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        label.setPadding(dp(8), dp(8), dp(8), dp(8));
        label.setDuplicateParentStateEnabled(true);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        updateLabel();
    }

    /** The selected country's dialling code, digits only without '+', e.g. "91". */
    public String getSelectedCountryCode() {
        return COUNTRIES[selected][2];
    }

    private void showDialog() {
        // The stub offers only the 24 countries in its table, as plain "+code Name" items in an
        // AlertDialog. The rilixtech widget offers the full list of countries in its own picker
        // dialog.
        String[] items = new String[COUNTRIES.length];
        for (int i = 0; i < COUNTRIES.length; i++) {
            items[i] = labelFor(i);
        }
        new AlertDialog.Builder(getContext())
                .setTitle("Select country")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        select(which);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void select(int index) {
        if (index >= 0 && index < COUNTRIES.length) {
            selected = index;
            updateLabel();
        }
    }

    private void updateLabel() {
        label.setText(labelFor(selected));
        setContentDescription("Country code " + labelFor(selected));
    }

    private static String labelFor(int i) {
        return "+" + COUNTRIES[i][2] + " " + COUNTRIES[i][0];
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable(STATE_SUPER, super.onSaveInstanceState());
        state.putInt(STATE_INDEX, selected);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            select(bundle.getInt(STATE_INDEX, DEFAULT_INDEX));
            super.onRestoreInstanceState(bundle.getParcelable(STATE_SUPER));
        } else {
            super.onRestoreInstanceState(state);
        }
    }
}
