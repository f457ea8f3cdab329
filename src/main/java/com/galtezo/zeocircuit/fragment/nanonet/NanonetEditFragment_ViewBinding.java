/*
 * Connects the edit screen's widgets and click handlers to the fragment, and removes them again on
 * unbind. The constructor fills four view fields by id. It installs debouncing click listeners on
 * the delete area, the select-all button, the back image and the done view, each calling one
 * fragment method. It keeps those four views so unbind can detach their listeners.
 */
package com.galtezo.zeocircuit.fragment.nanonet;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.galtezo.zeocircuit.R;

public class NanonetEditFragment_ViewBinding implements Unbinder {
   public NanonetEditFragment target;
   /**
    * These views are kept only so unbind can clear their click listeners.
    */
   public View deleteView;
   public View selectAllView;
   public View backView;
   public View doneView;

   public NanonetEditFragment_ViewBinding(final NanonetEditFragment target, View view) {
      this.target = target;
      target.rec_nano_result = Utils.findRequiredViewAsType(view, R.id.rec_nano_result, "field 'rec_nano_result'", RecyclerView.class);
      // One lookup serves both the field and the click method, so the view is found once, cast and
      // reused for the listener.
      View clickView = Utils.findRequiredView(view, R.id.rel_delete, "field 'rel_delete' and method 'onDeleteClick'");
      target.rel_delete = Utils.castView(clickView, R.id.rel_delete, "field 'rel_delete'", RelativeLayout.class);
      this.deleteView = clickView;
      // DebouncingOnClickListener filters out rapid repeat clicks, so a double tap does not run
      // the handler twice.
      clickView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onDeleteClick();
         }
      });
      target.txt_delete = Utils.findRequiredViewAsType(view, R.id.txt_delete, "field 'txt_delete'", TextView.class);
      clickView = Utils.findRequiredView(view, R.id.btn_select_all, "field 'btn_select_all' and method 'onSelectAll'");
      target.btn_select_all = Utils.castView(clickView, R.id.btn_select_all, "field 'btn_select_all'", Button.class);
      this.selectAllView = clickView;
      clickView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onSelectAll();
         }
      });
      clickView = Utils.findRequiredView(view, R.id.imgBack, "method 'onBackPress'");
      this.backView = clickView;
      clickView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onBackPress();
         }
      });
      // Looked up under btn_done; the fragment gets no field for this view, only the click
      // handler.
      clickView = Utils.findRequiredView(view, R.id.btn_done, "method 'onDoneClick'");
      this.doneView = clickView;
      clickView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onDoneClick();
         }
      });
   }

   @Override
   public void unbind() {
      NanonetEditFragment fragment = this.target;
      if (fragment != null) {
         // Nulling target first makes a second unbind throw; removing the listeners stops these
         // views from calling into the fragment after unbind.
         this.target = null;
         fragment.rec_nano_result = null;
         fragment.rel_delete = null;
         fragment.txt_delete = null;
         fragment.btn_select_all = null;
         this.deleteView.setOnClickListener(null);
         this.deleteView = null;
         this.selectAllView.setOnClickListener(null);
         this.selectAllView = null;
         this.backView.setOnClickListener(null);
         this.backView = null;
         this.doneView.setOnClickListener(null);
         this.doneView = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
