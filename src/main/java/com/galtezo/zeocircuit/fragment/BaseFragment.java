package com.galtezo.zeocircuit.fragment;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

   public AppCompatActivity listener;
   // The same host under the names the screens read it by.
   public AppCompatActivity activity;
   public Context context;

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      // The host must be an AppCompatActivity, otherwise attaching throws. listener is not cleared on
      // detach.
      listener = (AppCompatActivity) context;
      activity = listener;
      this.context = context;
   }

   @Override
   public void onDetach() {
      super.onDetach();
   }
}
