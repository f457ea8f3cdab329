/*
 * Binds LocationSharedFragment's button and message text and connects the get-started and back
 * buttons to getStarted() and close(). Both clickable views are kept here so unbind() can remove
 * their listeners. unbind() may be called once, and a second call throws IllegalStateException.
 */
package com.galtezo.zeocircuit.fragment.earn_with_zeo;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class LocationSharedFragment_ViewBinding implements Unbinder
{
    public LocationSharedFragment target;
    public View getStartedView;
    public View closeView;

    public LocationSharedFragment_ViewBinding(final LocationSharedFragment target, View source)
    {
        this.target = target;

        // btn_get_started must exist and be a Button; the same instance becomes both the fragment
        // field and the listener owner kept in getStartedView.
        target.btn_get_started =  Utils.castView(Utils.findRequiredView(source,R.id.btn_get_started,"field 'btn_get_started' and method 'getStarted'"),R.id.btn_get_started,"field 'btn_get_started'", Button.class);
        getStartedView=target.btn_get_started;
        getStartedView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getStarted();
            }
        });

        target.txt_message = Utils.findRequiredViewAsType(source,R.id.txt_message,"field 'txt_message'", TextView.class);

        // The back button has no field in the fragment, so closeView is the only reference to it
        // here.
        closeView=Utils.findRequiredView(source,R.id.btn_back,"method 'close'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
    }

    @Override
    public void unbind()
    {
        LocationSharedFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_get_started = null;
        target.txt_message = null;
        // Removing the listeners first stops the views from keeping the fragment reachable through
        // the captured target.
        getStartedView.setOnClickListener(null);
        getStartedView=null;

        closeView.setOnClickListener(null);
        closeView=null;
    }
}
