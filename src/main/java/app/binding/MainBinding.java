/*
 * Wraps a RelativeLayout-rooted tree inflated from the fragment_mile_iq_dashboard layout, exposing
 * thirty-six typed views: buttons, icons, containers, a list and many styled text views. inflate
 * produces the tree and passes it to bind. bind resolves thirty-five views by resource ID in a
 * fixed sequence and reuses the root itself for the thirty-sixth. It then passes them positionally
 * to the constructor, and many field names differ from the IDs they hold, so the field comments
 * below record each field's ID. The first missing view aborts binding with an exception that names
 * its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.CustomButton;
import com.galtezo.zeocircuit.helper.CustomTextViewAwesome;
import com.galtezo.zeocircuit.helper.CustomTextViewMedium;
import com.galtezo.zeocircuit.helper.CustomTextViewSemiBold;
import com.galtezo.zeocircuit.helper.CustomTextview;
import com.galtezo.zeocircuit.helper.CustomTextviewBold;

import androidx.viewbinding.ViewBindings;

public final class MainBinding {
    public final RelativeLayout rootView;

    /**
     * Arguments are matched purely by position. The return in bind lists its local variables in
     * exactly this order, so inserting or moving a parameter shifts every later view into the
     * wrong field unless that call changes too.
     */
    public MainBinding(RelativeLayout rootView, CustomButton primaryButton, CustomButton secondaryButton, CustomButton backButton, ImageView actionIcon, ImageView iconFirst, ImageView iconSecond, RelativeLayout layoutA, CustomTextViewAwesome datepicker, LinearLayout llSettingsContainer, LinearLayout headerContainer, LinearLayout layoutD, LinearLayout layoutE, RelativeLayout layoutF, LinearLayout layoutG, LinearLayout layoutH, LinearLayout layoutI, RelativeLayout bottomSection, LinearLayout layoutL, RelativeLayout actionButtonArea, RecyclerView itemList, RelativeLayout headerLayout, RelativeLayout layoutM, CustomTextViewAwesome hourglass, CustomTextViewSemiBold businessTab, CustomTextviewBold titleText, CustomTextview detailText, CustomTextViewSemiBold personalTab, CustomTextviewBold totalTripsText, CustomTextViewMedium labelMedium, CustomTextview labelText, CustomTextViewAwesome bookTextImage, CustomTextviewBold footerText, CustomTextviewBold detailBold, CustomTextViewSemiBold unclassifiedTab, CustomTextviewBold priceText, CustomTextviewBold monthlyReportText) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.backButton = backButton;
        this.actionIcon = actionIcon;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.layoutA = layoutA;
        this.datepicker = datepicker;
        this.llSettingsContainer = llSettingsContainer;
        this.headerContainer = headerContainer;
        this.layoutD = layoutD;
        this.layoutE = layoutE;
        this.layoutF = layoutF;
        this.layoutG = layoutG;
        this.layoutH = layoutH;
        this.layoutI = layoutI;
        this.bottomSection = bottomSection;
        this.layoutL = layoutL;
        this.actionButtonArea = actionButtonArea;
        this.itemList = itemList;
        this.headerLayout = headerLayout;
        this.layoutM = layoutM;
        this.hourglass = hourglass;
        this.businessTab = businessTab;
        this.titleText = titleText;
        this.detailText = detailText;
        this.personalTab = personalTab;
        this.totalTripsText = totalTripsText;
        this.labelMedium = labelMedium;
        this.labelText = labelText;
        this.bookTextImage = bookTextImage;
        this.footerText = footerText;
        this.detailBold = detailBold;
        this.unclassifiedTab = unclassifiedTab;
        this.priceText = priceText;
        this.monthlyReportText = monthlyReportText;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * parent is used for layout params during inflation. The view is added to it only when
     * attachToRoot is true, which then requires a non-null parent.
     */
    public static MainBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToRoot) {
        View root = inflater.inflate(R.layout.fragment_mile_iq_dashboard, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id tracks the ID currently being searched, so the code after the labelled block can report
     * whichever lookup broke out first. Lookups run in source order, from btnScanTrackCell through
     * searchText, and each must succeed before the next is tried.
     */
    public static MainBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.btnScanTrackCell;
            CustomButton btnScanTrackCell = (CustomButton) ViewBindings.findChildViewById(rootView, id);
            if (btnScanTrackCell == null) {
                break missingId;
            }

            id = R.id.btnSettings;
            CustomButton btnSettings = (CustomButton) ViewBindings.findChildViewById(rootView, id);
            if (btnSettings == null) {
                break missingId;
            }

            id = R.id.btnBack;
            CustomButton btnBack = (CustomButton) ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.iconValue;
            ImageView iconValue = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconValue == null) {
                break missingId;
            }

            id = R.id.dropDown;
            ImageView dropDown = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (dropDown == null) {
                break missingId;
            }

            id = R.id.dropDownSecond;
            ImageView dropDownSecond = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (dropDownSecond == null) {
                break missingId;
            }

            // The local name layoutDetails and the ID contentLayout both end up in the field
            // layoutA.
            id = R.id.contentLayout;
            RelativeLayout layoutDetails = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutDetails == null) {
                break missingId;
            }

            id = R.id.datepicker;
            CustomTextViewAwesome datepicker = (CustomTextViewAwesome) ViewBindings.findChildViewById(rootView, id);
            if (datepicker == null) {
                break missingId;
            }

            id = R.id.llSettingsContainer;
            LinearLayout llSettingsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llSettingsContainer == null) {
                break missingId;
            }

            id = R.id.headerContainer;
            LinearLayout headerContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerContainer == null) {
                break missingId;
            }

            id = R.id.contentContainer;
            LinearLayout contentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.layoutSettingsContainer;
            LinearLayout layoutSettingsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutSettingsContainer == null) {
                break missingId;
            }

            id = R.id.rrlBTNBox;
            RelativeLayout rrlBTNBox = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rrlBTNBox == null) {
                break missingId;
            }

            id = R.id.headerContainerSecond;
            LinearLayout headerContainerSecond = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerContainerSecond == null) {
                break missingId;
            }

            id = R.id.contentContainerSecond;
            LinearLayout contentContainerSecond = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentContainerSecond == null) {
                break missingId;
            }

            id = R.id.progressContainer;
            LinearLayout progressContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (progressContainer == null) {
                break missingId;
            }

            id = R.id.bottomSection;
            RelativeLayout bottomSection = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomSection == null) {
                break missingId;
            }

            id = R.id.progressBox;
            LinearLayout progressBox = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (progressBox == null) {
                break missingId;
            }

            // The root view itself also serves as the action button area.
            RelativeLayout root = (RelativeLayout) rootView;

            // Unlike the other lookups, the root cast just above runs mid-sequence. A root that is
            // not a RelativeLayout throws ClassCastException there, once the first eighteen
            // lookups have succeeded and before the recyclerView lookup is attempted.
            id = R.id.recyclerView;
            RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            id = R.id.circleSection;
            RelativeLayout circleSection = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (circleSection == null) {
                break missingId;
            }

            id = R.id.leftSection;
            RelativeLayout leftSection = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (leftSection == null) {
                break missingId;
            }

            id = R.id.hourglass;
            CustomTextViewAwesome hourglass = (CustomTextViewAwesome) ViewBindings.findChildViewById(rootView, id);
            if (hourglass == null) {
                break missingId;
            }

            id = R.id.tvDatetime;
            CustomTextViewSemiBold tvDatetime = (CustomTextViewSemiBold) ViewBindings.findChildViewById(rootView, id);
            if (tvDatetime == null) {
                break missingId;
            }

            // The view with ID actionText is held locally as flashingText and stored in the field
            // titleText.
            id = R.id.actionText;
            CustomTextviewBold flashingText = (CustomTextviewBold) ViewBindings.findChildViewById(rootView, id);
            if (flashingText == null) {
                break missingId;
            }

            id = R.id.dropSheetLabel;
            CustomTextview dropSheetLabel = (CustomTextview) ViewBindings.findChildViewById(rootView, id);
            if (dropSheetLabel == null) {
                break missingId;
            }

            id = R.id.leftOnPage;
            CustomTextViewSemiBold leftOnPage = (CustomTextViewSemiBold) ViewBindings.findChildViewById(rootView, id);
            if (leftOnPage == null) {
                break missingId;
            }

            id = R.id.scanTheNb;
            CustomTextviewBold scanTheNb = (CustomTextviewBold) ViewBindings.findChildViewById(rootView, id);
            if (scanTheNb == null) {
                break missingId;
            }

            id = R.id.pagesPerHour;
            CustomTextViewMedium pagesPerHour = (CustomTextViewMedium) ViewBindings.findChildViewById(rootView, id);
            if (pagesPerHour == null) {
                break missingId;
            }

            id = R.id.pages55K;
            CustomTextview pages55K = (CustomTextview) ViewBindings.findChildViewById(rootView, id);
            if (pages55K == null) {
                break missingId;
            }

            id = R.id.bookTextImage;
            CustomTextViewAwesome bookTextImage = (CustomTextViewAwesome) ViewBindings.findChildViewById(rootView, id);
            if (bookTextImage == null) {
                break missingId;
            }

            id = R.id.pageImageExample;
            CustomTextviewBold pageImageExample = (CustomTextviewBold) ViewBindings.findChildViewById(rootView, id);
            if (pageImageExample == null) {
                break missingId;
            }

            id = R.id.pageImage;
            CustomTextviewBold pageImage = (CustomTextviewBold) ViewBindings.findChildViewById(rootView, id);
            if (pageImage == null) {
                break missingId;
            }

            id = R.id.bookText2;
            CustomTextViewSemiBold bookText2 = (CustomTextViewSemiBold) ViewBindings.findChildViewById(rootView, id);
            if (bookText2 == null) {
                break missingId;
            }

            id = R.id.exampleIdText;
            CustomTextviewBold exampleIdText = (CustomTextviewBold) ViewBindings.findChildViewById(rootView, id);
            if (exampleIdText == null) {
                break missingId;
            }

            id = R.id.searchText;
            CustomTextviewBold searchText = (CustomTextviewBold) ViewBindings.findChildViewById(rootView, id);
            if (searchText == null) {
                break missingId;
            }

            // root appears twice in this call, first as rootView and again in the actionButtonArea
            // position, so those two fields refer to one object.
            return new MainBinding(root, btnScanTrackCell, btnSettings, btnBack, iconValue, dropDown, dropDownSecond, layoutDetails, datepicker, llSettingsContainer, headerContainer, contentContainer, layoutSettingsContainer, rrlBTNBox, headerContainerSecond, contentContainerSecond, progressContainer, bottomSection, progressBox, root, itemList, circleSection, leftSection, hourglass, tvDatetime, flashingText, dropSheetLabel, leftOnPage, scanTheNb, pagesPerHour, pages55K, bookTextImage, pageImageExample, pageImage, bookText2, exampleIdText, searchText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Holds the view with ID btnBack.
     */
    public final CustomButton backButton;

    /**
     * Holds the view with ID btnScanTrackCell.
     */
    public final CustomButton primaryButton;

    /**
     * Holds the view with ID btnSettings.
     */
    public final CustomButton secondaryButton;

    /**
     * Holds the view with ID bottomSection.
     */
    public final RelativeLayout bottomSection;

    /**
     * Holds the view with ID rrlBTNBox.
     */
    public final RelativeLayout layoutF;

    /**
     * Holds the view with ID bookTextImage.
     */
    public final CustomTextViewAwesome bookTextImage;

    /**
     * Holds the view with ID datepicker.
     */
    public final CustomTextViewAwesome datepicker;

    /**
     * Holds the view with ID bookText2.
     */
    public final CustomTextViewSemiBold unclassifiedTab;

    /**
     * Holds the view with ID pagesPerHour.
     */
    public final CustomTextViewMedium labelMedium;

    /**
     * Holds the view with ID tvDatetime.
     */
    public final CustomTextViewSemiBold businessTab;

    /**
     * Holds the view with ID dropSheetLabel.
     */
    public final CustomTextview detailText;

    /**
     * Holds the view with ID pages55K.
     */
    public final CustomTextview labelText;

    /**
     * Holds the view with ID exampleIdText.
     */
    public final CustomTextviewBold priceText;

    /**
     * Holds the view with ID actionText.
     */
    public final CustomTextviewBold titleText;

    /**
     * Holds the view with ID pageImage.
     */
    public final CustomTextviewBold detailBold;

    /**
     * Holds the view with ID pageImageExample.
     */
    public final CustomTextviewBold footerText;

    /**
     * Holds the view with ID scanTheNb.
     */
    public final CustomTextviewBold totalTripsText;

    /**
     * Holds the view with ID searchText.
     */
    public final CustomTextviewBold monthlyReportText;

    /**
     * Holds the view with ID dropDown.
     */
    public final ImageView iconFirst;

    /**
     * Holds the view with ID dropDownSecond.
     */
    public final ImageView iconSecond;

    /**
     * Holds the view with ID iconValue.
     */
    public final ImageView actionIcon;

    /**
     * Not looked up by ID. It is the same RelativeLayout as rootView, so changes made through
     * either field act on the root of the tree.
     */
    public final RelativeLayout actionButtonArea;

    /**
     * Holds the view with ID contentContainer.
     */
    public final LinearLayout layoutD;

    /**
     * Holds the view with ID contentContainerSecond.
     */
    public final LinearLayout layoutH;

    /**
     * Holds the view with ID headerContainer.
     */
    public final LinearLayout headerContainer;

    /**
     * Holds the view with ID headerContainerSecond.
     */
    public final LinearLayout layoutG;

    /**
     * Holds the view with ID layoutSettingsContainer.
     */
    public final LinearLayout layoutE;

    /**
     * Holds the view with ID llSettingsContainer.
     */
    public final LinearLayout llSettingsContainer;

    /**
     * Holds the view with ID progressBox.
     */
    public final LinearLayout layoutL;

    /**
     * Holds the view with ID progressContainer.
     */
    public final LinearLayout layoutI;

    /**
     * Holds the view with ID recyclerView.
     */
    public final RecyclerView itemList;

    /**
     * Holds the view with ID circleSection.
     */
    public final RelativeLayout headerLayout;

    /**
     * Holds the view with ID contentLayout.
     */
    public final RelativeLayout layoutA;

    /**
     * Holds the view with ID leftSection.
     */
    public final RelativeLayout layoutM;

    /**
     * Holds the view with ID hourglass.
     */
    public final CustomTextViewAwesome hourglass;

    /**
     * Holds the view with ID leftOnPage.
     */
    public final CustomTextViewSemiBold personalTab;
}
