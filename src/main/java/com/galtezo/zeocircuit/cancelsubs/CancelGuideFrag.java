/*
 * Two-page guide to cancelling the subscription. setupPager sets the HTML title, fills pageLayouts
 * before attaching StepPagerAdapter, links the TabLayout indicator and swaps the bottom caption on
 * each page change. Back pops the parent fragment manager's back stack. Cancel resets
 * MainActivity's tab colours and opens the store's subscriptions page, and any failure there is
 * caught and printed.
 */
package com.galtezo.zeocircuit.cancelsubs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;

import java.util.Objects;

public class CancelGuideFrag extends BaseFragment {

    @BindView(R.id.txt_title)
    TextView txt_title;

    @BindView(R.id.txt_bottom_title)
    TextView txt_bottom_title;

    @BindView(R.id.viewPager_steps)
    ViewPager viewPager_steps; // the pager widget, which handles animation and allows swiping horizontally

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    public StepPagerAdapter pagerAdapter; // the pager adapter, which provides the pages to the view pager widget.
    /**
     * Two layout ids; the index is the pager position and the length is the page count.
     */
    public int pageLayouts[];

    public void setupPager() {
        // The string resource is parsed as HTML for styled text.
        txt_title.setText(Html.fromHtml(listener.getResources().getString(R.string.you_can_always_cancel_currently_in_your_subscription_however_we_advise_you_to_wait_until_15_dec_since_400k_routes_are_created_each_day)));

        // init the pager adapter
        pageLayouts = new int[] {
                R.layout.item_cancel_steps1,
                R.layout.item_cancel_steps2
        };

        pagerAdapter = new StepPagerAdapter();
        viewPager_steps.setAdapter(pagerAdapter);
        // autoRefresh = true rebuilds the tabs when the adapter changes, giving one tab per page,
        // two here.
        tabLayout.setupWithViewPager(viewPager_steps, true);

        // addOnPageChangeListener adds to the TabLayout's own listener instead of replacing it.
        viewPager_steps.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 shows time_to_scroll and any other position shows and_you_are_there.
                // This is not called for the initial page, so the first caption comes from the
                // layout.
                if(position == 0)
                    txt_bottom_title.setText(listener.getResources().getString(R.string.time_to_scroll));
                else
                    txt_bottom_title.setText(listener.getResources().getString(R.string.and_you_are_there));
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(listener).inflate(R.layout.fragment_cancelguide, container, false);
        ButterKnife.bind(this, view);

        setupPager();

        return view;
    }

    // Pager Adapter
    public class StepPagerAdapter extends PagerAdapter {
        /**
         * Set from listener in the constructor and replaced with the activity's inflater in every
         * instantiateItem call.
         */
        public LayoutInflater inflater;

        public StepPagerAdapter() {
            inflater = (LayoutInflater) listener.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflates pageLayouts[position] without attaching it and adds it below; the returned
            // view is the page key.
            View view = inflater.inflate(pageLayouts[position], container, false);

            Objects.requireNonNull(container);
            container.addView(view);

            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page counts as stale, so notifyDataSetChanged re-creates all pages.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((RelativeLayout) object);
        }

        @Override
        public int getCount() {
            // 2 with the layouts set in setupPager.
            return pageLayouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((LinearLayout) object);
        }
    }

    @OnClick(R.id.btn_back)
    public void onBackPress() {
        // Pops the top entry of the parent fragment manager's back stack; this is asynchronous and
        // does nothing if the stack is empty.
        getParentFragmentManager().popBackStack();
    }

    @OnClick(R.id.btnCancel)
    public void onCancelClick() {
        try {
            ((MainActivity)listener).resetTabColors();
            // ACTION_VIEW on an https URI opens whichever app handles it, such as the store app or
            // a browser.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
