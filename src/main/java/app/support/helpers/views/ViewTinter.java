/*
 * Static helpers that each wrap a single framework call: resource-string reads and comparisons, a
 * preference comparison, one-entry bundles, string building, edit-text reads, showing the
 * keyboard, a window background, dialog setup and list setup. The methods share no state and can
 * be called in any order. Each works directly on the fragment, view, window or builder it is
 * given.
 */
package app.support.helpers.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galtezo.zeocircuit.helper.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Short view, text and bundle steps that the pickers and their bindings share.
 */
public final class ViewTinter {

    /**
     * Private constructor: the class holds only static helpers.
     */
    private ViewTinter() {
    }

    /**
     * Whether the string resource res, read through the fragment, equals text.
     */
    public static boolean stringEquals(Fragment fragment, int res, String text) {
        // The resource string is the receiver of equals, so a null text gives false instead of
        // throwing.
        return fragment.getResources().getString(res).equals(text);
    }

    public static void setLabel(Fragment fragment, int res, TextView textView) {
        textView.setText(fragment.getResources().getString(res));
    }

    public static void setContextLabel(Context context, int res, TextView textView) {
        textView.setText(context.getResources().getString(res));
    }

    /**
     * Whether the stored preference key equals value, ignoring case.
     */
    public static boolean prefEquals(Fragment fragment, String key, String value) {
        // The comparison ignores case, so a stored "Yes" matches value "yes"; a null value gives
        // false.
        return PrefsHelper.getString(fragment.getActivity(), key).equalsIgnoreCase(value);
    }

    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }

    /**
     * Example: withSeparator("a", ", ") gives a builder holding "a, ", ready for appendItem.
     */
    public static StringBuilder withSeparator(String text, String separator) {
        return new StringBuilder(text).append(separator);
    }

    /**
     * Appends the item and then the separator, so the result always ends in the separator. For
     * example, a builder holding "a, " plus item "b" gives "a, b, ". The builder is changed in
     * place, so repeated calls build up one string.
     */
    public static String appendItem(StringBuilder builder, String item, String separator) {
        return builder.append(item).append(separator).toString();
    }

    /**
     * Checks the raw text, so a box holding only spaces is not empty here, while getText below
     * trims it to "".
     */
    public static boolean isEmpty(EditText editText) {
        return editText.getText().toString().isEmpty();
    }

    public static String getText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public static void showKeyboard(EditText editText) {
        // Focus is requested first so that the forced soft keyboard opens for this box.
        editText.requestFocus();
        ((InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void applyWindowStyle(int color, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }

    /**
     * Sets the dialog's cancelable flag and layout, and returns its view with the given id.
     */
    public static View inflateDialogContent(Dialog dialog, boolean cancelable, int layout, int id) {
        dialog.setCancelable(cancelable);
        dialog.setContentView(layout);
        // The lookup has to come after setContentView; before that the dialog has no such view and
        // findViewById returns null.
        return dialog.findViewById(id);
    }

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        // The parent supplies only the context. Root and attach decide where the view goes, so
        // root may differ from parent.
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    /**
     * Gives the list the item animator and returns a new, empty list of items for it.
     */
    public static <T> List<T> getAdapterItems(RecyclerView recyclerView,
            RecyclerView.ItemAnimator animator) {
        // The returned list is new and is not given to any adapter here.
        recyclerView.setItemAnimator(animator);
        return new ArrayList<>();
    }
}
