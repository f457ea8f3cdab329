/*
 * Connects AppSettingsFrag to its inflated layout. The constructor finds each annotated TextView
 * by id and stores it in the fragment's field, then gives seven clickable views a listener that
 * calls the matching handler on the fragment. Those clickable views are kept in fields so that
 * unbind can detach their listeners and clear the references held in both directions. The
 * constructor runs on the UI thread after the layout is inflated, and unbind may be called only
 * once.
 */
package com.galtezo.zeocircuit.fragment.preference;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class AppSettingsFrag_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    public AppSettingsFrag target;

    /**
     * Each view field keeps a clicked view only so that unbind can remove its listener.
     */
    public View viewDistance;

    public View viewTimeFormat;

    public View viewLanguage;

    public View viewFontSize;

    public View viewTheme;

    public View viewFuelAmount;

    public View viewBack;

    @UiThread
    public AppSettingsFrag_ViewBinding(final AppSettingsFrag target, View source) {
        this.target = target;

        View view;
        // Each lookup fails at once if the id is missing or has another type; the quoted text
        // names the field or method in that error.
        target.txt_unit_value = Utils.findRequiredViewAsType(source, R.id.txt_unit_value, "field 'txt_unit_value'", TextView.class);
        target.txtTimeZone = Utils.findRequiredViewAsType(source, R.id.txt_time_zone, "field 'txtTimeZone'", TextView.class);
        target.txt_time_value = Utils.findRequiredViewAsType(source, R.id.txt_time_value, "field 'txt_time_value'", TextView.class);
        target.txtlanguage = Utils.findRequiredViewAsType(source, R.id.txt_language, "field 'txtlanguage'", TextView.class);
        target.txt_font_size = Utils.findRequiredViewAsType(source, R.id.txt_font_size, "field 'txt_font_size'", TextView.class);
        target.txt_theme = Utils.findRequiredViewAsType(source, R.id.txt_theme, "field 'txt_theme'", TextView.class);
        target.txt_fuel_title = Utils.findRequiredViewAsType(source, R.id.txt_fuel_title, "field 'txt_fuel_title'", TextView.class);
        target.txt_fuel_amt = Utils.findRequiredViewAsType(source, R.id.txt_fuel_amt, "field 'txt_fuel_amt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.txt_distance_main, "method 'onDistanceIn'");
        viewDistance = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the main thread has
        // handled the first, which guards the handlers against rapid double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDistanceIn();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_time_format_main, "method 'onTimeFormatClick'");
        viewTimeFormat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTimeFormatClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_language_lang_main, "method 'onLanguageChangeClick'");
        viewLanguage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLanguageChangeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_font_size_main, "method 'onFontChangeClick'");
        viewFontSize = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFontChangeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_theme_main, "method 'onThemeClick'");
        viewTheme = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onThemeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_fuel_amt_main, "method 'onFuelAmountClick'");
        viewFuelAmount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFuelAmountClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back_pref, "method 'onBackPress'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPress();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AppSettingsFrag target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so the bindings count as cleared even if a later step
        // throws.
        this.target = null;

        target.txt_unit_value = null;
        target.txtTimeZone = null;
        target.txt_time_value = null;
        target.txtlanguage = null;
        target.txt_font_size = null;
        target.txt_theme = null;
        target.txt_fuel_title = null;
        target.txt_fuel_amt = null;

        viewDistance.setOnClickListener(null);
        viewDistance = null;
        viewTimeFormat.setOnClickListener(null);
        viewTimeFormat = null;
        viewLanguage.setOnClickListener(null);
        viewLanguage = null;
        viewFontSize.setOnClickListener(null);
        viewFontSize = null;
        viewTheme.setOnClickListener(null);
        viewTheme = null;
        viewFuelAmount.setOnClickListener(null);
        viewFuelAmount = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
