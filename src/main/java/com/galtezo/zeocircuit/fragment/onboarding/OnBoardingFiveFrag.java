/*
 * Shows bike, car and truck options, keeps the choice under AppConstant.VEHICLE_TYPE in
 * preferences, and advances onboarding. On view creation, selectCurrentVehicle reads the stored
 * type and replays the matching click handler. Each handler writes its type string, and
 * updateVehicleColors then reads that value back to restyle all three rows. onNextClick raises the
 * saved profile progress to at least 5 before opening OnBoardingSixFrag.
 */
package com.galtezo.zeocircuit.fragment.onboarding;

import org.greenrobot.eventbus.EventBus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;

import events.ProfileProgressEvent;

public class OnBoardingFiveFrag extends BaseFragment {

    /**
     * Holds colorPrimary and colors the label and icon of the two rows that are not chosen.
     */
    public int selectedColor;

    @BindView(R.id.txt_bike)
    TextView txt_bike;

    @BindView(R.id.txt_car)
    TextView txt_car;

    @BindView(R.id.txt_truck)
    TextView txt_truck;

    @BindView(R.id.txt_bike_icon)
    TextView txt_bike_icon;

    @BindView(R.id.txt_car_icon)
    TextView txt_car_icon;

    @BindView(R.id.txt_truck_icon)
    TextView txt_truck_icon;

    @BindView(R.id.lin_bike)
    LinearLayout lin_bike;

    @BindView(R.id.lin_car)
    LinearLayout lin_car;

    @BindView(R.id.lin_truck)
    LinearLayout lin_truck;

    public OnBoardingFiveFrag() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= LayoutInflater.from(listener).inflate(R.layout.frag_onboarding_five, container, false);
        ButterKnife.bind(this,view);

        selectCurrentVehicle();

        return view;
    }

    public void selectCurrentVehicle(){
        // This is set before any handler runs because updateVehicleColors paints with it.
        selectedColor = listener.getResources().getColor(R.color.colorPrimary);

        // Matching ignores case, and an empty value counts as car. For example, a stored "BIKE"
        // calls onBikeClick, which rewrites it as "bike" so the case-sensitive switch below
        // matches. A value matching none of the three names leaves the rows as the layout drew
        // them.
        if(PrefsHelper.getString2(listener, AppConstant.VEHICLE_TYPE).isEmpty() || PrefsHelper.getString2(listener, AppConstant.VEHICLE_TYPE).equalsIgnoreCase("car")){
            onCarClick();
        } else if(PrefsHelper.getString2(listener, AppConstant.VEHICLE_TYPE).equalsIgnoreCase("bike")){
            onBikeClick();
        } else if(PrefsHelper.getString2(listener, AppConstant.VEHICLE_TYPE).equalsIgnoreCase("truck")){
            onTruckClick();
        }
    }

    @OnClick(R.id.lin_bike)
    public void onBikeClick(){
        // The write must come before updateVehicleColors, because that method picks the styling
        // from the stored value, not from which row was clicked.
        PrefsHelper.putString(listener, AppConstant.VEHICLE_TYPE,"bike");
        updateVehicleColors();
    }

    @OnClick(R.id.lin_car)
    public void onCarClick(){
        PrefsHelper.putString(listener, AppConstant.VEHICLE_TYPE,"car");
        updateVehicleColors();
    }

    @OnClick(R.id.lin_truck)
    public void onTruckClick(){
        PrefsHelper.putString(listener, AppConstant.VEHICLE_TYPE,"truck");
        updateVehicleColors();
    }

    /**
     * Exactly one row gets rect_white_border, with iconColor on both its label and icon. The other
     * two rows get drawable_rect_white and selectedColor. Any string other than the three
     * lowercase names matches no case and changes nothing on screen.
     */
    public final void updateVehicleColors() {
        switch (PrefsHelper.getString2(listener,AppConstant.VEHICLE_TYPE)){
            case "bike":
                lin_bike.setBackground(getResources().getDrawable(R.drawable.rect_white_border));
                lin_car.setBackground(getResources().getDrawable(R.drawable.drawable_rect_white));
                lin_truck.setBackground(getResources().getDrawable(R.drawable.drawable_rect_white));

                txt_bike.setTextColor(getResources().getColor(R.color.iconColor));
                txt_car.setTextColor(selectedColor);
                txt_truck.setTextColor(selectedColor);

                txt_bike_icon.setTextColor(getResources().getColor(R.color.iconColor));
                txt_car_icon.setTextColor(selectedColor);
                txt_truck_icon.setTextColor(selectedColor);
                break;
            case "car":
                lin_bike.setBackground(getResources().getDrawable(R.drawable.drawable_rect_white));
                lin_car.setBackground(getResources().getDrawable(R.drawable.rect_white_border));
                lin_truck.setBackground(getResources().getDrawable(R.drawable.drawable_rect_white));

                txt_bike.setTextColor(selectedColor);
                txt_car.setTextColor(getResources().getColor(R.color.iconColor));
                txt_truck.setTextColor(selectedColor);

                txt_bike_icon.setTextColor(selectedColor);
                txt_car_icon.setTextColor(getResources().getColor(R.color.iconColor));
                txt_truck_icon.setTextColor(selectedColor);
                break;
            case "truck":
                lin_bike.setBackground(getResources().getDrawable(R.drawable.drawable_rect_white));
                lin_car.setBackground(getResources().getDrawable(R.drawable.drawable_rect_white));
                lin_truck.setBackground(getResources().getDrawable(R.drawable.rect_white_border));

                txt_bike.setTextColor(selectedColor);
                txt_car.setTextColor(selectedColor);
                txt_truck.setTextColor(getResources().getColor(R.color.iconColor));

                txt_bike_icon.setTextColor(selectedColor);
                txt_car_icon.setTextColor(selectedColor);
                txt_truck_icon.setTextColor(getResources().getColor(R.color.iconColor));
                break;
        }
    }

    @OnClick(R.id.next)
    public void onNextClick(){

        // Progress only moves forward. A stored 3 becomes 5 and a ProfileProgressEvent is posted,
        // while a stored 7 stays 7 and no event is posted. The next screen opens either way.
        if(PrefsHelper.getInt2(listener,"profile_progress") < 5) {
            PrefsHelper.putInt(listener, "profile_progress", 5);
            EventBus.getDefault().post(new ProfileProgressEvent());
        }
        AppConstant.openFragment(getFragmentManager(), new OnBoardingSixFrag(), "OnBoardingSixFrag");
    }

    @OnClick(R.id.img_back)
    public void onBackPress(){
        // Returns to the previous onboarding step, and the stored vehicle type stays as written.
        getFragmentManager().popBackStack();
    }
}
