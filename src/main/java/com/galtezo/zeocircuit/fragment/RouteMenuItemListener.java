/*
 * Handles a choice in a route row's popup menu, acting on the route and fragment it reaches
 * through the RouteMoreClickListener it was built from. Delete and restart each open a
 * non-cancelable confirm dialog, and the confirm and cancel listeners on its buttons do the actual
 * work. Share, optimize and download act at once, the last two through MainActivity.
 */
package com.galtezo.zeocircuit.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;

import androidx.appcompat.widget.PopupMenu;

public class RouteMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    public final RouteMoreClickListener moreListener;

    public RouteMenuItemListener(RouteMoreClickListener moreListener) {
        this.moreListener = moreListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Every branch, and any id not listed, ends by returning true, which marks the click as
        // handled.
        switch (menuItem.getItemId()) {
            case R.id.action_delete:
                // The fragment's listener is the Context for the dialog, and later cases cast it
                // to MainActivity, so it must be that activity.
                Dialog dialog = new Dialog(moreListener.adapter.fragment.listener);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // A transparent window background leaves only what custom_confirm_dialog draws
                // itself.
                if (dialog.getWindow() != null)
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Back and outside taps cannot close the dialog. Only its two buttons do, through
                // the dismiss in their listeners.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.custom_confirm_dialog);

                TextView message_content = dialog.findViewById(R.id.message_content);
                Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
                Button btn_continue = dialog.findViewById(R.id.btn_continue);

                // The shared confirm layout is reused. This case relabels its continue button as
                // delete and sets the question text.
                btn_continue.setText(moreListener.adapter.fragment.getResources().getString(R.string.delete));
                message_content.setText(moreListener.adapter.fragment.getResources().getString(R.string.are_you_sure));

                btn_continue.setOnClickListener(new ConfirmDeleteListener(RouteMenuItemListener.this, dialog));
                btn_cancel.setOnClickListener(new CancelDeleteDialogListener(RouteMenuItemListener.this, dialog));
                dialog.show();
                break;

            case R.id.action_restart:
                Dialog dialogRestart = new Dialog(moreListener.adapter.fragment.listener);
                dialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE);
                if (dialogRestart.getWindow() != null)
                    dialogRestart.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogRestart.setCancelable(false);
                dialogRestart.setContentView(R.layout.custom_confirm_dialog);

                TextView message_content_restart = dialogRestart.findViewById(R.id.message_content);
                Button btn_cancel_restart = dialogRestart.findViewById(R.id.btn_cancel);
                Button btn_continue_restart = dialogRestart.findViewById(R.id.btn_continue);

                // The confirm button takes the chosen menu item's title, and the message ends with
                // the route name and a question mark.
                btn_continue_restart.setText(menuItem.getTitle());
                message_content_restart.setText(moreListener.adapter.fragment.getResources().getString(R.string.want_restart_the) + " " + moreListener.route.getRouteName() + "?");

                btn_continue_restart.setOnClickListener(new ConfirmRestartListener(RouteMenuItemListener.this, dialogRestart));
                btn_cancel_restart.setOnClickListener(new CancelRestartDialogListener(RouteMenuItemListener.this, dialogRestart));
                dialogRestart.show();
                break;

            case R.id.action_share_route:
                // Offers the route's share_code_url as plain text to apps that handle ACTION_SEND.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, moreListener.route.getShare_code_url());
                sendIntent.setType("text/plain");
                moreListener.adapter.fragment.startActivity(sendIntent);

                // After the share starts, a Share_Route event is logged with the screen name, the
                // route id and the sharing mode.
                Bundle params = new Bundle();
                params.putString("screen_name", "CalendarFragment");
                params.putLong("Route_ID", moreListener.route.getId());
                params.putString("Sharing_Mode", "History");
                ((MainActivity) moreListener.adapter.fragment.listener).logFirebaseEvent("Share_Route", params);
                break;

            // Optimizing asks MainActivity to load the route's details by id, with no confirmation
            // step.
            case R.id.action_optimize_route:
                ((MainActivity) moreListener.adapter.fragment.listener).fetchRouteDetails(moreListener.route.getId());
                break;

            // Download opens MainActivity's download sheet with this route's id and name.
            case R.id.action_download_route:
                MainActivity mainActivity = ((MainActivity) moreListener.adapter.fragment.listener);
                mainActivity.showDownloadSheet(moreListener.route.getId(), moreListener.route.getRouteName());
                break;
        }
        return true;
    }
}
