/*
 * Lists three fixed question-and-answer pairs and offers an input for a map key. onCreateView
 * binds the views and fills the list. The three click handlers go back, open a help page in a
 * browser, or check the input; validateKey shows a message when the field is blank. The adapter
 * reads the questions field directly, so setupQuestions fills it before attaching the adapter.
 */
package com.galtezo.zeocircuit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.model.GeneralModel;

import java.util.ArrayList;
import java.util.List;

public class GoogleKeyFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.edt_coupon)
    EditText edt_coupon;

    @BindView(R.id.linear_main)
    LinearLayout linear_main;

    /**
     * Raw list of GeneralModel items, cast back on each bind.
     */
    public List questions;

    @OnClick(R.id.img_back)
    public void onBackPress() {
        getFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_google_key, container, false);
        ButterKnife.bind(this, view);
        // Runs after bind, since setupQuestions uses recyclerView.
        setupQuestions();
        return view;
    }

    @OnClick(R.id.txt_how_to_get_map_key)
    public void howToGetMapKey() {
        // The fragment is popped first, so this screen is gone when the user returns from the
        // browser.
        getFragmentManager().popBackStack();
        try {
            // The page URL carries the app's language code as a query parameter.
            String language = AppConstant.getLanguageCode(listener);
            String url = "https://app.example/how-to-add-google-key?lang=" + language;
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(url));
            startActivity(browserIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.txt_validate_key)
    public void validateKey() {
        hideKeyboard();

        // Whitespace-only input counts as empty because of trim.
        if (edt_coupon.getText().toString().trim().isEmpty()) {
            AppConstant.showMessage(linear_main, getResources().getString(R.string.google_map_key));
        }
    }

    public void hideKeyboard() {
        // getActivity is null once the fragment is detached, and the service lookup is skipped
        // then.
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    public void setupQuestions() {
        recyclerView.setLayoutManager(new LinearLayoutManager(listener));
        // A null animator turns off row change animations.
        recyclerView.setItemAnimator(null);
        // Rebuilt each time the view is created, so entries do not pile up across recreations.
        questions = new ArrayList();

        GeneralModel question1 = new GeneralModel();
        question1.question = getResources().getString(R.string.question1);
        question1.answer = getResources().getString(R.string.answer1);
        questions.add(question1);

        GeneralModel question2 = new GeneralModel();
        question2.question = getResources().getString(R.string.question2);
        question2.answer = getResources().getString(R.string.answer2);
        questions.add(question2);

        GeneralModel question3 = new GeneralModel();
        question3.question = getResources().getString(R.string.question3);
        question3.answer = getResources().getString(R.string.answer3);
        questions.add(question3);

        QuestionAdapter questionAdapter = new QuestionAdapter();
        recyclerView.setAdapter(questionAdapter);
    }

    /**
     * Single view type; each row shows one question and its answer, by position in questions.
     */
    public class QuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_question, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever returns ItemViewHolder.
            bindQuestion((ItemViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return questions.size();
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.txt_question)
            TextView txt_question;

            @BindView(R.id.txt_answer)
            TextView txt_answer;

            public ItemViewHolder(View itemView) {
                super(itemView);
                // ButterKnife uses the matching ItemViewHolder binding class, which fills
                // txt_question and txt_answer.
                ButterKnife.bind(this, itemView);
            }
        }

        public void bindQuestion(ItemViewHolder holder, int position) {
            // Position indexes questions directly, so it runs from 0 to 2 for the three entries
            // built above.
            GeneralModel item = (GeneralModel) questions.get(position);

            holder.txt_question.setText(item.question);
            holder.txt_answer.setText(item.answer);
        }
    }
}
