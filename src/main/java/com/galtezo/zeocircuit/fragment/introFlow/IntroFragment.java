/*
 * Shows a swipeable six-page intro in a ViewPager, with a TabLayout as the page indicator. Tapping
 * either the skip area or the get-started text saves the "app_intro" preference and replaces the
 * host activity with LoginSignupActivity. onCreateView inflates and binds the views, then
 * setupViewPager fills pageLayouts and attaches the adapter. The inner adapter reads pageLayouts
 * from the enclosing fragment, so the array must be set before the adapter is attached.
 */
package com.galtezo.zeocircuit.fragment.introFlow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.galtezo.zeocircuit.LoginSignupActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.helper.PrefsHelper;

import java.util.Objects;

public class IntroFragment extends BaseFragment {

    @BindView(R.id.viewPager_intro)
    ViewPager viewPager_intro;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.txt_get_started)
    TextView txt_get_started;

    public IntroPagerAdapter pagerAdapter;
    /**
     * Page layouts in display order, which is not the numeric order of the slide files; getCount
     * returns this array's length.
     */
    public int[] pageLayouts;

    /**
     * Both bound views share this handler. It writes the preference before starting the next
     * activity, and finish() removes the intro activity from the back stack.
     */
    @OnClick({R.id.lin_skip_intro, R.id.txt_get_started})
    public void introDone(){
        PrefsHelper.putBoolean(getActivity(), "app_intro", Boolean.TRUE);
        startActivity(new Intent(getActivity(), LoginSignupActivity.class));
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = LayoutInflater.from(listener).inflate(R.layout.fragment_intro, container, false);
        ButterKnife.bind(this, rootView);

        setupViewPager();

        return rootView;

    }

    public void setupViewPager(){

        // OR-ing in the underline flag keeps any paint flags the text already has.
        txt_get_started.setPaintFlags(txt_get_started.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Position 0 shows slide_1, position 1 shows slide_3 and so on, so reordering this array
        // reorders the pages.
        pageLayouts =new int[] {
                R.layout.fragment_intro_slide_1,
                R.layout.fragment_intro_slide_3,
                R.layout.fragment_intro_slide_5,
                R.layout.fragment_intro_slide_2,
                R.layout.fragment_intro_slide_6,
                R.layout.fragment_intro_slide_4};

        pagerAdapter = new IntroPagerAdapter();
        viewPager_intro.setAdapter(pagerAdapter);
        // Passing true for autoRefresh makes the TabLayout rebuild its tabs whenever the adapter's
        // data changes.
        tabLayout.setupWithViewPager(viewPager_intro, true);
    }

    public class IntroPagerAdapter extends PagerAdapter {

        public LayoutInflater inflater;

        public IntroPagerAdapter(){
            inflater = (LayoutInflater) listener.getSystemService(Context
                    .LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return pageLayouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Page keys are the inflated root views themselves, so identity comparison is enough.
            // The cast requires every slide layout's root to be a LinearLayout.
            return view == (LinearLayout) object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // This replaces the inflater from the constructor with one from the current activity
            // on every page. The view is inflated unattached and then added by hand, and the view
            // itself is returned as the page key.
            inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(pageLayouts[position], container, false);
            Objects.requireNonNull(container);
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The same LinearLayout root assumption applies here: another root type would throw
            // ClassCastException.
            container.removeView((LinearLayout) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes every notifyDataSetChanged discard and re-create all
            // pages.
            return POSITION_NONE;
        }
    }

}
