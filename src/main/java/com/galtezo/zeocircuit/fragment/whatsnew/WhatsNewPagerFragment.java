/*
 * Shows a five-page swipeable feature tour with a row of five dot indicators, a back control and a
 * try button. onCreateView inflates the screen, binds the annotated fields through ButterKnife,
 * then calls setupPager, which installs the inner adapter and a page listener. The fields must be
 * bound before setupPager runs, since both the adapter setup and the listener read them. The
 * adapter builds each page from string resources and an HTML bullet list, while the listener keeps
 * the dots and the try button in step with the selected page. The try button hands control back to
 * the fragment tagged "AccountFragment" and picks its action from the current page.
 */
package com.galtezo.zeocircuit.fragment.whatsnew;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.AccountFragment;
import com.galtezo.zeocircuit.fragment.BaseFragment;

public class WhatsNewPagerFragment extends BaseFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView, and set to null again by the binding's unbind.
     */
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Page indicator dots, one per adapter page: img_d1 marks position 0, and so on up to img_d5
     * for position 4.
     */
    @BindView(R.id.img_d1)
    ImageView img_d1;
    @BindView(R.id.img_d2)
    ImageView img_d2;
    @BindView(R.id.img_d3)
    ImageView img_d3;
    @BindView(R.id.img_d4)
    ImageView img_d4;
    @BindView(R.id.img_d5)
    ImageView img_d5;

    /**
     * The page listener shows this button on positions 0 to 3 and hides it on position 4; its
     * clicks go to onStatusCheck.
     */
    @BindView(R.id.btn_try)
    Button btn_try;

    @BindView(R.id.relative_main)
    RelativeLayout relative_main;

    /**
     * Created in setupPager, and each call replaces it with a new adapter.
     */
    public WhatsNewPagerAdapter adapter;

    /**
     * Must run after ButterKnife.bind, because it dereferences viewPager and the dot fields. Each
     * call adds one more page listener on top of any earlier ones.
     */
    public void setupPager() {
        adapter = new WhatsNewPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Scroll progress is ignored; only the settled selection drives the indicators.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // highlight the dot of the selected page; the try button is hidden on the last page
                switch (position) {
                    // Every case sets all five dots, so no highlight from the previous page is
                    // left behind. For example, a swipe from position 1 to 2 turns img_d2 light
                    // and img_d3 blue.
                    case 0:
                        img_d1.setImageResource(R.drawable.circle_blue);
                        img_d2.setImageResource(R.drawable.circle_light);
                        img_d3.setImageResource(R.drawable.circle_light);
                        img_d4.setImageResource(R.drawable.circle_light);
                        img_d5.setImageResource(R.drawable.circle_light);
                        btn_try.setVisibility(View.VISIBLE);

                        break;
                    case 1:
                        img_d1.setImageResource(R.drawable.circle_light);
                        img_d2.setImageResource(R.drawable.circle_blue);
                        img_d3.setImageResource(R.drawable.circle_light);
                        img_d4.setImageResource(R.drawable.circle_light);
                        img_d5.setImageResource(R.drawable.circle_light);
                        btn_try.setVisibility(View.VISIBLE);

                        break;
                    case 2:
                        img_d1.setImageResource(R.drawable.circle_light);
                        img_d2.setImageResource(R.drawable.circle_light);
                        img_d3.setImageResource(R.drawable.circle_blue);
                        img_d4.setImageResource(R.drawable.circle_light);
                        img_d5.setImageResource(R.drawable.circle_light);
                        btn_try.setVisibility(View.VISIBLE);

                        break;
                    case 3:
                        img_d1.setImageResource(R.drawable.circle_light);
                        img_d2.setImageResource(R.drawable.circle_light);
                        img_d3.setImageResource(R.drawable.circle_light);
                        img_d4.setImageResource(R.drawable.circle_blue);
                        img_d5.setImageResource(R.drawable.circle_light);
                        btn_try.setVisibility(View.VISIBLE);

                        break;
                    // GONE removes the button from layout as well as from view, unlike INVISIBLE,
                    // which would keep its space.
                    case 4:
                        img_d1.setImageResource(R.drawable.circle_light);
                        img_d2.setImageResource(R.drawable.circle_light);
                        img_d3.setImageResource(R.drawable.circle_light);
                        img_d4.setImageResource(R.drawable.circle_light);
                        img_d5.setImageResource(R.drawable.circle_blue);
                        btn_try.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Supplies the five tour pages. The object handed back to the ViewPager for each page is the
     * inflated view itself, and isViewFromObject and destroyItem both rely on that.
     */
    public class WhatsNewPagerAdapter extends PagerAdapter {

        /**
         * Fetched again from the activity on each instantiateItem call.
         */
        public LayoutInflater layoutInflater;

        @Override
        public int getCount() {
            // Fixed at five to match the five dots and the five cases in the page listener, so
            // changing it means updating both.
            return 5;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An identity check is enough here, because instantiateItem returns the very View it
            // adds to the container.
            return (view == object);
        }

        @NonNull
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Goes through getActivity(), so the fragment must be attached when a page is built.
            layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false, so the view can be added explicitly with addView further
            // down.
            View v = layoutInflater.inflate(R.layout.layout_whats_new, container, false);
            TextView txt_header = v.findViewById(R.id.txt_header);
            TextView txt_desc = v.findViewById(R.id.txt_desc);
            TextView txt_title = v.findViewById(R.id.txt_title);
            // Each array entry becomes one bullet. Entries A and B give
            // "<ul><li>&nbsp;A</li><li>&nbsp;B</li></ul>", and an empty array gives "<ul></ul>".
            // Entries go into the HTML as they are, so any tags in them are interpreted.
            String temp = "<ul>";
            // Positions 0 to 3 each pick their own header, description and string array. Any other
            // position takes the final branch, and with a count of five that can only be position
            // 4.
            if (position == 0) {
                txt_header.setText(getResources().getString(R.string.strPlanningTools));
                txt_desc.setText(getResources().getString(R.string.strFeatureAdditional));
                String[] strArray = getResources().getStringArray(R.array.text_array);
                for (int i = 0; i < strArray.length; i++) {
                    temp = temp + "<li>&nbsp;" + strArray[i] + "</li>";
                }
                temp = temp + "</ul>";
                txt_title.setText(Html.fromHtml(temp));
            } else if (position == 1) {
                txt_header.setText(getResources().getString(R.string.strJobProgress));
                txt_desc.setText(getResources().getString(R.string.strSpottingMissing));
                String[] strArray = getResources().getStringArray(R.array.text_array1);
                for (int i = 0; i < strArray.length; i++) {
                    temp = temp + "<li>&nbsp;" + strArray[i] + "</li>";
                }
                temp = temp + "</ul>";
                txt_title.setText(Html.fromHtml(temp));
            } else if (position == 2) {
                txt_header.setText(getResources().getString(R.string.strBeyondBasic));
                txt_desc.setText(getResources().getString(R.string.strLetsDive));
                String[] strArray = getResources().getStringArray(R.array.text_array2);
                for (int i = 0; i < strArray.length; i++) {
                    temp = temp + "<li>&nbsp;" + strArray[i] + "</li>";
                }
                temp = temp + "</ul>";
                txt_title.setText(Html.fromHtml(temp));
            } else if (position == 3) {
                txt_header.setText(getResources().getString(R.string.strGoProAndUnlock));
                txt_desc.setText(getResources().getString(R.string.strUpgradeToPro));
                String[] strArray = getResources().getStringArray(R.array.text_array3);
                for (int i = 0; i < strArray.length; i++) {
                    temp = temp + "<li>&nbsp;" + strArray[i] + "</li>";
                }
                temp = temp + "</ul>";
                txt_title.setText(Html.fromHtml(temp));
            } else {
                // This branch sets no description, so txt_desc keeps whatever text the layout
                // gives it.
                txt_header.setText(getResources().getString(R.string.strAlreadyOnUs));
                String[] strArray = getResources().getStringArray(R.array.text_array4);
                for (int i = 0; i < strArray.length; i++) {
                    temp = temp + "<li>&nbsp;" + strArray[i] + "</li>";
                }
                temp = temp + "</ul>";
                txt_title.setText(Html.fromHtml(temp));
            }
            // The page has to be in the container before it is returned, since the ViewPager only
            // tracks the returned object.
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            // The object is the View returned by instantiateItem, so the cast holds and removing
            // it detaches that page.
            View v = (View) object;
            container.removeView(v);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_whats_new_pager, container, false);
        // Fills the annotated fields from the inflated view before setupPager needs them.
        ButterKnife.bind(this, view);
        setupPager();
        return view;
    }

    @OnClick(R.id.imgBack)
    public void onBackPress() {
        // Pops the top back-stack entry synchronously, so the previous screen is restored before
        // this method returns.
        getFragmentManager().popBackStackImmediate();
    }

    @OnClick(R.id.btn_try)
    public void onStatusCheck() {
        // return to the account screen and open the feature matching the current page
        Fragment f_account = getFragmentManager().findFragmentByTag("AccountFragment");
        // When no fragment has that tag, the click does nothing and this screen stays put.
        if (f_account != null) {
            // Two back-stack entries are popped immediately, before the account fragment's action
            // runs. The first pop detaches this fragment, so the second goes through the account's manager.
            getFragmentManager().popBackStackImmediate();
            f_account.getFragmentManager().popBackStackImmediate();
            // Any fragment of another type under that tag makes this cast throw
            // ClassCastException.
            AccountFragment accountFragment = (AccountFragment) f_account;
            // The page is read after the pops, from this fragment's own ViewPager field. Position
            // 0 only navigates back, position 3 calls onUpgradeProClick, and positions 1, 2 and 4
            // call openStripeOnboarding.
            if (viewPager.getCurrentItem() == 0) {
                //do nothing
            } else if (viewPager.getCurrentItem() == 3) {
                accountFragment.onUpgradeProClick();
            } else {
                accountFragment.openStripeOnboarding();
            }
        }
    }
}
