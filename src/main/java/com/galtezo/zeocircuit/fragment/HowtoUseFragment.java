/*
 * Loads a content page and shows it: onCreateView sends request 170 for the how_to_use page of
 * this type in the saved app language. handleResponse renders the returned description as HTML
 * into txt_content. Without a network nothing is requested, and the text stays empty.
 */
package com.galtezo.zeocircuit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.model.ContentModel;
import com.galtezo.zeocircuit.model.StatusModel;

/**
 * Explains how to use the coupons: the "how_to_use" content page of the given type (1: coupons),
 * loaded with request 170 and shown as HTML.
 */
public class HowtoUseFragment extends BaseFragment {

    /**
     * Goes into the query unchanged; the no-arg constructor leaves it at 0.
     */
    public int type;
    public TextView txt_content;

    public HowtoUseFragment() {
    }

    public HowtoUseFragment(int type) {
        this.type = type;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_howto_use, container, false);
        txt_content = view.findViewById(R.id.txt_content);
        view.findViewById(R.id.img_back).setOnClickListener(v -> getFragmentManager().popBackStack());
        if (AppConstant.isNetworkAvailable(listener)) {
            // Falls back to "en" when no language was stored, so with type 1 the query ends
            // "?page_name=how_to_use&type=1&language=en".
            String languageCode = listener.getSharedPreferences("LANGUAGE_SETTING", Context.MODE_PRIVATE).getString("language_pref", "en");
            new ApiRequestDispatcher(170, this, true).sendGetRequest(listener, ApiEndpoints.PAGE_CONTENT
                    + "?page_name=how_to_use&type=" + type + "&language=" + languageCode, false);
        }
        return view;
    }

    public void handleResponse(int requestCode, String data) {
        try {
            StatusModel model = new Gson().fromJson(data, StatusModel.class);
            // A failed status other than 401 shows nothing.
            if (model.getStatus()) {
                ContentModel content = model.getDataModel().getContent();
                txt_content.setText(Html.fromHtml(content.getDescription()));
            } else if (model.getCode() == 401) {
                ((MainActivity) listener).showMessageDialog(model.getMessage(), true);
            }
        } catch (Exception e) {
            // Any parse or null failure, such as a reply without data or content, is only logged,
            // and the text stays as it was.
            e.printStackTrace();
        }
    }
}
