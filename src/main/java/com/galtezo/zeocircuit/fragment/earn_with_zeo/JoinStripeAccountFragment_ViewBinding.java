/*
 * Binds the WebView field of JoinStripeAccountFragment and sends clicks on the back button to its
 * onBackPress(), keeping the button in backView so unbind() can remove the listener.
 */
package com.galtezo.zeocircuit.fragment.earn_with_zeo;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class JoinStripeAccountFragment_ViewBinding implements Unbinder
{
    public JoinStripeAccountFragment target;
  public View backView;

    public JoinStripeAccountFragment_ViewBinding(final JoinStripeAccountFragment target, View source)
    {
        this.target = target;

        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        backView= Utils.findRequiredView(source, R.id.btn_back, "method 'onBackPress'");

        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPress();
            }
        });
    }

    @Override
    public void unbind()
    {
        JoinStripeAccountFragment target = this.target;
        // unbind() may run once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webview = null;
        // The listener captures the fragment, so it is removed before the reference is dropped.
        backView.setOnClickListener(null);
        backView=null;
    }
}
