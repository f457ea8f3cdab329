package com.galtezo.zeocircuit.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;

import appcompat.HostActivity;

public abstract class BaseFragment extends Fragment {

   public HostActivity listener;

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      // The host must be a HostActivity, otherwise attaching throws. listener is not cleared on
      // detach.
      listener = (HostActivity) context;
   }

   @Override
   public void onDetach() {
      super.onDetach();
   }
}
