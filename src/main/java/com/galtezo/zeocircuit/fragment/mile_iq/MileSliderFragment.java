/*
 * Shows a two-page swipeable introduction in a ViewPager with two indicator dots, plus back and
 * start actions. onCreateView inflates the layout and binds the annotated views, then calls
 * setupSlider. setupSlider fills introLayouts and attaches the inner SliderAdapter, which inflates
 * each page from that array when the pager asks for it. A page-change listener recolours the dots
 * to match the selected page. The start action removes this screen and opens Mile_Intro1_Fragment.
 */
package com.galtezo.zeocircuit.fragment.mile_iq;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.helper.AppConstant;

import androidx.viewpager.widget.PagerAdapter;

public class MileSliderFragment extends BaseFragment {

    @BindView(R.id.viewPager_intro)
    ViewPager viewPager_intro;
    @BindView(R.id.img_d1)
    ImageView img_d1;
    @BindView(R.id.img_d2)
    ImageView img_d2;

    /**
     * Page layouts in display order. Both the adapter's page count and its inflation read this
     * array, so it must be filled before the adapter is attached.
     */
    public int[] introLayouts;

    public MileSliderFragment.SliderAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inherited listener serves as the Context for inflation.
        LayoutInflater mInflater = LayoutInflater.from(listener);
        View rootView = mInflater.inflate(R.layout.mile_slider, container, false);
        // Binding must come before setupSlider, which uses the pager and both dot views.
        ButterKnife.bind(this, rootView);
        setupSlider();
        return rootView;
    }

    public void setupSlider() {

        // Index 0 is the first page shown, so reordering this array reorders the pages and their
        // dot mapping.
        introLayouts = new int[]{R.layout.mile_slider_page_1, R.layout.mile_slider_page_2};

        // The adapter is created only after introLayouts is set, because the pager calls getCount
        // as soon as the adapter is attached.
        adapter = new MileSliderFragment.SliderAdapter();
        viewPager_intro.setAdapter(adapter);

        viewPager_intro.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // swap the page indicator dots for the selected page
                switch (position) {
                    // Only positions 0 and 1 have cases. With two layouts these are all the pages,
                    // and any other position would leave the dots unchanged.
                    case 0:
                        img_d1.setImageResource(R.drawable.light_blue_bg_round);
                        img_d2.setImageResource(R.drawable.light_gray_bg_round);
                        break;
                    case 1:
                        img_d1.setImageResource(R.drawable.light_gray_bg_round);
                        img_d2.setImageResource(R.drawable.light_blue_bg_round);
                        break;
                }
            }
        });
    }

    @OnClick(R.id.img_back)
    public void onBackPress() {
         // This pops this fragment's own transaction off the parent manager, returning to whatever
         // screen added it.
         getParentFragmentManager().popBackStack();
    }

    @OnClick(R.id.start)
    public void onStartClick(){
        // The pop is queued rather than run at once, and the first intro page is then added
        // through the app helper, so the slider is replaced instead of stacked under it.
        getParentFragmentManager().popBackStack();
        AppConstant.addFragment(getFragmentManager(), new Mile_Intro1_Fragment(), "Mile_Intro1_Fragment");
    }

    /**
     * Inner, non-static adapter: it reads the enclosing fragment's introLayouts and activity, so
     * it is only valid while that fragment is attached.
     */
    public class SliderAdapter extends PagerAdapter {

        public LayoutInflater inflater = (LayoutInflater) listener.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        @Override
        public int getCount() {
            return introLayouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are identified by their root view, because instantiateItem returns that same
            // view as the key object.
            return view == (View) object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The field inflater is overwritten on each call with one from the current activity;
            // getActivity returns null once the fragment is detached.
            inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // position indexes introLayouts directly, so it must stay below getCount().
            View rootView = inflater.inflate(introLayouts[position], container, false);
            // The pager requires instantiateItem to add the page to the container itself before
            // returning its key.
            container.addView(rootView);
            return rootView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added and returned for this position.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // pages are always recreated when the data set changes
            return POSITION_NONE;
        }
    }
}
