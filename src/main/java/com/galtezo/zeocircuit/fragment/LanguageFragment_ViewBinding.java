/*
 * Binds LanguageFragment's list, search field, back arrow and Next button, and wires three click
 * handlers. The back arrow pops the fragment back stack. In mode 1, Next records that the first
 * language pick was made, then closes the task's activities and starts MainActivity. In any other
 * mode, Next gives the chosen language to the fragment tagged "SettingsFragment" and returns to
 * it. The clear icon empties the search text, which reaches the fragment's text watcher as an
 * ordinary change.
 */
package com.galtezo.zeocircuit.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;

public class LanguageFragment_ViewBinding implements Unbinder {
  public LanguageFragment_ViewBinding(final LanguageFragment target, View source) {
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onBackPress'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getFragmentManager().popBackStack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onNextClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        Activity activity = target.activity;
        // Any mode other than 1 takes the settings path.
        if (target.mode == 1) {
          // Writes to the same LANGUAGE_SETTING file the fragment reads. apply saves
          // asynchronously.
          activity.getSharedPreferences("LANGUAGE_SETTING", Context.MODE_PRIVATE).edit()
              .putBoolean("is_language_setting", true).apply();
          // finishAffinity closes this activity and those below it in its task. MainActivity is
          // then started from the still-attached fragment.
          target.getActivity().finishAffinity();
          target.startActivity(new Intent(target.activity, MainActivity.class));
        } else {
          // The settings path needs a fragment with this tag. If none is found, nothing happens
          // and the picker stays open.
          Fragment settings = target.getFragmentManager().findFragmentByTag("SettingsFragment");
          // Reads allLanguages, the unfiltered sorted list, at selectedIndex, so the active search
          // filter does not change which entry is read.
          if (settings != null) {
            ((SettingsFragment) settings).onLanguageSelected(target.allLanguages.get(target.selectedIndex));
            target.getFragmentManager().popBackStack();
          }
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'clearEditText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Setting empty text counts as a text change, so the search watcher sees an empty query.
        target.edt_search.setText("");
      }
    });
  }

  @Override
  public void unbind() {
  }
}
