/*
 * Shows the start screen: a three-page swipeable intro with a dot indicator, plus buttons for two
 * login routes and email sign-up. onCreateView inflates the layout and binds views, then
 * setupViewPager fills pageLayouts and attaches IntroPagerAdapter. The adapter reads pageLayouts
 * for both its page count and its page inflation, so the array must be set before the adapter is
 * attached. Each page selection calls updateTabIcons to move the highlighted dot. The two login
 * cards hand off to the host activity, which must be a LoginSignupActivity or the cast throws.
 */
package com.galtezo.zeocircuit.authentication;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtezo.zeocircuit.LoginSignupActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.helper.AppConstant;

import java.util.Objects;

public class StartUpV3Fragment extends BaseFragment {

    @BindView(R.id.txt_welcome)
    TextView txt_welcome;

    @BindView(R.id.txt_signup_now)
    TextView txt_signup_now;

    @BindView(R.id.card_normal)
    RelativeLayout card_normal;
    @BindView(R.id.card_facebook)
    RelativeLayout card_facebook;

    @BindView(R.id.viewPager_intro)
    ViewPager viewPager_intro;

    @BindView(R.id.img_tab1)
    ImageView img_tab1;
    @BindView(R.id.img_tab2)
    ImageView img_tab2;
    @BindView(R.id.img_tab3)
    ImageView img_tab3;

    public IntroPagerAdapter pagerAdapter; // the pager adapter, which provides the pages to the view pager widget.
    /**
     * Layout ids, one per intro page: the index equals the pager position and the length is the
     * page count.
     */
    public int pageLayouts[];

    @OnClick(R.id.card_facebook)
    public void fbLogin() {
        // Locks the card for 1000 ms so a second tap cannot start a second login. The re-enable is
        // posted before the login call, so it runs whatever that call does.
        card_facebook.setClickable(false);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                card_facebook.setClickable(true);
            }
        }, 1000);

        ((LoginSignupActivity) getActivity()).loginWithFacebook();
    }

    @OnClick(R.id.card_normal)
    public void googleLogin() {
        // The same 1000 ms lockout as fbLogin, here on card_normal before the host's
        // signInWithGoogle runs.
        card_normal.setClickable(false);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                card_normal.setClickable(true);
            }
        }, 1000);

        ((LoginSignupActivity) getActivity()).signInWithGoogle();
    }

    @OnClick(R.id.btn_email_signup)
    public void signupWithEmail() {
        // Passes the fragment manager, a new RegistrationFragment and its tag to
        // AppConstant.addFragment; the container and back-stack handling are decided there.
        AppConstant.addFragment(getFragmentManager(), new RegistrationFragment(), "RegistrationFragment");
    }


    /**
     * Highlights exactly one of the three indicator images. 0 selects img_tab1 and 1 selects
     * img_tab2; any other value, including out-of-range ones, selects img_tab3. Example: selected
     * = 1 gives tab1 ic_nonwaypoint, tab2 ic_waypoint and tab3 ic_nonwaypoint.
     */
    public final void updateTabIcons(int selected) {
        if(selected == 0) {
            img_tab1.setImageDrawable(listener.getResources().getDrawable(R.drawable.ic_waypoint));
            img_tab2.setImageDrawable(listener.getResources().getDrawable(R.drawable.ic_nonwaypoint));
            img_tab3.setImageDrawable(listener.getResources().getDrawable(R.drawable.ic_nonwaypoint));

        } else if(selected == 1) {
            img_tab1.setImageDrawable(listener.getResources().getDrawable(R.drawable.ic_nonwaypoint));
            img_tab2.setImageDrawable(listener.getResources().getDrawable(R.drawable.ic_waypoint));
            img_tab3.setImageDrawable(listener.getResources().getDrawable(R.drawable.ic_nonwaypoint));

        } else {
            img_tab1.setImageDrawable(listener.getResources().getDrawable(R.drawable.ic_nonwaypoint));
            img_tab2.setImageDrawable(listener.getResources().getDrawable(R.drawable.ic_nonwaypoint));
            img_tab3.setImageDrawable(listener.getResources().getDrawable(R.drawable.ic_waypoint));
        }
    }

    /**
     * Requires the views to be bound already. ViewPager does not fire onPageSelected for the
     * initial page, so page 0's icons come from the layout and not from updateTabIcons.
     */
    public void setupViewPager() {
        // intro page layouts
        pageLayouts = new int[] {
                R.layout.item_intro1,
                R.layout.item_intro2,
                R.layout.item_intro3
        };

        // The string resource is parsed as HTML so that its markup shows as styled text.
        txt_welcome.setText(Html.fromHtml(getResources().getString(R.string.sign_up_email_multi_stop_route_planning)));

        // init the pager adapter
        pagerAdapter = new IntroPagerAdapter();
        viewPager_intro.setAdapter(pagerAdapter);
        // setOnPageChangeListener replaces any earlier single listener instead of adding one; only
        // onPageSelected does any work.
        viewPager_intro.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabIcons(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_start_v3, container, false);
        // Binding must come before setupViewPager, which uses txt_welcome and viewPager_intro.
        ButterKnife.bind(this, view);

        setupViewPager();

        return view;
    }

    // Pager Adapter
    public class IntroPagerAdapter extends PagerAdapter {
        /**
         * Set from listener in the constructor and replaced with the activity's inflater on every
         * instantiateItem call.
         */
        public LayoutInflater inflater;

        public IntroPagerAdapter() {
            inflater = (LayoutInflater) listener.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflates pageLayouts[position] without attaching it, then adds it to the container
            // below. The returned view is also the page key that isViewFromObject compares
            // against.
            View view = inflater.inflate(pageLayouts[position], container, false);

            // Throws a NullPointerException before addView if the pager ever passes a null
            // container.
            Objects.requireNonNull(container);
            container.addView(view);

            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as stale, so notifyDataSetChanged destroys and
            // re-creates them all.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Casts the page key back to LinearLayout, so each intro layout's root view must be a
            // LinearLayout.
            container.removeView((LinearLayout) object);
        }

        @Override
        public int getCount() {
            // 3 with the layouts set in setupViewPager.
            return pageLayouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An identity check, since the key object is the page view itself.
            return view == ((LinearLayout) object);
        }


    }
}
