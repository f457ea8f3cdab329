/*
 * Builds a screen that heads with the current version, lists that version's bullets, and shows
 * older releases in a reversed list whose rows each nest their own bullet list. onCreateView
 * inflates and binds the layout, then populateViews fills both RecyclerViews from string-array
 * resources. WhatsNewAdapter creates a fresh BulletAdapter on every row bind, and each
 * BulletAdapter fixes its highlight from the shared isCurrentVersion field when it is built, so
 * the order of adapter creation decides which bullets stand out. Other bullets take their colour
 * from the stored theme preference or the system night mode.
 */
package com.galtezo.zeocircuit.fragment.whatsnew;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.WhatsNewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the current version's bullets in one list and every older release in a second list. Each
 * BulletAdapter keeps the fragment's isCurrentVersion flag as it was when the adapter was built.
 */
public class WhatsNewFragment extends BaseFragment {
    /**
     * These three views are filled by ButterKnife.bind in onCreateView and stay null until then.
     */
    @BindView(R.id.txt_version)
    TextView txt_version;
    @BindView(R.id.rec_whatsnew)
    RecyclerView rec_whatsnew;
    @BindView(R.id.rec_curr_version)
    RecyclerView rec_curr_version;

    // True while the current-version adapter is built; its bullets get the highlight colour
    public boolean isCurrentVersion = false;
    /**
     * WhatsNewAdapter takes its count and rows from this list, so it has to be filled before that
     * adapter is attached.
     */
    public List<WhatsNewModel> whatsNewModels;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // listener serves as the Context for inflation and resources throughout; container
        // supplies layout params only, because the returned view is attached by the
        // FragmentManager, not here.
        View itemView = LayoutInflater.from(listener).inflate(R.layout.f_whatsnew, container, false);
        // Binding must come first, because populateViews dereferences the bound TextView and both
        // RecyclerViews.
        ButterKnife.bind(this, itemView);
        populateViews();
        return itemView;
    }

    public void populateViews() {
        // Raised before the current-version adapter is set, and bindWhatsNewHolder drops it back
        // to false. BulletAdapter reads it when the adapter is built, so only adapters built while
        // it is true give their rows the highlight.
        isCurrentVersion = true;
        // The header is the t_version_2 string, a space, then 16.9; a string of "Version" would
        // give "Version 16.9".
        txt_version.setText(listener.getResources().getString(R.string.t_version_2) + " 16.9");
        // Each entry of this array becomes one row of rec_curr_version, in array order.
        String[] whatsnew_bullets = getResources().getStringArray(R.array.a_whatsnew_bullets);
        rec_curr_version.setLayoutManager(new LinearLayoutManager(listener));
        // A null item animator turns off change animations; with nested scrolling disabled this
        // list does not dispatch nested scroll events to its parents.
        rec_curr_version.setItemAnimator(null);
        rec_curr_version.setNestedScrollingEnabled(false);
        rec_curr_version.setAdapter(new BulletAdapter(whatsnew_bullets));

        // Releases are appended oldest first, 26 entries from 7.2 to 16.5. Each entry pairs a bare
        // version_name with a version_code that carries the t_version_2 prefix, and takes its
        // sub_titles from the matching a_whatsnew array.
        whatsNewModels = new ArrayList<>();
        WhatsNewModel whatsNewModel = new WhatsNewModel();
        whatsNewModel.version_name = "7.2";
        whatsNewModel.version_code = listener.getResources().getString(R.string.t_version_2) + " 7.2";
        whatsNewModel.sub_titles = getResources().getStringArray(R.array.a_whatsnew_7_2);
        whatsNewModels.add(whatsNewModel);

        WhatsNewModel whatsNewModel1 = new WhatsNewModel();
        whatsNewModel1.version_name = "7.3";
        whatsNewModel1.version_code = listener.getResources().getString(R.string.t_version_2) + " 7.3";
        whatsNewModel1.sub_titles = getResources().getStringArray(R.array.a_whatsnew_7_3);
        whatsNewModels.add(whatsNewModel1);

        WhatsNewModel whatsNewModel2 = new WhatsNewModel();
        whatsNewModel2.version_name = "7.4";
        whatsNewModel2.version_code = listener.getResources().getString(R.string.t_version_2) + " 7.4";
        whatsNewModel2.sub_titles = getResources().getStringArray(R.array.a_whatsnew_7_4);
        whatsNewModels.add(whatsNewModel2);

        WhatsNewModel whatsNewModel3 = new WhatsNewModel();
        whatsNewModel3.version_name = "7.5";
        whatsNewModel3.version_code = listener.getResources().getString(R.string.t_version_2) + " 7.5";
        whatsNewModel3.sub_titles = getResources().getStringArray(R.array.a_whatsnew_7_5);
        whatsNewModels.add(whatsNewModel3);

        WhatsNewModel whatsNewModel4 = new WhatsNewModel();
        whatsNewModel4.version_name = "7.6";
        whatsNewModel4.version_code = listener.getResources().getString(R.string.t_version_2) + " 7.6";
        whatsNewModel4.sub_titles = getResources().getStringArray(R.array.a_whatsnew_7_6);
        whatsNewModels.add(whatsNewModel4);

        WhatsNewModel whatsNewModel5 = new WhatsNewModel();
        whatsNewModel5.version_name = "7.7";
        whatsNewModel5.version_code = listener.getResources().getString(R.string.t_version_2) + " 7.7";
        whatsNewModel5.sub_titles = getResources().getStringArray(R.array.a_whatsnew_7_7);
        whatsNewModels.add(whatsNewModel5);

        WhatsNewModel whatsNewModel6 = new WhatsNewModel();
        whatsNewModel6.version_name = "7.8";
        whatsNewModel6.version_code = listener.getResources().getString(R.string.t_version_2) + " 7.8";
        whatsNewModel6.sub_titles = getResources().getStringArray(R.array.a_whatsnew_7_8);
        whatsNewModels.add(whatsNewModel6);

        WhatsNewModel whatsNewModel7 = new WhatsNewModel();
        whatsNewModel7.version_name = "7.9";
        whatsNewModel7.version_code = listener.getResources().getString(R.string.t_version_2) + " 7.9";
        whatsNewModel7.sub_titles = getResources().getStringArray(R.array.a_whatsnew_7_9);
        whatsNewModels.add(whatsNewModel7);

        WhatsNewModel whatsNewModel8 = new WhatsNewModel();
        whatsNewModel8.version_name = "8.1";
        whatsNewModel8.version_code = listener.getResources().getString(R.string.t_version_2) + " 8.1";
        whatsNewModel8.sub_titles = getResources().getStringArray(R.array.a_whatsnew_8_1);
        whatsNewModels.add(whatsNewModel8);

        WhatsNewModel whatsNewModel9 = new WhatsNewModel();
        whatsNewModel9.version_name = "8.4";
        whatsNewModel9.version_code = listener.getResources().getString(R.string.t_version_2) + " 8.4";
        whatsNewModel9.sub_titles = getResources().getStringArray(R.array.a_whatsnew_8_4);
        whatsNewModels.add(whatsNewModel9);

        WhatsNewModel whatsNewModel10 = new WhatsNewModel();
        whatsNewModel10.version_name = "8.5";
        whatsNewModel10.version_code = listener.getResources().getString(R.string.t_version_2) + " 8.5";
        whatsNewModel10.sub_titles = getResources().getStringArray(R.array.a_whatsnew_8_5);
        whatsNewModels.add(whatsNewModel10);

        WhatsNewModel whatsNewModel11 = new WhatsNewModel();
        whatsNewModel11.version_name = "8.6";
        whatsNewModel11.version_code = listener.getResources().getString(R.string.t_version_2) + " 8.6";
        whatsNewModel11.sub_titles = getResources().getStringArray(R.array.a_whatsnew_8_6);
        whatsNewModels.add(whatsNewModel11);

        WhatsNewModel whatsNewModel12 = new WhatsNewModel();
        whatsNewModel12.version_name = "8.7";
        whatsNewModel12.version_code = listener.getResources().getString(R.string.t_version_2) + " 8.7";
        whatsNewModel12.sub_titles = getResources().getStringArray(R.array.a_whatsnew_8_7);
        whatsNewModels.add(whatsNewModel12);

        WhatsNewModel whatsNewModel13 = new WhatsNewModel();
        whatsNewModel13.version_name = "8.9";
        whatsNewModel13.version_code = listener.getResources().getString(R.string.t_version_2) + " 8.9";
        whatsNewModel13.sub_titles = getResources().getStringArray(R.array.a_whatsnew_8_9);
        whatsNewModels.add(whatsNewModel13);

        WhatsNewModel whatsNewModel14 = new WhatsNewModel();
        whatsNewModel14.version_name = "9.2";
        whatsNewModel14.version_code = listener.getResources().getString(R.string.t_version_2) + " 9.2";
        whatsNewModel14.sub_titles = getResources().getStringArray(R.array.a_whatsnew_9_2);
        whatsNewModels.add(whatsNewModel14);

        WhatsNewModel whatsNewModel15 = new WhatsNewModel();
        whatsNewModel15.version_name = "10.3";
        whatsNewModel15.version_code = listener.getResources().getString(R.string.t_version_2) + " 10.3";
        whatsNewModel15.sub_titles = getResources().getStringArray(R.array.a_whatsnew_10_3);
        whatsNewModels.add(whatsNewModel15);

        WhatsNewModel whatsNewModel16 = new WhatsNewModel();
        whatsNewModel16.version_name = "10.7";
        whatsNewModel16.version_code = listener.getResources().getString(R.string.t_version_2) + " 10.7";
        whatsNewModel16.sub_titles = getResources().getStringArray(R.array.a_whatsnew_10_7);
        whatsNewModels.add(whatsNewModel16);

        WhatsNewModel whatsNewModel17 = new WhatsNewModel();
        whatsNewModel17.version_name = "10.8";
        whatsNewModel17.version_code = listener.getResources().getString(R.string.t_version_2) + " 10.8";
        whatsNewModel17.sub_titles = getResources().getStringArray(R.array.a_whatsnew_10_8);
        whatsNewModels.add(whatsNewModel17);

        WhatsNewModel whatsNewModel18 = new WhatsNewModel();
        whatsNewModel18.version_name = "11.4";
        whatsNewModel18.version_code = listener.getResources().getString(R.string.t_version_2) + " 11.4";
        whatsNewModel18.sub_titles = getResources().getStringArray(R.array.a_whatsnew_11_4);
        whatsNewModels.add(whatsNewModel18);

        WhatsNewModel whatsNewModel19 = new WhatsNewModel();
        whatsNewModel19.version_name = "11.6";
        whatsNewModel19.version_code = listener.getResources().getString(R.string.t_version_2) + " 11.6";
        whatsNewModel19.sub_titles = getResources().getStringArray(R.array.a_whatsnew_11_6);
        whatsNewModels.add(whatsNewModel19);

        WhatsNewModel whatsNewModel20 = new WhatsNewModel();
        whatsNewModel20.version_name = "11.7";
        whatsNewModel20.version_code = listener.getResources().getString(R.string.t_version_2) + " 11.7";
        whatsNewModel20.sub_titles = getResources().getStringArray(R.array.a_whatsnew_11_7);
        whatsNewModels.add(whatsNewModel20);

        WhatsNewModel whatsNewModel21 = new WhatsNewModel();
        whatsNewModel21.version_name = "12.1";
        whatsNewModel21.version_code = listener.getResources().getString(R.string.t_version_2) + " 12.1";
        whatsNewModel21.sub_titles = getResources().getStringArray(R.array.a_whatsnew_12_1);
        whatsNewModels.add(whatsNewModel21);

        WhatsNewModel whatsNewModel22 = new WhatsNewModel();
        whatsNewModel22.version_name = "12.8";
        whatsNewModel22.version_code = listener.getResources().getString(R.string.t_version_2) + " 12.8";
        whatsNewModel22.sub_titles = getResources().getStringArray(R.array.a_whatsnew_12_8);
        whatsNewModels.add(whatsNewModel22);

        WhatsNewModel whatsNewModel23 = new WhatsNewModel();
        whatsNewModel23.version_name = "12.9";
        whatsNewModel23.version_code = listener.getResources().getString(R.string.t_version_2) + " 12.9";
        whatsNewModel23.sub_titles = getResources().getStringArray(R.array.a_whatsnew_12_9);
        whatsNewModels.add(whatsNewModel23);

        WhatsNewModel whatsNewModel24 = new WhatsNewModel();
        whatsNewModel24.version_name = "13.5";
        whatsNewModel24.version_code = listener.getResources().getString(R.string.t_version_2) + " 13.5";
        whatsNewModel24.sub_titles = getResources().getStringArray(R.array.a_whatsnew_13_5);
        whatsNewModels.add(whatsNewModel24);

        // 16.5 is the last and newest entry, at index 25, the position scrolled to below.
        WhatsNewModel whatsNewModel25 = new WhatsNewModel();
        whatsNewModel25.version_name = "16.5";
        whatsNewModel25.version_code = listener.getResources().getString(R.string.t_version_2) + " 16.5";
        whatsNewModel25.sub_titles = getResources().getStringArray(R.array.a_whatsnew_16_5);
        whatsNewModels.add(whatsNewModel25);

        // reverseLayout true puts position 0 (7.2) at the bottom and the last position (16.5) at
        // the top, so the list reads from newest to oldest going down.
        rec_whatsnew.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, true));
        rec_whatsnew.setItemAnimator(null);
        rec_whatsnew.setAdapter(new WhatsNewAdapter());
        // size() - 1 is 25 here, the 16.5 row, which the reversed layout places at the top; the
        // list is never empty at this point.
        rec_whatsnew.smoothScrollToPosition(whatsNewModels.size() - 1);
    }

    @OnClick(R.id.img_back)
    public void onBackPress() {
        // popBackStack is asynchronous: the pop is carried out by the FragmentManager after this
        // method returns.
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.btn_known_more)
    public void onKnowMore() {
        // Passes a new WhatsNewPagerFragment, tagged with its class name, to
        // AppConstant.addFragment on the same FragmentManager that onBackPress pops.
        AppConstant.addFragment(getFragmentManager(), new WhatsNewPagerFragment(), "WhatsNewPagerFragment");
    }

    /**
     * Adapter for the older-release list; it reads whatsNewModels on every call, so any change to
     * that list has to be reported to this adapter.
     */
    public class WhatsNewAdapter extends RecyclerView.Adapter {
        @NonNull
        @Override
        public WhatsNewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(listener).inflate(R.layout.cc_whatsnew, parent, false);
            // Each new row gets a WhatsNewHolder whose constructor sets up the nested bullet list
            // once; a later bind only swaps that list's adapter.
            return new WhatsNewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The raw Adapter type passes a plain ViewHolder, and the cast holds because
            // onCreateViewHolder creates only WhatsNewHolders.
            bindWhatsNewHolder((WhatsNewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return whatsNewModels.size();
        }

        /**
         * A recycled holder gets a new BulletAdapter each time it is bound, so no bullet state
         * carries over from the release it showed before.
         */
        public void bindWhatsNewHolder(WhatsNewHolder holder, int position) {
            // Every BulletAdapter built after this uses the theme colours.
            isCurrentVersion = false;
            // position runs from 0 to size() - 1 per getItemCount; index 0 is 7.2 and index 25 is
            // 16.5.
            WhatsNewModel whatsNewModel = whatsNewModels.get(position);
            holder.txt_version_name.setText(whatsNewModel.version_name);
            holder.txt_version.setText(whatsNewModel.version_code);
            holder.rec_points.setAdapter(new BulletAdapter(whatsNewModel.sub_titles));
        }

        public class WhatsNewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txt_version_name)
            TextView txt_version_name;
            @BindView(R.id.txt_version)
            TextView txt_version;
            @BindView(R.id.rec_points)
            RecyclerView rec_points;

            public WhatsNewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // The layout manager, animator and nested-scroll settings are applied once per
                // holder, matching rec_curr_version, and need rec_points to be bound by the line
                // above.
                rec_points.setLayoutManager(new LinearLayoutManager(listener));
                rec_points.setItemAnimator(null);
                rec_points.setNestedScrollingEnabled(false);
            }
        }
    }

    /**
     * Adapter for one bullet list, either the current version's array or one release's sub_titles;
     * its rows follow the array order and are coloured according to highlight.
     */
    public class BulletAdapter extends RecyclerView.Adapter {
        /**
         * Kept as the same array that was passed in; getItemCount and bindBullet read it on every
         * call.
         */
        public String bullets[];
        // The fragment's flag as it stood when this adapter was built.
        private final boolean highlight = isCurrentVersion;

        public BulletAdapter(String bullets[]) {
            this.bullets = bullets;
        }

        @NonNull
        @Override
        public BulletViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with parent for layout params but left unattached, because RecyclerView
            // adds the row itself.
            View itemView = LayoutInflater.from(listener).inflate(R.layout.cc_bullet_whatsnew, parent, false);
            return new BulletViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder builds only BulletViewHolders.
            bindBullet((BulletViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return bullets.length;
        }

        /**
         * Colour is chosen in this order: highlight gives colorFFC700; otherwise the THEME
         * preference "0" gives color212121 and "1" gives whiteColor, compared ignoring case; any
         * other value falls back to the system night mode. Each branch gives both text views the
         * same colour, so the bullet mark matches its text.
         */
        public void bindBullet(BulletViewHolder holder, int position) {
            if (highlight) {
                holder.txt_bullet_text.setTextColor(listener.getResources().getColor(R.color.colorFFC700));
                holder.txt_version_feature.setTextColor(listener.getResources().getColor(R.color.colorFFC700));
            } else {
                // The preference is read again for the next test when this one fails; a stored
                // "2", for example, fails both tests and reaches the night-mode switch.
                if (PrefsHelper.getString2(listener, AppConstant.THEME).equalsIgnoreCase("0")) {
                    holder.txt_bullet_text.setTextColor(listener.getResources().getColor(R.color.color212121));
                    holder.txt_version_feature.setTextColor(listener.getResources().getColor(R.color.color212121));
                } else if (PrefsHelper.getString2(listener, AppConstant.THEME).equalsIgnoreCase("1")) {
                    holder.txt_bullet_text.setTextColor(listener.getResources().getColor(R.color.whiteColor));
                    holder.txt_version_feature.setTextColor(listener.getResources().getColor(R.color.whiteColor));
                } else {
                    // Masking uiMode with UI_MODE_NIGHT_MASK keeps only the night bits. Just NO
                    // and YES have cases, so with UI_MODE_NIGHT_UNDEFINED neither view is
                    // recoloured and each keeps its current colour, which for a recycled row is
                    // the one from its previous bind.
                    switch (listener.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                        case Configuration.UI_MODE_NIGHT_NO:
                            holder.txt_bullet_text.setTextColor(listener.getResources().getColor(R.color.color212121));
                            holder.txt_version_feature.setTextColor(listener.getResources().getColor(R.color.color212121));
                            break;
                        case Configuration.UI_MODE_NIGHT_YES:
                            holder.txt_bullet_text.setTextColor(listener.getResources().getColor(R.color.whiteColor));
                            holder.txt_version_feature.setTextColor(listener.getResources().getColor(R.color.whiteColor));
                            break;
                    }
                }
            }
            // Only txt_version_feature receives text; txt_bullet_text is recoloured but keeps
            // whatever text its layout gives it. position stays below bullets.length per
            // getItemCount.
            holder.txt_version_feature.setText(bullets[position]);
        }

        public class BulletViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txt_bullet)
            TextView txt_bullet_text;
            @BindView(R.id.txt_version_feature)
            TextView txt_version_feature;

            public BulletViewHolder(@NonNull View itemView) {
                super(itemView);
                // Only the two TextViews are bound here; their colour and text are set in
                // bindBullet alone.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
