/*
 * Binds the views and the Back and Save handlers of PickGeneralBottomFragment, and turns its Save
 * press into a settings change. The sheet's title string decides which setting is being edited.
 * The handler reads the chosen GeneralModel from items at selectedIndex, or every is_selected flag
 * for the avoid list. It writes the result through PrefsHelper, updates the matching label on the
 * SettingsFragment found by tag, and logs a Settings event through MainActivity. Several branches
 * also call sendSettingsUpdate, notify HomeFragment, post EventBus events or restart the
 * activities.
 */
package com.galtezo.zeocircuit.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import events.MapTypeEvent;
import events.NoteEvent;
import com.galtezo.zeocircuit.model.GeneralModel;
import com.galtezo.zeocircuit.helper.ThemeOption;
import com.galtezo.zeocircuit.helper.PrefsHelper;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import static app.support.helpers.views.ViewTinter.appendItem;
import static app.support.helpers.views.ViewTinter.builderOf;
import static app.support.helpers.views.ViewTinter.bundleOf;
import static app.support.helpers.views.ViewTinter.prefEquals;
import static app.support.helpers.views.ViewTinter.setContextLabel;
import static app.support.helpers.views.ViewTinter.setLabel;
import static app.support.helpers.views.ViewTinter.stringEquals;

/**
 * Implements ButterKnife's Unbinder. All wiring happens in the constructor, which fills the
 * target's rvList and txt_title fields and installs the two click listeners on views found under
 * source.
 */
public class PickGeneralBottomFragment_ViewBinding implements Unbinder {

    /**
     * Must run after the sheet's layout is inflated. Each findRequired call throws if its id is
     * missing under source, and the quoted field or method text is used only in that error
     * message. target is final because both anonymous listeners capture it.
     */
    public PickGeneralBottomFragment_ViewBinding(final PickGeneralBottomFragment target, View source) {
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
        target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);

        // Back only closes the sheet and saves nothing. ButterKnife's debouncing listener ignores
        // a click that follows another too quickly.
        Utils.findRequiredView(source, R.id.img_back, "method 'onBack'").setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.dismiss();
                    }
                });
        // Nothing is stored unless a fragment tagged SettingsFragment is in the sheet's fragment
        // manager. When it is absent, the handler returns without dismissing, so the sheet stays
        // open.
        Utils.findRequiredView(source, R.id.btn_save, "method 'btnSave'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                if (target.getFragmentManager().findFragmentByTag("SettingsFragment") != null) {
                    // Every branch writes through this fragment's context and labels. Each branch
                    // that logs casts that context to MainActivity for logEvent, so the settings
                    // screen must be hosted by MainActivity.
                    SettingsFragment fragment = (SettingsFragment) target.getFragmentManager().findFragmentByTag("SettingsFragment");

                    if (fragment != null) {
                        // The sheet's title string picks the setting. Branches are tested in order
                        // and at most one runs. A title that matches none writes nothing but still
                        // reaches the dismiss at the end.
                        if (stringEquals(target, R.string.distancein, target.title)) {

                            // selectedIndex must be a valid index into items; otherwise get throws
                            // before anything is saved.
                            String distanceinType = target.items.get(target.selectedIndex).name;

                            // bundleOf starts the analytics Bundle with screen_name already set.
                            // The time format and map style branches set the same key on a plain
                            // new Bundle instead.
                            Bundle bundle = bundleOf("screen_name", "SettingsFragment");
                            // The analytics value is km or mile, while the preference written
                            // below is km or mi.
                            bundle.putString("km_miles", stringEquals(fragment, R.string.kilometer, distanceinType) ? "km" : "mile");
                            ((MainActivity) fragment.context).logEvent("Settings", bundle);

                            // Any label other than the kilometer string, compared ignoring case,
                            // is treated as miles.
                            if (distanceinType.equalsIgnoreCase(fragment.getResources().getString(R.string.kilometer))) {
                                setLabel(fragment, R.string.kilometer, fragment.txt_unit_value);
                                // After the unit is stored and sendSettingsUpdate runs, a
                                // HomeFragment attached under its tag is told through
                                // onDistanceUnitChanged. Both unit paths do the same.
                                PrefsHelper.putString(fragment.context, "km_mi_unit", "km");
                                ((SettingsFragment) fragment).sendSettingsUpdate();

                                if (fragment.getFragmentManager().findFragmentByTag("HomeFragment") != null) {
                                    HomeFragment mapsFragment = (HomeFragment) fragment.getFragmentManager().findFragmentByTag("HomeFragment");
                                    if (mapsFragment != null) {
                                        mapsFragment.onDistanceUnitChanged();
                                    }
                                }
                            } else {
                                setLabel(fragment, R.string.miles, fragment.txt_unit_value);
                                PrefsHelper.putString(fragment.context, "km_mi_unit", "mi");
                                ((SettingsFragment) fragment).sendSettingsUpdate();

                                if (fragment.getFragmentManager().findFragmentByTag("HomeFragment") != null) {
                                    HomeFragment mapsFragment = (HomeFragment) fragment.getFragmentManager().findFragmentByTag("HomeFragment");
                                    if (mapsFragment != null) {
                                        mapsFragment.onDistanceUnitChanged();
                                    }
                                }
                            }
                        } else if (stringEquals(target, R.string.navigationin, target.title)) {
                            // Maps the chosen navigation app label to the key stored under
                            // map_type. For example, the herewego label stores here_map and the
                            // tomtomgo label stores tomtom. The label itself is shown in
                            // txt_map_value in every case.
                            String navigationType = target.items.get(target.selectedIndex).name;

                            if(stringEquals(fragment, R.string.googlemap, navigationType)) {
                                ((SettingsFragment) fragment).txt_map_value.setText(navigationType);
                                PrefsHelper.putString(((SettingsFragment) fragment).context, "map_type", "google");
                                ((SettingsFragment) fragment).sendSettingsUpdate();
                            }else if(stringEquals(fragment, R.string.herewego, navigationType)) {
                                ((SettingsFragment) fragment).txt_map_value.setText(navigationType);
                                PrefsHelper.putString(((SettingsFragment) fragment).context, "map_type", "here_map");
                                ((SettingsFragment) fragment).sendSettingsUpdate();
                            }else if(stringEquals(fragment, R.string.tomtomgo, navigationType)) {
                                ((SettingsFragment) fragment).txt_map_value.setText(navigationType);
                                PrefsHelper.putString(((SettingsFragment) fragment).context, "map_type", "tomtom");
                                ((SettingsFragment) fragment).sendSettingsUpdate();
                            }else if(stringEquals(fragment, R.string.wazemap, navigationType)) {
                                ((SettingsFragment) fragment).txt_map_value.setText(navigationType);
                                PrefsHelper.putString(((SettingsFragment) fragment).context, "map_type", "waze");
                                ((SettingsFragment) fragment).sendSettingsUpdate();
                            }else if(stringEquals(fragment, R.string.sygic, navigationType)) {
                                ((SettingsFragment) fragment).txt_map_value.setText(navigationType);
                                PrefsHelper.putString(((SettingsFragment) fragment).context, "map_type", "sygic");
                                ((SettingsFragment) fragment).sendSettingsUpdate();
                            }else if(stringEquals(fragment, R.string.yandexmaps, navigationType)) {
                                ((SettingsFragment) fragment).txt_map_value.setText(navigationType);
                                PrefsHelper.putString(((SettingsFragment) fragment).context, "map_type", "yandexmaps");
                                ((SettingsFragment) fragment).sendSettingsUpdate();
                            }
                            else if (stringEquals(fragment, R.string.sygic_truck, navigationType)){
                                ((SettingsFragment) fragment).txt_map_value.setText(navigationType);
                                PrefsHelper.putString(((SettingsFragment) fragment).context, "map_type", "sygic_truck");
                                ((SettingsFragment) fragment).sendSettingsUpdate();
                            }
                            else if(stringEquals(fragment, R.string.others, navigationType)) {
                                ((SettingsFragment) fragment).txt_map_value.setText(navigationType);
                                PrefsHelper.putString(((SettingsFragment) fragment).context, "map_type", "others");
                                ((SettingsFragment) fragment).sendSettingsUpdate();
                            }
                            else {
                                ((SettingsFragment) fragment).txt_map_value.setText(navigationType);
                                // A label that matches none of the known apps still appears as
                                // chosen, but google is stored.
                                PrefsHelper.putString(((SettingsFragment) fragment).context, "map_type", "google");
                                ((SettingsFragment) fragment).sendSettingsUpdate();
                            }
                            Bundle bundle = bundleOf("screen_name", "SettingsFragment");
                            // The event reads the value back from preferences, so it logs the
                            // stored key rather than the shown label.
                            bundle.putString("Map_Type", PrefsHelper.getString(fragment.context, "map_type"));
                            ((MainActivity) fragment.context).logEvent("Settings", bundle);
                        } else if (stringEquals(target, R.string.vehicaltype, target.title)) {

                            // The vehicle branch reuses the name navigationType. The stored keys
                            // differ in case: car, bike and truck are lower case, while the
                            // on_foot and scooter choices store On foot and Scooter.
                            String navigationType = target.items.get(target.selectedIndex).name;

                            if(stringEquals(fragment, R.string.car, navigationType)) {
                                setLabel(fragment, R.string.car, fragment.txt_vehicle_value);
                                PrefsHelper.putString(fragment.context, "vehicle_type", "car");
                                ((SettingsFragment) fragment).sendSettingsUpdate();
                            }else if(stringEquals(fragment, R.string.bike_bicycle, navigationType)) {
                                setLabel(fragment, R.string.bike_bicycle, fragment.txt_vehicle_value);
                                PrefsHelper.putString(fragment.context, "vehicle_type", "bike");
                                ((SettingsFragment) fragment).sendSettingsUpdate();
                            }else if(stringEquals(fragment, R.string.on_foot, navigationType)) {
                                setLabel(fragment, R.string.on_foot, fragment.txt_vehicle_value);
                                PrefsHelper.putString(fragment.context, "vehicle_type", "On foot");
                                ((SettingsFragment) fragment).sendSettingsUpdate();
                            }else if (stringEquals(fragment, R.string.scooter, navigationType)) {
                                setLabel(fragment, R.string.scooter, fragment.txt_vehicle_value);
                                PrefsHelper.putString(fragment.context, "vehicle_type", "Scooter");
                                ((SettingsFragment) fragment).sendSettingsUpdate();
                            } else {
                                // Fallback: any label not matched above is shown and stored as
                                // truck.
                                setLabel(fragment, R.string.truck, fragment.txt_vehicle_value);
                                PrefsHelper.putString(fragment.context, "vehicle_type", "truck");
                                ((SettingsFragment) fragment).sendSettingsUpdate();
                            }

                            Bundle bundle = bundleOf("screen_name", "SettingsFragment");
                            bundle.putString("vehicle_type", PrefsHelper.getString(fragment.context, "vehicle_type"));
                            ((MainActivity) fragment.context).logEvent("Settings", bundle);

                        } else if (stringEquals(target, R.string.stopduration, target.title)) {
                            ((SettingsFragment) fragment).onStopTimeSelected(target.items.get(target.selectedIndex).name);
                        } else if (stringEquals(target, R.string.timeformat, target.title)) {
                            // Only the twelve-hour label stores 12; every other label stores 24.
                            // sendSettingsUpdate then runs once for either choice.
                            String timeFormatType = target.items.get(target.selectedIndex).name;

                            if (stringEquals(fragment, R.string.twelthhours, timeFormatType)) {
                                ((SettingsFragment) fragment).txt_time_value.setText(timeFormatType);
                                PrefsHelper.putString(((SettingsFragment) fragment).context, "time_format", "12");
                            } else {
                                ((SettingsFragment) fragment).txt_time_value.setText(timeFormatType);
                                PrefsHelper.putString(((SettingsFragment) fragment).context, "time_format", "24");
                            }
                            ((SettingsFragment) fragment).sendSettingsUpdate();
                            Bundle bundle = new Bundle();
                            bundle.putString("screen_name", "SettingsFragment");
                            bundle.putString("Time_format", PrefsHelper.getString(fragment.context, "time_format"));
                            ((MainActivity) fragment.context).logEvent("Settings", bundle);

                            // This step runs when HomeFragment is attached, its route list is
                            // showing and it has an adapter. The recycled row views are dropped
                            // and the adapter is told everything changed, so the visible route
                            // rows are bound again and can show the new time format.
                            if (fragment.getFragmentManager().findFragmentByTag("HomeFragment") != null) {
                                HomeFragment homeFragment = (HomeFragment) fragment.getFragmentManager().findFragmentByTag("HomeFragment");

                                if (homeFragment != null) {
                                    if(  homeFragment.isRouteListShown && homeFragment.adapter != null ) {
                                        RecyclerView.RecycledViewPool recycledViewPool = homeFragment.rvRoute.getRecycledViewPool();
                                        recycledViewPool.clear();
                                        homeFragment.adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        } else if (stringEquals(target, R.string.language, target.title))
                            ((SettingsFragment) fragment).onLanguageSelected(target.items.get(target.selectedIndex));
                        else if (stringEquals(target, R.string.avoid, target.title)) {
                            // Builds a comma-joined text of the avoid options for the label and
                            // stores one boolean per option. The six checks read items by fixed
                            // position, so items must hold at least six entries. Positions 0 to 5
                            // map to highway, trunk, bridge, ford, tunnel and ferry. selectedIndex
                            // plays no part here.
                            String avoidType = "";
                            List<GeneralModel> items = target.items;

                            // Each selected entry's name is appended through appendItem with a
                            // comma separator. An unselected entry only sets its flag to false, so
                            // all six keys are rewritten on every save.
                            if (items.get(0).is_selected) {
                                avoidType = appendItem(builderOf(avoidType), items.get(0).name, ",");
                                PrefsHelper.putBoolean(fragment.context, "avoid_type_highway", true);
                            } else
                                PrefsHelper.putBoolean(fragment.context, "avoid_type_highway", false);

                            if (items.get(1).is_selected) {
                                avoidType = appendItem(builderOf(avoidType), items.get(1).name, ",");
                                PrefsHelper.putBoolean(fragment.context, "avoid_type_trunk", true);
                            } else
                                PrefsHelper.putBoolean(fragment.context, "avoid_type_trunk", false);

                            if (items.get(2).is_selected) {
                                avoidType = appendItem(builderOf(avoidType), items.get(2).name, ",");
                                PrefsHelper.putBoolean(fragment.context, "avoid_type_bridge", true);
                            } else
                                PrefsHelper.putBoolean(fragment.context, "avoid_type_bridge", false);

                            if (items.get(3).is_selected) {
                                avoidType = appendItem(builderOf(avoidType), items.get(3).name, ",");
                                PrefsHelper.putBoolean(fragment.context, "avoid_type_ford", true);
                            } else
                                PrefsHelper.putBoolean(fragment.context, "avoid_type_ford", false);

                            if (items.get(4).is_selected) {
                                avoidType = appendItem(builderOf(avoidType), items.get(4).name, ",");
                                PrefsHelper.putBoolean(fragment.context, "avoid_type_tunnel", true);
                            } else
                                PrefsHelper.putBoolean(fragment.context, "avoid_type_tunnel", false);

                            if (items.get(5).is_selected) {
                                avoidType = appendItem(builderOf(avoidType), items.get(5).name, ",");
                                PrefsHelper.putBoolean(fragment.context, "avoid_type_ferry", true);
                            } else
                                PrefsHelper.putBoolean(fragment.context, "avoid_type_ferry", false);


                            // The last character of the joined text is cut before it is shown.
                            // With no option selected, avoidType stays empty and the label reads
                            // NA, which is also the value the analytics event logs.
                            if (avoidType.length() > 0)
                                ((SettingsFragment) fragment).txt_avoid_value.setText(avoidType.substring(0, avoidType.length() - 1));
                            else
                                ((SettingsFragment) fragment).txt_avoid_value.setText("NA");

                            Bundle bundle = bundleOf("screen_name", "SettingsFragment");
                            bundle.putString("Avoid", ((SettingsFragment) fragment).txt_avoid_value.getText().toString());
                            ((MainActivity) fragment.context).logEvent("Settings", bundle);

                            ((SettingsFragment) fragment).sendSettingsUpdate();
                        } else if (stringEquals(target, R.string.show_note_header, target.title)) {
                            // Only the yes label turns notes on; any other choice stores No.
                            // Afterwards a NoteEvent is posted on the default EventBus, and it
                            // carries no value, so subscribers must read is_show_note themselves.
                            String showNoteType = target.items.get(target.selectedIndex).name;

                            if (stringEquals(fragment, R.string.yes, showNoteType)) {
                                setLabel(fragment, R.string.yes, fragment.txt_notes);
                                PrefsHelper.putString(fragment.context, "is_show_note", "Yes");
                                ((SettingsFragment) fragment).sendSettingsUpdate();
                            } else {
                                setLabel(fragment, R.string.no, fragment.txt_notes);
                                PrefsHelper.putString(fragment.context, "is_show_note", "No");
                                ((SettingsFragment) fragment).sendSettingsUpdate();
                            }
                            Bundle bundle = bundleOf("screen_name", "SettingsFragment");
                            bundle.putString("is_show_note",PrefsHelper.getString(fragment.context,"is_show_note"));
                            ((MainActivity) fragment.context).logEvent("Settings",bundle);
                            EventBus.getDefault().post(new NoteEvent());
                        }
                        else if (stringEquals(target, R.string.voicesearchlanguage, target.title)) {
                            // Stores the raw index, not a label. Index 0 shows the device-language
                            // label and any other index the app-language label; for example,
                            // picking the second row stores 1 and shows app language. This branch
                            // neither logs an event nor calls sendSettingsUpdate.
                            int navigationType = target.selectedIndex;
                            PrefsHelper.putInt(((SettingsFragment)fragment).context, "voice_language", navigationType);
                            if(PrefsHelper.getInt(((SettingsFragment)fragment).context, "voice_language") == 0){
                                setLabel(fragment, R.string.device_language, (fragment).txtvoicelanguage);
                            } else {
                                setLabel(fragment, R.string.app_language, (fragment).txtvoicelanguage);
                            }

                        } else if (stringEquals(target, R.string.proof_of_delivery, target.title)) {
                            // Index 0 stores true and shows enable; any other index stores false
                            // and shows disable. Both labels are set through setContextLabel with
                            // the settings fragment's context.
                            int po_delivery = target.selectedIndex;

                           if(po_delivery == 0) {
                               PrefsHelper.putBoolean(fragment.context, "proof_of_delivery", true);
                               setContextLabel(fragment.context, R.string.enable, ((SettingsFragment) fragment).txt_proof_delivery);
                            } else {
                               PrefsHelper.putBoolean(fragment.context, "proof_of_delivery", false);
                               setContextLabel(fragment.context, R.string.disable, ((SettingsFragment) fragment).txt_proof_delivery);
                            }

                            Bundle bundle = bundleOf("screen_name", "SettingsFragment");
                            bundle.putBoolean("Proof_of_delivery", PrefsHelper.getBoolean(fragment.context, "proof_of_delivery"));
                            ((MainActivity)(fragment.context)).logEvent("Settings",bundle);

                            ((SettingsFragment) fragment).sendSettingsUpdate();
                        }

                        else if (stringEquals(target, R.string.font_size, target.title)) {
                            // Picks one of six ThemeOption sizes from the stored theme and the
                            // chosen row. A theme stored as 0 selects the Light variants and any
                            // other theme value the Dark ones. Rows 0, 1 and 2 map to Small,
                            // Medium and Large; for example, theme 1 with row 2 stores Large_Dark
                            // and the name Large. An index above 2 leaves both preferences
                            // unchanged, yet the event is still logged and the app restarted.
                            int fontsize = target.selectedIndex;

                            if(prefEquals(fragment, "theme", "0")) {
                                if(fontsize == 0) {
                                    PrefsHelper.putTextSize(fragment.context, "font_size", ThemeOption.Small_Light);
                                    PrefsHelper.putString(fragment.context, "font_size_name", "Small");
                                } else if(fontsize == 1) {
                                    PrefsHelper.putTextSize(fragment.context, "font_size", ThemeOption.Medium_Light);
                                    PrefsHelper.putString(fragment.context, "font_size_name", "Medium");
                                } else if(fontsize == 2) {
                                    PrefsHelper.putTextSize(fragment.context, "font_size", ThemeOption.Large_Light);
                                    PrefsHelper.putString(fragment.context, "font_size_name", "Large");
                                }
                            } else {
                                if(fontsize == 0) {
                                    PrefsHelper.putTextSize(fragment.context, "font_size", ThemeOption.Small_Dark);
                                    PrefsHelper.putString(fragment.context, "font_size_name", "Small");
                                } else if(fontsize == 1) {
                                    PrefsHelper.putTextSize(fragment.context, "font_size", ThemeOption.Medium_Dark);
                                    PrefsHelper.putString(fragment.context, "font_size_name", "Medium");
                                } else if(fontsize == 2) {
                                    PrefsHelper.putTextSize(fragment.context, "font_size", ThemeOption.Large_Dark);
                                    PrefsHelper.putString(fragment.context, "font_size_name", "Large");
                                }
                            }

                            // Analytics reads font_size_name back, so it logs the stored name.
                            // After sendSettingsUpdate, finishAffinity closes this activity and
                            // the ones below it in the task that share its affinity. A fresh
                            // MainActivity is then started, so the screens are built again with
                            // the new size.
                            Bundle bundle = bundleOf("screen_name", "SettingsFragment");
                            bundle.putString("Font_Size", PrefsHelper.getString(fragment.context,"font_size_name"));
                            ((MainActivity)(fragment.context)).logEvent("Settings",bundle);

                            ((SettingsFragment) fragment).sendSettingsUpdate();
                            ((SettingsFragment) fragment).getActivity().finishAffinity();
                            ((SettingsFragment) fragment).startActivity(new Intent(((SettingsFragment) fragment).context, MainActivity.class));
                        }
                        else if (stringEquals(target, R.string.theme, target.title)) {
                            // The picked index is stored as text under theme. The stored font size
                            // is then re-tagged to the same size in the matching variant: index 0
                            // gives the Light one and any other index the Dark one.
                            int theme = target.selectedIndex;

                            PrefsHelper.putString(((SettingsFragment) fragment).getActivity(), "theme", "" + theme);

                            String fontSize = PrefsHelper.getString(((SettingsFragment) fragment).getActivity(), "font_size");

                            // An empty font_size counts as Small. For example, when prefEquals
                            // finds Medium_Dark stored and index 0 was picked, Medium_Light is
                            // written. A value matching none of the six names is left as it is.
                            if(fontSize.equalsIgnoreCase("") || prefEquals(fragment, "font_size", ThemeOption.Small_Light.name()) || prefEquals(fragment, "font_size", ThemeOption.Small_Dark.name())) {
                                if(theme == 0)
                                    PrefsHelper.putTextSize(fragment.context, "font_size", ThemeOption.Small_Light);
                                else
                                    PrefsHelper.putTextSize(fragment.context, "font_size", ThemeOption.Small_Dark);
                            } else if(prefEquals(fragment, "font_size", ThemeOption.Medium_Light.name()) || prefEquals(fragment, "font_size", ThemeOption.Medium_Dark.name())) {
                                if(theme == 0)
                                    PrefsHelper.putTextSize(fragment.context, "font_size", ThemeOption.Medium_Light);
                                else
                                    PrefsHelper.putTextSize(fragment.context, "font_size", ThemeOption.Medium_Dark);
                            } else if(prefEquals(fragment, "font_size", ThemeOption.Large_Light.name()) || prefEquals(fragment, "font_size", ThemeOption.Large_Dark.name())) {
                                if(theme == 0)
                                    PrefsHelper.putTextSize(fragment.context, "font_size", ThemeOption.Large_Light);
                                else
                                    PrefsHelper.putTextSize(fragment.context, "font_size", ThemeOption.Large_Dark);
                            }

                            // The theme is logged from the stored text: 0 is Light, 1 is Dark and
                            // anything else is System Default. As with font size, the activities
                            // are then closed and MainActivity started again.
                            Bundle bundle = bundleOf("screen_name", "SettingsFragment");
                            if(prefEquals(fragment,"theme", "0"))
                                bundle.putString("theme", "Light");
                            else if(prefEquals(fragment,"theme", "1"))
                                bundle.putString("theme", "Dark");
                            else
                                bundle.putString("theme", "System Default");
                            ((MainActivity)(fragment.context)).logEvent("Settings",bundle);

                            ((SettingsFragment) fragment).sendSettingsUpdate();
                            ((SettingsFragment) fragment).getActivity().finishAffinity();
                            ((SettingsFragment) fragment).startActivity(new Intent(((SettingsFragment) fragment).context, MainActivity.class));
                        } 
                        
                        else if (stringEquals(target, R.string.map_style, target.title)) {
                            // The posted MapTypeEvent carries the index plus one, so row 0 sends 1
                            // and row 1 sends 2. The event goes out before map_style_type is
                            // written and before updateMapStyleText refreshes the settings label.
                            int mapStyle = target.selectedIndex;
                            //0 for Normal; 1 for Satellite
                            EventBus.getDefault().post(new MapTypeEvent(mapStyle+1));
                            PrefsHelper.putInt(((SettingsFragment) fragment).getActivity(), "map_style_type", mapStyle);

                            ((SettingsFragment) fragment).updateMapStyleText();

                            Bundle bundle = new Bundle();
                            bundle.putString("screen_name", "SettingsFragment");
                            // Only a stored 0 logs Normal; any other stored index logs Satellite.
                            bundle.putString("Map_Style", PrefsHelper.getInt(fragment.context, "map_style_type") == 0? "Normal" : "Satellite");
                            ((MainActivity)(fragment.context)).logEvent("Settings",bundle);

                            ((SettingsFragment) fragment).sendSettingsUpdate();
                        } else if (stringEquals(target, R.string.navigation_overlay, target.title)) {
                            // Index 0 stores true under navigation_overlay and shows enable; any
                            // other index stores false and shows disable.
                            int drawOver = target.selectedIndex;

                            if(drawOver == 0) {
                                PrefsHelper.putBoolean(fragment.context, "navigation_overlay", true);
                                setContextLabel(fragment.context, R.string.enable, ((SettingsFragment) fragment).txt_draw_over);
                            } else {
                                PrefsHelper.putBoolean(fragment.context, "navigation_overlay", false);
                                setContextLabel(fragment.context, R.string.disable, ((SettingsFragment) fragment).txt_draw_over);
                            }

                            Bundle bundle = bundleOf("screen_name", "SettingsFragment");
                            bundle.putBoolean("Navigation_Overlay", PrefsHelper.getBoolean(fragment.context, "navigation_overlay"));
                            ((MainActivity)(fragment.context)).logEvent("Settings",bundle);

                            ((SettingsFragment) fragment).sendSettingsUpdate();
                        }
                        // Reached after any title branch, including one that matched nothing, but
                        // only when SettingsFragment was found.
                        target.dismiss();
                    }
                }
            }
        });
    }

    /**
     * rvList and txt_title are not cleared, so the target keeps its view references after unbind.
     */
    @Override
    public void unbind() {
        // Nothing is held here to release.
    }
}
