/*
 * A slide walkthrough made of an intro slide and five statistic slides, driven by currentSlide.
 * Slide 0 shows only the start button. Slides 1 to 5 each show the count and message of
 * rewindModels entry currentSlide − 1 with their own background and share-button colour.
 * updateSlide first resets every control to the statistic-slide state and then overrides that for
 * slide 0. The navigation handlers change currentSlide, call updateSlide and then hide back or
 * next at the ends. Share renders rel_screenshot to a PNG in app storage and sends it through a
 * chooser using a FileProvider URI.
 */
package com.galtezo.zeocircuit.rewind;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.model.RewindModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class RewindSlidesFragment extends BaseFragment {

    @BindView(R.id.rel_bottom_area)
    RelativeLayout rel_bottom_area;

    @BindView(R.id.img_bg)
    ImageView img_bg;

    @BindView(R.id.lin_content_layout)
    LinearLayout lin_content_layout;

    @BindView(R.id.txt_you_title)
    TextView txt_you_title;

    @BindView(R.id.txt_number_value)
    TextView txt_number_value;

    @BindView(R.id.txt_topic_value)
    TextView txt_topic_value;

    @BindView(R.id.txt_desc)
    TextView txt_desc;

    @BindView(R.id.btn_share)
    Button btn_share;

    @BindView(R.id.btn_start_rewind)
    Button btn_start_rewind;

    @BindView(R.id.txt_back)
    TextView txt_back;

    @BindView(R.id.txt_next)
    TextView txt_next;

    @BindView(R.id.rel_screenshot)
    RelativeLayout rel_screenshot;

    /**
     * Slides 1 to 5 read indices 0 to 4, so at least five entries are needed, and the field is
     * null when the no-argument constructor was used.
     */
    public ArrayList<RewindModel> rewindModels;
    /**
     * 0 is the intro and 1 to 5 are statistic slides, a range the navigation handlers keep it
     * within.
     */
    public int currentSlide = 0;

    public RewindSlidesFragment() {
    }

    public RewindSlidesFragment(ArrayList<RewindModel> rewindModels) {
        this.rewindModels = rewindModels;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through listener's context rather than the inflater it is given.
        LayoutInflater inflaterNew = LayoutInflater.from(listener);
        View view = inflaterNew.inflate(R.layout.fragment_rewind_slide, container, false);
        ButterKnife.bind(this, view);

        adjustBottomAreaWidth();

        return view;
    }

    public void adjustBottomAreaWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        listener.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;

        // The bottom area gets 80% of the screen width, for example 1080 px gives 864 px. It is
        // set before the first layout, so it takes effect when the view is first measured.
        rel_bottom_area.getLayoutParams().width = (int) (screenWidth * 0.80);
        // currentSlide starts at 0, so the first render is the intro.
        updateSlide();
    }


    public final void updateSlide() {
        // Resetting to the statistic-slide state first lets each branch set only its own texts,
        // while slide 0 hides the content again.
        lin_content_layout.setVisibility(View.VISIBLE);
        btn_share.setVisibility(View.VISIBLE);

        btn_start_rewind.setVisibility(View.GONE);
        txt_back.setVisibility(View.VISIBLE);
        txt_next.setVisibility(View.VISIBLE);

        if (currentSlide == 0) {
            img_bg.setImageResource(R.drawable.rewind_bg);

            lin_content_layout.setVisibility(View.GONE);
            btn_share.setVisibility(View.GONE);

            btn_start_rewind.setVisibility(View.VISIBLE);
            txt_back.setVisibility(View.GONE);
            txt_next.setVisibility(View.GONE);
        } else if (currentSlide == 1) {
            img_bg.setImageResource(R.drawable.gradient_1);

            txt_you_title.setText("you made");
            // Slide n reads entry n − 1, for example slide 1 reads index 0 here and slide 3 reads
            // index 2.
            txt_number_value.setText(rewindModels.get(0).getCount());
            txt_topic_value.setText("Routes");
            txt_desc.setText(rewindModels.get(0).getMessage());
            btn_share.setTextColor(Color.parseColor("#00B09B"));
        } else if (currentSlide == 2) {
            img_bg.setImageResource(R.drawable.gradient_2);

            txt_you_title.setText("You Completed");
            txt_number_value.setText(rewindModels.get(1).getCount());
            txt_topic_value.setText("Stops");
            txt_desc.setText(rewindModels.get(1).getMessage());
            btn_share.setTextColor(Color.parseColor("#DF6B21"));
        } else if (currentSlide == 3) {
            img_bg.setImageResource(R.drawable.gradient_3);

            txt_you_title.setText("you Saved");
            txt_number_value.setText(rewindModels.get(2).getCount());
            txt_topic_value.setText("in Fuel");
            txt_desc.setText(rewindModels.get(2).getMessage());
            btn_share.setTextColor(Color.parseColor("#8028C4"));
        } else if (currentSlide == 4) {
            img_bg.setImageResource(R.drawable.gradient_5);

            txt_you_title.setText("you Saved");
            txt_number_value.setText(rewindModels.get(3).getCount());
            txt_topic_value.setText("Kilometers");
            txt_desc.setText(rewindModels.get(3).getMessage());
            btn_share.setTextColor(Color.parseColor("#DCBC63"));
        } else if (currentSlide == 5) {
            img_bg.setImageResource(R.drawable.gradient_4);

            txt_you_title.setText("you Saved");
            txt_number_value.setText(rewindModels.get(4).getCount());
            txt_topic_value.setText("Hours");
            txt_desc.setText(rewindModels.get(4).getMessage());
            btn_share.setTextColor(Color.parseColor("#019FA9"));
        }
    }

    @OnClick(R.id.btn_start_rewind)
    public void onStartRewind() {
        // Without entries (e.g. after recreation) there are no slides to show, so the screen closes.
        if (rewindModels == null) {
            onBackPress();
            return;
        }
        // updateSlide makes back visible on every statistic slide, so it is hidden again
        // afterwards to keep back from appearing on slide 1.
        currentSlide = 1;
        updateSlide();
        if (currentSlide == 1) {
            txt_back.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.txt_next)
    public void onNextTxtClick() {
        // Next is ignored on slide 5. Going from 4 to 5 hides next, because slide 5 is the last
        // one.
        if (currentSlide < 5) {
            currentSlide++;
            updateSlide();
            if (currentSlide == 5) {
                txt_next.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.txt_back)
    public void onBackTxtClick() {
        // Going back onto slide 1 hides back, so the intro is not offered again from the controls.
        if (currentSlide > 0) {
            currentSlide--;
            updateSlide();
            if (currentSlide == 1) {
                txt_back.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.btn_share)
    public void onShareClick()
    {
        // save a screenshot of the slide to the files directory
        File file = new File(listener.getFilesDir() + "/" + "MyDownload" + "/");
        // Creates MyDownload under the app's files directory on the first share.
        if (!file.exists()) {
            file.mkdirs();
        }

        File imageFile = new File(file, "rewind" + ".png");
        // The name is fixed, so each share replaces the previous screenshot.
        if (imageFile.exists()) imageFile.delete();

        rel_screenshot.setDrawingCacheEnabled(true);
        // The bitmap is copied before the cache is disabled, because disabling it destroys the
        // cached bitmap.
        Bitmap bitmap = Bitmap.createBitmap(rel_screenshot.getDrawingCache());
        rel_screenshot.setDrawingCacheEnabled(false);

        try {
            FileOutputStream out = new FileOutputStream(imageFile);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            // The authority must match a FileProvider declaration whose paths cover this
            // directory, otherwise getUriForFile throws IllegalArgumentException.
            Uri fileUri = FileProvider.getUriForFile(listener,"com.galtezo.zeocircuit.fileprovider",imageFile);
            String shareBody = "These are my achievements from #AppRewind 2022. Watch your Rewind here  https://links.example/rewind";
            intent.putExtra(Intent.EXTRA_TEXT, shareBody);
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            // Lets the chosen app read the content URI without needing storage permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "Share via"));

        } catch (FileNotFoundException e) {
            // On a write failure the trace is printed and no share sheet opens.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.txt_close)
    public void onBackPress() {
        // Pops the top entry of the parent manager's back stack, and onStartRewind reuses this
        // when there are no entries.
        getParentFragmentManager().popBackStack();
    }

}
