package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galtezo.zeocircuit.R;

import java.util.Arrays;
import java.util.List;

/**
 * The reasons NanonetFeedbackSheet offers for a bad scan. They are read from the same array as
 * the values the sheet sends, so labels and values line up by position.
 */
public class FeedbackViewModel extends AndroidViewModel {

    private static final int FEEDBACK_REASONS = R.array.nanonet_feedback_values;

    private MutableLiveData<List<String>> feedbackReasons;

    public FeedbackViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<List<String>> getFeedbackReasons() {
        if (feedbackReasons == null) {
            feedbackReasons = new MutableLiveData<>(Arrays.asList(
                    getApplication().getResources().getStringArray(FEEDBACK_REASONS)));
        }
        return feedbackReasons;
    }
}
