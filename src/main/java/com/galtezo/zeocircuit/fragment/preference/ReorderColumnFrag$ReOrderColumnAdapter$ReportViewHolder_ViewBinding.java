/*
 * Fills the five view fields of a ReorderColumnFrag row holder from its inflated row view, looking
 * each one up by id and expected type, and sets them back to null on unbind. It writes the
 * holder's package-private fields directly, which is possible because this class is in the same
 * package.
 */
package com.galtezo.zeocircuit.fragment.preference;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class ReorderColumnFrag$ReOrderColumnAdapter$ReportViewHolder_ViewBinding implements Unbinder {
    public ReorderColumnFrag.ReOrderColumnAdapter.ReportViewHolder target;

    public ReorderColumnFrag$ReOrderColumnAdapter$ReportViewHolder_ViewBinding(final ReorderColumnFrag.ReOrderColumnAdapter.ReportViewHolder target,
                                                                                View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class. The quoted text names the field in that error.
        target.lin_row = Utils.findRequiredViewAsType(source, R.id.lin_row, "field 'lin_row'", LinearLayout.class);
        target.txt_column_name = Utils.findRequiredViewAsType(source, R.id.txt_column_name, "field 'txt_column_name'", TextView.class);
        target.img_check_uncheck = Utils.findRequiredViewAsType(source, R.id.img_check_uncheck, "field 'img_check_uncheck'", ImageView.class);
        target.txt_reArrange = Utils.findRequiredViewAsType(source, R.id.txt_reArrange, "field 'txt_reArrange'", TextView.class);
        target.linMainRow = Utils.findRequiredViewAsType(source, R.id.linMainRow, "field 'linMainRow'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The local copy keeps a handle for clearing the holder's fields after this.target has
        // been set to null as the cleared marker.
        ReorderColumnFrag.ReOrderColumnAdapter.ReportViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.lin_row = null;
        target.txt_column_name = null;
        target.img_check_uncheck = null;
        target.txt_reArrange = null;
        target.linMainRow = null;
    }
}
