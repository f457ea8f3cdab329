/*
 * Shows a searchable list of app languages in a fully expanded bottom sheet and records the user's
 * choice. loadLanguages builds GeneralModel rows from parallel resource arrays, sorts them and
 * marks the current language. The adapter then copies those rows into allLanguages, while
 * languages holds what is shown and is narrowed by the search box. A row click moves the selection
 * mark. The next button then either finishes the first-run choice and restarts at the main screen
 * (mode 1), or hands the chosen model to the AppSettingsFrag and pops the back stack (otherwise).
 */
package com.galtezo.zeocircuit.fragment.preference;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.LinearLayoutManagerWrapper;
import com.galtezo.zeocircuit.model.GeneralModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

public class LanguageFragment extends BottomSheetDialogFragment {


    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.edt_search)
    EditText edt_search;
    /**
     * Index into allLanguages, read by onNextClick. In mode 2 it starts at the saved language's row.
     */
    public int selectedPosition = 0;
    /**
     * Row that setupList scrolls to at start; it stays 0 when no language matches.
     */
    public int scrollPosition = 0;
    // 1: first language choice, opens the main screen; 2: change from the app settings
    public int mode;
    @BindView(R.id.btn_next)
    Button btn_next;
    public Context context;
    public GeneralAdapter adapter;
    /**
     * Full sorted list filled when the adapter is created and never filtered. It holds the same
     * model objects as languages, so an is_selected change made here also shows in the visible
     * rows.
     */
    public List allLanguages;
    /**
     * Rows currently displayed; filter replaces them with the entries of allLanguages that match
     * the search text.
     */
    public List languages;
    public FrameLayout bottomSheet;
    public SharedPreferences prefs;

    /**
     * loadLanguages marks a row only for mode 1 or 2; with any other value it marks none.
     */
    public LanguageFragment(int mode) {
        this.mode = mode;
    }

    /**
     * The system recreates the sheet through this constructor; onCreateView then takes mode back
     * from the saved state.
     */
    public LanguageFragment() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under "mode" so onCreateView can restore it when the sheet is recreated through
        // the no-argument constructor.
        outState.putInt("mode", mode);
    }

    public static void hideSoftInputFor(LanguageFragment languageFragment) {


        // Static bridge that lets the adapter's click listener reach the private keyboard-hiding
        // method.
        languageFragment.hideSoftInput();

    }

    @OnClick(R.id.btn_clear)
    public void clearEditText() {
        edt_search.setText("");
    }

    private void hideSoftInput() {
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Needs the fragment's view; if there is none, requireNonNull throws a
            // NullPointerException.
            imm.hideSoftInputFromWindow(Objects.requireNonNull(getView()).getWindowToken(), 0);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The sheet's view sits inside a container; clearing that container's background leaves
        // only the layout's own background visible.
        View parent = (View) getView().getParent();
        parent.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);


        // Keeps the keyboard closed when the sheet appears, even if the search field takes focus.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialog) {


                // design_bottom_sheet is the Material container holding the sheet content, looked
                // up here once the dialog is showing.
                bottomSheet = ((BottomSheetDialog) dialog)
                        .findViewById(R.id.design_bottom_sheet);


                // Opens the sheet at full height rather than at its collapsed peek height.
                BottomSheetBehavior.from(bottomSheet)
                        .setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Restores mode before setupList runs, because loadLanguages uses it to decide which row
        // to mark.
        if (savedInstanceState != null) {
            mode = savedInstanceState.getInt("mode", mode);
        }
        View rootView = layoutInflater.inflate(R.layout.bottom_sheet_fragment_general, viewGroup, false);


        // Binding has to come first, since setupList uses rvList and edt_search.
        ButterKnife.bind(this, rootView);
        setupList();

        return rootView;
    }


    @OnClick(R.id.btn_next)
    public void onNextClick() {
        // Nothing else is needed here in mode 1, because the row click already saved the language
        // tag.
        if (mode == 1) {
            openMainScreen();

        } else {


            // The result goes to the settings fragment found by this tag. When that fragment is
            // absent, the click does nothing.
            Fragment prev = getFragmentManager().findFragmentByTag("AppSettingsFrag");
            if (prev != null) {

                AppSettingsFrag fragment = (AppSettingsFrag) prev;
                // selectedPosition indexes allLanguages, so the choice stays valid while the
                // visible list is filtered.
                fragment.onLanguageSelected((GeneralModel) allLanguages.get(selectedPosition));
                getFragmentManager().popBackStack();
            }
        }

    }

    public void setupList() {


        rvList.setLayoutManager(new LinearLayoutManagerWrapper(context));

        // With no item animator, rows redraw at once after each selection or filter change.
        rvList.setItemAnimator(null);


        // Must run before the adapter is built, because the adapter constructor copies languages
        // into allLanguages.
        loadLanguages();

        adapter = new GeneralAdapter();


        rvList.setAdapter(adapter);

        // scrollPosition was set by loadLanguages to the marked row.
        rvList.smoothScrollToPosition(scrollPosition);

        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (adapter != null) {
                        // Filters on every text change; any exception thrown while filtering is
                        // caught and ignored.
                        adapter.filter(s + "");
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public final void openMainScreen() {
        SharedPreferences prefs = context.getSharedPreferences("LANGUAGE_SETTING", Context.MODE_PRIVATE);
        // Records that the first language choice was made; language_pref itself was written when
        // the row was clicked.
        prefs.edit().putBoolean(AppConstant.IS_LANGUAGE_SELECTED, true).apply();


        Intent intent = new Intent(context, MainActivity.class);
        // Clears the current task so the main screen starts fresh and Back does not return to this
        // sheet.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }


    public final void loadLanguages() {
        prefs = context.getSharedPreferences("LANGUAGE_SETTING", Context.MODE_PRIVATE);
        languages = new ArrayList<>();
        // The three string arrays and the flag table are read in step, with index i of each
        // describing the same language. Each must therefore have at least as many entries as
        // R.array.languages, or the loop throws ArrayIndexOutOfBoundsException.
        String[] stringArray = getResources().getStringArray(R.array.languages);
        String[] language_tags = getResources().getStringArray(R.array.language_tags);
        String[] language_english_tags = getResources().getStringArray(R.array.language_english_tags);
        int[] international_flags = {R.drawable.ic_flag_english, R.drawable.ic_flag_spanish, R.drawable.ic_flat_italian, R.drawable.ic_flag_french, R.drawable.ic_flag_german, R.drawable.ic_flag_portuguese, R.drawable.ic_flag_brazil, R.drawable.ic_flag_malaysia,
                R.drawable.ic_flag_arabic, R.drawable.ic_flag_indonesian, R.drawable.ic_flag_chinese, R.drawable.ic_flag_chinese, R.drawable.ic_flag_japanese, R.drawable.ic_flag_turkish, R.drawable.ic_flag_filli, R.drawable.in,
                R.drawable.in, R.drawable.in, R.drawable.in, R.drawable.in, R.drawable.ic_flag_korea, R.drawable.ic_flag_greek, R.drawable.ic_flag_hebrew, R.drawable.ic_flag_poland,
                R.drawable.ic_flag_russian, R.drawable.ic_flag_romanian, R.drawable.ic_flag_dutch, R.drawable.ic_flag_norway, R.drawable.ic_flag_iceland, R.drawable.ic_flag_denmark, R.drawable.ic_flag_sweden, R.drawable.ic_flag_finland,
                R.drawable.ic_flag_malta, R.drawable.ic_flag_slovenia, R.drawable.ic_flag_estonia, R.drawable.ic_flag_lithuania, R.drawable.ic_flag_slovakia, R.drawable.ic_flag_latvia, R.drawable.ic_flag_hungary, R.drawable.ic_flag_croatia,
                R.drawable.ic_flag_bulgaria, R.drawable.ic_flag_thailand, R.drawable.ic_flag_serbua, R.drawable.ic_flag_bosnia, R.drawable.ic_flag_south_africa, R.drawable.ic_flag_albania, R.drawable.ic_flag_ukraine, R.drawable.ic_flag_vietnam,
                R.drawable.ic_flag_georgia};
        for (int i = 0; i < stringArray.length; i++) {

            GeneralModel generalModel = new GeneralModel();
            generalModel.name = stringArray[i];
            generalModel.lan_tag = language_tags[i];
            generalModel.lan_english_tag = language_english_tags[i];
            generalModel.country_icon = international_flags[i];
            languages.add(generalModel);
        }
        // Sorting after the models are built keeps each model's name, tags and flag together.
        Collections.sort(languages, GeneralModel.LanguageTagComparator);


        for (int i = 0; i < languages.size(); i++) {
            GeneralModel generalModel = (GeneralModel) languages.get(i);
            if (mode == 1) {
                // Mode 1 compares each row's tag with the device language. On a match it marks the
                // row and moves scrollPosition, leaving selectedPosition unchanged.
                String device_language = Locale.getDefault().getLanguage();
                if (device_language.equalsIgnoreCase(generalModel.lan_tag)) {
                    scrollPosition = i;
                    generalModel.is_selected = true;
                }
            } else if (mode == 2) {
                // Mode 2 falls back to "en" when no preference is stored, and clears the mark on
                // every row that does not match.
                String pref_language = prefs.getString("language_pref", "en");
                if (pref_language.equalsIgnoreCase(generalModel.lan_tag)) {
                    generalModel.is_selected = true;
                    scrollPosition = i;
                    selectedPosition = i;
                } else {
                    generalModel.is_selected = false;
                }
            }
        }
    }

    public class GeneralAdapter extends RecyclerView.Adapter {
        /**
         * Copies the filled languages list, so loadLanguages must already have run.
         */
        public GeneralAdapter() {

            allLanguages = new ArrayList();
            allLanguages.addAll(languages);
        }

        public void bindItem(final ItemViewHolder holder, final int position) {

            // Reads from languages, the filtered list, so position counts only the rows now shown.
            GeneralModel generalModel = (GeneralModel) languages.get(position);

            holder.txt_title.setText(generalModel.name + " - " + generalModel.lan_english_tag);
            holder.img_country.setImageResource(generalModel.country_icon);


            if (generalModel.is_selected) {
                holder.img_mark.setVisibility(View.VISIBLE);
                holder.card_selected.setVisibility(View.VISIBLE);

            } else {

                holder.img_mark.setVisibility(View.GONE);
                holder.card_selected.setVisibility(View.GONE);

            }


            // The listener keeps this bind's position and model. Selection then finds rows in
            // allLanguages by name, so a filtered position needs no translation.
            holder.relative_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mode == 1) {
                        // Mode 1 saves the clicked language's tag as language_pref straight away,
                        // before the next button is pressed.
                        selectedPosition = position;
                        for (int i = 0; i < allLanguages.size(); i++) {
                            if (generalModel.name.equals(((GeneralModel) allLanguages.get(i)).name)) {


                                ((GeneralModel) allLanguages.get(i)).is_selected = true;

                                SharedPreferences prefs = context.getSharedPreferences("LANGUAGE_SETTING", Context.MODE_PRIVATE);
                                prefs.edit().putString("language_pref", generalModel.lan_tag).apply();

                            } else {
                                ((GeneralModel) allLanguages.get(i)).is_selected = false;
                            }
                        }

                    } else {
                        for (int i = 0; i < allLanguages.size(); i++) {
                            if (generalModel.name.equals(((GeneralModel) allLanguages.get(i)).name)) {
                                ((GeneralModel) allLanguages.get(i)).is_selected = true;
                                // In mode 2 only the index in allLanguages is recorded;
                                // onNextClick later passes that model on.
                                selectedPosition = i;
                            } else {
                                ((GeneralModel) allLanguages.get(i)).is_selected = false;
                            }
                        }
                    }
                    // Redraws every row so the old mark disappears and the new one shows; the
                    // keyboard is then hidden.
                    notifyDataSetChanged();
                    LanguageFragment.hideSoftInputFor(LanguageFragment.this);

                }
            });
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_language, parent, false));
        }

        @Override
        public int getItemCount() {
            // Counts the filtered list, so the row count shrinks while a search is active.
            return languages.size();
        }

        /**
         * Matching is a case-insensitive substring test on lan_english_tag only, not on name. For
         * example, the text "IAN" keeps every row whose English tag contains "ian". Empty text
         * restores all rows.
         */
        public void filter(final String text) {

            // Clearing first does not lose data, because allLanguages is a separate list holding
            // the same models.
            languages.clear();
            if (text.isEmpty()) {
                languages.addAll(allLanguages);
            } else {

                final Predicate isProper = new Predicate() {
                    @Override
                    public boolean evaluate(Object o) {
                        return ((GeneralModel) o).lan_english_tag.toLowerCase().contains(text.toLowerCase());
                    }
                };


                languages = new ArrayList();
                languages.addAll(CollectionUtils.select(allLanguages, isProper));
            }
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ItemViewHolder) holder, position);
        }

        /**
         * ButterKnife.bind in the constructor fills these fields from the views of cell_language.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.txt_title)
            TextView txt_title;
            @BindView(R.id.img_mark)
            ImageView img_mark;
            @BindView(R.id.relative_row)
            RelativeLayout relative_row;
            @BindView(R.id.card_selected)
            CardView card_selected;

            @BindView(R.id.img_country)
            ImageView img_country;

            public ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

}
