/*
 * Sends the app's HTTP requests and routes each reply to the screen or service that asked for it,
 * chosen by an integer request code fixed when the dispatcher is built. Each constructor takes
 * that code, one owner (a fragment, sheet, activity, service or plain Context) and a showProgress
 * flag, stores the owner in its own field and builds a themed ProgressDialog from the owner's
 * context. The six send methods add session, device, language and time-zone fields to the form
 * body, the JSON body or the URL query, and show the dialog when the request starts if asked. On
 * success they close it and switch on requestCode to call the owner's handler through the static
 * getters; on failure they post an ErrorEvent for 404 and 500 and, under per-method rules, a
 * NetworkErrorEvent when no response arrived. postWithCallback stands apart: it is static and
 * reports straight to a callback.
 */
package com.galtezo.zeocircuit.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.galtezo.zeocircuit.LoginSignupActivity;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.SplashActivity;
import com.galtezo.zeocircuit.authentication.ForgotPasswordFragment;
import com.galtezo.zeocircuit.authentication.LoginFragment;
import com.galtezo.zeocircuit.authentication.RegistrationFragment;
import com.galtezo.zeocircuit.authentication.SelectIndustryV3Fragment;
import com.galtezo.zeocircuit.cancelsubs.UnsubscribeReasonSheet;
import com.galtezo.zeocircuit.chat.ChatConversationFragment;
import com.galtezo.zeocircuit.chat.OwnerListChatFragment;
import com.galtezo.zeocircuit.dbhelper.DbHelper;
import com.galtezo.zeocircuit.fleet.FleetCollectInfoSheet;
import com.galtezo.zeocircuit.fleet.FleetFragment;
import com.galtezo.zeocircuit.fleet.FleetKnowMoreSheet;
import com.galtezo.zeocircuit.floating_widget.ChatHeadService;
import com.galtezo.zeocircuit.fragment.AccountFragment;
import com.galtezo.zeocircuit.fragment.AddRouteFragment;
import com.galtezo.zeocircuit.fragment.CalandarFragment;
import com.galtezo.zeocircuit.fragment.ChangePasswordFragment;
import com.galtezo.zeocircuit.fragment.CouponHistoryFragment;
import com.galtezo.zeocircuit.fragment.CouponTransactionsFragment;
import com.galtezo.zeocircuit.fragment.CustSupportFrag;
import com.galtezo.zeocircuit.fragment.CustomerDetailFrag;
import com.galtezo.zeocircuit.fragment.DeleteAccountBottomFragment;
import com.galtezo.zeocircuit.fragment.DeliveryAgentFrag;
import com.galtezo.zeocircuit.fragment.EmployementDetailFragment;
import com.galtezo.zeocircuit.fragment.FavouriteFragment;
import com.galtezo.zeocircuit.fragment.HelpSupportFragment;
import com.galtezo.zeocircuit.fragment.HistoryFragment;
import com.galtezo.zeocircuit.fragment.HomeFragment;
import com.galtezo.zeocircuit.fragment.HowtoUseFragment;
import com.galtezo.zeocircuit.fragment.ImportAddressFragment;
import com.galtezo.zeocircuit.fragment.Jobs.ApplicantListFragment;
import com.galtezo.zeocircuit.fragment.Jobs.AppliedJobListFragment;
import com.galtezo.zeocircuit.fragment.Jobs.JobListFragment;
import com.galtezo.zeocircuit.fragment.Jobs.JobNotificationSettingFragment;
import com.galtezo.zeocircuit.fragment.Jobs.JobRegistrationFragment;
import com.galtezo.zeocircuit.fragment.Jobs.ManageJobsFragment;
import com.galtezo.zeocircuit.fragment.Jobs.SavedJobListFragment;
import com.galtezo.zeocircuit.fragment.MapAddressFrag;
import com.galtezo.zeocircuit.fragment.MyPlansNewFragment;
import com.galtezo.zeocircuit.fragment.OcrFragment;
import com.galtezo.zeocircuit.fragment.PayPalPaymentFrag;
import com.galtezo.zeocircuit.fragment.PaymentStartFragment;
import com.galtezo.zeocircuit.fragment.ProfileFragment;
import com.galtezo.zeocircuit.fragment.SettingsFragment;
import com.galtezo.zeocircuit.fragment.SummaryFragment;
import com.galtezo.zeocircuit.fragment.TransactionHistoryFragment;
import com.galtezo.zeocircuit.fragment.VerifyEmailFragment;
import com.galtezo.zeocircuit.fragment.WebViewFragment;
import com.galtezo.zeocircuit.fragment.connections.ConnectFragment;
import com.galtezo.zeocircuit.fragment.connections.InvitePopupSheet;
import com.galtezo.zeocircuit.fragment.connections.InvitesListSheet;
import com.galtezo.zeocircuit.fragment.earn_with_zeo.EarnBoardingFragment;
import com.galtezo.zeocircuit.fragment.earn_with_zeo.EarnDashboardFragment;
import com.galtezo.zeocircuit.fragment.earn_with_zeo.ManageRequestFragment;
import com.galtezo.zeocircuit.fragment.earn_with_zeo.TipRequestFragment;
import com.galtezo.zeocircuit.fragment.earn_with_zeo.TipSettingFragment;
import com.galtezo.zeocircuit.fragment.geminiocr.GeminiFragment;
import com.galtezo.zeocircuit.fragment.geminiocr.ImageCropGeminiFragment;
import com.galtezo.zeocircuit.fragment.happy_sad.HowRouteBottomSheet;
import com.galtezo.zeocircuit.fragment.happy_sad.RouteExperienceSheet;
import com.galtezo.zeocircuit.fragment.happypath.AddStopFragment;
import com.galtezo.zeocircuit.fragment.happypath.ParcelDetailsSheet;
import com.galtezo.zeocircuit.fragment.mile_iq.AddVehicleFragment;
import com.galtezo.zeocircuit.fragment.mile_iq.MileIQDashboardFragment;
import com.galtezo.zeocircuit.fragment.mile_iq.Mile_Intro1_Fragment;
import com.galtezo.zeocircuit.fragment.mile_iq.Mile_Intro2_Fragment;
import com.galtezo.zeocircuit.fragment.mile_iq.MonthlyReportFragment;
import com.galtezo.zeocircuit.fragment.mile_iq.MyVehiclesFragment;
import com.galtezo.zeocircuit.fragment.mile_iq.WorkHoursFragment;
import com.galtezo.zeocircuit.fragment.nanonet.ImageCropFragment;
import com.galtezo.zeocircuit.fragment.nanonet.NanonetFeedbackSheet;
import com.galtezo.zeocircuit.fragment.nanonet.NanonetFragment;
import com.galtezo.zeocircuit.fragment.notification.NotificationFragment;
import com.galtezo.zeocircuit.fragment.onboarding.OnBoardingNineFrag;
import com.galtezo.zeocircuit.fragment.preference.AppSettingsFrag;
import com.galtezo.zeocircuit.fragment.preference.NavigationPrefFrag;
import com.galtezo.zeocircuit.fragment.preference.ReorderColumnFrag;
import com.galtezo.zeocircuit.fragment.preference.ReportAllColumnFrag;
import com.galtezo.zeocircuit.fragment.preference.RoutePreferenceFrag;
import com.galtezo.zeocircuit.fragment.preference.SelectedColumnFrag;
import com.galtezo.zeocircuit.fragment.stopcard_action.CustomerInfoSheet;
import com.galtezo.zeocircuit.fragment.stopcard_action.QRDeliveryFragment;
import com.galtezo.zeocircuit.fragment.MySavedCardsFragment;
import com.galtezo.zeocircuit.fragment.PaymentFlowFragment;
import com.galtezo.zeocircuit.fragment.PaymentFragment;
import com.galtezo.zeocircuit.fragment.PickAddressFragment;
import com.galtezo.zeocircuit.fragment.linkdelivery.LinkDeliveryFragment;
import com.galtezo.zeocircuit.paymentflow.CreditDebitCardSheet;
import com.galtezo.zeocircuit.paymentflow.OthersPayOptions;
import com.galtezo.zeocircuit.paymentflow.PaymentFlowBottomSheet;
import com.galtezo.zeocircuit.paymentflow.StripePaymentFragment;
import com.galtezo.zeocircuit.paymentflow.UpgradePlanSheet;
import com.galtezo.zeocircuit.service.NotificationService;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.AbstractHttpEntity;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

import events.ErrorEvent;
import events.NetworkErrorEvent;

import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;
import androidx.appcompat.app.AppCompatActivity;

/**
 * One instance carries one request code and one owner into the callbacks of whichever send method
 * is called, so the owner must still be usable when the reply arrives; every field is public and
 * is read at reply time, not captured when the request is sent.
 */
public class ApiRequestDispatcher {
    /**
     * Created by every constructor with R.style.AlertDialogTheme and the owner's context; onStart
     * in each send method configures and shows it, and both the success and failure callbacks
     * close it, always through getProgressDialog so the instance's own dialog is used.
     */
    public ProgressDialog progressDialog;
    /**
     * The switch key for every reply. The same number can appear in two send methods (101 and 329
     * appear in both the JSON POST and the JSON PUT), so a code only has meaning together with the
     * method that sent it.
     */
    public int requestCode;
    /**
     * showProgress gates the dialog in onStart and, for most codes, the NetworkErrorEvent on a
     * status-0 failure, so a request made without progress also raises no network-error event,
     * except code 101 in the two JSON methods. extraFlag is set only by the five-argument Context
     * constructor.
     */
    public boolean showProgress, extraFlag;
    /**
     * Set only by the five-argument Context constructor; codes 346, 347 and 366 pass it to
     * deletePodByUrl after a reply with status true, so it must be the URL of the stored POD entry
     * to remove.
     */
    public String extraText;
    /**
     * Owner fields: each constructor sets exactly one of these, so on any instance every other
     * owner field is null, and a case whose owner differs from the one the constructor set throws
     * when it calls the handler.
     */
    public LoginFragment loginFragment;
    public RegistrationFragment registrationFragment;
    public ForgotPasswordFragment forgotPasswordFragment;
    public ChangePasswordFragment changePasswordFragment;
    public HomeFragment homeFragment;
    public AddRouteFragment addRouteFragment;
    public SettingsFragment settingsFragment;
    /**
     * Set only by the two Context constructors and read through getContext, for the DbHelper in
     * sendPostJson and in the POD cases of sendPostWithParams. It is separate from the context
     * argument each send method takes, which drives the dialog check, the preference reads and the
     * request itself.
     */
    public Context context;
    public CustSupportFrag custSupportFragment;
    public FavouriteFragment favouriteFragment;
    public MyPlansNewFragment myPlansNewFragment;
    public AccountFragment accountFragment;
    public LoginSignupActivity loginSignupActivity;
    public ProfileFragment profileFragment;
    public TransactionHistoryFragment transactionHistoryFragment;
    public CouponHistoryFragment couponHistoryFragment;
    public HowtoUseFragment howToUseFragment;
    public WebViewFragment webViewFragment;
    public PayPalPaymentFrag payPalPaymentFragment;
    public HistoryFragment historyFragment;
    public CalandarFragment calendarFragment;
    public SummaryFragment summaryFragment;
    public MainActivity mainActivity;
    public MapAddressFrag mapAddressFragment;
    public DeliveryAgentFrag deliveryAgentFragment;
    public CustomerDetailFrag customerDetailFragment;
    public VerifyEmailFragment verifyEmailFragment;
    public ImportAddressFragment importAddressFragment;
    public OnBoardingNineFrag onBoardingNineFragment;
    public CustomerInfoSheet customerInfoSheet;
    public com.galtezo.zeocircuit.fragment.stopcard_action.StopMessageSheet stopMessageSheet;
    public com.galtezo.zeocircuit.fragment.stopcard_action.TripNotesSheet tripNotesSheet;
    public EmployementDetailFragment employmentDetailFragment;
    public NotificationFragment notificationFragment;
    public Mile_Intro1_Fragment mileIntro1Fragment;
    public Mile_Intro2_Fragment mileIntro2Fragment;
    public ConnectFragment connectFragment;
    public DeleteAccountBottomFragment deleteAccountFragment;
    public HelpSupportFragment helpSupportFragment;
    public QRDeliveryFragment qrDeliveryFragment;
    public SelectIndustryV3Fragment selectIndustryFragment;
    public AddStopFragment addStopFragment;
    public RouteExperienceSheet routeExperienceSheet;
    public HowRouteBottomSheet howRouteBottomSheet;
    public InvitePopupSheet invitePopupSheet;
    public InvitesListSheet invitesListSheet;
    public FleetCollectInfoSheet fleetCollectInfoSheet;
    public FleetFragment fleetFragment;
    public ChatConversationFragment chatConversationFragment;
    public OwnerListChatFragment ownerListChatFragment;
    public UnsubscribeReasonSheet unsubscribeReasonSheet;
    public ParcelDetailsSheet parcelDetailsSheet;
    public NanonetFragment nanonetFragment;
    public GeminiFragment geminiFragment;
    public OcrFragment ocrFragment;
    public ApplicantListFragment applicantListFragment;
    public ManageJobsFragment manageJobsFragment;
    public JobNotificationSettingFragment jobNotificationFragment;
    public com.galtezo.zeocircuit.fragment.Jobs.PostJobFragment postJobFragment;
    public AppliedJobListFragment appliedJobListFragment;
    public SavedJobListFragment savedJobListFragment;
    public com.galtezo.zeocircuit.fragment.Jobs.JobDetailFragment jobDetailFragment;
    public JobRegistrationFragment jobRegistrationFragment;
    public JobListFragment jobListFragment;
    public EarnBoardingFragment earnBoardingFragment;
    public ManageRequestFragment manageRequestFragment;
    public TipSettingFragment tipSettingFragment;
    public TipRequestFragment tipRequestFragment;
    public EarnDashboardFragment earnDashboardFragment;
    public FleetKnowMoreSheet fleetKnowMoreSheet;
    public NanonetFeedbackSheet nanonetFeedbackSheet;
    public RoutePreferenceFrag routePreferenceFragment;
    public NavigationPrefFrag navigationPrefFragment;
    public AppSettingsFrag appSettingsFragment;
    public OthersPayOptions othersPayOptions;
    public StripePaymentFragment stripePaymentFragment;
    public ImageCropFragment imageCropFragment;
    public UpgradePlanSheet upgradePlanSheet;
    public ReportAllColumnFrag reportAllColumnFragment;
    public SelectedColumnFrag selectedColumnFragment;
    public ReorderColumnFrag reorderColumnFragment;
    public ImageCropGeminiFragment imageCropGeminiFragment;
    public PaymentFlowBottomSheet paymentFlowBottomSheet;
    public ChatHeadService chatHeadService;
    public NotificationService notificationService;
    public PaymentStartFragment paymentStartFragment;
    public MonthlyReportFragment monthlyReportFragment;
    public MileIQDashboardFragment mileIQDashboardFragment;
    public AddVehicleFragment addVehicleFragment;
    public MyVehiclesFragment myVehiclesFragment;
    public WorkHoursFragment workHoursFragment;
    public CouponTransactionsFragment couponTransactionsFragment;
    public SplashActivity splashActivity;
    public MySavedCardsFragment mySavedCardsFragment;
    public PaymentFragment paymentFragment;
    public PaymentFlowFragment paymentFlowFragment;
    public PickAddressFragment pickAddressFragment;
    public LinkDeliveryFragment linkDeliveryFragment;
    public CreditDebitCardSheet creditDebitCardSheet;

    /**
     * Builds the dialog on the activity itself rather than on a fragment's host, as the
     * MainActivity, LoginSignupActivity and Context constructors also do. Whatever the owner,
     * onStart shows the dialog only when the context later given to the send method is a live
     * Activity.
     */
    public ApiRequestDispatcher(int requestCode, SplashActivity splashActivity, boolean showProgress){
        this.requestCode = requestCode;
        this.splashActivity = splashActivity;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(splashActivity, R.style.AlertDialogTheme);
    }

    /**
     * Serves code 268, a JSON POST whose reply goes to handleStatusResponse with the code. The
     * dialog is built from getActivity() at this moment, so the fragment needs to be attached to
     * an activity when the dispatcher is created; the same holds for every fragment and sheet
     * constructor in this class.
     */
    public ApiRequestDispatcher(int requestCode, CouponTransactionsFragment couponTransactionsFragment, boolean showProgress){
        this.requestCode = requestCode;
        this.couponTransactionsFragment = couponTransactionsFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(couponTransactionsFragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves two codes through one handler: 287 from sendGetRequest and 288 from sendPutJson both
     * reach handleResponse, which receives the code to tell the two replies apart.
     */
    public ApiRequestDispatcher(int requestCode, WorkHoursFragment workHoursFragment, boolean showProgress){
        this.requestCode = requestCode;
        this.workHoursFragment = workHoursFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(workHoursFragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves code 282, a GET whose reply goes to handleResponse together with the code; no other
     * send method routes to this fragment.
     */
    public ApiRequestDispatcher(int requestCode, MyVehiclesFragment myVehiclesFragment, boolean showProgress){
        this.requestCode = requestCode;
        this.myVehiclesFragment = myVehiclesFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(myVehiclesFragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves code 280, sent with sendPostJson; the reply reaches handleAddVehicleResponse with the
     * code.
     */
    public ApiRequestDispatcher(int requestCode, AddVehicleFragment addVehicleFragment, boolean showProgress){
        this.requestCode = requestCode;
        this.addVehicleFragment = addVehicleFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(addVehicleFragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves code 246 from sendGetRequest, routed to onApiResult with the code.
     */
    public ApiRequestDispatcher(int requestCode, MonthlyReportFragment monthlyReportFragment, boolean showProgress){
        this.requestCode = requestCode;
        this.monthlyReportFragment = monthlyReportFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(monthlyReportFragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves more send methods than most owners: 345 on form POST, 241, 242, 243 and 252 on JSON
     * POST, 253 on DELETE, 245, 248 and 286 on GET, and 247 and 284 on form PUT. Every one of them
     * reaches handleResponse with its code, so that single method is where any of these replies is
     * handled.
     */
    public ApiRequestDispatcher(int requestCode, MileIQDashboardFragment mileIQDashboardFragment, boolean showProgress){
        this.requestCode = requestCode;
        this.mileIQDashboardFragment = mileIQDashboardFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(mileIQDashboardFragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves GET codes 233 and 238, both routed to handleResponse with the code.
     */
    public ApiRequestDispatcher(int requestCode, ApplicantListFragment applicantListFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.applicantListFragment = applicantListFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(applicantListFragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves code 232 from sendGetRequest and 236 from sendPutJson; handleResponse receives both
     * with their codes.
     */
    public ApiRequestDispatcher(int requestCode, ManageJobsFragment manageJobsFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.manageJobsFragment = manageJobsFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(manageJobsFragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves code 231 from sendPostJson and 240 from sendGetRequest, both delivered to
     * handleApiResponse with the code.
     */
    public ApiRequestDispatcher(int requestCode, JobNotificationSettingFragment jobNotificationFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.jobNotificationFragment = jobNotificationFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(jobNotificationFragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Codes 230 and 237 reach this fragment through getPostJobFragment.
     */
    public ApiRequestDispatcher(int requestCode, com.galtezo.zeocircuit.fragment.Jobs.PostJobFragment postJobFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.postJobFragment = postJobFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(postJobFragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves code 228, a GET routed to handleResponse with the code.
     */
    public ApiRequestDispatcher(int requestCode, AppliedJobListFragment appliedJobListFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.appliedJobListFragment = appliedJobListFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(appliedJobListFragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves code 239 on JSON POST and 229 on GET; handleResponse gets both with their codes.
     */
    public ApiRequestDispatcher(int requestCode, SavedJobListFragment savedJobListFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.savedJobListFragment = savedJobListFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(savedJobListFragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Codes 224 and 225 reach this fragment through getJobDetailFragment.
     */
    public ApiRequestDispatcher(int requestCode, com.galtezo.zeocircuit.fragment.Jobs.JobDetailFragment jobDetailFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.jobDetailFragment = jobDetailFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(jobDetailFragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves codes 223 and 235 from sendPostJson and 234 from sendGetRequest; all three land in
     * onApiResponse with the code.
     */
    public ApiRequestDispatcher(int requestCode, JobRegistrationFragment jobRegistrationFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.jobRegistrationFragment = jobRegistrationFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(jobRegistrationFragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves code 226 on JSON POST and 222 and 227 on GET, all through handleApiResponse. The GET
     * case for 222 passes the literal 222, and the body that code 221 falls through with arrives
     * there too.
     */
    public ApiRequestDispatcher(int requestCode, JobListFragment jobListFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.jobListFragment = jobListFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(jobListFragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves code 196 from sendPostJson and 195 and 202 from sendGetRequest, all routed to
     * onApiResponse with the code.
     */
    public ApiRequestDispatcher(int requestCode, EarnBoardingFragment earnBoardingFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.earnBoardingFragment = earnBoardingFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(earnBoardingFragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves code 197 from sendGetRequest, routed to handleResponse with the code.
     */
    public ApiRequestDispatcher(int requestCode, ManageRequestFragment manageRequestFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.manageRequestFragment = manageRequestFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(manageRequestFragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves code 201, a JSON POST whose reply reaches handleSettingResponse.
     */
    public ApiRequestDispatcher(int requestCode, TipSettingFragment tipSettingFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.tipSettingFragment = tipSettingFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(tipSettingFragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves code 200, a JSON POST whose reply reaches handleSendResponse.
     */
    public ApiRequestDispatcher(int requestCode, TipRequestFragment tipRequestFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.tipRequestFragment = tipRequestFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(tipRequestFragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves code 208 on JSON POST and 198, 199, 209 and 210 on GET; each reply goes to
     * handleApiResponse with its code.
     */
    public ApiRequestDispatcher(int requestCode, EarnDashboardFragment earnDashboardFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.earnDashboardFragment = earnDashboardFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(earnDashboardFragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves GET codes 186 and 319, both handed to onResponse with the code.
     */
    public ApiRequestDispatcher(int requestCode, SummaryFragment summaryFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.summaryFragment = summaryFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(summaryFragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * The argument calandarFragment is stored in the field calendarFragment, which
     * getCalendarFragment returns for GET codes 184 and 185.
     */
    public ApiRequestDispatcher(int requestCode, CalandarFragment calandarFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.calendarFragment = calandarFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(calandarFragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves GET codes 182, 183, 193 and 317 and DELETE code 189, each through handleResponse with
     * its code; this is one of only two owners that sendDeleteRequest routes to.
     */
    public ApiRequestDispatcher(int requestCode, HistoryFragment historyFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.historyFragment = historyFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(historyFragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * The argument payPalPaymentFrag is stored as payPalPaymentFragment; code 177 in sendPostJson
     * reads it back and passes the reply to handleResponse.
     */
    public ApiRequestDispatcher(int requestCode, PayPalPaymentFrag payPalPaymentFrag, boolean showProgress) {
        this.requestCode = requestCode;
        this.payPalPaymentFragment = payPalPaymentFrag;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(payPalPaymentFrag.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves code 175 from sendGetRequest; handleResponse receives the code and body.
     */
    public ApiRequestDispatcher(int requestCode, WebViewFragment webViewFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.webViewFragment = webViewFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(webViewFragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * The argument howtoUseFragment is stored as howToUseFragment, which getHowToUseFragment
     * returns for GET code 170.
     */
    public ApiRequestDispatcher(int requestCode, HowtoUseFragment howtoUseFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.howToUseFragment = howtoUseFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(howtoUseFragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Passes the activity itself to the dialog. Replies reach handleApiResponse with their code
     * from three send methods: 276 on form POST, eleven codes on JSON POST such as 159, 217 and
     * 367, and twenty on GET, the most any owner has in a single switch.
     */
    public ApiRequestDispatcher(int requestCode, MainActivity mainActivity, boolean showProgress){
        this.requestCode = requestCode;
        this.mainActivity = mainActivity;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(mainActivity, R.style.AlertDialogTheme);
    }

    /**
     * Serves codes 158 and 267 from sendPostJson and 157 and 269 from sendGetRequest; all reach
     * onApiResponse with the code.
     */
    public ApiRequestDispatcher(int requestCode, CouponHistoryFragment couponHistoryFragment, boolean showProgress){
        this.requestCode = requestCode;
        this.couponHistoryFragment = couponHistoryFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(couponHistoryFragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves code 151 from sendGetRequest, routed to onApiResult with the code.
     */
    public ApiRequestDispatcher(int requestCode, TransactionHistoryFragment transactionHistoryFragment, boolean showProgress){
        this.requestCode = requestCode;
        this.transactionHistoryFragment = transactionHistoryFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(transactionHistoryFragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * A Service is not an Activity, so when the service itself is passed as the send method's
     * context, onStart never shows this dialog. Code 254 on form PUT reaches
     * handleOwnerPaymentResponse through this field.
     */
    public ApiRequestDispatcher(int requestCode, ChatHeadService chatHeadService, boolean showProgress){
        this.requestCode = requestCode;
        this.chatHeadService = chatHeadService;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(chatHeadService, R.style.AlertDialogTheme);
    }

    public JSONObject payload;


    public long stampOne,stampTwo;
    /**
     * Stamped variant for code 147 in sendPostJson: on success the stamps go to deleteDoneProgress
     * before the reply reaches handleOwnerPaymentResponse. The stamps must be set here, since the
     * plain service constructor leaves them at 0.
     */
    public ApiRequestDispatcher(int requestCode, ChatHeadService chatHeadService, boolean showProgress, JSONObject jsonObject,long stampOne,long stampTwo){
        this.requestCode = requestCode;
        this.chatHeadService = chatHeadService;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(chatHeadService, R.style.AlertDialogTheme);
        this.payload = jsonObject;
        this.stampOne = stampOne;
        this.stampTwo = stampTwo;
    }

    /**
     * Serves codes from four send methods: 165 and 373 on form POST, 141 and 272 on JSON POST, 139
     * and 330 on GET, and 140 on form PUT, all reaching handleResponse with the code.
     */
    public ApiRequestDispatcher(int requestCode, FavouriteFragment favouriteFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.favouriteFragment = favouriteFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(favouriteFragment.getActivity(), R.style.AlertDialogTheme);
    }
    /**
     * This fills myPlansNewFragment, which codes 135, 160 and 215 read.
     */
    public ApiRequestDispatcher(int requestCode, MyPlansNewFragment myPlansNewFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.myPlansNewFragment = myPlansNewFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(myPlansNewFragment.getActivity(), R.style.AlertDialogTheme);

    }

    /**
     * Serves codes 137, 155 and 203 from sendPostJson and 117, 194, 292 and 293 from
     * sendGetRequest, all passed to onApiResponse with the code.
     */
    public ApiRequestDispatcher(int requestCode, AccountFragment accountFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.accountFragment = accountFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(accountFragment.getActivity(), R.style.AlertDialogTheme);

    }
    /**
     * Serves code 132 from sendGetRequest; onSettingsResponse gets the code and body.
     */
    public ApiRequestDispatcher(int requestCode, SettingsFragment settingsFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.settingsFragment = settingsFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(settingsFragment.getActivity(), R.style.AlertDialogTheme);

    }

    /**
     * This fills custSupportFragment, which code 123 reads.
     */
    public ApiRequestDispatcher(int requestCode, CustSupportFrag custSupportFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.custSupportFragment = custSupportFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(custSupportFragment.getActivity(), R.style.AlertDialogTheme);

    }


    /**
     * Serves code 101, which both sendPostJson and sendPutJson route here, and 181 on JSON POST,
     * all through onApiResponse. Code 101 is the one code whose status-0 failure raises
     * NetworkErrorEvent in both JSON methods even when showProgress is false.
     */
    public ApiRequestDispatcher(int requestCode, AddRouteFragment addRouteFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.addRouteFragment = addRouteFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(addRouteFragment.getActivity(), R.style.AlertDialogTheme);

    }

    /**
     * Its codes come from every send method except sendDeleteRequest, and all of them reach the
     * single handleApiResponse with the code, for example 142 on form POST, 120 on JSON POST, 129
     * on GET, 261 on form PUT and 145 on JSON PUT.
     */
    public ApiRequestDispatcher(int requestCode, HomeFragment homeFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.homeFragment = homeFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(homeFragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Stamped variant for code 146 in sendPostJson: a successful reply first passes the stamps to
     * deleteDoneProgress, then reaches handleApiResponse. payload keeps jsonObject on this
     * instance, but the body still has to be given to sendPostJson.
     */
    public ApiRequestDispatcher(int requestCode, HomeFragment homeFragment, boolean showProgress,JSONObject jsonObject,long stampOne,long stampTwo) {
        this.requestCode = requestCode;
        this.homeFragment = homeFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(homeFragment.getActivity(), R.style.AlertDialogTheme);
        this.payload = jsonObject;
        this.stampOne = stampOne;
        this.stampTwo = stampTwo;
    }

    /**
     * Serves code 104 from sendPostWithParams; handleLoginResponse receives only the body, not the
     * code.
     */
    public ApiRequestDispatcher(int requestCode, LoginFragment loginFragment, boolean showProgress){
        this.requestCode = requestCode;
        this.loginFragment = loginFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(loginFragment.getActivity(), R.style.AlertDialogTheme);
    }
    /**
     * Serves form-POST codes 105 and 126; onRegistrationResult receives the code to tell them
     * apart.
     */
    public ApiRequestDispatcher(int requestCode, RegistrationFragment registrationFragment, boolean showProgress){
        this.requestCode = requestCode;
        this.registrationFragment = registrationFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(registrationFragment.getActivity(), R.style.AlertDialogTheme);
    }
    /**
     * Serves code 107 on form POST; handleResponse gets the body alone.
     */
    public ApiRequestDispatcher(int requestCode, ForgotPasswordFragment forgotPasswordFragment, boolean showProgress){
        this.requestCode = requestCode;
        this.forgotPasswordFragment = forgotPasswordFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(forgotPasswordFragment.getActivity(), R.style.AlertDialogTheme);
    }
    /**
     * Serves code 111 on form POST, delivered to handleResponse as the body alone.
     */
    public ApiRequestDispatcher(int requestCode, ChangePasswordFragment changePasswordFragment, boolean showProgress){
        this.requestCode = requestCode;
        this.changePasswordFragment = changePasswordFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(changePasswordFragment.getActivity(), R.style.AlertDialogTheme);
    }




    /**
     * Serves code 118 from sendPutWithParams; handleProfileResponse gets the body without the
     * code.
     */
    public ApiRequestDispatcher(int requestCode, ProfileFragment profileFragment, boolean showProgress){
        this.requestCode = requestCode;
        this.profileFragment = profileFragment;
        this.showProgress = showProgress;
        this.progressDialog = new ProgressDialog(profileFragment.getActivity(), R.style.AlertDialogTheme);

    }

    /**
     * Serves codes 119 and 383 from sendPostJson; handleStatusResponse gets the body only, so both
     * codes look the same to it. As a Service it never gets a dialog when it is also the send
     * method's context.
     */
    public ApiRequestDispatcher(int requestCode, NotificationService notificationService, boolean showProgress) {
        this.requestCode = requestCode;
        this.notificationService = notificationService;
        this.showProgress = showProgress;
        this.progressDialog = new ProgressDialog(notificationService, R.style.AlertDialogTheme);
    }

    /**
     * Serves code 166 on form PUT, delivered to handleProfileResponse as the body alone.
     */
    public ApiRequestDispatcher(int requestCode, DeliveryAgentFrag deliveryAgentFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.deliveryAgentFragment = deliveryAgentFragment;
        this.showProgress = showProgress;
        this.progressDialog = new ProgressDialog(deliveryAgentFragment.getActivity(), R.style.AlertDialogTheme);
    }
    /**
     * The argument customerDetailFrag is stored as customerDetailFragment, read back by code 167
     * on form PUT, which passes only the body to handleResponse.
     */
    public ApiRequestDispatcher(int requestCode, CustomerDetailFrag customerDetailFrag, boolean showProgress) {
        this.requestCode = requestCode;
        this.customerDetailFragment = customerDetailFrag;
        this.showProgress = showProgress;
        this.progressDialog = new ProgressDialog(customerDetailFrag.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves form-POST codes 270 and 271, both through handleResponse with the code.
     */
    public ApiRequestDispatcher(int requestCode, VerifyEmailFragment verifyEmailFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.verifyEmailFragment = verifyEmailFragment;
        this.showProgress = showProgress;
        this.progressDialog = new ProgressDialog(verifyEmailFragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves code 342 on form POST and 204 on JSON POST; onResponse receives the code for both.
     */
    public ApiRequestDispatcher(int requestCode, ImportAddressFragment importAddressFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.importAddressFragment = importAddressFragment;
        this.showProgress = showProgress;
        this.progressDialog = new ProgressDialog(importAddressFragment.getActivity(), R.style.AlertDialogTheme);
    }
    /**
     * The argument onBoardingNineFrag is stored as onBoardingNineFragment, read by code 212 in
     * sendPostJson and passed to onStatusResponse.
     */
    public ApiRequestDispatcher(int requestCode, OnBoardingNineFrag onBoardingNineFrag, boolean showProgress) {
        this.requestCode = requestCode;
        this.onBoardingNineFragment = onBoardingNineFrag;
        this.showProgress = showProgress;
        this.progressDialog = new ProgressDialog(onBoardingNineFrag.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Code 218 reads this sheet through getCustomerInfoSheet.
     */
    public ApiRequestDispatcher(int requestCode, CustomerInfoSheet customerInfoSheet, boolean showProgress) {
        this.requestCode = requestCode;
        this.customerInfoSheet = customerInfoSheet;
        this.showProgress = showProgress;
        this.progressDialog = new ProgressDialog(customerInfoSheet.getActivity(), R.style.AlertDialogTheme);

    }

    /**
     * Code 219 reads this sheet through getTripNotesSheet.
     */
    public ApiRequestDispatcher(int requestCode, com.galtezo.zeocircuit.fragment.stopcard_action.TripNotesSheet tripNotesSheet, boolean showProgress) {
        this.requestCode = requestCode;
        this.tripNotesSheet = tripNotesSheet;
        this.showProgress = showProgress;
        this.progressDialog = new ProgressDialog(tripNotesSheet.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Code 220 reads this sheet through getStopMessageSheet.
     */
    public ApiRequestDispatcher(int requestCode, com.galtezo.zeocircuit.fragment.stopcard_action.StopMessageSheet stopMessageSheet, boolean showProgress) {
        this.requestCode = requestCode;
        this.stopMessageSheet = stopMessageSheet;
        this.showProgress = showProgress;
        this.progressDialog = new ProgressDialog(stopMessageSheet.getActivity(), R.style.AlertDialogTheme);
    }


    /**
     * Sets the context field that getContext returns, which sendPostJson uses for its DbHelper on
     * every reply, code 260's trip deletion included. It owns no handler, so only cases that call
     * no owner, such as 171 on form POST and 260 on JSON POST, complete with it.
     */
    public ApiRequestDispatcher(int requestCode, Context context, boolean showProgress) {
        this.requestCode = requestCode;
        this.context = context;
        this.showProgress = showProgress;
        this.progressDialog = new ProgressDialog(context, R.style.AlertDialogTheme);
    }

    /**
     * Passes the activity itself to the dialog; code 138 on form POST hands the reply to
     * handleLoginResponse with the code.
     */
    public ApiRequestDispatcher(int requestCode, LoginSignupActivity loginSignupActivity, boolean showProgress) {
        this.requestCode = requestCode;
        this.loginSignupActivity = loginSignupActivity;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(loginSignupActivity, R.style.AlertDialogTheme);
    }

    /**
     * Serves code 259 on form POST; handleStatusResponse gets the body alone.
     */
    public ApiRequestDispatcher(int requestCode, EmployementDetailFragment employmentDetailFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.employmentDetailFragment = employmentDetailFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(employmentDetailFragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves code 265 from sendGetRequest, routed to onApiResponse with the code.
     */
    public ApiRequestDispatcher(int requestCode, NotificationFragment notificationFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.notificationFragment = notificationFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(notificationFragment.getActivity(), R.style.AlertDialogTheme);
    }

    public ApiRequestDispatcher(int requestCode, Mile_Intro1_Fragment mileIntro1Fragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.mileIntro1Fragment = mileIntro1Fragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(mileIntro1Fragment.getActivity(), R.style.AlertDialogTheme);
    }

    public ApiRequestDispatcher(int requestCode, Mile_Intro2_Fragment mileIntro2Fragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.mileIntro2Fragment = mileIntro2Fragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(mileIntro2Fragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves code 291 from sendPostJson and 290 from sendGetRequest, both via onApiResponse with
     * the code.
     */
    public ApiRequestDispatcher(int requestCode, ConnectFragment connectFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.connectFragment = connectFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(connectFragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves code 300 from sendPostJson, not from sendDeleteRequest; the reply goes to
     * handleDeleteResponse with the code.
     */
    public ApiRequestDispatcher(int requestCode, DeleteAccountBottomFragment deleteAccountFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.deleteAccountFragment = deleteAccountFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(deleteAccountFragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves GET codes 124, 302, 355 and 391, all through handleResponse with the code.
     */
    public ApiRequestDispatcher(int requestCode, HelpSupportFragment helpSupportFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.helpSupportFragment = helpSupportFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(helpSupportFragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves code 306 from sendPostJson; onStatusResponse gets the code and body.
     */
    public ApiRequestDispatcher(int requestCode, QRDeliveryFragment qrDeliveryFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.qrDeliveryFragment = qrDeliveryFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(qrDeliveryFragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves code 308 on form POST, delivered to handleStatusResponse with the code.
     */
    public ApiRequestDispatcher(int requestCode, SelectIndustryV3Fragment selectIndustryFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.selectIndustryFragment = selectIndustryFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(selectIndustryFragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves three codes through two handlers: 344 on form POST and 312 on JSON POST reach
     * handleStatusResponse, while 122 on GET reaches handleFavoritesResponse.
     */
    public ApiRequestDispatcher(int requestCode, AddStopFragment addStopFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.addStopFragment = addStopFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(addStopFragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves code 314 on form POST; the reply goes to onFeedbackResponse with the code.
     */
    public ApiRequestDispatcher(int requestCode, RouteExperienceSheet routeExperienceSheet, boolean showProgress) {
        this.requestCode = requestCode;
        this.routeExperienceSheet = routeExperienceSheet;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(routeExperienceSheet.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves code 313 on form POST, routed to onFeedbackResponse with the code.
     */
    public ApiRequestDispatcher(int requestCode, HowRouteBottomSheet howRouteBottomSheet, boolean showProgress) {
        this.requestCode = requestCode;
        this.howRouteBottomSheet = howRouteBottomSheet;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(howRouteBottomSheet.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves code 323 from sendPostJson, handed to handleStatusResponse.
     */
    public ApiRequestDispatcher(int requestCode, InvitePopupSheet invitePopupSheet, boolean showProgress) {
        this.requestCode = requestCode;
        this.invitePopupSheet = invitePopupSheet;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(invitePopupSheet.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves code 324 from sendPostJson; handleStatus receives the code and body.
     */
    public ApiRequestDispatcher(int requestCode, InvitesListSheet invitesListSheet, boolean showProgress) {
        this.requestCode = requestCode;
        this.invitesListSheet = invitesListSheet;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(invitesListSheet.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves code 329, which both sendPostJson and sendPutJson route to handleSubmitResponse, so
     * the sheet gets the same call whichever method sent it. Unlike code 101, a status-0 failure
     * here raises NetworkErrorEvent only with showProgress.
     */
    public ApiRequestDispatcher(int requestCode, FleetCollectInfoSheet fleetCollectInfoSheet, boolean showProgress) {
        this.requestCode = requestCode;
        this.fleetCollectInfoSheet = fleetCollectInfoSheet;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(fleetCollectInfoSheet.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves code 331 from sendGetRequest, routed to handleStatusResponse with the code.
     */
    public ApiRequestDispatcher(int requestCode, FleetFragment fleetFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.fleetFragment = fleetFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(fleetFragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves code 354 on form POST and 351 on JSON POST, both through handleResponse with the
     * code.
     */
    public ApiRequestDispatcher(int requestCode, ChatConversationFragment chatConversationFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.chatConversationFragment = chatConversationFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(chatConversationFragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves code 350 on GET, routed to handleOwnerListResponse.
     */
    public ApiRequestDispatcher(int requestCode, OwnerListChatFragment ownerListChatFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.ownerListChatFragment = ownerListChatFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(ownerListChatFragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves code 339 on form POST, routed to handleResponse with the code.
     */
    public ApiRequestDispatcher(int requestCode, UnsubscribeReasonSheet unsubscribeReasonSheet, boolean showProgress) {
        this.requestCode = requestCode;
        this.unsubscribeReasonSheet = unsubscribeReasonSheet;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(unsubscribeReasonSheet.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves code 340 on form POST; onUploadResult receives the code and body.
     */
    public ApiRequestDispatcher(int requestCode, ParcelDetailsSheet parcelDetailsSheet, boolean showProgress) {
        this.requestCode = requestCode;
        this.parcelDetailsSheet = parcelDetailsSheet;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(parcelDetailsSheet.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves form-POST codes 341 and 365, both through handleApiResponse with the code.
     */
    public ApiRequestDispatcher(int requestCode, NanonetFragment fragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.nanonetFragment = fragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(fragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves code 343 on form POST, routed to handleUploadResponse.
     */
    public ApiRequestDispatcher(int requestCode, OcrFragment fragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.ocrFragment = fragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(fragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves codes 191 and 192 on JSON POST and 187 on GET. Those cases read the field directly
     * instead of through a getter; the effect is the same, and the field is null on any instance
     * built by another constructor.
     */
    public ApiRequestDispatcher(int requestCode, MySavedCardsFragment mySavedCardsFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.mySavedCardsFragment = mySavedCardsFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(mySavedCardsFragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves codes 136, 148 and 150 on JSON POST and 179 and 262 on GET, all read through the
     * field directly and passed to onApiResult with the code.
     */
    public ApiRequestDispatcher(int requestCode, PaymentFragment paymentFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.paymentFragment = paymentFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(paymentFragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves code 176 from sendGetRequest, read directly from the field and passed to
     * handleResponse.
     */
    public ApiRequestDispatcher(int requestCode, PaymentFlowFragment paymentFlowFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.paymentFlowFragment = paymentFlowFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(paymentFlowFragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves code 121 from sendPostJson, read directly from the field and passed to
     * handleResponse.
     */
    public ApiRequestDispatcher(int requestCode, PickAddressFragment pickAddressFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.pickAddressFragment = pickAddressFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(pickAddressFragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves code 277 from sendPostJson; the reply goes to handleFavouriteResponse through the
     * field directly.
     */
    public ApiRequestDispatcher(int requestCode, LinkDeliveryFragment linkDeliveryFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.linkDeliveryFragment = linkDeliveryFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(linkDeliveryFragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves codes 335 and 336 from sendPostJson, both passed to handleResponse through the field
     * directly.
     */
    public ApiRequestDispatcher(int requestCode, CreditDebitCardSheet creditDebitCardSheet, boolean showProgress) {
        this.requestCode = requestCode;
        this.creditDebitCardSheet = creditDebitCardSheet;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(creditDebitCardSheet.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * The only constructor that sets both context and extraText, and the POD cases 346, 347 and
     * 366 in sendPostWithParams need both: the context yields the DbHelper and extraText the URL
     * to delete. extraFlag is stored alongside.
     */
    public ApiRequestDispatcher(int requestCode, Context context, boolean showProgress, boolean extraFlag, String extraText) {
        this.requestCode = requestCode;
        this.context = context;
        this.showProgress = showProgress;
        this.extraFlag = extraFlag;
        this.extraText = extraText;
        progressDialog = new ProgressDialog(context, R.style.AlertDialogTheme);
    }

    /**
     * Serves code 356 from sendGetRequest, routed to handleReferralResponse.
     */
    public ApiRequestDispatcher(int requestCode, FleetKnowMoreSheet fragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.fleetKnowMoreSheet = fragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(fragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves code 361 on form POST, passed to handleSubmitResponse.
     */
    public ApiRequestDispatcher(int requestCode, NanonetFeedbackSheet fragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.nanonetFeedbackSheet = fragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(fragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * The argument routePreferenceFrag is stored as routePreferenceFragment; GET code 362 passes
     * the reply to onSettingsResponse.
     */
    public ApiRequestDispatcher(int requestCode, RoutePreferenceFrag routePreferenceFrag, boolean showProgress) {
        this.requestCode = requestCode;
        this.routePreferenceFragment = routePreferenceFrag;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(routePreferenceFrag.getActivity(), R.style.AlertDialogTheme);
    }
    /**
     * Serves GET code 363, routed to handleStatusResponse with the code.
     */
    public ApiRequestDispatcher(int requestCode, NavigationPrefFrag navigationPrefFrag, boolean showProgress) {
        this.requestCode = requestCode;
        this.navigationPrefFragment = navigationPrefFrag;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(navigationPrefFrag.getActivity(), R.style.AlertDialogTheme);
    }
    /**
     * Serves GET code 364, routed to handleStatusResponse with the code.
     */
    public ApiRequestDispatcher(int requestCode, AppSettingsFrag appSettingsFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.appSettingsFragment = appSettingsFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(appSettingsFragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves GET code 370, routed to handleStatusResponse with the code.
     */
    public ApiRequestDispatcher(int requestCode, OthersPayOptions othersPayOptions, boolean showProgress) {
        this.requestCode = requestCode;
        this.othersPayOptions = othersPayOptions;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(othersPayOptions.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves code 371 from sendPostJson; handleCheckoutResponse receives the reply.
     */
    public ApiRequestDispatcher(int requestCode, StripePaymentFragment stripePaymentFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.stripePaymentFragment = stripePaymentFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(stripePaymentFragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves form-POST codes 376 and 377, both delivered to onServerResponse.
     */
    public ApiRequestDispatcher(int requestCode, ImageCropFragment fragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.imageCropFragment = fragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(fragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves GET code 378, routed to handleResponse with the code.
     */
    public ApiRequestDispatcher(int requestCode, ReportAllColumnFrag reportAllColumnFrag, boolean showProgress) {
        this.requestCode = requestCode;
        this.reportAllColumnFragment = reportAllColumnFrag;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(reportAllColumnFrag.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves code 379 from sendPostJson, routed to handleResponse with the code.
     */
    public ApiRequestDispatcher(int requestCode, SelectedColumnFrag selectedColumnFrag, boolean showProgress) {
        this.requestCode = requestCode;
        this.selectedColumnFragment = selectedColumnFrag;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(selectedColumnFrag.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves code 380 from sendPostJson, routed to handleResponse with the code.
     */
    public ApiRequestDispatcher(int requestCode, ReorderColumnFrag reorderColumnFrag, boolean showProgress) {
        this.requestCode = requestCode;
        this.reorderColumnFragment = reorderColumnFrag;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(reorderColumnFrag.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves form-POST codes 384 and 385, both passed to onApiResponse with the code.
     */
    public ApiRequestDispatcher(int requestCode, ImageCropGeminiFragment imageCropGeminiFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.imageCropGeminiFragment = imageCropGeminiFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(imageCropGeminiFragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves form-POST codes 386 and 387, both passed to handleApiResponse with the code.
     */
    public ApiRequestDispatcher(int requestCode, GeminiFragment geminiFragment, boolean showProgress) {
        this.requestCode = requestCode;
        this.geminiFragment = geminiFragment;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(geminiFragment.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Serves GET code 388, routed to handleStatusResponse with the code.
     */
    public ApiRequestDispatcher(int requestCode, UpgradePlanSheet upgradePlanSheet, boolean showProgress) {
        this.requestCode = requestCode;
        this.upgradePlanSheet = upgradePlanSheet;
        this.showProgress = showProgress;
        progressDialog = new ProgressDialog(upgradePlanSheet.getActivity(), R.style.AlertDialogTheme);
    }

    /**
     * Each static getter returns one field of the given dispatcher unchanged; a getter whose field
     * the chosen constructor left unset returns null, and a case that calls a handler on that null
     * throws inside onSuccess, where that method's catch takes it.
     */
    public static PaymentStartFragment getPaymentStartFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.paymentStartFragment;
    }

    public static TransactionHistoryFragment getTransactionHistoryFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.transactionHistoryFragment;
    }

    public static AddStopFragment getAddStopFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.addStopFragment;
    }

    public static DeleteAccountBottomFragment getDeleteAccountFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.deleteAccountFragment;
    }

    public static FleetFragment getFleetFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.fleetFragment;
    }

    public static QRDeliveryFragment getQRDeliveryFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.qrDeliveryFragment;
    }

    public static PaymentFlowBottomSheet getPaymentFlowBottomSheet(ApiRequestDispatcher dispatcher) {
        return dispatcher.paymentFlowBottomSheet;
    }

    public static InvitePopupSheet getInvitePopupSheet(ApiRequestDispatcher dispatcher) {
        return dispatcher.invitePopupSheet;
    }

    public static OwnerListChatFragment getOwnerListChatFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.ownerListChatFragment;
    }

    public static InvitesListSheet getInvitesListSheet(ApiRequestDispatcher dispatcher) {
        return dispatcher.invitesListSheet;
    }

    public static FleetKnowMoreSheet getFleetKnowMoreSheet(ApiRequestDispatcher dispatcher) {
        return dispatcher.fleetKnowMoreSheet;
    }

    public static ChatHeadService getChatHeadService(ApiRequestDispatcher dispatcher) {
        return dispatcher.chatHeadService;
    }

    public static RoutePreferenceFrag getRoutePreferenceFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.routePreferenceFragment;
    }

    public static FleetCollectInfoSheet getFleetCollectInfoSheet(ApiRequestDispatcher dispatcher) {
        return dispatcher.fleetCollectInfoSheet;
    }

    public static NavigationPrefFrag getNavigationPrefFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.navigationPrefFragment;
    }

    public static StripePaymentFragment getStripePaymentFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.stripePaymentFragment;
    }

    public static HelpSupportFragment getHelpSupportFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.helpSupportFragment;
    }

    public static SelectedColumnFrag getSelectedColumnFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.selectedColumnFragment;
    }

    public static AppSettingsFrag getAppSettingsFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.appSettingsFragment;
    }

    public static ReorderColumnFrag getReorderColumnFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.reorderColumnFragment;
    }

    public static OthersPayOptions getOthersPayOptions(ApiRequestDispatcher dispatcher) {
        return dispatcher.othersPayOptions;
    }

    public static ProfileFragment getProfileFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.profileFragment;
    }

    public static ReportAllColumnFrag getReportAllColumnFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.reportAllColumnFragment;
    }

    public static CouponHistoryFragment getCouponHistoryFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.couponHistoryFragment;
    }

    public static UpgradePlanSheet getUpgradePlanSheet(ApiRequestDispatcher dispatcher) {
        return dispatcher.upgradePlanSheet;
    }

    public static DeliveryAgentFrag getDeliveryAgentFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.deliveryAgentFragment;
    }

    public static LoginFragment getLoginFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.loginFragment;
    }

    public static CustomerDetailFrag getCustomerDetailFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.customerDetailFragment;
    }

    public static RegistrationFragment getRegistrationFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.registrationFragment;
    }

    public static CustomerInfoSheet getCustomerInfoSheet(ApiRequestDispatcher dispatcher) {
        return dispatcher.customerInfoSheet;
    }

    public static ForgotPasswordFragment getForgotPasswordFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.forgotPasswordFragment;
    }

    public static com.galtezo.zeocircuit.fragment.stopcard_action.TripNotesSheet getTripNotesSheet(ApiRequestDispatcher dispatcher) {
        return dispatcher.tripNotesSheet;
    }

    public static ChangePasswordFragment getChangePasswordFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.changePasswordFragment;
    }

    public static CustSupportFrag getCustSupportFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.custSupportFragment;
    }

    public static LoginSignupActivity getLoginSignupActivity(ApiRequestDispatcher dispatcher) {
        return dispatcher.loginSignupActivity;
    }

    public static SettingsFragment getSettingsFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.settingsFragment;
    }

    public static MapAddressFrag getMapAddressFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.mapAddressFragment;
    }

    public static EmployementDetailFragment getEmploymentDetailFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.employmentDetailFragment;
    }

    public static VerifyEmailFragment getVerifyEmailFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.verifyEmailFragment;
    }

    public static SelectIndustryV3Fragment getSelectIndustryFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.selectIndustryFragment;
    }

    public static HowRouteBottomSheet getHowRouteBottomSheet(ApiRequestDispatcher dispatcher) {
        return dispatcher.howRouteBottomSheet;
    }

    public static RouteExperienceSheet getRouteExperienceSheet(ApiRequestDispatcher dispatcher) {
        return dispatcher.routeExperienceSheet;
    }

    /**
     * Every callback reaches the dialog through this getter with ApiRequestDispatcher.this, so the
     * dialog shown and the one dismissed are the same object the constructor built.
     */
    public static ProgressDialog getProgressDialog(ApiRequestDispatcher dispatcher) {
        return dispatcher.progressDialog;
    }

    public static UnsubscribeReasonSheet getUnsubscribeReasonSheet(ApiRequestDispatcher dispatcher) {
        return dispatcher.unsubscribeReasonSheet;
    }

    public static HomeFragment getHomeFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.homeFragment;
    }

    public static ParcelDetailsSheet getParcelDetailsSheet(ApiRequestDispatcher dispatcher) {
        return dispatcher.parcelDetailsSheet;
    }

    public static HowtoUseFragment getHowToUseFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.howToUseFragment;
    }

    public static NanonetFragment getNanonetFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.nanonetFragment;
    }

    public static WebViewFragment getWebViewFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.webViewFragment;
    }

    public static GeminiFragment getGeminiFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.geminiFragment;
    }

    public static HistoryFragment getHistoryFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.historyFragment;
    }

    public static MyPlansNewFragment getMyPlansNewFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.myPlansNewFragment;
    }

    public static CalandarFragment getCalendarFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.calendarFragment;
    }

    public static ImportAddressFragment getImportAddressFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.importAddressFragment;
    }

    public static SummaryFragment getSummaryFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.summaryFragment;
    }

    public static OcrFragment getOcrFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.ocrFragment;
    }

    public static EarnDashboardFragment getEarnDashboardFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.earnDashboardFragment;
    }

    /**
     * Returns the context field, not any send method's context argument; it is null unless one of
     * the two Context constructors built the dispatcher.
     */
    public static Context getContext(ApiRequestDispatcher dispatcher) {
        return dispatcher.context;
    }

    public static EarnBoardingFragment getEarnBoardingFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.earnBoardingFragment;
    }

    public static String getExtraText(ApiRequestDispatcher dispatcher) {
        return dispatcher.extraText;
    }

    public static ManageRequestFragment getManageRequestFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.manageRequestFragment;
    }

    public static ChatConversationFragment getChatConversationFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.chatConversationFragment;
    }

    public static JobListFragment getJobListFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.jobListFragment;
    }

    public static NanonetFeedbackSheet getNanonetFeedbackSheet(ApiRequestDispatcher dispatcher) {
        return dispatcher.nanonetFeedbackSheet;
    }

    public static com.galtezo.zeocircuit.fragment.Jobs.JobDetailFragment getJobDetailFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.jobDetailFragment;
    }

    public static ImageCropFragment getImageCropFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.imageCropFragment;
    }

    public static MainActivity getMainActivity(ApiRequestDispatcher dispatcher) {
        return dispatcher.mainActivity;
    }

    public static ImageCropGeminiFragment getImageCropGeminiFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.imageCropGeminiFragment;
    }

    public static AppliedJobListFragment getAppliedJobListFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.appliedJobListFragment;
    }

    public static AddRouteFragment getAddRouteFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.addRouteFragment;
    }

    public static SavedJobListFragment getSavedJobListFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.savedJobListFragment;
    }

    public static NotificationService getNotificationService(ApiRequestDispatcher dispatcher) {
        return dispatcher.notificationService;
    }

    public static ManageJobsFragment getManageJobsFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.manageJobsFragment;
    }

    public static FavouriteFragment getFavouriteFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.favouriteFragment;
    }

    public static ApplicantListFragment getApplicantListFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.applicantListFragment;
    }

    /**
     * Returns stampOne, which is 0 unless a six-argument constructor set it; codes 146 and 147
     * pass it to deleteDoneProgress as the first argument.
     */
    public static long getStartTime(ApiRequestDispatcher dispatcher) {
        return dispatcher.stampOne;
    }

    public static JobRegistrationFragment getJobRegistrationFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.jobRegistrationFragment;
    }

    /**
     * Returns stampTwo, the second argument codes 146 and 147 give deleteDoneProgress; it is 0
     * when no six-argument constructor was used.
     */
    public static long getEndTime(ApiRequestDispatcher dispatcher) {
        return dispatcher.stampTwo;
    }

    public static JobNotificationSettingFragment getJobNotificationFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.jobNotificationFragment;
    }

    public static PayPalPaymentFrag getPayPalPaymentFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.payPalPaymentFragment;
    }

    public static MileIQDashboardFragment getMileIQDashboardFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.mileIQDashboardFragment;
    }

    public static TipRequestFragment getTipRequestFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.tipRequestFragment;
    }

    public static MonthlyReportFragment getMonthlyReportFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.monthlyReportFragment;
    }

    public static TipSettingFragment getTipSettingFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.tipSettingFragment;
    }

    public static NotificationFragment getNotificationFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.notificationFragment;
    }

    public static OnBoardingNineFrag getOnBoardingNineFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.onBoardingNineFragment;
    }

    public static MyVehiclesFragment getMyVehiclesFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.myVehiclesFragment;
    }

    public static com.galtezo.zeocircuit.fragment.stopcard_action.StopMessageSheet getStopMessageSheet(ApiRequestDispatcher dispatcher) {
        return dispatcher.stopMessageSheet;
    }

    public static AccountFragment getAccountFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.accountFragment;
    }

    public static com.galtezo.zeocircuit.fragment.Jobs.PostJobFragment getPostJobFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.postJobFragment;
    }

    public static WorkHoursFragment getWorkHoursFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.workHoursFragment;
    }

    public static CouponTransactionsFragment getCouponTransactionsFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.couponTransactionsFragment;
    }

    public static ConnectFragment getConnectFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.connectFragment;
    }

    public static AddVehicleFragment getAddVehicleFragment(ApiRequestDispatcher dispatcher) {
        return dispatcher.addVehicleFragment;
    }

    /**
     * Form-encoded POST: adds the common fields to requestParams, sends with a 100-second timeout,
     * shows the dialog on start if asked, then routes a 2xx reply by requestCode through its own
     * switch and turns 404, 500 and no-response failures into EventBus events.
     */
    public void sendPostWithParams(Context context, String url, RequestParams requestParams) {
        // POST params travel in the body, so ErrorEvent receives the caller's URL exactly as given,
        // without the added fields.
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        // setTimeout takes milliseconds: 100 * 1000 is 100 seconds, against five minutes in the
        // other instance send methods and 60 seconds in postWithCallback.
        asyncHttpClient.setTimeout(100 * 1000);
        // Only the language comes from the LANGUAGE_SETTING file; the other per-user fields come
        // from PrefsHelper. With no language_pref stored, the value sent is "en".
        SharedPreferences sharedPreferencesLang = context.getSharedPreferences("LANGUAGE_SETTING", Context.MODE_PRIVATE);
        // These calls add into the caller's own RequestParams, so the object still holds the
        // common fields after this method returns.
        requestParams.put("platform_name", "android");
        requestParams.put("app_version", AppConstant.APP_VERSION);
        requestParams.put("app_name", "circuit");
        requestParams.put("auth_token", PrefsHelper.getString2(context, "auth_token"));
        // is_login is the negation of the stored guest_login flag: a guest session, with
        // guest_login true, sends is_login false.
        requestParams.put("is_login", !PrefsHelper.getBoolean2(context, "guest_login"));
        requestParams.put("device_id", PrefsHelper.getString2(context, "device_id"));
        requestParams.put("current_login_token", PrefsHelper.getString2(context, AppConstant.KEY_CURRENT_LOGIN_TOKEN));
        requestParams.put("country_code_name", PrefsHelper.getString2(context, AppConstant.KEY_COUNTRY_CODE_NAME));
        requestParams.put("user_language", sharedPreferencesLang.getString("language_pref", "en"));
        requestParams.put("user_time_zone", AppConstant.USER_TIME_ZONE);
        // The call returns at once; the callbacks below run later and read requestCode,
        // showProgress and the owner fields from this instance at that time.
        asyncHttpClient.post(url, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog shows only when showProgress is set and the context argument is an
                // Activity that is neither finishing nor destroyed; showing a dialog on a finished
                // activity's window would throw, and a Service or application context never gets
                // one.
                if (showProgress && context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        getProgressDialog(ApiRequestDispatcher.this).setMessage(context.getResources().getString(R.string.pleasewait));
                        // Not cancelable, so the user cannot close it with back; only the success
                        // or failure callback closes it.
                        getProgressDialog(ApiRequestDispatcher.this).setCancelable(false);
                        getProgressDialog(ApiRequestDispatcher.this).show();
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                try {
                    ApiRequestDispatcher dispatcher = ApiRequestDispatcher.this;
                    // Closing the dialog comes first, so a handler that throws afterwards still
                    // leaves no dialog on screen.
                    if (getProgressDialog(dispatcher).isShowing()) getProgressDialog(dispatcher).dismiss();
                    // new String(bytes) uses the platform default charset, which is UTF-8 on
                    // Android.
                    String data = new String(bytes);

                    // requestCode alone picks the target. A code not listed here is dropped
                    // silently after the dialog closes. A listed code whose target field is null
                    // throws inside the try, and the catch logs it. The same number can
                    // mean a different target in another send method, because each method has its
                    // own switch.
                    switch (requestCode) {
                        case 104:
                            getLoginFragment(dispatcher).handleLoginResponse(data);
                            break;
                        // Registration gets both 105 and 126 through one method, with the code as
                        // its first argument so it can tell them apart.
                        case 105:
                            getRegistrationFragment(dispatcher).onRegistrationResult(requestCode,data);
                            break;
                        case 107:
                            getForgotPasswordFragment(dispatcher).handleResponse(data);
                            break;

                        case 111:
                            getChangePasswordFragment(dispatcher).handleResponse(data);
                            break;

                        case 123:
                            getCustSupportFragment(dispatcher).handleResponse(requestCode, data);
                            break;
                        case 126:
                            getRegistrationFragment(dispatcher).onRegistrationResult(requestCode,data);
                            break;

                        case 138:
                            getLoginSignupActivity(dispatcher).handleLoginResponse(requestCode,data);
                            break;
                        // HomeFragment takes every home code of this table, 142, 315, 321 and 358,
                        // through handleApiResponse with the code.
                        case 142:
                            getHomeFragment(dispatcher).handleApiResponse(requestCode,data);
                            break;
                        case 164:
                            getMapAddressFragment(dispatcher).handleStatusResponse(requestCode, data);
                            break;
                        // 171 needs no owner: a reply of any content just clears the
                        // pending-request preference by storing an empty string.
                        case 171:
                            PrefsHelper.putString(context, AppConstant.KEY_PENDING_REQUEST, "");
                            break;
                        case 165:
                            getFavouriteFragment(dispatcher).handleResponse(requestCode, data);
                            break;
                        case 259:
                            getEmploymentDetailFragment(dispatcher).handleStatusResponse(data);
                            break;
                        case 270:
                            getVerifyEmailFragment(dispatcher).handleResponse(requestCode, data);
                            break;
                        case 271:
                            getVerifyEmailFragment(dispatcher).handleResponse(requestCode, data);
                            break;
                        // MainActivity's only form-POST code; its other codes come from the JSON
                        // POST and GET tables.
                        case 276:
                            getMainActivity(dispatcher).handleApiResponse(requestCode,data);
                            break;
                        case 308:
                            getSelectIndustryFragment(dispatcher).handleStatusResponse(requestCode,data);
                            break;
                        case 313:
                            getHowRouteBottomSheet(dispatcher).onFeedbackResponse(requestCode, data);
                            break;
                        case 314:
                            getRouteExperienceSheet(dispatcher).onFeedbackResponse(requestCode, data);
                            break;
                        case 315:
                            getHomeFragment(dispatcher).handleApiResponse(requestCode,data);
                            break;
                        case 321:
                            getHomeFragment(dispatcher).handleApiResponse(requestCode,data);
                            break;
                        case 339:
                            getUnsubscribeReasonSheet(dispatcher).handleResponse(requestCode, data);
                            break;
                        case 340:
                            getParcelDetailsSheet(dispatcher).onUploadResult(requestCode, data);
                            break;
                        case 341:
                            getNanonetFragment(dispatcher).handleApiResponse(requestCode, data);
                            break;
                        case 342:
                            getImportAddressFragment(dispatcher).onResponse(requestCode, data);
                            break;
                        case 343:
                            getOcrFragment(dispatcher).handleUploadResponse(requestCode, data);
                            break;
                        case 344:
                            getAddStopFragment(dispatcher).handleStatusResponse(requestCode, data);
                            break;
                        case 345:
                            getMileIQDashboardFragment(dispatcher).handleResponse(requestCode,data);
                            break;
                        // 353 only writes a debug log line and does not look at the body.
                        case 353:
                            Log.d("chat", "msg");
                            break;
                        case 354:
                            getChatConversationFragment(dispatcher).handleResponse(requestCode, data);
                            break;
                        case 358:
                            getHomeFragment(dispatcher).handleApiResponse(requestCode,data);
                            break;
                        case 361:
                            getNanonetFeedbackSheet(dispatcher).handleSubmitResponse(requestCode, data);
                            break;
                        case 365:
                            getNanonetFragment(dispatcher).handleApiResponse(requestCode, data);
                            break;

                        // on success the stored POD entry for extraText is removed
                        case 346:
                        case 347:
                        case 366:
                            // The inner catch keeps a body that is not JSON from reaching the
                            // outer log; the entry then simply stays stored.
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                // optBoolean returns the false default for a missing status key,
                                // so such a reply also leaves the entry.
                                if (jsonObject.optBoolean("status", false)) {
                                    // DbHelper comes from the context field, which only the
                                    // Context constructors set; the five-argument one also sets
                                    // extraText, so these codes need that constructor.
                                    DbHelper db = DbHelper.getInstance(getContext(ApiRequestDispatcher.this));
                                    db.deletePodByUrl(extraText);
                                }
                            } catch (Exception e) { }
                            break;
                        case 373:
                            getFavouriteFragment(dispatcher).handleResponse(requestCode, data);
                            break;
                        case 376:
                            // ImageCropFragment gets 376 and 377 with the code written out, which
                            // equals requestCode in each case.
                            getImageCropFragment(dispatcher).onServerResponse(376, data);
                            break;
                        case 377:
                            getImageCropFragment(dispatcher).onServerResponse(377, data);
                            break;
                        case 384:
                            getImageCropGeminiFragment(dispatcher).onApiResponse(requestCode, data);
                            break;
                        case 385:
                            getImageCropGeminiFragment(dispatcher).onApiResponse(requestCode, data);
                            break;
                        case 386:
                            getGeminiFragment(dispatcher).handleApiResponse(requestCode, data);
                            break;
                        case 387:
                            getGeminiFragment(dispatcher).handleApiResponse(requestCode, data);
                            break;
                    }
                } catch (Exception e) {
                    // Of the six send methods, only this one logs a handler failure, with the code
                    // in the message; that log is the place to look when a listed code's owner was
                    // not set or its handler threw.
                    Log.e("ApiRequestDispatcher", "Response handling failed for request code " + requestCode, e);
                }
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] bytes, Throwable throwable) {
                // 404 and 500 post an ErrorEvent with the caller's URL and an empty second value.
                // Status 0, which the library reports when no HTTP response came back, posts
                // NetworkErrorEvent only with showProgress set; any other status, for example 401,
                // posts nothing and only closes the dialog.
                if ((statusCode == 404) || (statusCode == 500))
                    EventBus.getDefault().post(new ErrorEvent(url, ""));
                else if (statusCode == 0 && showProgress)
                    EventBus.getDefault().post(new NetworkErrorEvent());
                try {
                    // The try keeps an exception from dismiss, for example once the host window is
                    // gone, from escaping the callback; the events above are already posted by
                    // then.
                    if (getProgressDialog(ApiRequestDispatcher.this).isShowing()) getProgressDialog(ApiRequestDispatcher.this).dismiss();
                } catch (Exception ignored) {

                }
            }
        });
    }

    /**
     * JSON POST: adds the common fields into jsonObject itself, sends it as an application/json
     * body with a five-minute timeout, and routes a 2xx reply through its own code table, where a
     * few codes also clean up the local database.
     */
    public void sendPostJson(Context context, String url, JSONObject jsonObject) {
        AbstractHttpEntity entity = null;
        try {
            SharedPreferences sharedPreferencesLang = context.getSharedPreferences("LANGUAGE_SETTING", Context.MODE_PRIVATE);
            // put changes the caller's JSONObject and replaces any key of the same name it already
            // had, so a caller cannot override these fields.
            jsonObject.put("platform_name", "android");
            jsonObject.put("app_version", AppConstant.APP_VERSION);
            jsonObject.put("app_name", "circuit");
            jsonObject.put("is_login", !PrefsHelper.getBoolean2(context, "guest_login"));
            jsonObject.put("auth_token", PrefsHelper.getString2(context, "auth_token"));
            jsonObject.put("device_id", PrefsHelper.getString2(context, "device_id"));
            jsonObject.put("current_login_token", PrefsHelper.getString2(context, AppConstant.KEY_CURRENT_LOGIN_TOKEN));
            jsonObject.put("country_code_name", PrefsHelper.getString2(context, AppConstant.KEY_COUNTRY_CODE_NAME));
            jsonObject.put("user_language", sharedPreferencesLang.getString("language_pref", "en"));
            jsonObject.put("user_time_zone", AppConstant.USER_TIME_ZONE);
            // The body is serialized only after every field is in, and encoded as UTF-8.
            entity = new StringEntity(jsonObject.toString(), "UTF-8");
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
        }

        // The common fields were added to the JSON body, so ErrorEvent receives the caller's URL unchanged.
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        // 5 * 60 * 1000 ms is five minutes.
        asyncHttpClient.setTimeout(5 * 60 * 1000);
        // The content type is passed to post here as well as being set on the entity above.
        asyncHttpClient.post(context, url, entity, "application/json", new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (showProgress && context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        getProgressDialog(ApiRequestDispatcher.this).setMessage(context.getResources().getString(R.string.pleasewait));
                        getProgressDialog(ApiRequestDispatcher.this).setCancelable(false);
                        getProgressDialog(ApiRequestDispatcher.this).show();
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                try {
                    ApiRequestDispatcher dispatcher = ApiRequestDispatcher.this;
                    if (getProgressDialog(dispatcher).isShowing()) getProgressDialog(dispatcher).dismiss();
                    String data = new String(bytes);
                    // db is fetched from the context field before the switch for every code,
                    // though only 146, 147 and 260 use it.
                    DbHelper db = DbHelper.getInstance(getContext(ApiRequestDispatcher.this));

                    switch (requestCode) {
                        case 101:
                            getAddRouteFragment(dispatcher).onApiResponse(requestCode, data);
                            break;
                        case 121:
                            // This case reads pickAddressFragment directly instead of through a
                            // getter, as the payment, saved-card, link-delivery and card-sheet
                            // cases below do; either way the field is null unless its own
                            // constructor built the dispatcher.
                            dispatcher.pickAddressFragment.handleResponse(requestCode, data);
                            break;
                        // Stacked labels send 136, 148 and 150 to one onApiResult call, which gets
                        // the code to tell them apart.
                        case 136:
                        case 148:
                        case 150:
                            dispatcher.paymentFragment.onApiResult(requestCode, data);
                            break;
                        case 191:
                        case 192:
                            dispatcher.mySavedCardsFragment.handleResponse(requestCode, data);
                            break;
                        case 277:
                            dispatcher.linkDeliveryFragment.handleFavouriteResponse(requestCode, data);
                            break;
                        case 335:
                        case 336:
                            dispatcher.creditDebitCardSheet.handleResponse(requestCode, data);
                            break;
                        // NotificationService gets only the body for both 119 and 383, so those
                        // two replies reach it indistinguishable by argument.
                        case 119:
                            getNotificationService(dispatcher).handleStatusResponse(data);
                            break;
                        case 120:
                            getHomeFragment(dispatcher).handleApiResponse(requestCode, data);
                            break;
                        case 128:
                            getHomeFragment(dispatcher).handleApiResponse(requestCode, data);
                            break;
                        case 130:
                            getHomeFragment(dispatcher).handleApiResponse(requestCode, data);
                            break;
                        case 131:
                            getHomeFragment(dispatcher).handleApiResponse(requestCode, data);
                            break;
                        case 137:
                            getAccountFragment(dispatcher).onApiResponse(requestCode, data);
                            break;
                        case 141:
                            getFavouriteFragment(dispatcher).handleResponse(requestCode, data);
                            break;
                        case 144:
                            getHomeFragment(dispatcher).handleApiResponse(requestCode, data);
                            break;
                        // 146 comes from the stamped HomeFragment constructor: every 2xx reply
                        // deletes the done progress for stampOne and stampTwo, whatever status the
                        // body reports, and only then reaches handleApiResponse; a failed request
                        // leaves the rows in place.
                        case 146:
                            db.deleteDoneProgress(getStartTime(dispatcher), getEndTime(dispatcher));
                            getHomeFragment(dispatcher).handleApiResponse(requestCode, data);
                            break;

                        // 147 runs the same deletion but hands the reply to the stamped
                        // ChatHeadService's handleOwnerPaymentResponse, the handler that form-PUT
                        // code 254 also uses.
                        case 147:
                            db.deleteDoneProgress(getStartTime(dispatcher), getEndTime(dispatcher));
                            getChatHeadService(dispatcher).handleOwnerPaymentResponse(requestCode, data);
                            break;
                        case 154:
                            getHomeFragment(dispatcher).handleApiResponse(requestCode, data);
                            break;
                        case 155:
                            getAccountFragment(dispatcher).onApiResponse(requestCode, data);
                            break;
                        case 158:
                            getCouponHistoryFragment(dispatcher).onApiResponse(requestCode, data);
                            break;

                        case 159:
                            getMainActivity(dispatcher).handleApiResponse(requestCode,data);
                            break;

                        case 160:
                            getMyPlansNewFragment(dispatcher).handleResponse(requestCode, data);
                            break;
                        case 161:
                            getMainActivity(dispatcher).handleApiResponse(requestCode,data);
                            break;
                        case 172:
                            getMainActivity(dispatcher).handleApiResponse(requestCode,data);
                            break;
                        case 177:
                            getPayPalPaymentFragment(dispatcher).handleResponse(requestCode, data);
                            break;
                        case 178:
                            getMainActivity(dispatcher).handleApiResponse(requestCode,data);
                            break;
                        case 181:
                            getAddRouteFragment(dispatcher).onApiResponse(requestCode, data);
                            break;
                        case 196:
                            getEarnBoardingFragment(dispatcher).onApiResponse(requestCode, data);
                            break;
                        case 200:
                            getTipRequestFragment(dispatcher).handleSendResponse(requestCode, data);
                            break;

                        case 201:
                            getTipSettingFragment(dispatcher).handleSettingResponse(requestCode, data);
                            break;

                        case 203:
                            getAccountFragment(dispatcher).onApiResponse(requestCode, data);
                            break;

                        case 204:
                            getImportAddressFragment(dispatcher).onResponse(requestCode, data);
                            break;

                        case 208:
                            getEarnDashboardFragment(dispatcher).handleApiResponse(requestCode, data);
                            break;
                        case 212:
                            getOnBoardingNineFragment(dispatcher).onStatusResponse(requestCode, data);
                            break;

                        case 217:
                            getMainActivity(dispatcher).handleApiResponse(requestCode,data);
                            break;

                        // 220 passes only the body to handleSendResponse, not the code.
                        case 220:
                            getStopMessageSheet(dispatcher).handleSendResponse(data);
                            break;

                        case 223:
                            getJobRegistrationFragment(dispatcher).onApiResponse(requestCode, data);
                            break;

                        case 224:
                            getJobDetailFragment(dispatcher).onResponse(requestCode, data);
                            break;

                        case 226:
                            getJobListFragment(dispatcher).handleApiResponse(requestCode, data);
                            break;

                        case 230:
                            getPostJobFragment(dispatcher).onResponse(requestCode, data);
                            break;

                        case 231:
                            getJobNotificationFragment(dispatcher).handleApiResponse(requestCode, data);
                            break;

                        case 235:
                            getJobRegistrationFragment(dispatcher).onApiResponse(requestCode, data);
                            break;

                        case 239:
                            getSavedJobListFragment(dispatcher).handleResponse(requestCode, data);
                            break;

                        case 241:
                            getMileIQDashboardFragment(dispatcher).handleResponse(requestCode, data);
                            break;

                        case 242:
                            getMileIQDashboardFragment(dispatcher).handleResponse(requestCode, data);
                            break;

                        case 243:
                            getMileIQDashboardFragment(dispatcher).handleResponse(requestCode, data);
                            break;

                        case 252:
                            getMileIQDashboardFragment(dispatcher).handleResponse(requestCode, data);
                            break;

                        case 267:
                            getCouponHistoryFragment(dispatcher).onApiResponse(requestCode, data);
                            break;

                        case 268:
                            getCouponTransactionsFragment(dispatcher).handleStatusResponse(requestCode, data);
                            break;

                        case 272:
                            getFavouriteFragment(dispatcher).handleResponse(requestCode, data);
                            break;

                        case 279:
                            getMainActivity(dispatcher).handleApiResponse(requestCode,data);
                            break;

                        case 280:
                            getAddVehicleFragment(dispatcher).handleAddVehicleResponse(requestCode, data);
                            break;

                        case 291:
                            getConnectFragment(dispatcher).onApiResponse(requestCode, data);
                            break;

                        case 299:
                            getHomeFragment(dispatcher).handleApiResponse(requestCode,data);
                            break;

                        case 300:
                            getDeleteAccountFragment(dispatcher).handleDeleteResponse(requestCode, data);
                            break;

                        case 304:
                            getHomeFragment(dispatcher).handleApiResponse(requestCode, data);
                            break;

                        case 306:
                            getQRDeliveryFragment(dispatcher).onStatusResponse(requestCode, data);
                            break;

                        case 312:
                            getAddStopFragment(dispatcher).handleStatusResponse(requestCode, data);
                            break;

                        case 323:
                            getInvitePopupSheet(dispatcher).handleStatusResponse(requestCode, data);
                            break;
                        case 324:
                            getInvitesListSheet(dispatcher).handleStatus(requestCode, data);
                            break;
                        case 329:
                            getFleetCollectInfoSheet(dispatcher).handleSubmitResponse(requestCode, data);
                            break;
                        case 333:
                            getMainActivity(dispatcher).handleApiResponse(requestCode,data);
                            break;
                        case 334:
                            getMainActivity(dispatcher).handleApiResponse(requestCode,data);
                            break;

                        case 351:
                            getChatConversationFragment(dispatcher).handleResponse(requestCode, data);
                            break;
                        case 357:
                            getMainActivity(dispatcher).handleApiResponse(requestCode,data);
                            break;

                        case 359:
                            getMainActivity(dispatcher).handleApiResponse(requestCode,data);
                            break;
                        case 367:
                            getMainActivity(dispatcher).handleApiResponse(requestCode,data);
                            break;
                        case 371:
                            getStripePaymentFragment(dispatcher).handleCheckoutResponse(requestCode, data);
                            break;

                        case 379:
                            getSelectedColumnFragment(dispatcher).handleResponse(requestCode, data);
                            break;

                        case 380:
                            getReorderColumnFragment(dispatcher).handleResponse(requestCode, data);
                            break;

                        case 382:
                            getHomeFragment(dispatcher).handleApiResponse(requestCode, data);
                            break;

                        case 383:
                            getNotificationService(dispatcher).handleStatusResponse(data);
                            break;

                        // new JSONObject throws on a body that is not JSON; the outer catch
                        // ignores it and the trips stay, just as they do on status false.
                        case 260:
                            // The stored trips are removed only once the server accepted them;
                            // otherwise they stay and go with the next upload.
                            if (new JSONObject(data).optBoolean("status", false)) db.deleteTrips(0L);
                            break;

                    }
                } catch (Exception ignored) {

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {

                // 404 and 500 raise ErrorEvent for every code, 146 and 147 included; status 0
                // never raises NetworkErrorEvent for 146 or 147, always raises it for 101, and
                // raises it for any other code only with showProgress. Other statuses raise
                // nothing.
                if ((statusCode == 404) || (statusCode == 500)) EventBus.getDefault().post(new ErrorEvent(url, ""));
                else if ((statusCode == 0)&&(requestCode!=146)&&(requestCode!=147)) {
                    // statusCode is already known to be 0 here, so only requestCode and
                    // showProgress decide.
                    if ((statusCode == 0) && (requestCode == 101))
                        EventBus.getDefault().post(new NetworkErrorEvent());
                    else if (statusCode == 0 && showProgress)
                        EventBus.getDefault().post(new NetworkErrorEvent());
                }
                try {
                    // The events above are posted before this, so a failing dismiss cannot stop
                    // them.
                    if (getProgressDialog(ApiRequestDispatcher.this).isShowing()) getProgressDialog(ApiRequestDispatcher.this).dismiss();
                } catch (Exception ignored) {

                }
            }
        });
    }

    /**
     * DELETE with no body: the common fields go into the URL query, the timeout is five minutes,
     * and only codes 189 and 253 have handlers.
     */
    public void sendDeleteRequest(Context context, String url, boolean isApp) {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setTimeout(5 * 60 * 1000);
        SharedPreferences sharedPreferencesLang = context.getSharedPreferences("LANGUAGE_SETTING", Context.MODE_PRIVATE);
        // isApp true starts the query with "?", false continues one with "&", so with false the
        // url must already carry a query. For example "/trips" with true becomes
        // "/trips?auth_token=…", and "/trips?day=2" with false becomes
        // "/trips?day=2&auth_token=…". Values are concatenated without URL encoding.
        if (isApp) {
            // Unlike the GET and JSON PUT queries, this one carries no app_version.
            url = url +
                    "?auth_token=" + PrefsHelper.getString2(context, "auth_token")+
                    "&device_id=" + PrefsHelper.getString2(context, "device_id") +
                    "&is_login=" + !PrefsHelper.getBoolean2(context, "guest_login") +
                    "&app_name=circuit" +
                    "&platform_name=android" +
                    "&current_login_token=" + PrefsHelper.getString2(context, AppConstant.KEY_CURRENT_LOGIN_TOKEN) +
                    "&country_code_name=" + PrefsHelper.getString2(context, AppConstant.KEY_COUNTRY_CODE_NAME) +
                    "&user_language=" + sharedPreferencesLang.getString("language_pref", "en") +
                    "&user_time_zone=" + AppConstant.USER_TIME_ZONE;
        } else {
            // With isApp false even the first added field begins with "&", so nothing here adds a
            // "?".
            url = url +
                    "&auth_token=" + PrefsHelper.getString2(context, "auth_token")+
                    "&device_id=" + PrefsHelper.getString2(context, "device_id") +
                    "&is_login=" + !PrefsHelper.getBoolean2(context, "guest_login") +
                    "&app_name=circuit" +
                    "&platform_name=android" +
                    "&current_login_token=" + PrefsHelper.getString2(context, AppConstant.KEY_CURRENT_LOGIN_TOKEN) +
                    "&country_code_name=" + PrefsHelper.getString2(context, AppConstant.KEY_COUNTRY_CODE_NAME) +
                    "&user_language=" + sharedPreferencesLang.getString("language_pref", "en") +
                    "&user_time_zone=" + AppConstant.USER_TIME_ZONE;
        }
        // A final copy is needed because url was reassigned above and the callbacks may only
        // capture effectively final locals; ErrorEvent therefore reports the URL with the query
        // added.
        final String urlPath = url;
        asyncHttpClient.delete(url, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (showProgress && context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        getProgressDialog(ApiRequestDispatcher.this).setMessage(context.getResources().getString(R.string.pleasewait));
                        getProgressDialog(ApiRequestDispatcher.this).setCancelable(false);
                        getProgressDialog(ApiRequestDispatcher.this).show();
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                try {
                    ApiRequestDispatcher dispatcher = ApiRequestDispatcher.this;
                    if (getProgressDialog(dispatcher).isShowing()) getProgressDialog(dispatcher).dismiss();

                    String data = new String(bytes);
                    // Both cases pass the code to their handler; any other code gets the dialog
                    // closed and nothing more, and handler exceptions are dropped without a log.
                    switch (requestCode){
                        case 189:
                            getHistoryFragment(dispatcher).handleResponse(requestCode,data);
                            break;
                        case 253:
                            getMileIQDashboardFragment(dispatcher).handleResponse(requestCode,data);
                            break;
                    }
                } catch (Exception ignored) {

                }
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] bytes, Throwable throwable) {
                // Same events as the form POST: ErrorEvent on 404 or 500, and on status 0 a
                // NetworkErrorEvent only with showProgress; the inner test of statusCode repeats
                // the outer one, so showProgress alone decides.
                if ((statusCode == 404) || (statusCode == 500)) EventBus.getDefault().post(new ErrorEvent(urlPath, ""));
                else if ((statusCode == 0)) {
                    if (statusCode == 0 && showProgress) EventBus.getDefault().post(new NetworkErrorEvent());
                }
                try {
                    if (getProgressDialog(ApiRequestDispatcher.this).isShowing()) getProgressDialog(ApiRequestDispatcher.this).dismiss();
                } catch (Exception ignored) {

                }
            }
        });
    }

    /**
     * GET with the common fields in the query and a five-minute timeout; it holds the largest code
     * table in the class, with fall-throughs at 221 and 249.
     */
    public void sendGetRequest(Context context, String url, boolean isApp) {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setTimeout(5 * 60 * 1000);
        SharedPreferences sharedPreferencesLang = context.getSharedPreferences("LANGUAGE_SETTING", Context.MODE_PRIVATE);
        // Same query building as sendDeleteRequest, with app_version added after platform_name;
        // the isApp rule and the lack of encoding are the same.
        if (isApp) {
            url = url +
                    "?auth_token=" + PrefsHelper.getString2(context, "auth_token")+
                    "&device_id=" + PrefsHelper.getString2(context, "device_id") +
                    "&is_login=" + !PrefsHelper.getBoolean2(context, "guest_login") +
                    "&app_name=circuit" +
                    "&platform_name=android" +
                    "&app_version=" + AppConstant.APP_VERSION+
                    "&current_login_token=" + PrefsHelper.getString2(context, AppConstant.KEY_CURRENT_LOGIN_TOKEN) +
                    "&country_code_name=" + PrefsHelper.getString2(context, AppConstant.KEY_COUNTRY_CODE_NAME) +
                    "&user_language=" + sharedPreferencesLang.getString("language_pref", "en") +
                    "&user_time_zone=" + AppConstant.USER_TIME_ZONE;
        } else {
            url = url +
                    "&auth_token=" + PrefsHelper.getString2(context, "auth_token")+
                    "&device_id=" + PrefsHelper.getString2(context, "device_id") +
                    "&is_login=" + !PrefsHelper.getBoolean2(context, "guest_login") +
                    "&app_name=circuit" +
                    "&platform_name=android" +
                    "&app_version=" + AppConstant.APP_VERSION+
                    "&current_login_token=" + PrefsHelper.getString2(context, AppConstant.KEY_CURRENT_LOGIN_TOKEN) +
                    "&country_code_name=" + PrefsHelper.getString2(context, AppConstant.KEY_COUNTRY_CODE_NAME) +
                    "&user_language=" + sharedPreferencesLang.getString("language_pref", "en") +
                    "&user_time_zone=" + AppConstant.USER_TIME_ZONE;
        }
        // Final copy so the callbacks can capture the URL with its query; ErrorEvent reports that
        // full URL.
        final String urlPath = url;
        asyncHttpClient.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (showProgress && context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        getProgressDialog(ApiRequestDispatcher.this).setMessage(context.getResources().getString(R.string.pleasewait));
                        getProgressDialog(ApiRequestDispatcher.this).setCancelable(false);
                        getProgressDialog(ApiRequestDispatcher.this).show();
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                try {
                    ApiRequestDispatcher dispatcher = ApiRequestDispatcher.this;
                    // Only the GET callbacks test the dialog for null; every constructor creates
                    // one, so the test matters only if a caller set the public field to null.
                    if ((getProgressDialog(dispatcher) != null) && (getProgressDialog(dispatcher).isShowing())) getProgressDialog(dispatcher).dismiss();

                    String data = new String(bytes);
                    switch (requestCode){
                        case 117:
                            getAccountFragment(dispatcher).onApiResponse(requestCode,data);
                            break;
                        case 176:
                            // paymentFlowFragment, paymentFragment and mySavedCardsFragment are
                            // read directly in the cases below; the other owners go through
                            // getters.
                            dispatcher.paymentFlowFragment.handleResponse(requestCode, data);
                            break;
                        case 179:
                        case 262:
                            dispatcher.paymentFragment.onApiResult(requestCode, data);
                            break;
                        case 187:
                            dispatcher.mySavedCardsFragment.handleResponse(requestCode, data);
                            break;
                        // 122 uses AddStopFragment's favorites handler, while its form-POST and
                        // JSON-POST codes go to handleStatusResponse.
                        case 122:
                            getAddStopFragment(dispatcher).handleFavoritesResponse(requestCode, data);
                            break;
                        case 124:
                            getHelpSupportFragment(dispatcher).handleResponse(requestCode,data);
                            break;
                        // MainActivity takes twenty GET codes here, all through handleApiResponse
                        // with the code.
                        case 127:
                            getMainActivity(dispatcher).handleApiResponse(requestCode,data);
                            break;
                        // HomeFragment's GET codes likewise all reach handleApiResponse with the
                        // code.
                        case 129:
                            getHomeFragment(dispatcher).handleApiResponse(requestCode,data);
                            break;
                        case 132:
                            getSettingsFragment(dispatcher).onSettingsResponse(requestCode,data);
                            break;
                        case 135:
                            getMyPlansNewFragment(dispatcher).handleResponse(requestCode,data);
                            break;
                        case 139:
                            getFavouriteFragment(dispatcher).handleResponse(requestCode,data);
                            break;
                        case 151:
                            getTransactionHistoryFragment(dispatcher).onApiResult(requestCode,data);
                            break;
                        case 153:
                            getHomeFragment(dispatcher).handleApiResponse(requestCode,data);
                            break;
                        case 156:
                            getHomeFragment(dispatcher).handleApiResponse(requestCode,data);
                            break;
                        case 157:
                            getCouponHistoryFragment(dispatcher).onApiResponse(requestCode,data);
                            break;
                        case 162:
                            getMainActivity(dispatcher).handleApiResponse(requestCode,data);
                            break;
                        case 174:
                            getMainActivity(dispatcher).handleApiResponse(requestCode,data);
                            break;
                        case 170:
                            getHowToUseFragment(dispatcher).handleResponse(requestCode, data);
                            break;
                        case 175:
                            getWebViewFragment(dispatcher).handleResponse(requestCode, data);
                            break;
                        case 182:
                            getHistoryFragment(dispatcher).handleResponse(requestCode,data);
                            break;
                        case 183:
                            getHistoryFragment(dispatcher).handleResponse(requestCode,data);
                            break;
                        case 184:
                            getCalendarFragment(dispatcher).handleResponse(requestCode,data);
                            break;
                        case 185:
                            getCalendarFragment(dispatcher).handleResponse(requestCode,data);
                            break;
                        case 186:
                            getSummaryFragment(dispatcher).onResponse(requestCode,data);
                            break;
                        case 188:
                            getHomeFragment(dispatcher).handleApiResponse(requestCode,data);
                            break;
                        case 190:
                            getMainActivity(dispatcher).handleApiResponse(requestCode,data);
                            break;
                        case 193:
                            getHistoryFragment(dispatcher).handleResponse(requestCode,data);
                            break;
                        case 194:
                            getAccountFragment(dispatcher).onApiResponse(requestCode,data);
                            break;
                        case 195:
                            getEarnBoardingFragment(dispatcher).onApiResponse(requestCode,data);
                            break;
                        case 197:
                            getManageRequestFragment(dispatcher).handleResponse(requestCode,data);
                            break;

                        case 198:
                            getEarnDashboardFragment(dispatcher).handleApiResponse(requestCode,data);
                            break;

                        case 199:
                            getEarnDashboardFragment(dispatcher).handleApiResponse(requestCode,data);
                            break;

                        case 202:
                            getEarnBoardingFragment(dispatcher).onApiResponse(requestCode,data);
                            break;

                        case 205:
                            getHomeFragment(dispatcher).handleApiResponse(requestCode,data);
                            break;

                        case 206:
                            getMainActivity(dispatcher).handleApiResponse(requestCode, data);
                            break;

                        case 209:
                            getEarnDashboardFragment(dispatcher).handleApiResponse(requestCode,data);
                            break;

                        case 210:
                            getEarnDashboardFragment(dispatcher).handleApiResponse(requestCode,data);
                            break;

                        case 215:
                            getMyPlansNewFragment(dispatcher).handleResponse(requestCode, data);
                            break;

                        case 216:
                            getMainActivity(dispatcher).handleApiResponse(requestCode, data);
                            break;

                        // 221 also hands the data to the job list as 222
                        case 221:
                            getMainActivity(dispatcher).handleApiResponse(requestCode, data);

                        // A request sent with 222 itself reaches only the job list; 221 gets here
                        // only if MainActivity's handler returned without throwing, since an
                        // exception jumps straight to the catch.
                        case 222:
                            // The literal 222 makes the job list see 222 even when the body came
                            // through 221.
                            getJobListFragment(dispatcher).handleApiResponse(222, data);
                            break;

                        case 225:
                            getJobDetailFragment(dispatcher).onResponse(requestCode, data);
                            break;

                        case 227:
                            getJobListFragment(dispatcher).handleApiResponse(requestCode, data);
                            break;

                        case 228:
                            getAppliedJobListFragment(dispatcher).handleResponse(requestCode, data);
                            break;

                        case 229:
                            getSavedJobListFragment(dispatcher).handleResponse(requestCode, data);
                            break;

                        case 232:
                            getManageJobsFragment(dispatcher).handleResponse(requestCode, data);
                            break;

                        case 233:
                            getApplicantListFragment(dispatcher).handleResponse(requestCode, data);
                            break;

                        case 234:
                            getJobRegistrationFragment(dispatcher).onApiResponse(requestCode, data);
                            break;

                        case 238:
                            getApplicantListFragment(dispatcher).handleResponse(requestCode, data);
                            break;

                        case 240:
                            getJobNotificationFragment(dispatcher).handleApiResponse(requestCode, data);
                            break;

                        case 245:
                            getMileIQDashboardFragment(dispatcher).handleResponse(requestCode, data);
                            break;

                        case 246:
                            getMonthlyReportFragment(dispatcher).onApiResult(requestCode, data);
                            break;

                        case 248:
                            getMileIQDashboardFragment(dispatcher).handleResponse(requestCode, data);
                            break;

                        // 249 also hands the data to the MileIQ dashboard as 286
                        case 249:
                            getHomeFragment(dispatcher).handleApiResponse(requestCode, data);

                        // Reached directly by 286, or from 249 once the home handler returns
                        // without throwing.
                        case 286:
                            // The literal 286 lets the dashboard handler see 286 on the
                            // fall-through from 249 as well.
                            getMileIQDashboardFragment(dispatcher).handleResponse(286, data);
                            break;

                        case 264:
                            getHomeFragment(dispatcher).handleApiResponse(requestCode, data);
                            break;

                        case 265:
                            getNotificationFragment(dispatcher).onApiResponse(requestCode, data);
                            break;

                        case 269:
                            getCouponHistoryFragment(dispatcher).onApiResponse(requestCode, data);
                            break;

                        case 273:
                            getHomeFragment(dispatcher).handleApiResponse(requestCode, data);
                            break;

                        case 274:
                            getMainActivity(dispatcher).handleApiResponse(requestCode,data);
                            break;

                        case 282:
                            getMyVehiclesFragment(dispatcher).handleResponse(requestCode, data);
                            break;

                        case 287:
                            getWorkHoursFragment(dispatcher).handleResponse(requestCode, data);
                            break;

                        case 290:
                            getConnectFragment(dispatcher).onApiResponse(requestCode, data);
                            break;

                        case 292:
                            getAccountFragment(dispatcher).onApiResponse(requestCode, data);
                            break;

                        case 293:
                            getAccountFragment(dispatcher).onApiResponse(requestCode, data);
                            break;

                        case 294:
                            getPaymentStartFragment(dispatcher).handlePlansResponse(requestCode, data);
                            break;

                        case 296:
                            getHomeFragment(dispatcher).handleApiResponse(requestCode, data);
                            break;

                        case 297:
                            getHomeFragment(dispatcher).handleApiResponse(requestCode, data);
                            break;

                        case 302:
                            getHelpSupportFragment(dispatcher).handleResponse(requestCode, data);
                            break;
                        case 303:
                            getMainActivity(dispatcher).handleApiResponse(requestCode,data);
                            break;
                        case 307:
                            getMainActivity(dispatcher).handleApiResponse(requestCode,data);
                            break;
                        case 309:
                            getHomeFragment(dispatcher).handleApiResponse(requestCode, data);
                            break;

                        case 310:
                            getMainActivity(dispatcher).handleApiResponse(requestCode,data);
                            break;

                        case 316:
                            getHomeFragment(dispatcher).handleApiResponse(requestCode, data);
                            break;

                        case 317:
                            getHistoryFragment(dispatcher).handleResponse(requestCode, data);
                            break;

                        case 318:
                            getHomeFragment(dispatcher).handleApiResponse(requestCode,data);
                            break;

                        case 319:
                            getSummaryFragment(dispatcher).onResponse(requestCode, data);
                            break;

                        case 320:
                            getMainActivity(dispatcher).handleApiResponse(requestCode,data);
                            break;
                        case 322:
                            getHomeFragment(dispatcher).handleApiResponse(requestCode,data);
                            break;
                        case 325:
                            getMainActivity(dispatcher).handleApiResponse(requestCode,data);
                            break;

                        case 328:
                            getMainActivity(dispatcher).handleApiResponse(requestCode,data);
                            break;

                        case 330:
                            getFavouriteFragment(dispatcher).handleResponse(requestCode, data);
                            break;

                        case 331:
                            getFleetFragment(dispatcher).handleStatusResponse(requestCode,data);
                            break;

                        case 332:
                            getPaymentFlowBottomSheet(dispatcher).onStatusResponse(requestCode, data);
                            break;

                        case 350:
                            getOwnerListChatFragment(dispatcher).handleOwnerListResponse(requestCode, data);
                            break;
                        case 352:
                            getMainActivity(dispatcher).handleApiResponse(requestCode,data);
                            break;
                        case 355:
                            getHelpSupportFragment(dispatcher).handleResponse(requestCode, data);
                            break;
                        case 356:
                            getFleetKnowMoreSheet(dispatcher).handleReferralResponse(requestCode, data);
                            break;
                        case 360:
                            getMainActivity(dispatcher).handleApiResponse(requestCode,data);
                            break;
                        case 362:
                            getRoutePreferenceFragment(dispatcher).onSettingsResponse(requestCode,data);
                            break;
                        case 363:
                            getNavigationPrefFragment(dispatcher).handleStatusResponse(requestCode, data);
                            break;
                        case 364:
                            getAppSettingsFragment(dispatcher).handleStatusResponse(requestCode, data);
                            break;
                        case 370:
                            getOthersPayOptions(dispatcher).handleStatusResponse(requestCode, data);
                            break;
                        case 372:
                            getMainActivity(dispatcher).handleApiResponse(requestCode,data);
                            break;
                        case 374:
                            getMainActivity(dispatcher).handleApiResponse(requestCode,data);
                            break;
                        case 375:
                            getMainActivity(dispatcher).handleApiResponse(requestCode,data);
                            break;
                        case 378:
                            getReportAllColumnFragment(dispatcher).handleResponse(requestCode, data);
                            break;
                        case 381:
                            getMainActivity(dispatcher).handleApiResponse(requestCode,data);
                            break;
                        case 388:
                            getUpgradePlanSheet(dispatcher).handleStatusResponse(requestCode, data);
                            break;
                        case 391:
                            getHelpSupportFragment(dispatcher).handleResponse(requestCode, data);
                            break;
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] bytes, Throwable throwable) {
                // Same rule as DELETE: ErrorEvent with the full URL on 404 or 500, and
                // NetworkErrorEvent on status 0 only with showProgress.
                if ((statusCode == 404) || (statusCode == 500)) EventBus.getDefault().post(new ErrorEvent(urlPath, ""));
                else if ((statusCode == 0)) {
                    if (statusCode == 0 && showProgress) EventBus.getDefault().post(new NetworkErrorEvent());
                }
                try {
                    // Null-checked like the success path before the dialog is touched.
                    if ((getProgressDialog(ApiRequestDispatcher.this) != null) && (getProgressDialog(ApiRequestDispatcher.this).isShowing())) getProgressDialog(ApiRequestDispatcher.this).dismiss();
                } catch (Exception ignored) {

                }
            }
        });
    }

    /**
     * Form-encoded PUT: the same common fields as the form POST go into requestParams, with a
     * five-minute timeout; unlike the form POST it swallows handler failures without a log.
     */
    public void sendPutWithParams(Context context, String url, RequestParams requestParams) {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        // 5 * 60 * 1000 ms is five minutes, three times the form POST's 100 seconds.
        asyncHttpClient.setTimeout(5 * 60 * 1000);
        SharedPreferences sharedPreferencesLang = context.getSharedPreferences("LANGUAGE_SETTING", Context.MODE_PRIVATE);
        requestParams.put("platform_name", "android");
        requestParams.put("app_version", AppConstant.APP_VERSION);
        requestParams.put("app_name", "circuit");
        requestParams.put("is_login", !PrefsHelper.getBoolean2(context, "guest_login"));
        requestParams.put("auth_token", PrefsHelper.getString2(context, "auth_token"));
        requestParams.put("device_id", PrefsHelper.getString2(context, "device_id"));
        requestParams.put("current_login_token", PrefsHelper.getString2(context, AppConstant.KEY_CURRENT_LOGIN_TOKEN));
        requestParams.put("country_code_name", PrefsHelper.getString2(context, AppConstant.KEY_COUNTRY_CODE_NAME));
        requestParams.put("user_language", sharedPreferencesLang.getString("language_pref", "en"));
        requestParams.put("user_time_zone", AppConstant.USER_TIME_ZONE);
        asyncHttpClient.put(url, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (showProgress && context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        getProgressDialog(ApiRequestDispatcher.this).setMessage(context.getResources().getString(R.string.pleasewait));
                        getProgressDialog(ApiRequestDispatcher.this).setCancelable(false);
                        getProgressDialog(ApiRequestDispatcher.this).show();
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                try {
                    ApiRequestDispatcher dispatcher = ApiRequestDispatcher.this;
                    if (getProgressDialog(dispatcher).isShowing()) getProgressDialog(dispatcher).dismiss();
                    String data = new String(bytes);

                    // 118, 166, 167, 218 and 219 give their handlers the body alone; the other
                    // codes pass requestCode too.
                    switch (requestCode) {
                        case 118:
                            getProfileFragment(dispatcher).handleProfileResponse(data);
                            break;
                        case 140:
                            getFavouriteFragment(dispatcher).handleResponse(requestCode,data);
                            break;
                        case 247:
                            getMileIQDashboardFragment(dispatcher).handleResponse(requestCode,data);
                            break;
                        // 254 uses the same ChatHeadService handler as 147 in sendPostJson, but
                        // deletes no stored progress first.
                        case 254:
                            getChatHeadService(dispatcher).handleOwnerPaymentResponse(requestCode, data);
                            break;
                        case 261:
                            getHomeFragment(dispatcher).handleApiResponse(requestCode, data);
                            break;
                        case 284:
                            getMileIQDashboardFragment(dispatcher).handleResponse(requestCode,data);
                            break;
                        case 166:
                            getDeliveryAgentFragment(dispatcher).handleProfileResponse(data);
                            break;
                        case 167:
                            getCustomerDetailFragment(dispatcher).handleResponse(data);
                            break;
                        case 218:
                            getCustomerInfoSheet(dispatcher).handleSaveResponse(data);
                            break;
                        case 219:
                            getTripNotesSheet(dispatcher).handleNotesResponse(data);
                            break;
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] bytes, Throwable throwable) {
                // url is not reassigned in this method, so it is captured directly and ErrorEvent
                // gets the caller's URL as given.
                if ((statusCode == 404) || (statusCode == 500)) EventBus.getDefault().post(new ErrorEvent(url, ""));
                else if (statusCode == 0 && showProgress)
                    EventBus.getDefault().post(new NetworkErrorEvent());
                try {
                    if (getProgressDialog(ApiRequestDispatcher.this).isShowing()) getProgressDialog(ApiRequestDispatcher.this).dismiss();
                } catch (Exception ignored) {

                }
            }
        });
    }

    /**
     * JSON PUT: sends jsonObject unchanged as the body and puts the common fields in the URL query
     * instead, with a five-minute timeout.
     */
    public void sendPutJson(Context context, String url, JSONObject jsonObject, boolean isApp) {
        AbstractHttpEntity entity = null;
        try {
            // Unlike sendPostJson, nothing is added to the JSON here; if serializing fails, the
            // message is logged at debug level and entity stays null.
            entity = new StringEntity(jsonObject.toString(), "UTF-8");
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) { Log.d("DATA",""+e.getMessage()); }

        SharedPreferences sharedPreferencesLang = context.getSharedPreferences("LANGUAGE_SETTING", Context.MODE_PRIVATE);
        // Same query fields and order as sendGetRequest, with the same isApp rule.
        if (isApp) {
            url = url +
                    "?auth_token=" + PrefsHelper.getString2(context, "auth_token") +
                    "&device_id=" + PrefsHelper.getString2(context, "device_id") +
                    "&is_login=" + !PrefsHelper.getBoolean2(context, "guest_login") +
                    "&app_name=circuit" +
                    "&platform_name=android" +
                    "&app_version=" + AppConstant.APP_VERSION +
                    "&current_login_token=" + PrefsHelper.getString2(context, AppConstant.KEY_CURRENT_LOGIN_TOKEN) +
                    "&country_code_name=" + PrefsHelper.getString2(context, AppConstant.KEY_COUNTRY_CODE_NAME) +
                    "&user_language=" + sharedPreferencesLang.getString("language_pref", "en") +
                    "&user_time_zone=" + AppConstant.USER_TIME_ZONE;
        } else {
            url = url +
                    "&auth_token=" + PrefsHelper.getString2(context, "auth_token") +
                    "&device_id=" + PrefsHelper.getString2(context, "device_id") +
                    "&is_login=" + !PrefsHelper.getBoolean2(context, "guest_login") +
                    "&app_name=circuit" +
                    "&platform_name=android" +
                    "&app_version=" + AppConstant.APP_VERSION +
                    "&current_login_token=" + PrefsHelper.getString2(context, AppConstant.KEY_CURRENT_LOGIN_TOKEN) +
                    "&country_code_name=" + PrefsHelper.getString2(context, AppConstant.KEY_COUNTRY_CODE_NAME) +
                    "&user_language=" + sharedPreferencesLang.getString("language_pref", "en") +
                    "&user_time_zone=" + AppConstant.USER_TIME_ZONE;
        }
        // Final copy of the extended URL for the callbacks, as in GET and DELETE.
        final String urlPath = url;
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setTimeout(5 * 60 * 1000);
        asyncHttpClient.put(context, url, entity, "application/json", new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (showProgress && context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        getProgressDialog(ApiRequestDispatcher.this).setMessage(context.getResources().getString(R.string.pleasewait));
                        getProgressDialog(ApiRequestDispatcher.this).setCancelable(false);
                        getProgressDialog(ApiRequestDispatcher.this).show();
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                try {
                    ApiRequestDispatcher dispatcher = ApiRequestDispatcher.this;
                    if (getProgressDialog(dispatcher).isShowing()) getProgressDialog(dispatcher).dismiss();
                    String data = new String(bytes);

                    // 101 and 329 also appear in sendPostJson with the same handlers, so
                    // onApiResponse and handleSubmitResponse can receive either method's reply.
                    switch (requestCode){
                        case 101:
                            getAddRouteFragment(dispatcher).onApiResponse(requestCode, data);
                            break;
                        case 145:
                            getHomeFragment(dispatcher).handleApiResponse(requestCode, data);
                            break;
                        case 288:
                            getWorkHoursFragment(dispatcher).handleResponse(requestCode, data);
                            break;
                        case 295:
                            getHomeFragment(dispatcher).handleApiResponse(requestCode, data);
                            break;
                        case 329:
                            getFleetCollectInfoSheet(dispatcher).handleSubmitResponse(requestCode, data);
                            break;
                        case 236:
                            getManageJobsFragment(dispatcher).handleResponse(requestCode, data);
                            break;
                        case 237:
                            getPostJobFragment(dispatcher).onResponse(requestCode, data);
                            break;
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] bytes, Throwable throwable) {
                // Status 0 raises NetworkErrorEvent for 101 even without showProgress, matching
                // sendPostJson; other codes need showProgress, and 404 or 500 raise ErrorEvent
                // with the full URL.
                if ((statusCode == 404) || (statusCode == 500)) EventBus.getDefault().post(new ErrorEvent(urlPath, ""));
                else if ((statusCode == 0)&&(requestCode==101)) EventBus.getDefault().post(new NetworkErrorEvent());
                else if (statusCode == 0 && showProgress) EventBus.getDefault().post(new NetworkErrorEvent());
                try {
                    if (getProgressDialog(ApiRequestDispatcher.this).isShowing()) getProgressDialog(ApiRequestDispatcher.this).dismiss();
                } catch (Exception ignored) {

                }
            }
        });
    }

    /**
     * Static helper outside the request-code scheme: it posts to url with no body and none of the
     * common fields, shows no dialog, posts no events, and reports the outcome only to callback.
     */
    public static void postWithCallback(AppCompatActivity host, String url, boolean showProgress, ResponseCallback callback) {
        String escapedUrl;
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        // 60000 ms is 60 seconds.
        asyncHttpClient.setTimeout(60000);
        // Only spaces are escaped. Example: "a b c" becomes "a%20b%20c". Other reserved characters
        // are passed as they are.
        escapedUrl = url.replace(" ", "%20");
        asyncHttpClient.post(escapedUrl, new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] bytes, Throwable throwable) {
                        // Every failure maps to onFailure with no status or body, so callers
                        // cannot tell a timeout from a 500.
                        callback.onFailure();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // The whole body is decoded with the default charset and passed to
                        // onResponse; callback is called without a null check on both paths, so it
                        // must not be null.
                        String data = new String(responseBody);
                        callback.onResponse(data);
                    }
                }
        );
    }
}
