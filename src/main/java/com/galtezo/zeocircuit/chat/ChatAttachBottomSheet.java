/*
 * Shows a bottom sheet of attachment choices for a chat conversation, and every choice dismisses
 * it. Camera and photo first reach a ChatConversationFragment, found by the tag
 * "ChatConversationFragment" in the parent fragment manager, and call its openCamera or
 * openGallery. The dialog opens fully expanded, on a transparent background, with a window that
 * resizes for the keyboard. ButterKnife.bind in onCreateView wires the option clicks to the
 * @OnClick methods below.
 */
package com.galtezo.zeocircuit.chat;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.R;

public class ChatAttachBottomSheet extends BottomSheetDialogFragment {

    /**
     * Set in onAttach, so it is null before the fragment is attached.
     */
    public Context context;

    public ChatAttachBottomSheet() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * The Material sheet container; it stays null until the dialog's show callback has run.
     */
    public FrameLayout bottomSheetLayout;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // With ADJUST_RESIZE the window shrinks when the soft keyboard opens, so the keyboard does
        // not cover the sheet.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The design_bottom_sheet container can only be looked up once the dialog is showing. The
        // lookup and the switch to STATE_EXPANDED therefore wait for the show callback, so the
        // sheet opens fully and not at its peek height.
        dialog.setOnShowListener(dialog1 -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog1;
            bottomSheetLayout = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheetLayout).setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with an inflater taken from the host activity, not the one passed in, so the
        // views get the activity's context and theme.
        LayoutInflater wrappedInflater = LayoutInflater.from(getActivity());
        View v = wrappedInflater.inflate(R.layout.chat_attach_layout, container, false);
        ButterKnife.bind(this, v);
        setupViews();
        return v;
    }

    private void setupViews() { }

    @OnClick(R.id.lin_back)
    public void onBackPress() {
        this.dismiss();
    }

    @OnClick(R.id.lin_camera_chat)
    public void onCameraClick() {
        // If no fragment has this tag, the click only dismisses the sheet. A fragment with this
        // tag must be a ChatConversationFragment for the cast to hold.
        final Fragment fragment = getParentFragmentManager().findFragmentByTag("ChatConversationFragment");
        if (fragment != null) {
            ChatConversationFragment conversationFragment = (ChatConversationFragment) fragment;
            conversationFragment.openCamera();
        }
        this.dismiss();
    }

    @OnClick(R.id.lin_photo_chat)
    public void onPhotoClick() {
        final Fragment fragment = getParentFragmentManager().findFragmentByTag("ChatConversationFragment");
        if (fragment != null) {
            ChatConversationFragment conversationFragment = (ChatConversationFragment) fragment;
            conversationFragment.openGallery();
        }
        this.dismiss();
    }

    /**
     * Location and add-stop only close the sheet.
     */
    @OnClick(R.id.lin_location)
    public void onLocationClick() {
        this.dismiss();
    }

    @OnClick(R.id.lin_add_stop)
    public void onAddStopClick() {
        this.dismiss();
    }
}
