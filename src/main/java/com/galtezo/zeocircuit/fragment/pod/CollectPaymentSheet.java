/*
 * Bottom sheet that records how a payment was taken: cash, online or pay later, plus an optional
 * proof image. Option buttons set paymentType and show the matching input layout; the done button
 * calls the host MainActivity's logFirebaseEvent and hands the chosen label, field text and image
 * path to the ProofDeliveryOptionFrag in the parent fragment manager. A picked image, requested
 * with code 107, is compressed by SaveImageTask and opened in a PhotoGraphFragment. The layout
 * sits in a FrameLayout so a configuration change can inflate and bind it again, with initViews
 * rebuilding the image list and adapter after each binding.
 */
package com.galtezo.zeocircuit.fragment.pod;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.PhotoGraphFragment;
import com.galtezo.zeocircuit.fragment.ProofDeliveryOptionFrag;
import com.galtezo.zeocircuit.helper.AppConstant;

import java.io.File;
import java.util.ArrayList;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import id.zelory.compressor.Compressor;
import com.github.dhaval2404.imagepicker.ImagePicker;

public class CollectPaymentSheet extends BottomSheetDialogFragment {

    /**
     * Set when the dialog is shown, to the sheet's design_bottom_sheet frame, which is expanded at
     * that moment.
     */
    public FrameLayout bottomSheet;
    /**
     * Wrapper returned from onCreateView; onConfigurationChanged swaps its child for a fresh
     * inflation, so it is expected to exist by then.
     */
    public FrameLayout container;

    /**
     * Set in onAttach and used for every inflation, resource lookup and progress dialog; the done
     * handler also casts it to MainActivity.
     */
    public Context context;
    public int textColor, highlightColor;

    /**
     * Starts at 0, and onDonePaymentClick treats any value other than 0 or 1 as pay later.
     */
    public int paymentType = 0;//0-cash,1-online,2-pay later
    @BindView(R.id.txt_cash)
    TextView txt_cash;
    @BindView(R.id.txt_online)
    TextView txt_online;
    @BindView(R.id.txt_paylater)
    TextView txt_paylater;
    @BindView(R.id.lin_cash_layout)
    LinearLayout lin_cash_layout;
    @BindView(R.id.lin_online_layout)
    LinearLayout lin_online_layout;
    @BindView(R.id.lin_later_layout)
    LinearLayout lin_later_layout;
    @BindView(R.id.edt_amount_received)
    EditText edt_amount_received;
    @BindView(R.id.edt_txn_id)
    EditText edt_txn_id;
    @BindView(R.id.rel_pick_image)
    RelativeLayout rel_pick_image;
    @BindView(R.id.rec_horizontal_img)
    RecyclerView rec_horizontal_img;
    /**
     * String paths of proof images, read directly by the adapter; initViews replaces it with a new
     * empty list before attaching the adapter, and setImages swaps in a caller's list.
     */
    public ArrayList imagePaths;
    public CollectImageAdapter imageAdapter;
    /**
     * Read from the picked image in onActivityResult and used by SaveImageTask, which sets it back
     * to 0 after a save that throws nothing.
     */
    public int imageRotation = 0;
    @BindView(R.id.edt_payment_note)
    EditText edt_payment_note;

    /**
     * Selects cash: the cash button gets white text on the primary circle, the other two take the
     * theme's invert_color with their unselected backgrounds, and only the cash input layout stays
     * visible.
     */
    @OnClick(R.id.txt_cash)
    public void onCashClick() {
        // invert_color is resolved from the current theme on each click, so unselected text
        // follows whichever theme is active.
        TypedValue tv_w = new TypedValue();
        Resources.Theme theme_w = context.getTheme();
        theme_w.resolveAttribute(R.attr.invert_color, tv_w, true);
        int invert_color = tv_w.data;

        paymentType = 0;
        txt_cash.setTextColor(context.getResources().getColor(R.color.white));
        txt_cash.setBackground(context.getResources().getDrawable(R.drawable.circle_primary));

        txt_online.setTextColor(invert_color);
        txt_online.setBackground(context.getResources().getDrawable(R.drawable.circle_button_bg));

        txt_paylater.setTextColor(invert_color);
        txt_paylater.setBackground(context.getResources().getDrawable(R.drawable.circle_shape_antirace));

        lin_cash_layout.setVisibility(View.VISIBLE);
        lin_online_layout.setVisibility(View.GONE);
        lin_later_layout.setVisibility(View.GONE);
    }

    @OnClick(R.id.txt_online)
    public void onOnlineClick() {
        TypedValue tv_w = new TypedValue();
        Resources.Theme theme_w = context.getTheme();
        theme_w.resolveAttribute(R.attr.invert_color, tv_w, true);
        int invert_color = tv_w.data;

        paymentType = 1;
        txt_cash.setTextColor(invert_color);
        txt_cash.setBackground(context.getResources().getDrawable(R.drawable.circle_outline));

        txt_online.setTextColor(context.getResources().getColor(R.color.white));
        // mutate() gives this drawable its own state, so the light_blue tint does not leak into
        // other drawables loaded from circle_button_bg, such as the one this button gets when
        // another option is picked.
        Drawable onlineBg = context.getResources().getDrawable(R.drawable.circle_button_bg).mutate();
        onlineBg.setTint(context.getResources().getColor(R.color.light_blue));
        txt_online.setBackground(onlineBg);

        txt_paylater.setTextColor(invert_color);
        txt_paylater.setBackground(context.getResources().getDrawable(R.drawable.circle_shape_antirace));

        lin_cash_layout.setVisibility(View.GONE);
        lin_online_layout.setVisibility(View.VISIBLE);
        lin_later_layout.setVisibility(View.GONE);
    }

    /**
     * Selects pay later in the same pattern, with a burnt-orange background and only the note
     * layout visible.
     */
    @OnClick(R.id.txt_paylater)
    public void onLaterClick() {
        TypedValue tv_w = new TypedValue();
        Resources.Theme theme_w = context.getTheme();
        theme_w.resolveAttribute(R.attr.invert_color, tv_w, true);
        int invert_color = tv_w.data;

        paymentType = 2;
        txt_cash.setTextColor(invert_color);
        txt_cash.setBackground(context.getResources().getDrawable(R.drawable.circle_outline));

        txt_online.setTextColor(invert_color);
        txt_online.setBackground(context.getResources().getDrawable(R.drawable.circle_button_bg));

        txt_paylater.setTextColor(context.getResources().getColor(R.color.white));
        txt_paylater.setBackground(context.getResources().getDrawable(R.drawable.circle_shape_burnt_orange));

        lin_cash_layout.setVisibility(View.GONE);
        lin_online_layout.setVisibility(View.GONE);
        lin_later_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the gallery-only picker with request code 107, which onActivityResult matches; once an
     * image is held the tap does nothing.
     */
    @OnClick(R.id.rel_pick_image)
    public void onPickClick() {
        if (imagePaths.size() == 0)
            ImagePicker.with(CollectPaymentSheet.this).galleryOnly().start(107);
    }

    @OnClick(R.id.btn_donePayment)
    public void onDonePaymentClick() {

        // Only a fragment tagged ProofDeliveryOptionFrag receives the result; if none is found
        // nothing happens and the sheet stays open.
        Fragment fragment = getParentFragmentManager().findFragmentByTag("ProofDeliveryOptionFrag");
        if (fragment != null) {
            ProofDeliveryOptionFrag proofDeliveryOptionFrag = (ProofDeliveryOptionFrag) fragment;

            if (paymentType == 0) {

                Bundle bundle = new Bundle();
                bundle.putString("pod_payment_type", "Cash");
                ((MainActivity) context).logFirebaseEvent("pod_collect_payment", bundle);

                // Each branch passes the selected button's label, that option's trimmed input text
                // and an image path or empty string; for cash the text is the amount received.
                proofDeliveryOptionFrag.setPaymentDetails(txt_cash.getText().toString().trim(), edt_amount_received.getText().toString().trim(), "");
            } else if (paymentType == 1) {

                Bundle bundle = new Bundle();
                bundle.putString("pod_payment_type", "Online");
                ((MainActivity) context).logFirebaseEvent("pod_collect_payment", bundle);

                // Only the first stored path is sent; with no image the third argument is empty.
                if (imagePaths.size() > 0)
                    proofDeliveryOptionFrag.setPaymentDetails(txt_online.getText().toString().trim(), edt_txn_id.getText().toString().trim(), (String) imagePaths.get(0));
                else
                    proofDeliveryOptionFrag.setPaymentDetails(txt_online.getText().toString().trim(), edt_txn_id.getText().toString().trim(), "");
            } else {

                Bundle bundle = new Bundle();
                bundle.putString("pod_payment_type", "Paylater");
                ((MainActivity) context).logFirebaseEvent("pod_collect_payment", bundle);

                proofDeliveryOptionFrag.setPaymentDetails(txt_paylater.getText().toString().trim(), edt_payment_note.getText().toString().trim(), "");
            }

            // Dismissed only after the details have been handed over.
            dismiss();

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful result for request 107 is handled here; the superclass call below runs
        // for every result.
        if (requestCode == 107 && resultCode == Activity.RESULT_OK) {

            if (data != null) {

                // Rotation is read from the picked URI's path before the background copy, so
                // SaveImageTask can pass it along.
                imageRotation = AppConstant.getImageRotation(data.getData().getPath());

                new SaveImageTask().execute(data.getData());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Copies the picked image into app storage, compresses it and opens it for review. A
     * non-cancelable ProgressDialog covers the screen from onPreExecute to onPostExecute; the
     * result is null if doInBackground throws before compressedFile is assigned.
     */
    public class SaveImageTask extends AsyncTask<Uri, Void, File> {
        public ProgressDialog progressDialog;
        public File compressedFile;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(context, R.style.AppCompatAlertDialogStyle);
            progressDialog.setMessage(context.getResources().getString(R.string.str_loading));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public File doInBackground(Uri... uris) {

            try {

                // The URI is turned into a local file with imageRotation passed along, giving the
                // input for compression.
                File uriFile = AppConstant.getFileFromUri(context, uris[0], imageRotation);

                // Output goes under the app's private files directory, created on first use.
                File root = new File(context.getFilesDir() + "/Example App/POD/");

                if (!root.exists())
                    root.mkdirs();

                // The millisecond timestamp keeps saves made at different moments from overwriting
                // each other, as in example_pod_ followed by the current millis and .jpg.
                File file = new File(root, "example_pod_" + System.currentTimeMillis() + ".jpg");
                // Recompressed at quality 50 into the same folder under the chosen name.
                compressedFile = new Compressor(context)
                        .setQuality(50)
                        .setDestinationDirectoryPath(root.getAbsolutePath())
                        .compressToFile(uriFile, file.getName());

                // The intermediate copy is removed unless it is the compressed file itself, so one
                // file remains per save.
                if (uriFile != null && uriFile.exists() && !uriFile.equals(compressedFile))
                    uriFile.delete();

                // Reset so the next pick does not reuse this rotation; skipped if an earlier step
                // threw.
                imageRotation = 0;

            } catch (Exception e) {
                e.printStackTrace();
            }

            return compressedFile;
        }

        @Override
        public void onPostExecute(File file) {
            super.onPostExecute(file);
            // The progress dialog closes even when saving failed, and the preview opens only for a
            // file that exists.
            progressDialog.dismiss();

            if (file != null && file.exists()) {
                PhotoGraphFragment fragment = new PhotoGraphFragment(file, 1);
                fragment.show(getParentFragmentManager(), "PhotoGraphFragment");
            }
        }
    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The frame that holds this fragment's view gets a transparent background, so only the
        // inflated layout's own background shows.
        View v = (View) getView().getParent();
        v.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // ADJUST_RESIZE shrinks the window for the keyboard so the input fields stay reachable.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Expanding on show opens the sheet at full height instead of its collapsed peek height.
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog d = (BottomSheetDialog) dialogInterface;

            bottomSheet = d.findViewById(R.id.design_bottom_sheet);

            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);

        });

        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with the real parent for layout params but not attached, then wrapped in
        // this.container.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_collect_payment, container, false);

        this.container = new FrameLayout(context);
        this.container.addView(view);

        // Binding must precede initViews, which uses rec_horizontal_img.
        ButterKnife.bind(this, this.container);

        initViews();

        return this.container;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The old layout is dropped and a new one inflated so resources for the new configuration
        // apply; fields are rebound to the new views and initViews resets the image list to empty.
        container.removeAllViewsInLayout();

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_collect_payment, null);
        container.addView(view);

        ButterKnife.bind(this, this.container);

        initViews();
    }

    /**
     * Resolves invert_color and highlighted_color into textColor and highlightColor, then sets up
     * a horizontal strip with a new empty imagePaths and a new adapter, discarding any paths held
     * before.
     */
    private void initViews() {

        // Resolve theme colors
        TypedValue tv_w = new TypedValue();
        Resources.Theme theme_w = context.getTheme();
        theme_w.resolveAttribute(R.attr.invert_color, tv_w, true);
        textColor = tv_w.data;

        TypedValue tv_h = new TypedValue();
        Resources.Theme theme_h = context.getTheme();
        theme_h.resolveAttribute(R.attr.highlighted_color, tv_h, true);
        highlightColor = tv_h.data;

        rec_horizontal_img.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        imagePaths = new ArrayList();
        imageAdapter = new CollectImageAdapter();
        rec_horizontal_img.setAdapter(imageAdapter);
    }

    /**
     * Replaces the list the adapter reads and toggles the pick button against the strip: one path
     * hides rel_pick_image and shows the strip, an empty list does the reverse. imageAdapter must
     * already exist, so initViews has to have run.
     */
    public void setImages(ArrayList imagePaths) {
        this.imagePaths = imagePaths;
        imageAdapter.notifyDataSetChanged();
        if (this.imagePaths.size() > 0) {
            rel_pick_image.setVisibility(View.GONE);
            rec_horizontal_img.setVisibility(View.VISIBLE);
        } else {
            rel_pick_image.setVisibility(View.VISIBLE);
            rec_horizontal_img.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the images in imagePaths, or a single add tile when the list is empty.
     */
    public class CollectImageAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemViewType(int position) {

            // Type 1 is the add tile. Since getItemCount is max(1, size), position equals size
            // only when the list is empty: size 0 gives one row at position 0 of type 1, while
            // size 2 gives rows 0 and 1, both type 0.
            if (position == imagePaths.size())
                return 1;
            else
                return 0;

        }

        @Override
        public int getItemCount() {
            return Math.max(1, imagePaths.size());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            if (viewType == 1) {

                View itemView = LayoutInflater.from(context).inflate(R.layout.item_add_image, parent, false);
                return new AddImageViewHolder(itemView);
            } else {

                View itemView = LayoutInflater.from(context).inflate(R.layout.item_photo_graph, parent, false);
                return new NanoImageViewHolder(itemView);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

            if (viewHolder instanceof NanoImageViewHolder) {

                NanoImageViewHolder holder = ((NanoImageViewHolder) viewHolder);

                // Images are center-cropped first and then given corners of the _15sdp radius, so
                // the rounding applies to the cropped shape.
                RequestOptions requestOptions = new RequestOptions().transform(new CenterCrop(),
                                new RoundedCorners((int) getResources().getDimension(R.dimen._15sdp)));

                Glide.with(context)
                        .load((String) imagePaths.get(position))
                        .apply(requestOptions)
                        .into(holder.img_scan);

                holder.lin_remove_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The position is read at click time, so it reflects removals made since
                        // binding; after the last image goes, getItemCount stays 1 and the add
                        // tile is shown.
                        imagePaths.remove(holder.getBindingAdapterPosition());
                        notifyDataSetChanged();

                    }
                });

            } else if (viewHolder instanceof AddImageViewHolder)

                ((AddImageViewHolder) viewHolder).rel_scanMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Same guard as onPickClick: the picker opens only while no image is held.
                        if (imagePaths.size() == 0) {
                            ImagePicker.with(CollectPaymentSheet.this).galleryOnly().start(107);
                        }
                    }
                });

        }

        /**
         * Holder for the add tile; its binding fills rel_scanMore.
         */
        public class AddImageViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.rel_scanMore)
            RelativeLayout rel_scanMore;


            public AddImageViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Holder for one image and its remove control.
         */
        public class NanoImageViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.img_scan)
            ImageView img_scan;
            @BindView(R.id.lin_remove_img)
            LinearLayout lin_remove_img;

            public NanoImageViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

}
