/*
 * Connects an EarnDashboardFragment to the views of its inflated layout. The constructor looks up
 * each view by id in the given root and stores it in the matching fragment field. For each
 * clickable view it also installs a click listener that calls a no-argument fragment method. The
 * View fields of this class keep a second reference to every view that got a listener, so unbind()
 * can detach those listeners later. The constructor must run after the layout exists, and unbind()
 * clears everything it set and may be called only once.
 */
package com.galtezo.zeocircuit.fragment.earn_with_zeo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class EarnDashboardFragment_ViewBinding implements Unbinder
{
    /**
     * Set in the constructor and cleared by unbind(); a null value is how unbind() detects a
     * second call.
     */
    public EarnDashboardFragment target;
    /**
     * Each of these View fields holds a view that got a click listener in the constructor, kept so
     * unbind() can remove that listener. The first eight are also stored in a fragment field,
     * while the last four (back, update status, link bank account and get checked buttons) are
     * held only here.
     */
    public View imgMenuView;
    public View txtCustomRequestView;
    public View txtViewAllView;
    public View sharePaymentLinkView;
    public View referFriendsView;
    public View sendTipRequestView;
    public View switch2View;
    public View swOnOffView;
    public View backView;
    public View updateAccountView;
    public View linkBankAccountView;
    public View checkAccountStatusView;

    public EarnDashboardFragment_ViewBinding(final EarnDashboardFragment target, View source)
    {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, naming the quoted field in its
        // message, when the id is absent from source or the view is not of the given class. A
        // layout change that drops or retypes one of these views therefore fails at bind time
        // rather than later with a null.
        target.pullrefresh = Utils.findRequiredViewAsType(source, R.id.pullrefresh, "field 'pullrefresh'", SwipeRefreshLayout.class);
        target.linear_with_stripe_id = Utils.findRequiredViewAsType(source, R.id.linear_with_stripe_id, "field 'linear_with_stripe_id'", LinearLayout.class);
        target.linear_status_true = Utils.findRequiredViewAsType(source, R.id.linear_status_true, "field 'linear_status_true'", LinearLayout.class);
        target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
        target.linear_account_pending = Utils.findRequiredViewAsType(source, R.id.linear_account_pending, "field 'linear_account_pending'", LinearLayout.class);
        // The field recyclerView is filled from the rv_transactions id, so the field name and the
        // layout id differ.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_transactions, "field 'recyclerView'", RecyclerView.class);
        View view;
        // Looking the view up once and then casting lets the same instance serve as both the
        // img_menu field and the listener owner kept in imgMenuView.
        view = Utils.findRequiredView(source, R.id.img_menu, "field 'img_menu' and method 'showPopup'");
        target.img_menu = Utils.castView(view, R.id.img_menu, "field 'img_menu'", ImageView.class);
        imgMenuView = view;
        // DebouncingOnClickListener drops any click that arrives before the previous debounced
        // click's reset has run on the main thread, so a quick double tap calls showPopup() only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.showPopup();
            }
        });
        target.linear_main = Utils.findRequiredViewAsType(source, R.id.linear_main, "field 'linear_main'", LinearLayout.class);

        target.txt_total_earning = Utils.findRequiredViewAsType(source, R.id.txt_total_earning, "field 'txt_total_earning'", TextView.class);
        target.txt_tips = Utils.findRequiredViewAsType(source, R.id.txt_tips, "field 'txt_tips'", TextView.class);
        target.txt_referrals = Utils.findRequiredViewAsType(source, R.id.txt_referrals, "field 'txt_referrals'", TextView.class);
        // One lookup and one cast: the view must exist and be a TextView, and the same instance
        // then receives the click listener below.
        target.txt_custom_request = Utils.castView(Utils.findRequiredView(source, R.id.txt_custom_request, "field 'txt_custom_request' and method 'showSetting'"), R.id.txt_custom_request, "field 'txt_custom_request'", TextView.class);

        txtCustomRequestView = target.txt_custom_request;
        txtCustomRequestView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.showSetting();
            }
        });
        target.linear_transaction_not_available = Utils.findRequiredViewAsType(source, R.id.linear_transaction_not_available, "field 'linear_transaction_not_available'", LinearLayout.class);
        target.linear_transaction_available = Utils.findRequiredViewAsType(source, R.id.linear_transaction_available, "field 'linear_transaction_available'", LinearLayout.class);
        target.txt_view_all = Utils.castView(Utils.findRequiredView(source, R.id.txt_view_all, "field 'txt_view_all' and method 'showAllTransactions'"), R.id.txt_view_all, "field 'txt_view_all'", TextView.class);
        txtViewAllView = target.txt_view_all;
        txtViewAllView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.showAllTransactions();
            }
        });
        target.relative_share_payment_link = Utils.castView(Utils.findRequiredView(source, R.id.relative_share_payment_link, "field 'relative_share_payment_link' and method 'paymentRequest'"), R.id.relative_share_payment_link, "field 'relative_share_payment_link'", RelativeLayout.class);

        sharePaymentLinkView = target.relative_share_payment_link;
        sharePaymentLinkView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.paymentRequest();
            }
        });
        // The refer-friends row calls showSettings(), a different method from the showSetting()
        // wired to txt_custom_request above.
        target.relative_refer_friends = Utils.castView(Utils.findRequiredView(source, R.id.relative_refer_friends, "field 'relative_refer_friends' and method 'showSettings'"), R.id.relative_refer_friends, "field 'relative_refer_friends'", RelativeLayout.class);

        referFriendsView = target.relative_refer_friends;
        referFriendsView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.showSettings();
            }
        });
        target.relative_send_tip_request = Utils.castView(Utils.findRequiredView(source, R.id.relative_send_tip_request, "field 'relative_send_tip_request' and method 'sendRequest'"), R.id.relative_send_tip_request, "field 'relative_send_tip_request'", RelativeLayout.class);

        sendTipRequestView = target.relative_send_tip_request;
        sendTipRequestView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.sendRequest();
            }
        });
        // view_1 and view_2 are kept as plain View, so no type check is done on them.
        target.view_1 = Utils.findRequiredView(source, R.id.view_1, "field 'view_1'");
        target.view_2 = Utils.findRequiredView(source, R.id.view_2, "field 'view_2'");
        target.card_1_amount = Utils.findRequiredViewAsType(source, R.id.card_1_amount, "field 'card_1_amount'", CardView.class);
        target.card_2_switch = Utils.findRequiredViewAsType(source, R.id.card_2_switch, "field 'card_2_switch'", CardView.class);
        target.card_4_setting = Utils.findRequiredViewAsType(source, R.id.card_4_setting, "field 'card_4_setting'", CardView.class);

        // The switch is wired with a click listener, not a checked-change listener, so
        // changeSettings() runs on each user tap and not when the checked state is set from code.
        target.switch_2 = Utils.castView(Utils.findRequiredView(source, R.id.switch_2, "field 'switch_2' and method 'changeSettings'"), R.id.switch_2, "field 'switch_2'", SwitchCompat.class);
        switch2View = target.switch_2;
        switch2View.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.changeSettings();
            }
        });
        // sw_on_off follows the same tap-only pattern but calls changeSettings1().
        target.sw_on_off = Utils.castView(Utils.findRequiredView(source, R.id.sw_on_off, "field 'sw_on_off' and method 'changeSettings1'"), R.id.sw_on_off, "field 'sw_on_off'", SwitchCompat.class);
        swOnOffView = target.sw_on_off;
        swOnOffView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.changeSettings1();
            }
        });
        target.txt_sub_1 = Utils.findRequiredViewAsType(source, R.id.txt_sub_1, "field 'txt_sub_1'", TextView.class);
        target.txt_sub_2 = Utils.findRequiredViewAsType(source, R.id.txt_sub_2, "field 'txt_sub_2'", TextView.class);
        target.txt_sub_3 = Utils.findRequiredViewAsType(source, R.id.txt_sub_3, "field 'txt_sub_3'", TextView.class);

        // The remaining four views have no fragment field; they are looked up only to attach a
        // handler, and the reference kept here is the only one.
        backView = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackPress'");
        backView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onBackPress();
            }
        });

        updateAccountView = Utils.findRequiredView(source, R.id.btn_update_status, "method 'callUpdateAccountApi'");
        updateAccountView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.callUpdateAccountApi();
            }
        });

        linkBankAccountView = Utils.findRequiredView(source, R.id.btn_link_bank_account, "method 'linkBankAccount'");
        linkBankAccountView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.linkBankAccount();
            }
        });

        // btn_get_checked leads to callCheckAccountStatusAPI(), the same fragment method the
        // Stripe onboarding page triggers when it reaches a return or refresh URL.
        checkAccountStatusView = Utils.findRequiredView(source, R.id.btn_get_checked, "method 'callCheckAccountStatusAPI'");
        checkAccountStatusView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.callCheckAccountStatusAPI();
            }
        });
    }

    @Override
    public void unbind()
    {
        EarnDashboardFragment target = this.target;
        // A second call finds target already null and throws, since the fields it would clear are
        // gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each fragment field drops the fragment's hold on the view tree; the fragment
        // must not touch these fields after unbind().
        target.pullrefresh = null;
        target.linear_with_stripe_id = null;
        target.linear_status_true = null;
        target.edt_code = null;
        target.linear_account_pending = null;
        target.recyclerView = null;
        target.img_menu = null;
        target.linear_main = null;
        target.txt_total_earning = null;
        target.txt_tips = null;
        target.txt_referrals = null;
        target.txt_custom_request = null;
        target.linear_transaction_not_available = null;
        target.linear_transaction_available = null;
        target.txt_view_all = null;
        target.relative_share_payment_link = null;
        target.relative_refer_friends = null;
        target.relative_send_tip_request = null;
        target.view_1 = null;
        target.view_2 = null;
        target.card_1_amount = null;
        target.card_2_switch = null;
        target.card_4_setting = null;
        target.switch_2 = null;
        target.sw_on_off = null;
        target.txt_sub_1 = null;
        target.txt_sub_2 = null;
        target.txt_sub_3 = null;
        // Each anonymous listener captures target, so removing them keeps a view that outlives the
        // binding from reaching the fragment or calling into it.
        imgMenuView.setOnClickListener(null);
        imgMenuView = null;
        txtCustomRequestView.setOnClickListener(null);
        txtCustomRequestView = null;
        txtViewAllView.setOnClickListener(null);
        txtViewAllView = null;
        sharePaymentLinkView.setOnClickListener(null);
        sharePaymentLinkView = null;
        referFriendsView.setOnClickListener(null);
        referFriendsView = null;
        sendTipRequestView.setOnClickListener(null);
        sendTipRequestView = null;
        switch2View.setOnClickListener(null);
        switch2View = null;
        swOnOffView.setOnClickListener(null);
        swOnOffView = null;

        // The four listener-only views are cleared the same way, after the fragment's own fields.
        backView.setOnClickListener(null);
        backView=null;

        updateAccountView.setOnClickListener(null);
        updateAccountView=null;

        linkBankAccountView.setOnClickListener(null);
        linkBankAccountView=null;

        checkAccountStatusView.setOnClickListener(null);
        checkAccountStatusView=null;
    }
}
