/*
 * Links the three EditText fields of an experience row holder to their views by id when the holder
 * is built, and clears them again on unbind. Each lookup is required, so a row layout lacking one
 * of these ids fails when the holder is created instead of leaving a null field.
 */
package com.galtezo.zeocircuit.fragment.Jobs;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class JobRegistrationFragment$ExperienceAdapter$ExperienceViewHolder_ViewBinding implements Unbinder {
    public JobRegistrationFragment.ExperienceAdapter.ExperienceViewHolder target;

    public JobRegistrationFragment$ExperienceAdapter$ExperienceViewHolder_ViewBinding(JobRegistrationFragment.ExperienceAdapter.ExperienceViewHolder target, View source) {
        this.target = target;

        target.edt_previous_employer_name = Utils.findRequiredViewAsType(source, R.id.edt_previous_employer_name, "field 'edt_previous_employer_name'", EditText.class);
        target.edt_from = Utils.findRequiredViewAsType(source, R.id.edt_from, "field 'edt_from'", EditText.class);
        target.edt_to = Utils.findRequiredViewAsType(source, R.id.edt_to, "field 'edt_to'", EditText.class);
    }

    @Override
    public void unbind() {
        JobRegistrationFragment.ExperienceAdapter.ExperienceViewHolder target = this.target;
        // A second unbind finds target already null and throws, so a binding can be cleared only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edt_previous_employer_name = null;
        target.edt_from = null;
        target.edt_to = null;
    }
}
