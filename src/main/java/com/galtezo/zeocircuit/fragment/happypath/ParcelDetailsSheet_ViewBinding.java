/*
 * Connects each view in the inflated layout to the sheet's fields and click handlers, and undoes
 * that in unbind. The constructor looks up each required view by id, casts it into the matching
 * sheet field, and for clickable views keeps the view and attaches a debouncing listener that
 * calls the sheet method. unbind first clears the target and its view fields, then removes every
 * listener and drops the stored views, and a second call throws.
 */
package com.galtezo.zeocircuit.fragment.happypath;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class ParcelDetailsSheet_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind; a null target is how a repeated unbind is detected.
     */
    public ParcelDetailsSheet target;
    /**
     * These views are kept only so that unbind can remove their listeners; minus, plus, clear and
     * back have no matching field on the sheet.
     */
    public View viewSave;
    public View viewPlus;
    public View viewOption1;
    public View viewOption2;
    public View viewOption3;
    public View viewOption4;
    public View viewOption5;
    public View viewOption6;
    public View viewOption7;
    public View viewPickFile;
    public View viewDelete;
    public View viewBack;
    public View viewMinus;
    public View viewClear;

    /**
     * findRequiredView throws if an id is missing from the layout, and the description string
     * names the field or method that needed it.
     */
    public ParcelDetailsSheet_ViewBinding(final ParcelDetailsSheet target, View source) {
        this.target = target;

        // The count field takes no click handler, so only its field is set.
        target.edt_parcel_count = Utils.findRequiredViewAsType(source, R.id.edt_parcel_count, "field 'edt_parcel_count'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.txt_option_1, "field 'txt_option_1' and method 'reason1'");
        target.txt_option_1 = Utils.castView(view, R.id.txt_option_1, "field 'txt_option_1'", TextView.class);
        viewOption1 = view;
        // The debouncing listener ignores a click that follows another too quickly, so a double
        // tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.reason1();
            }
        });

        view = Utils.findRequiredView(source, R.id.txt_option_2, "field 'txt_option_2' and method 'reason2'");
        target.txt_option_2 = Utils.castView(view, R.id.txt_option_2, "field 'txt_option_2'", TextView.class);
        viewOption2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.reason2();
            }
        });

        view = Utils.findRequiredView(source, R.id.txt_option_3, "field 'txt_option_3' and method 'reason3'");
        target.txt_option_3 = Utils.castView(view, R.id.txt_option_3, "field 'txt_option_3'", TextView.class);
        viewOption3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.reason3();
            }
        });

        view = Utils.findRequiredView(source, R.id.txt_option_4, "field 'txt_option_4' and method 'reason4'");
        target.txt_option_4 = Utils.castView(view, R.id.txt_option_4, "field 'txt_option_4'", TextView.class);
        viewOption4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.reason4();
            }
        });

        view = Utils.findRequiredView(source, R.id.txt_option_5, "field 'txt_option_5' and method 'reason5'");
        target.txt_option_5 = Utils.castView(view, R.id.txt_option_5, "field 'txt_option_5'", TextView.class);
        viewOption5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.reason5();
            }
        });

        view = Utils.findRequiredView(source, R.id.txt_option_6, "field 'txt_option_6' and method 'reason6'");
        target.txt_option_6 = Utils.castView(view, R.id.txt_option_6, "field 'txt_option_6'", TextView.class);
        viewOption6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.reason6();
            }
        });

        view = Utils.findRequiredView(source, R.id.txt_option_7, "field 'txt_option_7' and method 'reason7'");
        target.txt_option_7 = Utils.castView(view, R.id.txt_option_7, "field 'txt_option_7'", TextView.class);
        viewOption7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.reason7();
            }
        });

        // Tapping the picker area opens the camera through onImagePick.
        view = Utils.findRequiredView(source, R.id.lin_pick_file, "field 'lin_pick_file' and method 'onImagePick'");
        target.lin_pick_file = Utils.castView(view, R.id.lin_pick_file, "field 'lin_pick_file'", LinearLayout.class);
        viewPickFile = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onImagePick();
            }
        });

        // The image has no click handler; deleting goes through rel_delete.
        target.img_box_picture = Utils.findRequiredViewAsType(source, R.id.img_box_picture, "field 'img_box_picture'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rel_delete, "field 'rel_delete' and method 'onDeletePicture'");

        target.rel_delete = Utils.castView(view, R.id.rel_delete, "field 'rel_delete'", RelativeLayout.class);
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onDeletePicture();
            }
        });

        // The label and photo container are bound as fields only, with no handler.
        target.txt_photo_lable = Utils.findRequiredViewAsType(source, R.id.txt_photo_lable, "field 'txt_photo_lable'", TextView.class);
        target.rel_photo_container = Utils.findRequiredViewAsType(source, R.id.rel_photo_container, "field 'rel_photo_container'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onBtnSave'");

        target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", Button.class);
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onBtnSave();
            }
        });

        // Minus, plus, clear and back are bound for their click only, so no sheet field is set.
        view = Utils.findRequiredView(source, R.id.txt_minus, "method 'onMinusClick'");
        viewMinus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onMinusClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.txt_plus, "method 'onPlusClick'");
        viewPlus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onPlusClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.txt_clear, "method 'onClearClick'");
        viewClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClearClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_back, "method 'onBackPress'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onBackPress();
            }
        });
    }

    @Override
    public void unbind() {
        // Checking the target first makes a second call throw IllegalStateException before it
        // reaches the stored views, which are already null by then.
        ParcelDetailsSheet target = this.target;
        if (target != null) {
            this.target = null;
            // Clearing the fields means the sheet no longer holds views from the destroyed layout.
            target.edt_parcel_count = null;
            target.txt_option_1 = null;
            target.txt_option_2 = null;
            target.txt_option_3 = null;
            target.txt_option_4 = null;
            target.txt_option_5 = null;
            target.txt_option_6 = null;
            target.txt_option_7 = null;
            target.lin_pick_file = null;
            target.img_box_picture = null;
            target.rel_delete = null;
            target.txt_photo_lable = null;
            target.rel_photo_container = null;
            target.btn_save = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Removing each listener breaks the link from the view back to the sheet; the stored
        // reference is then dropped.
        this.viewOption1.setOnClickListener(null);
        this.viewOption1 = null;
        this.viewOption2.setOnClickListener(null);
        this.viewOption2 = null;
        this.viewOption3.setOnClickListener(null);
        this.viewOption3 = null;
        this.viewOption4.setOnClickListener(null);
        this.viewOption4 = null;
        this.viewOption5.setOnClickListener(null);
        this.viewOption5 = null;
        this.viewOption6.setOnClickListener(null);
        this.viewOption6 = null;
        this.viewOption7.setOnClickListener(null);
        this.viewOption7 = null;
        this.viewPickFile.setOnClickListener(null);
        this.viewPickFile = null;
        this.viewDelete.setOnClickListener(null);
        this.viewDelete = null;
        this.viewSave.setOnClickListener(null);
        this.viewSave = null;
        this.viewMinus.setOnClickListener(null);
        this.viewMinus = null;
        this.viewPlus.setOnClickListener(null);
        this.viewPlus = null;
        this.viewClear.setOnClickListener(null);
        this.viewClear = null;
        this.viewBack.setOnClickListener(null);
        this.viewBack = null;
    }
}
