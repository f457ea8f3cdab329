/*
 * Shows a searchable list of languages and marks the current one. Index fields record that choice,
 * and the Next handler in LanguageFragment_ViewBinding reads them. onCreateView builds one
 * GeneralModel per entry of the name array, pairs it by position with tag, English name and flag
 * entries, and sorts the list. It then marks the row matching the device language in mode 1, or
 * the stored "language_pref" value in mode 2. The adapter copies the sorted list into allLanguages
 * when it is built, and each search rebuilds the visible list from that copy. The mode survives
 * recreation through the saved instance state.
 */
package com.galtezo.zeocircuit.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtezo.zeocircuit.model.GeneralModel;
import app.circuit.base.ui.LanguageRowClickListener;
import app.circuit.base.ui.LanguageSearchWatcher;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.LinearLayoutManagerWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

/**
 * Language picker used for the first choice (mode 1) and from settings (mode 2). Rows are built
 * from three parallel string arrays and a flag table, then sorted with
 * GeneralModel.LanguageTagComparator.
 */
public class LanguageFragment extends BaseFragment {
     /**
      * Created once per onCreateView. Its constructor snapshots languages, so it must be built
      * after the list is filled, sorted and marked.
      */
     public GeneralAdapter adapter;
    /**
     * Set here only in mode 2, as a position in the sorted list. The Next handler uses it as an
     * index into allLanguages.
     */
    public int selectedIndex = 0;
    /**
     * The row scrolled to after setup. It stays 0 when no row matches.
     */
    public int currentIndex=0;
    /**
     * The list the adapter shows. filter clears it or swaps in a new list, so it may hold only a
     * subset of allLanguages.
     */
    public List<GeneralModel> languages;
    /**
     * The full sorted list. filter always selects from it, never from languages.
     */
    public List<GeneralModel> allLanguages;
    // 1: first language pick, 2: changing the language from the settings screen
    public int mode;

    @BindView(R.id.rvList)
    public RecyclerView rvList;
    @BindView(R.id.edt_search)
    public EditText edt_search;
    @BindView(R.id.imgBack)
    public ImageView imgBack;

    @BindView(R.id.btn_next)
    public Button btn_next;
    /**
     * Private "LANGUAGE_SETTING" preferences. The Next handler writes is_language_setting to the
     * same file.
     */
    public SharedPreferences prefs;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The current mode is passed as the default, so the constructor value is kept when the key
        // is absent.
        if (savedInstanceState != null) {
            mode = savedInstanceState.getInt("mode", mode);
        }
        View view = inflater.inflate(R.layout.language_fragment, container, false);
        ButterKnife.bind(this, view);
        // Mode 2 shows the back arrow and relabels Next as Save. Mode 1 keeps the layout defaults.
        if (this.mode == 2) {
            imgBack.setVisibility(View.VISIBLE);
            btn_next.setText(getResources().getString(R.string.save));
        }

        rvList.setLayoutManager(new LinearLayoutManagerWrapper(activity));
        rvList.setItemAnimator(null);
        prefs = activity.getSharedPreferences("LANGUAGE_SETTING", Context.MODE_PRIVATE);

        languages = new ArrayList<>();

        // These three arrays and flagArray are parallel: entry i of each describes one language.
        // The loop runs to nameArray.length, so each other array needs at least that many entries,
        // or an ArrayIndexOutOfBoundsException is thrown.
        String[] nameArray = getResources().getStringArray(R.array.language_name);
        String[] tagArray = getResources().getStringArray(R.array.language_tag);
        String[] enArray = getResources().getStringArray(R.array.language_english_name);

        // Flag drawables in the same order as the resource arrays. Some drawables appear more than
        // once and serve several languages.
        int[] flagArray = new int[]{
                R.drawable.ic_flag_english,
                R.drawable.ic_flag_spanish,
                R.drawable.ic_flat_italian,
                R.drawable.ic_flag_french,
                R.drawable.ic_flag_german,
                R.drawable.ic_flag_portuguese,
                R.drawable.ic_flag_brazil,
                R.drawable.ic_flag_malaysia,
                R.drawable.ic_flag_arabic,
                R.drawable.ic_flag_indonesian,
                R.drawable.ic_flag_chinese,
                R.drawable.ic_flag_chinese,
                R.drawable.ic_flag_japanese,
                R.drawable.ic_flag_turkish,
                R.drawable.ic_flag_filli,
                R.drawable.in,
                R.drawable.in,
                R.drawable.in,
                R.drawable.in,
                R.drawable.in,
                R.drawable.ic_flag_korea,
                R.drawable.ic_flag_greek,
                R.drawable.ic_flag_hebrew,
                R.drawable.ic_flag_poland,
                R.drawable.ic_flag_russian,
                R.drawable.ic_flag_romanian,
                R.drawable.ic_flag_dutch,
                R.drawable.ic_flag_norway,
                R.drawable.ic_flag_iceland,
                R.drawable.ic_flag_denmark,
                R.drawable.ic_flag_sweden,
                R.drawable.ic_flag_finland,
                R.drawable.ic_flag_malta,
                R.drawable.ic_flag_slovenia,
                R.drawable.ic_flag_estonia,
                R.drawable.ic_flag_lithuania,
                R.drawable.ic_flag_slovakia,
                R.drawable.ic_flag_latvia,
                R.drawable.ic_flag_hungary,
                R.drawable.ic_flag_croatia,
                R.drawable.ic_flag_bulgaria,
                R.drawable.ic_flag_thailand,
                R.drawable.ic_flag_serbua,
                R.drawable.ic_flag_bosnia,
                R.drawable.ic_flag_south_africa,
                R.drawable.ic_flag_albania,
                R.drawable.ic_flag_ukraine,
                R.drawable.ic_flag_vietnam,
                R.drawable.ic_flag_georgia
        };


        // Each model is filled before sorting, so it carries its own flag when its position
        // changes.
        for (int i = 0; i < nameArray.length; i++) {
            GeneralModel model = new GeneralModel();
            model.name = nameArray[i];
            model.lan_tag = tagArray[i];
            model.lan_english_tag = enArray[i];
            model.country_icon = flagArray[i];
            languages.add(model);
        }
        // Every index set below and used later refers to this sorted order, not to resource order.
        Collections.sort(languages, GeneralModel.LanguageTagComparator);

        for (int i = 0; i < languages.size(); i++) {
            GeneralModel model = languages.get(i);
            // Mode 1 compares the device locale's language code case-insensitively with each tag.
            // For a device set to "es", a row tagged "ES" is marked. When several rows match, all
            // are marked and currentIndex ends at the last one.
            if (mode == 1) {
                if (Locale.getDefault().getLanguage().equalsIgnoreCase(model.lan_tag)) {
                    currentIndex = i;
                    model.is_selected = true;
                }
            } else if (mode == 2) {
                // Mode 2 falls back to "en" when no preference is stored, and clears is_selected
                // on every row that does not match.
                if (prefs.getString("language_pref", "en").equalsIgnoreCase(model.lan_tag)) {
                    model.is_selected = true;
                    currentIndex = i;
                    selectedIndex = i;
                } else {
                    model.is_selected = false;
                }
            }
        }

        adapter = new GeneralAdapter();
        rvList.setAdapter(adapter);
        rvList.scrollToPosition(currentIndex);
        // Every edit to the search box is passed to LanguageSearchWatcher together with this
        // fragment.
        edt_search.addTextChangedListener(new LanguageSearchWatcher(this));

        return view;
    }

    /**
     * Callers choose mode 1 or 2 here. onSaveInstanceState stores it so it is available after
     * recreation.
     */
    public LanguageFragment(int mode) {
        this.mode = mode;
    }

    /**
     * The system recreates fragments through this constructor; onCreateView then takes mode back
     * from the saved state.
     */
    public LanguageFragment() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the key that onCreateView reads back.
        outState.putInt("mode", mode);
    }


    /**
     * Reads and replaces the outer fragment's languages field directly and keeps no list of its
     * own.
     */
    public class GeneralAdapter extends RecyclerView.Adapter {

        public GeneralAdapter() {
            allLanguages = new ArrayList<>();
            allLanguages.addAll(languages);
        }

        @Override
        public int getItemCount() {
            // Counts the current list, which after a search is the filtered one.
            return languages.size();
        }

        /**
         * An empty query refills the cleared list with every row. Any other query builds a new
         * list of the rows whose English name contains the query, ignoring case; for "an", only
         * rows whose English name contains "an" stay. Row positions shift after filtering. A null
         * query throws.
         */
        public void filter(final String query) {
            languages.clear();
            if (query.isEmpty()) {
                languages.addAll(allLanguages);
            } else {
                Predicate searchPredicate = new Predicate() {
                    @Override
                    public boolean evaluate(Object object) {
                        GeneralModel searchModel = (GeneralModel) object;
                        // Both sides are lowercased with the default locale before the substring
                        // test.
                        return searchModel.lan_english_tag.toLowerCase().contains(query.toLowerCase());
                    }
                };
                // The cleared list is replaced, not refilled, so any other holder of the old
                // reference sees it empty.
                languages = new ArrayList<>();
                languages.addAll(CollectionUtils.select(allLanguages, searchPredicate));
            }
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            GeneralModel model = languages.get(position);

            // Shows the native name and the English name, for example "Deutsch - German".
            holder.txt_title.setText(model.name + " - " + model.lan_english_tag);
            holder.img_country.setImageResource(model.country_icon);

            // Both branches set both views, because a recycled holder still carries the previous
            // row's visibility.
            if (model.is_selected) {
                holder.img_mark.setVisibility(View.VISIBLE);
                holder.card_selected.setVisibility(View.VISIBLE);
            } else {
                holder.img_mark.setVisibility(View.GONE);
                holder.card_selected.setVisibility(View.GONE);
            }

            // Each bind attaches a fresh listener holding the position at bind time. During a
            // search, that position is within the filtered list.
            holder.relative_row.setOnClickListener(new LanguageRowClickListener(LanguageFragment.this, position, model));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_language_pick, parent, false);
            return new ItemViewHolder(view);
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txt_title)
            public TextView txt_title;

            @BindView(R.id.img_mark)
            public ImageView img_mark;
            @BindView(R.id.relative_row)
            public RelativeLayout relative_row;
            @BindView(R.id.card_selected)
            public CardView card_selected;
            @BindView(R.id.img_country)
            public ImageView img_country;

            public ItemViewHolder(View view) {
                super(view);
                // Fills the five view fields from this row's view.
                ButterKnife.bind(this, view);

            }
        }
    }
}
