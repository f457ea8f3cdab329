/*
 * Fetches the description of a named page from the page-content endpoint under request code 175
 * and shows it as HTML-formatted text. The language comes from the LANGUAGE_SETTING preferences
 * and defaults to "en". A successful reply fills the text view and a 401 opens the host's message
 * dialog. Other failures change nothing, and offline no request is made.
 */
package com.galtezo.zeocircuit.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.model.ContentModel;
import com.galtezo.zeocircuit.model.StatusModel;

public class WebViewFragment extends BaseFragment {
    /**
     * A TextView, filled with the rendered description in handleResponse.
     */
    @BindView(R.id.webview)
    TextView webView;
    public String title;
    public String pageName;
    @OnClick(R.id.back)
    public void onBackPress() {
        getFragmentManager().popBackStack();
    }

    public WebViewFragment() {
    }

    /**
     * pageName is placed in the request URL by loadContent.
     */
    public WebViewFragment(String title,String pageName) {
        this.title=title;
        this.pageName=pageName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_web_view, container, false);
        ButterKnife.bind(this, v);
        loadContent();
        return v;
    }

    public void loadContent() {
        if (AppConstant.isNetworkAvailable(listener)) {
            // Mode 0 is MODE_PRIVATE.
            SharedPreferences languageSetting = listener.getSharedPreferences("LANGUAGE_SETTING", 0);
            String languageCode = languageSetting.getString("language_pref", "en");
            // request code 175: page content
            ApiRequestDispatcher asyncHttpGet = new ApiRequestDispatcher(175, this, true);
            // For pageName "terms" and language "en" the URL is PAGE_CONTENT followed by
            // "?page_name=terms&language=en".
            asyncHttpGet.sendGetRequest(listener, ApiEndpoints.PAGE_CONTENT + "?page_name=" + pageName+"&language="+languageCode, false);
        }
    }

    public void handleResponse(int requestType, String response) {
        if (requestType == 175) {
            try {
                Gson gson = new Gson();
                StatusModel model = gson.fromJson(response, StatusModel.class);
                if (model.getStatus()) {
                    // A null data model, content or description throws and is caught below,
                    // leaving the text unchanged.
                    ContentModel content = model.getDataModel().getContent();
                    webView.setText(Html.fromHtml(content.getDescription()));
                } else {
                    // Only 401 failures reach the user; any other failed status is silent.
                    if (model.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(model.getMessage(),true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
