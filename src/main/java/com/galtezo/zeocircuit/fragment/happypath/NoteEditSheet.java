/*
 * Bottom sheet holding one text field for a stop's note, prefilled from the constructor and
 * focused with the keyboard raised when the view is built. A header tap closes the sheet; the
 * button sends the trimmed text to the fragment tagged StopDetailFragment through setNotes and
 * then closes. The dialog opens fully expanded and its container background is made transparent.
 */
package com.galtezo.zeocircuit.fragment.happypath;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.binding.ButtonFormBinding;

import com.galtezo.zeocircuit.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.fragment.StopDetailFragment;

public class NoteEditSheet extends BottomSheetDialogFragment {
    public ButtonFormBinding binding;
    public Context context;
    public String note;
    public FrameLayout sheetContainer;

    /**
     * note must be non-null, because setupListeners calls isEmpty on it.
     */
    public NoteEditSheet(String note) {
        this.note = note;
    }

    /**
     * Defaults to '' so a sheet built without a note shows an empty field.
     */
    public NoteEditSheet() {
        this.note = "";
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);
        d.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        d.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;
                // The container exists only after show, so the expanded state is set here.
                NoteEditSheet.this.sheetContainer = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(NoteEditSheet.this.sheetContainer).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return d;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = ButtonFormBinding.inflate(inflater, container, false);
        setupListeners();
        return this.binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Runs from onCreateView, after the binding and context are set.
     */
    private void setupListeners() {
        this.binding.rlTmplHdr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoteEditSheet.this.hideKeyboard();
                NoteEditSheet.this.dismiss();
            }
        });
        if (!this.note.isEmpty()) {
            this.binding.etInput.setText(this.note);
            EditText editText = this.binding.etInput;
            // Puts the cursor after the prefilled text.
            editText.setSelection(editText.getText().length());
        }
        showKeyboard();
        this.binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoteEditSheet.this.hideKeyboard();
                // With no StopDetailFragment found, nothing is saved and the sheet stays open.
                Fragment fragment = NoteEditSheet.this.getFragmentManager().findFragmentByTag("StopDetailFragment");
                if (fragment != null) {
                    StopDetailFragment stopDetailFragment = (StopDetailFragment) fragment;
                    // Trimmed text is sent even when empty, so a blank field passes ''.
                    String note = NoteEditSheet.this.binding.etInput.getText().toString().trim();
                    stopDetailFragment.setNotes(note);
                    NoteEditSheet.this.dismiss();
                }
            }
        });
    }

    private void hideKeyboard() {
        // Skipped before onAttach; getView must be non-null.
        if (this.context != null) {
            ((InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    private void showKeyboard() {
        // Focus comes first so the forced keyboard targets this field.
        this.binding.etInput.requestFocus();
        ((InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
}
