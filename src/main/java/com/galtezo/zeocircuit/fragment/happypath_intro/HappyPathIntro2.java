/*
 * Runs a two-page swipeable intro about scheduling inside a fragment, with previous and next
 * arrows, a dot indicator and a label that reads skip until the last page and done on it.
 * onCreateView binds the views through ButterKnife and only then builds the pager in
 * setupViewPager. The pager's listener updates the arrows and the label, and reports each viewed
 * page to the host MainActivity. Closing comes from the label or from a tap on the last page; it
 * stores the schedule_show flag and pops the back stack, and no event is posted.
 */
package com.galtezo.zeocircuit.fragment.happypath_intro;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.moengage.core.Properties;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.helper.PrefsHelper;

import org.json.JSONObject;

import androidx.viewpager.widget.PagerAdapter;

public class HappyPathIntro2 extends BaseFragment {
    /**
     * Filled by HappyPathIntro2_ViewBinding during ButterKnife.bind and nulled again by its
     * unbind.
     */
    @BindView(R.id.viewPager_intro)
    ViewPager viewPager_intro;
    public IntroPagerAdapter adapter;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.rel_previous)
    RelativeLayout rel_previous;
    @BindView(R.id.rel_next)
    RelativeLayout rel_next;
    @BindView(R.id.txt_skip_done)
    TextView txt_skip_done;

    /**
     * Assigned in setupViewPager; the adapter takes its count from it and the listener takes the
     * last index from it.
     */
    public int[] pageIds;

    /**
     * Reports a one-based page number to four host calls under create_route_card, with _v1 on the
     * JSON and Properties calls. The host must be a MainActivity for the casts to succeed.
     */
    public final void logPageEvents(int pageNo) {
        Bundle bundle = new Bundle();
        bundle.putInt("page_no", pageNo);
        ((MainActivity) listener).logEvent("create_route_card", bundle);

        Bundle facebookParams = new Bundle();
        facebookParams.putInt("page_no", pageNo);
        facebookParams.putString("event_id", "event_facebook_13");
        ((MainActivity) listener).logFacebookEvent("create_route_card", facebookParams);

        // JSONObject.put declares JSONException; a failure is printed and the last report still
        // runs.
        try {
            JSONObject jsonObject_data = new JSONObject();
            jsonObject_data.put("page_no", pageNo);
            ((MainActivity) listener).logJsonEvent("create_route_card_v1", jsonObject_data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Properties analyticsParams = new Properties();
        analyticsParams.addAttribute("page_no", pageNo);
        ((MainActivity) listener).logParamsEvent("create_route_card_v1", analyticsParams);
    }

    public void setupViewPager() {
        // With two entries the last index is 1, so page 0 shows skip and the next arrow, and page
        // 1 shows done and hides the arrow.
        pageIds = new int[]{R.layout.intro_happypath_schedule1, R.layout.intro_happypath_schedule2};
        adapter = new IntroPagerAdapter();
        viewPager_intro.setAdapter(adapter);
        // The adapter is already set, so the tab layout creates two dots; true makes them refresh
        // when the adapter's data changes.
        tabLayout.setupWithViewPager(viewPager_intro, true);

        viewPager_intro.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is the zero-based page index. The first page hides previous, and the last
                // hides next and switches the label to done.
                if (position == 0) {
                    rel_previous.setVisibility(View.INVISIBLE);
                } else {
                    rel_previous.setVisibility(View.VISIBLE);
                }

                if (position == pageIds.length - 1) {
                    txt_skip_done.setText(getResources().getString(R.string.done));
                    rel_next.setVisibility(View.INVISIBLE);
                } else {
                    txt_skip_done.setText(getResources().getString(R.string.skip));
                    rel_next.setVisibility(View.VISIBLE);
                }

                // Index 1 is logged as page_no 2.
                logPageEvents(position + 1);
            }
        });

        // Page changes are reported only after the listener is added, so the first page is logged
        // here as page 1.
        logPageEvents(1);
    }

    public void onBackPress() {
        // Closes the intro only when it is the top back-stack entry.
        getFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host context inflates the frame; the fragment manager attaches the returned view, so
        // attachToRoot is false.
        View view = LayoutInflater.from(listener).inflate(R.layout.frag_happypath_intro, container, false);
        // Must precede setupViewPager, which uses the bound pager and tabs.
        ButterKnife.bind(this, view);
        setupViewPager();
        return view;
    }

    @OnClick(R.id.rel_previous)
    public void onPreviousClick() {
        // ViewPager clamps the index, so previous on page 0 does nothing.
        viewPager_intro.setCurrentItem(viewPager_intro.getCurrentItem() - 1);
    }

    @OnClick(R.id.rel_next)
    public void onNextClick() {
        viewPager_intro.setCurrentItem(viewPager_intro.getCurrentItem() + 1);
    }

    /**
     * rel_lastView shares the finish-or-advance logic of a page tap.
     */
    @OnClick(R.id.rel_lastView)
    public void onLastViewClick() {
        advanceOrSkip();
    }

    @OnClick(R.id.lin_skip_done)
    public void onSkipClick() {
        // Only a skip is logged, with the current one-based page: skipping from index 0 logs
        // page_no 1. On the last page the label reads done and this block is bypassed.
        if (txt_skip_done.getText().toString().equals(getResources().getString(R.string.skip))) {
            Bundle bundle = new Bundle();
            bundle.putInt("page_no", viewPager_intro.getCurrentItem() + 1);
            ((MainActivity) listener).logEvent("skip_create_route_card", bundle);

            try {
                JSONObject jsonObject_data = new JSONObject();
                jsonObject_data.put("page_no", viewPager_intro.getCurrentItem() + 1);
                ((MainActivity) listener).logJsonEvent("skip_create_route_card_v1", jsonObject_data);
            } catch (Exception e) {
            }
        }

        // Stored as true on both skip and done, so the flag is set however the intro ends.
        PrefsHelper.putBoolean(listener, "schedule_show", true);
        onBackPress();
    }

    // On the last page this finishes the intro, otherwise it moves to the next page.
    public final void advanceOrSkip() {
        // With two pages this finishes on index 1 and advances on index 0.
        if (viewPager_intro.getCurrentItem() == pageIds.length - 1) {
            onSkipClick();
        } else {
            onNextClick();
        }
    }

    /**
     * Pages are keyed by their own view, and isViewFromObject and destroyItem cast it to RelativeLayout. Layouts added
     * to pageIds need a RelativeLayout root.
     */
    public class IntroPagerAdapter extends PagerAdapter {
        public LayoutInflater inflater;

        public IntroPagerAdapter() {
            // Replaced by the activity's inflater on every instantiateItem.
            inflater = (LayoutInflater) listener.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Two, from pageIds.
            return pageIds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((RelativeLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup parent, int position) {
            // The inflater is fetched from getActivity() again before each inflation.
            inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(pageIds[position], parent, false);
            // Both schedule layouts need an ImageView with id imageView_video for the drawable
            // chosen below.
            ImageView imageView_video = (ImageView) view.findViewById(R.id.imageView_video);

            switch (position) {
                case 0:

                    Glide.with(listener).load(R.drawable.intro_schedule1).into(imageView_video);

                    break;
                case 1:
                    Glide.with(listener).load(R.drawable.intro_schedule2).into(imageView_video);
                    break;
                // The default case is reached only if pageIds grows beyond two entries, and it
                // leaves the image unset.
                default:
                    break;
            }

            // A tap on a page advances, or on the last page finishes the intro.
            view.setOnClickListener(view1 -> advanceOrSkip());

            // The view is added here and returned as its own key for isViewFromObject and
            // destroyItem.
            parent.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((RelativeLayout) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE forces every page to be rebuilt when notifyDataSetChanged is called.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
