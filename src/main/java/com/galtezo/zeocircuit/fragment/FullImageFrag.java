/*
 * Shows one or more images full screen in a swipeable pager, taken either from a single file or
 * from a string of joined paths. onCreateView inflates the layout and binds views by id through
 * ButterKnife. setupImages then turns the chosen source into imagePaths and attaches a pager
 * adapter that reads that list on every call. The tab strip serves as a page indicator and is
 * shown only when the string held joined paths. The close button pops the fragment off the back
 * stack.
 */
package com.galtezo.zeocircuit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.galtezo.zeocircuit.R;

import java.io.File;
import java.util.ArrayList;

import touch.ImageTouchListener;

public class FullImageFrag extends BaseFragment {

    /**
     * Built only in setupImages, after imagePaths is assigned, because getCount reads the list
     * directly.
     */
    public ImagePagerAdapter adapter;
    /**
     * Raw list of path strings; each entry is cast back to String when its page loads, so only
     * strings may be added.
     */
    public ArrayList imagePaths;
    public String imagesString = "";
    public File imageFile;

    @BindView(R.id.tab_layout)
    TabLayout tab_layout;

    @BindView(R.id.viewPager_images)
    ViewPager viewPager_images;

    public FullImageFrag() {
    }

    public FullImageFrag(String imagesString) {
        this.imagesString = imagesString;
    }

    /**
     * A file given here takes precedence over imagesString in setupImages, but only if it exists
     * on disk.
     */
    public FullImageFrag(File imageFile) {
        this.imageFile = imageFile;
    }

    @OnClick(R.id.img_close)
    public void onBackPress() {
        getFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_full_image, container, false);
        ButterKnife.bind(this, view);
        // Must run after bind, since setupImages uses tab_layout and viewPager_images.
        setupImages();
        return view;
    }

    public class ImagePagerAdapter extends PagerAdapter {

        /**
         * Read once when the adapter is constructed, so listener must already be usable as a
         * context at that point.
         */
        public LayoutInflater inflater = (LayoutInflater) listener.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page key is the same row view that instantiateItem returned, so identity
            // comparison is enough.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View itemView = inflater.inflate(R.layout.row_full_image, container, false);

            ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
            imageView.setOnTouchListener(new ImageTouchListener(listener));

            // Loads the path for this page asynchronously; position indexes straight into
            // imagePaths.
            Glide.with(listener).load((String) imagePaths.get(position)).into(imageView);

            // ViewPager expects instantiateItem to add the page to the container itself, and
            // destroyItem removes it again.
            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager destroy and recreate every page after
            // notifyDataSetChanged instead of keeping them.
            return POSITION_NONE;
        }
    }

    public void setupImages() {
        // Hidden by default; only the joined-paths branch below shows it.
        tab_layout.setVisibility(View.GONE);

        // If the file is missing and imagesString is still empty (the File constructor leaves it
        // empty), the last branch gives an empty list and the pager shows no pages.
        if (imageFile != null && imageFile.exists()) {
            imagePaths = new ArrayList<>();
            imagePaths.add(imageFile.getAbsolutePath());
        } else if (!imagesString.isEmpty()) {
            imagePaths = new ArrayList<>();
            // Several image paths come joined by this separator
            if (imagesString.contains("@@@111@@@")) {
                // String.split drops trailing empty pieces, so "a@@@111@@@b" gives two pages and
                // "a@@@111@@@" gives one, though the tabs are still shown.
                String[] imgArray = imagesString.split("@@@111@@@");
                for (int i = 0; i < imgArray.length; i++) {
                    imagePaths.add(imgArray[i]);
                }
                tab_layout.setVisibility(View.VISIBLE);
            } else {
                imagePaths.add(imagesString);
            }
        } else {
            imagePaths = new ArrayList<>();
        }

        adapter = new ImagePagerAdapter();
        viewPager_images.setAdapter(adapter);
        // With autoRefresh on, the tabs follow later adapter changes; one tab is made per page,
        // without titles, since the adapter supplies none.
        tab_layout.setupWithViewPager(viewPager_images,true);
    }
}
