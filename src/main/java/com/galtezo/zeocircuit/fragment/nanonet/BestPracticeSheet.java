/*
 * Shows a bottom sheet with a three-page swipeable guide and two actions that hand off to the
 * add-stop screen. onCreateView inflates the layout, binds the views, fills pageLayouts and
 * attaches PracticePagerAdapter. The adapter inflates one page per entry of that array, using the
 * context stored in onAttach. A page listener fills the dot image of the current page. Both
 * actions close the sheet, then start image import or camera capture on the fragment tagged
 * AddStopFragment, if the parent manager holds one.
 */
package com.galtezo.zeocircuit.fragment.nanonet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.happypath.AddStopFragment;

public class BestPracticeSheet extends BottomSheetDialogFragment {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.img_d1)
    ImageView img_d1;
    @BindView(R.id.img_d2)
    ImageView img_d2;
    @BindView(R.id.img_d3)
    ImageView img_d3;
    public Context context;
    /**
     * The array order sets the page order, and its length is the page count. Only indexes 0 to 2
     * update the dots, so a fourth layout would leave them unchanged on that page.
     */
    public int[] pageLayouts;
    public PracticePagerAdapter pagerAdapter;
    public FrameLayout sheetContainer;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        // The view's parent is the sheet container. Making it transparent leaves only the inflated
        // layout's background visible.
        View parent = (View) view.getParent();
        parent.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context=context;

    }

    @OnClick(R.id.lin_back)
    public void onBackPress(){
        dismiss();
    }

    @OnClick(R.id.pick_image)
    public void onPickImageClick(){
        // If no fragment carries the tag, the click only closes the sheet.
        dismiss();
        Fragment fragment = getParentFragmentManager().findFragmentByTag("AddStopFragment");
        if(fragment != null){
            AddStopFragment addStopFragment = (AddStopFragment) fragment;
            // startImportCapture here and startImageCapture in the camera handler are the only
            // difference between the two actions.
            addStopFragment.startImportCapture();
        }
    }

    @OnClick(R.id.camera_image)
    public void onCameraImageClick(){
        dismiss();
        Fragment fragment = getParentFragmentManager().findFragmentByTag("AddStopFragment");
        if(fragment != null){
            AddStopFragment addStopFragment = (AddStopFragment) fragment;
            addStopFragment.startImageCapture();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog= super.onCreateDialog(savedInstanceState);

        // Resizes the window when the keyboard appears, so the sheet content stays above it.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_RESIZE);

        // The sheet container exists only after showing, and is then forced fully expanded.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                sheetContainer = d.findViewById(R.id.design_bottom_sheet);

                BottomSheetBehavior.from(sheetContainer).setState(BottomSheetBehavior.STATE_EXPANDED);

            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=LayoutInflater.from(getActivity()).inflate(R.layout.fragment_best_practice_nano, container, false);
        ButterKnife.bind(this,view);
        // Must be set before setAdapter, because the pager asks getCount, which reads this array,
        // as soon as the adapter is attached.
        pageLayouts = new int[]{R.layout.practice_page_1, R.layout.practice_page_2,R.layout.practice_page_3};
        pagerAdapter=new PracticePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            // Example: swiping to the second page gives position 1, which fills img_d2 and empties
            // the other two dots. The first page's initial dot state comes from the layout, since
            // this runs only on a change.
            @Override
            public void onPageSelected(int position) {
                // Highlight the dot of the selected page
                switch (position){
                    case 0 :img_d1.setImageResource(R.drawable.d_fill);img_d2.setImageResource(R.drawable.d_);img_d3.setImageResource(R.drawable.d_);break;
                    case 1 :img_d1.setImageResource(R.drawable.d_);img_d2.setImageResource(R.drawable.d_fill);img_d3.setImageResource(R.drawable.d_);break;
                    case 2 :img_d1.setImageResource(R.drawable.d_);img_d2.setImageResource(R.drawable.d_);img_d3.setImageResource(R.drawable.d_fill);break;
                }
            }
        });

        return view;
    }

    public class PracticePagerAdapter extends PagerAdapter {
         /**
          * Re-fetched from the stored context on every instantiateItem call rather than once.
          */
         public LayoutInflater inflater;
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            int res = pageLayouts[position];
            View view = inflater.inflate(res, container, false);
            // The page view itself is returned as the page key. isViewFromObject matches by
            // identity, and destroyItem removes that same view.
            container.addView(view);
            return view;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        @Override
        public int getCount() {
            return pageLayouts.length;
        }
    }
}
