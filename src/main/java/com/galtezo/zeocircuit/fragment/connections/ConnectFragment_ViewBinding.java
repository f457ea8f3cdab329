/*
 * Connects a ConnectFragment to the views of its layout. The constructor looks up each view by id
 * under a root view, stores eight of them in the fragment's fields, and attaches listeners that
 * forward taps on six views to the fragment's handler methods. The binding keeps those six
 * clickable views itself so that unbind can later remove their listeners and clear the fragment's
 * view fields. unbind may run only once.
 */
package com.galtezo.zeocircuit.fragment.connections;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.galtezo.zeocircuit.R;

public class ConnectFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the views and clicks; unbind sets it to null, which is how a second
     * unbind call is detected.
     */
    public ConnectFragment target;

    /**
     * Views kept only so unbind can detach their click listeners; each is set in the constructor
     * and cleared in unbind.
     */
    public View viewDisconnected;

    public View viewInvites;

    public View viewLinked;

    public View viewBlocked;

    public View viewBack;

    public View viewClear;

    /**
     * Each required lookup throws if the id is missing under source or the view has the wrong
     * type, and the description string names the field or method in that message, so a layout
     * change fails here rather than later as a null field.
     */
    public ConnectFragment_ViewBinding(final ConnectFragment target, View source) {
        this.target = target;

        View view;
        target.rec_connect = Utils.findRequiredViewAsType(source, R.id.rec_connect, "field 'rec_connect'", RecyclerView.class);
        // These text views are both stored on the fragment and made clickable, so one lookup
        // serves the field and the listener.
        view = Utils.findRequiredView(source, R.id.txt_invites, "field 'txt_invites' and method 'onInvitesClick'");
        target.txt_invites = Utils.castView(view, R.id.txt_invites, "field 'txt_invites'", TextView.class);
        viewInvites = view;
        // The debouncing listener drops a repeated click that arrives before the previous one has
        // been handled, so one tap runs onInvitesClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInvitesClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_linked, "field 'txt_linked' and method 'onLinkedClick'");
        target.txt_linked = Utils.castView(view, R.id.txt_linked, "field 'txt_linked'", TextView.class);
        viewLinked = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLinkedClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_disconnected, "field 'txt_disconnected' and method 'onDisconnectedClick'");
        target.txt_disconnected = Utils.castView(view, R.id.txt_disconnected, "field 'txt_disconnected'", TextView.class);
        viewDisconnected = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDisconnectedClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_blocked, "field 'txt_blocked' and method 'onBlockedClick'");
        target.txt_blocked = Utils.castView(view, R.id.txt_blocked, "field 'txt_blocked'", TextView.class);
        viewBlocked = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBlockedClick();
            }
        });
        target.lin_no_data = Utils.findRequiredViewAsType(source, R.id.lin_no_data, "field 'lin_no_data'", LinearLayout.class);
        target.txt_nodata_msg = Utils.findRequiredViewAsType(source, R.id.txt_nodata_msg, "field 'txt_nodata_msg'", TextView.class);
        target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
        // imgBack and back are bound only as click sources, with no fragment field; back triggers
        // onClearClick, not onBackPress.
        view = Utils.findRequiredView(source, R.id.imgBack, "method 'onBackPress'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPress();
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onClearClick'");
        viewClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClearClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Nulling this.target before clearing anything makes a second unbind call throw instead of
        // repeating the work.
        ConnectFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rec_connect = null;
        target.txt_invites = null;
        target.txt_linked = null;
        target.txt_disconnected = null;
        target.txt_blocked = null;
        target.lin_no_data = null;
        target.txt_nodata_msg = null;
        target.edt_search = null;

        // Each anonymous listener holds the fragment, so removing them stops a view that outlives
        // the fragment from keeping it reachable.
        viewInvites.setOnClickListener(null);
        viewInvites = null;
        viewLinked.setOnClickListener(null);
        viewLinked = null;
        viewDisconnected.setOnClickListener(null);
        viewDisconnected = null;
        viewBlocked.setOnClickListener(null);
        viewBlocked = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewClear.setOnClickListener(null);
        viewClear = null;
    }
}
