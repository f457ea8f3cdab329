/*
 * Lets the user view and edit their profile and send the changes to the server. The user model
 * comes from the constructor or, after recreation, from saved-state JSON, and populateFields
 * copies it into the bound form views. Tapping the picture opens a camera-or-gallery chooser. The
 * picked image goes through onActivityResult to ImageCompressTask, which sets profilePicFile and
 * shows a preview. The update button validates the form, builds RequestParams and sends a PUT.
 * handleProfileResponse takes the reply text, stores the returned user in preferences, hands it to
 * the fragment tagged "AccountFragment" and pops the back stack.
 */
package com.galtezo.zeocircuit.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.helper.StringListAdapter;
import com.galtezo.zeocircuit.model.StatusModel;
import com.galtezo.zeocircuit.model.UserModel;

import id.zelory.compressor.Compressor;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.dhaval2404.imagepicker.ImagePicker;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ProfileFragment extends BaseFragment {
    /**
     * Bundle key under which onSaveInstanceState stores the user as Gson JSON and onCreateView
     * reads it back.
     */
    private static final String STATE_USER = "user";
    @BindView(R.id.imgProfile)
    CircleImageView imgProfile;
    @BindView(R.id.edtFirstName)
    EditText edtFirstName;
    @BindView(R.id.edtLastName)
    EditText edtLastName;
    @BindView(R.id.edt_email)
    EditText edt_email;
    @BindView(R.id.spinner_country_code)
    Spinner spinner_country_code;
    @BindView(R.id.edt_mobile)
    EditText edt_mobile;
    @BindView(R.id.edt_description)
    EditText edt_description;
    @BindView(R.id.lin_parent)
    LinearLayout lin_parent;

    /**
     * Holds "+"-prefixed codes in the same order as the spinner's positions, so
     * onUpdateProfileClick can read the chosen code by the selected position.
     */
    public List countryCodes = new ArrayList();
    /**
     * savedCountry is the country name read from preferences; selectedCountryCode holds the code
     * without its "+" and decides the spinner's starting position.
     */
    public String savedCountry = "", selectedCountryCode = "";
    public UserModel user;

    /**
     * Stays null until a picked image has been compressed; only a non-null file is sent as
     * profile_pic.
     */
    public File profilePicFile = null;

    /**
     * Used when the system recreates the fragment; user is then null until onCreateView restores
     * it.
     */
    public ProfileFragment() {}

    /**
     * user must be non-null before onCreateView, since populateFields dereferences it without a
     * check. When the system recreates the fragment through the no-argument constructor,
     * onCreateView restores it from the saved state.
     */
    public ProfileFragment(UserModel user) {
        this.user = user;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores only when no user came from the constructor, so a supplied model is never
        // replaced by saved state.
        if (user == null && savedInstanceState != null) {
            user = new Gson().fromJson(savedInstanceState.getString(STATE_USER), UserModel.class);
        }
        View view  = inflater.inflate(R.layout.fragment_profile, container, false);
        // Binding has to run before refreshProfile, because populateFields writes into the bound
        // views.
        ButterKnife.bind(this, view);

        refreshProfile();

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_USER, new Gson().toJson(user));
    }

    public void refreshProfile() {
        this.populateFields();
    }

    /**
     * Checks run in order and only the first failure shows a snackbar. A first name is the only
     * required field, so an empty last name passes.
     */
    private boolean validateInput() {
        if (edtFirstName.getText().toString().trim().isEmpty()) {
            AppConstant.showSnackbar(lin_parent, getResources().getString(R.string.enter_your_first_name));
        } else if (!AppConstant.isNetworkAvailable(context)) {
            AppConstant.showSnackbar(lin_parent, getResources().getString(R.string.check_connectivity));
        } else {
            return true;
        }

        return false;
    }

    /**
     * Each resource entry is read as "code,country", with at least two comma fields. For example
     * "91,India" adds "+91". With an empty code_no, the selection is the code whose country equals
     * the saved country preference. Otherwise code_no is used as given. The spinner then moves to
     * the first entry whose text without "+" equals the selection. If nothing matches, it keeps
     * its default position.
     */
    private void setupCountryCodes(String code_no) {
        savedCountry = PrefsHelper.getString2(context, AppConstant.KEY_COUNTRY);

        String[] code_list = context.getResources().getStringArray(R.array.country_wise_code);

        for (int i = 0; i < code_list.length; i++) {
            String[] v = code_list[i].split(",");

            countryCodes.add("+" + v[0]);

            if (code_no.isEmpty()) {
                if (v[1].trim().equals(savedCountry.trim())) {
                    selectedCountryCode = v[0];
                }
            } else {
                selectedCountryCode = code_no;
            }
        }

        StringListAdapter adapter = new StringListAdapter(context, R.layout.layout_simple_spinner, countryCodes);
        spinner_country_code.setAdapter(adapter);

        if (!selectedCountryCode.isEmpty()) {
            for (int i = 0; i < countryCodes.size(); i++) {
                if (selectedCountryCode.equals(((String) countryCodes.get(i)).replace("+", ""))) {
                    spinner_country_code.setSelection(i);
                    break;
                }
            }
        }
    }

    private void populateFields() {

        if (user.getProfile_pic() != null && !user.getProfile_pic().isEmpty()) {
            if (user.getProfile_pic().contains("http")) {
                Glide.with(context).load(user.getProfile_pic())
                        .placeholder(R.drawable.ic_profile_placeholder)
                        .centerCrop()
                        .into(imgProfile);
            } else {
                Glide.with(context).load("http:" + user.getProfile_pic())
                        .placeholder(R.drawable.ic_profile_placeholder)
                        .centerCrop()
                        .into(imgProfile);
            }
        }

        if (user.getName() != null && !user.getName().isEmpty()) {
            // Splits on single spaces and uses only the first two parts: "Ann Marie Lee" fills
            // "Ann" and "Marie", and "Lee" is not shown.
            String[] nameArray = user.getName().split(" ");
            if (nameArray.length > 1) {
                edtFirstName.setText(nameArray[0]);
                edtLastName.setText(nameArray[1]);
            } else {
                edtFirstName.setText(nameArray[0]);
            }
        }

        if (user.getEmail() != null && !user.getEmail().isEmpty()) {
            edt_email.setText(user.getEmail());
        }

        // Email is always read-only here, though onUpdateProfileClick still sends its text.
        edt_email.setEnabled(false);

        if (user.getPhoneNo() != null && !user.getPhoneNo().isEmpty()) {
            if (user.getPhoneNo().contains("+")) {
                try {
                    // The code is the text between the leading "+" and the start of the national
                    // number. For "+14155550100" with national number "4155550100", the code is
                    // "1". If the number is not found, indexOf gives -1 and substring throws. The
                    // catch then clears the mobile field and falls back to the saved-country code.
                    String code = user.getPhoneNo().substring(1, user.getPhoneNo().indexOf(AppConstant.getNationalNumber(user.getPhoneNo())));
                    setupCountryCodes(code);

                    String number = AppConstant.getNationalNumber(user.getPhoneNo());
                    edt_mobile.setText(number);
                } catch (Exception ex) {
                    edt_mobile.setText("");
                    setupCountryCodes("");
                }
            } else {
                // A number without "+" is shown whole, and the spinner selection comes from the
                // saved country.
                setupCountryCodes("");
                edt_mobile.setText(user.getPhoneNo());
            }
        } else  {
            setupCountryCodes("");
        }

        if (user.getDescription() != null) {
            edt_description.setText(user.getDescription());
        }
    }

    // region back press
    @OnClick(R.id.rlt_back)
    public void onBackPress() {
        // getFragmentManager can be null once the fragment is detached, so the pop is skipped
        // then.
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }
    // endregion

    // region image picker
    @OnClick(R.id.imgProfile)
    public void onProfilePicClick() {
        // Both choices start the picker with request code 105, the value onActivityResult checks.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.layout_image_select);
        dialog.findViewById(R.id.txtCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePicker.with(ProfileFragment.this).cameraOnly().start(105);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.txtGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePicker.with(ProfileFragment.this).galleryOnly().start(105);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for request 105 with OK status and non-null data start compression.
        if (resultCode == Activity.RESULT_OK && requestCode == 105) {
            if (data != null) {
                new ImageCompressTask().execute(data.getData());
            }
        }
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker. The
     * non-cancelable progress dialog blocks input while the picked URI is turned into a file and
     * compressed at quality 50.
     */
    public class ImageCompressTask extends AsyncTask<Uri, Void, File> {

        public File compressedFile;
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(context, R.style.MyProgressDialog);
            progressDialog.setMessage(context.getResources().getString(R.string.please_wait_image_compress));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public File doInBackground(Uri... uris) {
            try {

                File file = AppConstant.getFileFromUri(context, uris[0]);

                compressedFile = new Compressor(context)
                        .setQuality(50)
                        .compressToFile(file);

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Stays null if the conversion or compression threw, and onPostExecute then leaves the
            // current picture and profilePicFile unchanged.
            return compressedFile;
        }

        @Override
        public void onPostExecute(File file) {
            super.onPostExecute(file);

            progressDialog.dismiss();

            if (file != null && file.exists()) {
                profilePicFile = file;

                // Both caches are skipped so Glide reads the new file rather than an image it
                // cached before.
                Glide.with(context).load(profilePicFile)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(imgProfile);
            }
        }
    }
    // endregion

    // region update profile
    @OnClick(R.id.btnUpdate)
    public void onUpdateProfileClick() {
        // hideKeyboard calls getView through requireNonNull, so it throws if the view is already
        // gone.
        hideKeyboard();
        if (validateInput()) {
            if (AppConstant.isNetworkAvailable(context)) {
                try {
                    // Request id 118 and this fragment are handed to the dispatcher along with the
                    // flag.
                    ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(118, this, true);

                    RequestParams params = new RequestParams();

                    params.put("auth_token", PrefsHelper.getString2(context, "auth_token"));
                    params.put("email", edt_email.getText().toString().trim());
                    // Parts are trimmed separately and then joined with a space, so an empty last
                    // name sends "Ann " with a trailing space.
                    params.put("name", edtFirstName.getText().toString().trim() + " " + edtLastName.getText().toString().trim());

                    // Emptiness is tested before trimming, so a field of only spaces still sends
                    // the spinner code with an empty number.
                    if (!edt_mobile.getText().toString().isEmpty()) {
                        // The spinner entry keeps its "+": "+91" and "9876543210" send phone_no
                        // "+919876543210" and country_code "+91".
                        params.put("phone_no", countryCodes.get(spinner_country_code.getSelectedItemPosition()) +
                                edt_mobile.getText().toString().trim());

                        params.put("country_code", (String) countryCodes.get(spinner_country_code.getSelectedItemPosition()));
                    } else {
                        params.put("phone_no", "");
                        params.put("country_code", "");
                    }

                    params.put("description", edt_description.getText().toString().trim());
                    // Always sent as false from this screen.
                    params.put("notification_status", false);

                    // The picture goes out only after a pick has been compressed successfully, so
                    // the server's current picture is otherwise left alone.
                    if (profilePicFile != null) {
                        params.put("profile_pic", profilePicFile);
                    }

                    apiRequestDispatcher.sendPutWithParams(context, ApiEndpoints.UPDATE_PROFILE, params);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * On a true status, the returned user's fields go to preferences, the user is passed to the
     * fragment tagged "AccountFragment" if present, and the back stack pops. Code 401 goes to
     * MainActivity's message dialog with true, and other failures show the server message in a
     * snackbar. Parse errors are printed and the screen stays as it is.
     */
    public void handleProfileResponse(String resp) {
        try {
            StatusModel statusModel = (new Gson()).fromJson(resp, StatusModel.class);

            if (statusModel.getStatus()) {
                // This local user shadows the field, so the fragment's own user is not replaced by
                // the reply.
                UserModel user = statusModel.getDataModel().getUser();

                PrefsHelper.putString(context, "profile_pic", user.getProfile_pic());
                PrefsHelper.putString(context, "name", user.getName());
                PrefsHelper.putString(context, "email", user.getEmail());
                PrefsHelper.putString(context, "phone_no", user.getPhoneNo());
                PrefsHelper.putString(context, AppConstant.KEY_DESCRIPTION, user.getDescription());

                // going back
                Fragment frg = getFragmentManager().findFragmentByTag("AccountFragment");
                if (frg != null) {
                    ((AccountFragment) frg).setUser(user);
                }

                getFragmentManager().popBackStack();
            } else {
                if (statusModel.getCode() == 401) {
                    ((MainActivity) context).showMessageDialog(statusModel.getMessage(), true);
                } else {
                    AppConstant.showSnackbar(lin_parent, statusModel.getMessage());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    // endregion

    public void hideKeyboard() {
        // Without a context, or before attach, the keyboard is left as it is.
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(Objects.requireNonNull(getView()).getWindowToken(), 0);
        }
    }
}
