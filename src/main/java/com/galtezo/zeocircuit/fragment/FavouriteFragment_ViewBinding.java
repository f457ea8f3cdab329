/*
 * Binds FavouriteFragment to its layout. The constructor stores ten views on the fragment and
 * registers ten debounced click listeners that call its handler methods, and unbind reverses both.
 * linear_voice_search and img_three_dot are both stored and clickable, and two views,
 * lnr_place_list and img_map, route to onOpenMapView. Every lookup must succeed before the
 * fragment can use the binding, and unbind may run only once.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class FavouriteFragment_ViewBinding implements Unbinder {
    public FavouriteFragment target;

    /**
     * Each of these ten fields keeps a clickable view only so unbind can detach its listener
     * later.
     */
    public View viewVoiceSearch;

    public View viewThreeDot;

    public View viewOrderBy;

    public View viewBack;

    public View viewPlaceList;

    public View viewMap;

    public View viewImport;

    public View viewImportContact;

    public View viewSearch;

    public View viewCloseSearch;

    public FavouriteFragment_ViewBinding(final FavouriteFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from the layout or the view is not of the
        // expected class; the quoted field name appears in that message.
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.rel_fav_parent = Utils.findRequiredViewAsType(source, R.id.rel_fav_parent, "field 'rel_fav_parent'", RelativeLayout.class);
        target.relative_favourite_search = Utils.findRequiredViewAsType(source, R.id.relative_favourite_search, "field 'relative_favourite_search'", RelativeLayout.class);
        target.edt_search_favourite = Utils.findRequiredViewAsType(source, R.id.edt_search_favourite, "field 'edt_search_favourite'", EditText.class);
        target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
        target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // Found as a plain View first so the same reference serves both the field cast and the
        // click registration.
        view = Utils.findRequiredView(source, R.id.linear_voice_search, "field 'linear_voice_search' and method 'openVoiceSearch'");
        target.linear_voice_search = Utils.castView(view, R.id.linear_voice_search, "field 'linear_voice_search'", LinearLayout.class);
        viewVoiceSearch = view;
        // The debounced listener drops a tap that comes before the previous one has been handled,
        // then forwards to openVoiceSearch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openVoiceSearch();
            }
        });
        target.txt_favourite_count = Utils.findRequiredViewAsType(source, R.id.txt_favourite_count, "field 'txt_favourite_count'", TextView.class);
        // img_three_dot follows the same two-step pattern: it is stored on the fragment and its
        // tap goes to onExportClick.
        view = Utils.findRequiredView(source, R.id.img_three_dot, "field 'img_three_dot' and method 'onExportClick'");
        target.img_three_dot = Utils.castView(view, R.id.img_three_dot, "field 'img_three_dot'", ImageView.class);
        viewThreeDot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExportClick();
            }
        });
        // tv_sort is only a click target; the fragment keeps no reference to it, and this binding
        // holds it in viewOrderBy.
        view = Utils.findRequiredView(source, R.id.tv_sort, "method 'onOrderByClick'");
        viewOrderBy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOrderByClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackPress'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPress();
            }
        });
        // Two separate views route to the same handler, so each needs its own field for unbind to
        // clear.
        view = Utils.findRequiredView(source, R.id.lnr_place_list, "method 'onOpenMapView'");
        viewPlaceList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOpenMapView();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_map, "method 'onOpenMapView'");
        viewMap = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOpenMapView();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_import, "method 'onImportClick'");
        viewImport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImportClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_import_contact, "method 'onImportContacts'");
        viewImportContact = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImportContacts();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_search, "method 'favouriteSearch'");
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.favouriteSearch();
            }
        });
        // The quoted method name is used only in the exception message if img_close_search is
        // missing.
        view = Utils.findRequiredView(source, R.id.img_close_search, "method 'lonearCloseSearch'");
        viewCloseSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lonearCloseSearch();
            }
        });
    }

    @Override
    public void unbind() {
        FavouriteFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a second unbind throw.
        this.target = null;

        // The fragment's view fields are nulled so it keeps no reference to views of this layout.
        target.recycler = null;
        target.rel_fav_parent = null;
        target.relative_favourite_search = null;
        target.edt_search_favourite = null;
        target.edt_search = null;
        target.progress_bar = null;
        target.recyclerView = null;
        target.linear_voice_search = null;
        target.txt_favourite_count = null;
        target.img_three_dot = null;

        // Each listener captures the fragment, so clearing it and then the field releases the
        // fragment from these views.
        viewVoiceSearch.setOnClickListener(null);
        viewVoiceSearch = null;
        viewThreeDot.setOnClickListener(null);
        viewThreeDot = null;
        viewOrderBy.setOnClickListener(null);
        viewOrderBy = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewPlaceList.setOnClickListener(null);
        viewPlaceList = null;
        viewMap.setOnClickListener(null);
        viewMap = null;
        viewImport.setOnClickListener(null);
        viewImport = null;
        viewImportContact.setOnClickListener(null);
        viewImportContact = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewCloseSearch.setOnClickListener(null);
        viewCloseSearch = null;
    }
}
