/*
 * Runs a five-page swipeable intro inside a fragment, with previous and next arrows, a dot
 * indicator and a label that reads skip until the last page and done on it. onCreateView inflates
 * the frame, binds the views through ButterKnife and only then calls setupViewPager, which needs
 * the bound ViewPager and TabLayout. Page changes go from the pager listener to the arrow
 * visibility, the label text and logPageEvents, which reports to the host MainActivity. The intro
 * finishes from the label or from a tap on the last page. Finishing stores a preference flag, pops
 * the back stack and posts HappyPathDoneEvent on the default EventBus.
 */
package com.galtezo.zeocircuit.fragment.happypath_intro;

import org.greenrobot.eventbus.EventBus;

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

import events.HappyPathDoneEvent;

import org.json.JSONObject;
import androidx.viewpager.widget.PagerAdapter;

public class HappyPathIntro extends BaseFragment {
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
     * Assigned in setupViewPager and read by the adapter and the page listener for the page count
     * and the last index; it is null until setupViewPager runs.
     */
    public int[] pageIds;

    /**
     * Sends the same one-based page number to four reporting calls on the host under the
     * add_stop_card name, with a _v1 suffix on the JSON and Properties calls. The host is cast to
     * MainActivity, so this fragment must be attached to one or the cast throws.
     */
    public final void logPageEvents(int pageNo) {
        Bundle bundle = new Bundle();
        bundle.putInt("page_no", pageNo);
        ((MainActivity) listener).logEvent("add_stop_card", bundle);

        Bundle facebookParams = new Bundle();
        facebookParams.putInt("page_no", pageNo);
        facebookParams.putString("event_id", "event_facebook_19");
        ((MainActivity) listener).logFacebookEvent("add_stop_card", facebookParams);

        // JSONObject.put declares JSONException, so this block is wrapped; a failure is printed
        // and the Properties call below still runs.
        try {
            JSONObject jsonObject_data = new JSONObject();
            jsonObject_data.put("page_no", pageNo);
            ((MainActivity) listener).logJsonEvent("add_stop_card_v1", jsonObject_data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Properties analyticsParams = new Properties();
        analyticsParams.addAttribute("page_no", pageNo);
        ((MainActivity) listener).logParamsEvent("add_stop_card_v1", analyticsParams);
    }

    /**
     * Must run after ButterKnife.bind, because it dereferences the bound pager and tab layout.
     */
    public void setupViewPager() {
        // This order must match the switch in IntroPagerAdapter.instantiateItem, which picks each page's image
        // by position. Index 4 is the last page, where the button reads done.
        pageIds = new int[]{R.layout.intro_happypath_stop_active, R.layout.intro_happypath_start_receiver, R.layout.intro_happypath_start_phone, R.layout.intro_happypath_stop_phone, R.layout.intro_happypath_stop_remove};
        // The adapter is set first so setupWithViewPager finds it and creates one dot for each
        // page; passing true makes the tabs rebuild when the adapter's data changes.
        adapter = new IntroPagerAdapter();
        viewPager_intro.setAdapter(adapter);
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
                // position is the zero-based page index. Page 0 hides the previous arrow; index
                // pageIds.length - 1 hides next and relabels the button as done.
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

                // Positions are zero-based and analytics pages are one-based, so swiping to index
                // 2 logs page_no 3.
                logPageEvents(position + 1);
            }
        });

        // The listener only reports later page changes, so the opening page is logged here
        // directly as page 1.
        logPageEvents(1);
    }

    public void onBackPress() {
        // Removes the top back-stack entry; this closes the intro only when it was shown as that
        // entry.
        getFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the host context, and attachToRoot is false because the fragment manager
        // adds the returned view to container itself.
        View view = LayoutInflater.from(listener).inflate(R.layout.frag_happypath_intro, container, false);
        // Binding must happen before setupViewPager, which reads the bound views.
        ButterKnife.bind(this, view);
        setupViewPager();
        return view;
    }

    @OnClick(R.id.rel_previous)
    public void onPreviousClick() {
        // ViewPager clamps out-of-range indexes, so previous on page 0 or next on the last page
        // leaves the page where it is.
        viewPager_intro.setCurrentItem(viewPager_intro.getCurrentItem() - 1);
    }

    @OnClick(R.id.rel_next)
    public void onNextClick() {
        viewPager_intro.setCurrentItem(viewPager_intro.getCurrentItem() + 1);
    }

    /**
     * rel_lastView uses the same finish-or-advance step as a tap on a page.
     */
    @OnClick(R.id.rel_lastView)
    public void onLastViewClick() {
        advanceOrSkip();
    }

    @OnClick(R.id.lin_skip_done)
    public void onSkipClick() {
        // The label text decides whether this counts as a skip. It reads skip on pages before the
        // last, so skipping from index 1 logs page_no 2. On the last page it reads done and
        // nothing is logged here.
        if (txt_skip_done.getText().toString().equals(getResources().getString(R.string.skip))) {
            Bundle bundle = new Bundle();
            bundle.putInt("page_no", viewPager_intro.getCurrentItem() + 1);
            ((MainActivity) listener).logEvent("skip_add_stop_card", bundle);

            try {
                JSONObject jsonObject_data = new JSONObject();
                jsonObject_data.put("page_no", viewPager_intro.getCurrentItem() + 1);
                ((MainActivity) listener).logJsonEvent("skip_add_stop_card_v1", jsonObject_data);
            } catch (Exception e) {

            }
        }

        // The happy_intro_show flag is stored as true on both skip and done, before the fragment
        // is closed.
        PrefsHelper.putBoolean(listener, "happy_intro_show", true);
        onBackPress();

        // Posted on both skip and done, so subscribers hear that the intro ended either way.
        EventBus.getDefault().post(new HappyPathDoneEvent());
    }

    // On the last page this finishes the intro, otherwise it moves to the next page.
    private void advanceOrSkip() {
        if (viewPager_intro.getCurrentItem() == pageIds.length - 1) {
            onSkipClick();
        } else {
            onNextClick();
        }
    }

    /**
     * Each page view is returned as its own key object. isViewFromObject compares it by identity and
     * destroyItem removes it, and both cast to RelativeLayout, so every layout in pageIds needs a
     * RelativeLayout root.
     */
    public class IntroPagerAdapter extends PagerAdapter {
        /**
         * Overwritten in every instantiateItem with the activity's inflater before it is used.
         */
        public LayoutInflater inflater;

        public IntroPagerAdapter() {
            inflater = (LayoutInflater) listener.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Five, one for each layout in pageIds.
            return pageIds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((RelativeLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup parent, int position) {
            // Each call fetches the inflater from getActivity() again before inflating.
            inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false because the view is added to parent explicitly below.
            View view = inflater.inflate(pageIds[position], parent, false);
            // Each page layout needs an ImageView with id imageView_video, which receives the
            // drawable that the switch picks for this position.
            ImageView imageView_video = (ImageView) view.findViewById(R.id.imageView_video);

            switch (position) {
                case 0:
                    Glide.with(listener).load(R.drawable.intro_stop_active).into(imageView_video);
                    break;
                case 1:

                    Glide.with(listener).load(R.drawable.intro_start_receiver).into(imageView_video);
                    break;
                case 2:
                    Glide.with(listener).load(R.drawable.intro_start_phone).into(imageView_video);

                    break;
                case 3:
                    Glide.with(listener).load(R.drawable.intro_stop_phone).into(imageView_video);

                    break;
                case 4:
                    Glide.with(listener).load(R.drawable.intro_stop_remove).into(imageView_video);


                    break;
            }

            // Tapping anywhere on a page moves to the next one. On the last page the tap finishes
            // the intro as the label would.
            view.setOnClickListener(view1 -> advanceOrSkip());

            // The pager expects instantiateItem to add the view itself. The same view is returned
            // as the key that isViewFromObject and destroyItem later receive.
            parent.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((RelativeLayout) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged
            // instead of keeping the existing ones.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
