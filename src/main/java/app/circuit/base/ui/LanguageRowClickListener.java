package app.circuit.base.ui;

import android.view.View;

import com.galtezo.zeocircuit.fragment.LanguageFragment;
import com.galtezo.zeocircuit.model.GeneralModel;

/**
 * Marks the tapped language as the only selected one and keeps its place in the full list as the
 * fragment's selectedIndex.
 */
public class LanguageRowClickListener implements View.OnClickListener {

    private final LanguageFragment fragment;
    private final int position;
    private final GeneralModel model;

    public LanguageRowClickListener(LanguageFragment fragment, int position, GeneralModel model) {
        this.fragment = fragment;
        this.position = position;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        for (GeneralModel language : fragment.allLanguages) {
            language.is_selected = false;
        }
        model.is_selected = true;
        fragment.selectedIndex = fragment.allLanguages.indexOf(model);
        fragment.adapter.notifyDataSetChanged();
    }
}
