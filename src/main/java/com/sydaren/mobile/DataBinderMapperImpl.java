/*
 * Turns a layout resource id and an inflated view into the matching generated ViewDataBinding for
 * the androidx data binding library. getDataBinder maps the resource id through
 * INTERNAL_LAYOUT_ID_LOOKUP to a small internal id and requires a non-null view tag. It then sends
 * the internal id, in blocks of 50, to one of three builder methods, and each builder compares the
 * tag string exactly and constructs one binding class. getLayoutId works the other way, from a tag
 * string to a resource id, first through the LayoutTagIds table and then by a reflective lookup by
 * name. Every table is static, filled once in a static initializer and afterwards only read;
 * convertBrIdToString reads the IdTagNames table.
 */
package com.sydaren.mobile;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.sydaren.mobile.impl.TransactionFragmentBinding;
import com.sydaren.mobile.impl.ItemIdkLoadingTitleBinding;
import com.sydaren.mobile.impl.SwipeRefreshBinding;
import com.sydaren.mobile.impl.AttributeCardBinding;
import com.sydaren.mobile.impl.SimpleCellBinding;
import com.sydaren.mobile.impl.BiometricsSwitchBinding;
import com.sydaren.mobile.impl.SecondFactorFragmentBinding;
import com.sydaren.mobile.impl.TransactionListBinding;
import androidx.databinding.DataBinderMapper;
import com.sydaren.mobile.impl.CellButtonBinding;
import com.sydaren.mobile.impl.ItemIdkNoPreviewBinding;
import com.sydaren.mobile.impl.CertificateDetailsBindingImpl;
import com.sydaren.mobile.impl.FragmentLoginSummaryActivationBinding;
import com.sydaren.mobile.impl.SettingsFragmentBinding;
import androidx.databinding.DataBindingComponent;
import com.sydaren.mobile.impl.PasswordFormBinding;
import com.sydaren.mobile.impl.ItemIdkAttributeSelectionBinding;
import com.sydaren.mobile.impl.ItemIdkPhoneBinding;
import com.sydaren.mobile.impl.LoginFormBinding;
import com.sydaren.mobile.impl.SecurityAnswerBinding;
import com.sydaren.mobile.impl.DataBindingImpl;
import com.sydaren.mobile.impl.TextDataBinding;
import com.sydaren.mobile.impl.IdkCellItemBinding;
import com.sydaren.mobile.impl.DeviceNameBinding2;
import com.sydaren.mobile.impl.FragmentSelectDeviceBinding;
import com.sydaren.mobile.impl.CertificateAttributeBinding;
import com.sydaren.mobile.impl.ShimmerLoadingBinding;
import com.sydaren.mobile.impl.FragmentDeviceReplacementBinding;
import com.sydaren.mobile.impl.FragmentSharingSelectionBinding;
import com.sydaren.mobile.impl.SmsVerificationBinding;
import com.sydaren.mobile.impl.AttributeCellBinding;
import com.sydaren.mobile.impl.SwitchCellBinding;
import com.sydaren.mobile.impl.FragmentDisconnectedAccountInfoBinding;
import com.sydaren.mobile.impl.SmsLinkVerificationBinding;
import com.sydaren.mobile.impl.ItemBlankBinding;
import com.sydaren.mobile.impl.FragmentContainerBinding;
import com.sydaren.mobile.impl.EmailCellBinding;
import com.sydaren.mobile.impl.TextAttributeCellBinding;
import com.sydaren.mobile.impl.EmailVerificationBindingImpl;
import com.sydaren.mobile.impl.PincodeFragmentBinding;
import com.sydaren.mobile.impl.TransactionDetailsBinding;
import com.sydaren.mobile.impl.ItemIdkFilterBinding;
import com.sydaren.mobile.impl.OtpInputBindingImpl;
import com.sydaren.mobile.impl.ItemHomeExtendedBinding;
import com.sydaren.mobile.impl.ItemIdkHistoryLastShareBinding;
import com.sydaren.mobile.impl.ActivationCodeBinding;
import com.sydaren.mobile.impl.FragmentExtendedTransactionsBinding;
import com.sydaren.mobile.impl.FragmentExtendedTutorialCardBinding;
import com.sydaren.mobile.impl.FragmentSupportBinding;
import com.sydaren.mobile.impl.SensitivityLevelCardBinding;
import com.sydaren.mobile.impl.ActivationDeviceItemBindingImpl;
import com.sydaren.mobile.impl.FragmentQrcodeScanBinding;
import com.sydaren.mobile.impl.ActivityTransactionFullscreenBinding;
import com.sydaren.mobile.impl.TransactionBinding;
import com.sydaren.mobile.impl.IdentityCellBinding;
import com.sydaren.mobile.impl.FragmentActivationPincodeStepsBinding;
import com.sydaren.mobile.impl.TermsFlowBindingImpl;
import com.sydaren.mobile.impl.ComposeWebBinding;
import com.sydaren.mobile.impl.SelectDeviceItemBinding;
import com.sydaren.mobile.impl.ShimmerBinding;
import com.sydaren.mobile.impl.ItemTxTitleBinding;
import com.sydaren.mobile.impl.ItemTxAttributeBinding;
import com.sydaren.mobile.impl.TransactionFragmentBinding2;
import com.sydaren.mobile.impl.CellButtonBinding2;
import com.sydaren.mobile.impl.FragmentActivationPincodeVerificationBinding;
import com.sydaren.mobile.impl.FragmentThirdFactorVtsBinding;
import com.sydaren.mobile.impl.OutcomeBinding2;
import com.sydaren.mobile.impl.ItemHomeTimeHasShiftedWarningBinding;
import com.sydaren.mobile.impl.ItemIdkLoadingAttributeBinding;
import com.sydaren.mobile.impl.FragmentIdkHistoryListBinding;
import com.sydaren.mobile.impl.HowToActivateBinding;
import com.sydaren.mobile.impl.AppBarScreenBinding;
import com.sydaren.mobile.impl.AttributeDetailViewBinding;
import com.sydaren.mobile.impl.RatingBinding;
import com.sydaren.mobile.impl.FragmentSignBinding;
import com.sydaren.mobile.impl.FragmentAttributeBinding;
import com.sydaren.mobile.impl.FragmentDependencyListBinding;
import com.sydaren.mobile.impl.FragmentHintInputBinding;
import com.sydaren.mobile.impl.PinHostFragmentBinding;
import com.sydaren.mobile.impl.PromptDialogBinding;
import com.sydaren.mobile.impl.SoftkillFragmentBinding;
import com.sydaren.mobile.impl.FragmentAuthenticationBinding;
import com.sydaren.mobile.impl.FragmentInitialPasswordBinding;

import strings.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal layout ids run from 1 with no gaps, so each constant is also its own position in the
   * list. Zero is deliberately not used because getDataBinder reads 0 from the lookup as "unknown
   * layout". An id from 1 to 50 must have its case in buildLayoutBindings, and an id from 51 to
   * 150 must have its case in buildExtendedLayoutBindings. A case placed in the wrong builder is
   * never reached, and that layout silently gets a null binding.
   */
  private static final int LAYOUT_ACTIVITYHOWTOACTIVATE = 1;

  /**
   * Like every id from 1 to 50, this one falls in group 0 of getDataBinder's dispatch, since (2 -
   * 1) / 50 = 0. Its binding is therefore built in buildLayoutBindings, and only from the tag
   * "layout/activity_transaction_fullscreen_0".
   */
  private static final int LAYOUT_ACTIVITYTRANSACTIONFULLSCREEN = 2;

  /**
   * buildLayoutBindings answers this id with ActivationDeviceItemBindingImpl, and only when the
   * tag is "layout/device_replacement_item_0". The tag check uses the layout's resource name, not
   * the constant's name.
   */
  private static final int LAYOUT_ACTIVATIONDEVICEITEM = 3;

  private static final int LAYOUT_ACTIVATIONFRAGMENTCODE = 4;

  private static final int LAYOUT_FRAGMENTACTIVATIONPINCODESTEPS = 5;

  private static final int LAYOUT_FRAGMENTACTIVATIONPINCODEVERIFICATION = 6;

  /**
   * The matching case builds BiometricsSwitchBinding. Binding class names here often do not follow
   * layout names, so find a layout's binding by reading its case, not by guessing from its name.
   */
  private static final int LAYOUT_FRAGMENTBIOMETRICSUSE = 7;

  private static final int LAYOUT_FRAGMENTCERTIFICATEDETAILS = 8;

  private static final int LAYOUT_FRAGMENTDEVICENAME = 9;

  private static final int LAYOUT_FRAGMENTDEVICEREPLACEMENT = 10;

  private static final int LAYOUT_FRAGMENTDISCONNECTEDACCOUNTINFO = 11;

  private static final int LAYOUT_FRAGMENTEMAILVERIFICATION = 12;

  /**
   * INTERNAL_LAYOUT_ID_LOOKUP and LayoutTagIds both hold this layout, but buildLayoutBindings has
   * no case for id 13. getDataBinder therefore returns null for it once the view's tag is
   * non-null; a null tag still throws first.
   */
  private static final int LAYOUT_FRAGMENTEXTENDEDTRANSACTIONCARD = 13;

  private static final int LAYOUT_FRAGMENTEXTENDEDTRANSACTIONS = 14;

  private static final int LAYOUT_FRAGMENTEXTENDEDTUTORIALCARD = 15;

  /**
   * Id 16 has no case in buildLayoutBindings either, so getDataBinder gives null for
   * fragment_hint_transaction after the tag null check.
   */
  private static final int LAYOUT_FRAGMENTHINTTRANSACTION = 16;

  private static final int LAYOUT_FRAGMENTIDKHISTORYLIST = 17;

  private static final int LAYOUT_FRAGMENTIDKWALLET = 18;

  private static final int LAYOUT_FRAGMENTLOGINSUMMARYACTIVATION = 19;

  private static final int LAYOUT_FRAGMENTLOGINUSERPASSWORD = 20;

  /**
   * Id 21 likewise has no builder case, and getDataBinder gives null for
   * fragment_multivalue_selection.
   */
  private static final int LAYOUT_FRAGMENTMULTIVALUESELECTION = 21;

  private static final int LAYOUT_FRAGMENTNEWPASSWORD = 22;

  /**
   * The case for this id builds RatingBinding, the same class that id 84, dialog_rating, builds in
   * buildExtendedLayoutBindings. The two layouts are told apart only by their tag strings.
   */
  private static final int LAYOUT_FRAGMENTOTPDISPLAY = 23;

  private static final int LAYOUT_FRAGMENTPASSWORDTRANSACTION = 24;

  private static final int LAYOUT_FRAGMENTPINCODECHANGEWRAPPER = 25;

  private static final int LAYOUT_FRAGMENTPINCODECREATEWRAPPER = 26;

  private static final int LAYOUT_FRAGMENTPINCODEKEYBOARDBOTTOMVIEW = 27;

  private static final int LAYOUT_FRAGMENTQRCODESCAN = 28;

  private static final int LAYOUT_FRAGMENTREMOTEIDENTIFICATIONWEBVIEW = 29;

  private static final int LAYOUT_FRAGMENTSECONDFACTOR = 30;

  private static final int LAYOUT_FRAGMENTSECURITY = 31;

  private static final int LAYOUT_FRAGMENTSECURITYQUESTIONANSWER = 32;

  private static final int LAYOUT_FRAGMENTSELECTDEVICE = 33;

  private static final int LAYOUT_FRAGMENTSHARINGSELECTION = 34;

  private static final int LAYOUT_FRAGMENTSMSLINKVERIFICATION = 35;

  private static final int LAYOUT_FRAGMENTSUPPORT = 36;

  private static final int LAYOUT_FRAGMENTTERMSANDCONDITIONS = 37;

  private static final int LAYOUT_FRAGMENTTHIRDFACTORVTS = 38;

  private static final int LAYOUT_FRAGMENTTRANSACTION = 39;

  /**
   * Id 40 has no case in buildLayoutBindings, so fragment_transaction_history_detail also yields
   * null from getDataBinder.
   */
  private static final int LAYOUT_FRAGMENTTRANSACTIONHISTORYDETAIL = 40;

  private static final int LAYOUT_FRAGMENTTRANSACTIONHOMEACTION = 41;

  private static final int LAYOUT_FRAGMENTTRANSACTIONTUTORIAL = 42;

  private static final int LAYOUT_FRAGMENTWELCOME = 43;

  private static final int LAYOUT_INCLUDEBLANKFRAGMENTCONTAINERVIEW = 44;

  private static final int LAYOUT_INCLUDEPINCODECREATION = 45;

  private static final int LAYOUT_INCLUDETRANSACTIONSENSITIVITYBADGE = 46;

  private static final int LAYOUT_ITEMBLANK = 47;

  private static final int LAYOUT_ITEMHOMEBACKUP = 48;

  private static final int LAYOUT_ITEMHOMEEXTENDED = 49;

  /**
   * Id 50 is the last one in group 0, because (50 - 1) / 50 = 49 / 50 = 0 in integer division, so
   * buildLayoutBindings handles it.
   */
  private static final int LAYOUT_ITEMHOMEIDLE = 50;

  /**
   * Id 51 opens group 1, because (51 - 1) / 50 = 1, so from here on the cases must live in
   * buildExtendedLayoutBindings.
   */
  private static final int LAYOUT_ITEMHOMESUBSCRIBETONOTIFICATION = 51;

  private static final int LAYOUT_ITEMHOMETIMEHASSHIFTEDWARNING = 52;

  private static final int LAYOUT_ITEMHOMETRANSACTIONDETAILS = 53;

  private static final int LAYOUT_ITEMIDKADDRESS = 54;

  private static final int LAYOUT_ITEMIDKATTRIBUTECHANGESELECTION = 55;

  private static final int LAYOUT_ITEMIDKATTRIBUTESELECTION = 56;

  private static final int LAYOUT_ITEMIDKCATEGORYTITLE = 57;

  private static final int LAYOUT_ITEMIDKCERTIFICATE = 58;

  private static final int LAYOUT_ITEMIDKCOMPANY = 59;

  private static final int LAYOUT_ITEMIDKEMAIL = 60;

  private static final int LAYOUT_ITEMIDKFILTER = 61;

  private static final int LAYOUT_ITEMIDKHISTORYLASTSHARE = 62;

  private static final int LAYOUT_ITEMIDKIDENTITY = 63;

  private static final int LAYOUT_ITEMIDKLOADMORE = 64;

  private static final int LAYOUT_ITEMIDKLOADINGATTRIBUTE = 65;

  private static final int LAYOUT_ITEMIDKLOADINGTITLE = 66;

  private static final int LAYOUT_ITEMIDKNOHISTORY = 67;

  private static final int LAYOUT_ITEMIDKNOPREVIEW = 68;

  private static final int LAYOUT_ITEMIDKPHONE = 69;

  private static final int LAYOUT_ITEMIDKSHAREENTRY = 70;

  private static final int LAYOUT_ITEMIDKSHAREENTRYLOADING = 71;

  private static final int LAYOUT_ITEMIDKSHARINGTITLE = 72;

  private static final int LAYOUT_ITEMIDKTEXT = 73;

  private static final int LAYOUT_ITEMTXATTRIBUTE = 74;

  private static final int LAYOUT_ITEMTXCONTEXT = 75;

  private static final int LAYOUT_ITEMTXLOADINGATTRIBUTE = 76;

  private static final int LAYOUT_ITEMTXOUTCOME = 77;

  private static final int LAYOUT_ITEMTXTITLE = 78;

  private static final int LAYOUT_ITEMTXTITLESHAREDSELECTION = 79;

  private static final int LAYOUT_SELECTDEVICEITEM = 80;

  private static final int LAYOUT_VIEWSPNAVIGATION = 81;

  /**
   * This is id 82, the last one that LayoutTagIds lists. Ids up to 100 would still fit into the two
   * existing dispatch groups.
   */
  private static final int LAYOUT_VIEWSPLITTEDBOXCIRCLEVIEW = 82;

  // Ids 83 to 91: layouts that LayoutTagIds does not list; getLayoutId finds them by their name.
  private static final int LAYOUT_ATTRIBUTEDETAILVIEW = 83;

  /**
   * Its case builds RatingBinding, as id 23 does in the first group, and accepts only the tag
   * "layout/dialog_rating_0".
   */
  private static final int LAYOUT_DIALOGRATING = 84;

  private static final int LAYOUT_DIALOGSIGNTRANSACTION = 85;

  private static final int LAYOUT_FRAGMENTATTRIBUTETREE = 86;

  private static final int LAYOUT_FRAGMENTDEPENDENCYLIST = 87;

  private static final int LAYOUT_FRAGMENTHINTINPUT = 88;

  /**
   * The constant keeps the layout name l_pin_host_fragment as it stands, and its case builds
   * PinHostFragmentBinding.
   */
  private static final int LAYOUT_LPINHOSTFRAGMENT = 89;

  private static final int LAYOUT_PROMPTDIALOG = 90;

  private static final int LAYOUT_SOFTKILLFRAGMENT = 91;
  /** The history detail sheet (app-transactions). */
  private static final int LAYOUT_TRANSACTIONHISTORY = 92;
  /** The native remote identification: its start and result screens. */
  private static final int LAYOUT_FRAGMENTSTARTREMOTEID = 93;

  /**
   * The values are not in declaration order: 94 is followed by 98, 99 and 100, and only then by
   * 95, 96 and 97. The dispatch and the switch cases use only the value. Check a new id against
   * every declared value, not just the constant declared before it.
   */
  private static final int LAYOUT_FRAGMENTVIDEOIDSTATUS = 94;

  private static final int LAYOUT_FRAGMENTVIDEOID = 98;

  private static final int LAYOUT_FRAGMENTVIDEOIDCONSENTS = 99;

  /**
   * 100 is the highest id group 1 can take, since (100 - 1) / 50 = 1, while 101 already gives 2.
   */
  private static final int LAYOUT_FRAGMENTVIDEOWEBIQP = 100;
  /** The multi-value sheet of the identity sharing. */
  private static final int LAYOUT_DIALOGIDENTITYPROPERTY = 95;
  /** The attribute selection of a shared attribute. */
  private static final int LAYOUT_FRAGMENTSIGN = 96;

  /**
   * Id 97 sits in group 1, since (97 - 1) / 50 = 1. Its case is in buildExtendedLayoutBindings
   * even though it is declared after the block for 98 to 100.
   */
  private static final int LAYOUT_ACTIVITYACTIVATIONSTEPS = 97;
  /** The old passcode sheet, the old challenge question step, HostFragment's screen and the legacy online activation's authentication and initial password steps, the home's scan action, the legacy transaction screens, the legacy online activation's VTS step (ids above 100: a third group). */
  private static final int LAYOUT_FRAGMENTPASSCODEBOTTOMVIEWDEPRECATED = 101;

  /**
   * Ids from 101 on go to buildLateLayoutBindings; for this one, (102 - 1) / 50 = 2.
   */
  private static final int LAYOUT_FRAGMENTCHALLENGEQUESTIONS = 102;

  private static final int LAYOUT_FRAGMENTCHALLENGEQUESTIONSCONFIRMATION = 103;

  /**
   * This is a separate layout, fragment_device_replacement2, distinct from id 10's
   * fragment_device_replacement. Each has its own tag string and its own binding class.
   */
  private static final int LAYOUT_FRAGMENTDEVICEREPLACEMENT2 = 104;

  private static final int LAYOUT_FRAGMENTAUTHENTICATION = 105;

  private static final int LAYOUT_FRAGMENTINITIALPASSWORD = 106;

  private static final int LAYOUT_FRAGMENTQRCODESCANACTION = 107;

  private static final int LAYOUT_FRAGMENTTRANSACTIONLEGACY = 108;

  private static final int LAYOUT_FRAGMENTPENDINGTRANSACTION = 109;

  /**
   * 110 is the highest internal id declared, so ids 111 to 150 remain free in group 2.
   */
  private static final int LAYOUT_FRAGMENTVTSTRANSACTION = 110;

  /**
   * Keys are layout resource ids from Resources2.LayoutIds, and values are the internal ids
   * declared above. The capacity of 91 equals the number of put calls. Each resource id is paired
   * with its internal id only by the put call, not by any naming rule; for example,
   * device_replacement_item maps to LAYOUT_ACTIVATIONDEVICEITEM.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(92);

  static {
    // SparseIntArray keeps its keys sorted and finds them by binary search, so the order of these
    // put calls does not change any lookup. Putting a key that is already present replaces its
    // value, so two equal resource ids would keep only the later internal id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.activity_how_to_activate, LAYOUT_ACTIVITYHOWTOACTIVATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.activity_transaction_fullscreen, LAYOUT_ACTIVITYTRANSACTIONFULLSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.device_replacement_item, LAYOUT_ACTIVATIONDEVICEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.fragment_activation_code, LAYOUT_ACTIVATIONFRAGMENTCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.fragment_activation_pincode_steps, LAYOUT_FRAGMENTACTIVATIONPINCODESTEPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.fragment_activation_pincode_verification, LAYOUT_FRAGMENTACTIVATIONPINCODEVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.fragment_biometrics_use, LAYOUT_FRAGMENTBIOMETRICSUSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.fragment_certificate_details, LAYOUT_FRAGMENTCERTIFICATEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.fragment_device_name, LAYOUT_FRAGMENTDEVICENAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.fragment_device_replacement, LAYOUT_FRAGMENTDEVICEREPLACEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.fragment_disconnected_account_info, LAYOUT_FRAGMENTDISCONNECTEDACCOUNTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.fragment_email_verification, LAYOUT_FRAGMENTEMAILVERIFICATION);
    // fragment_extended_transaction_card is registered even though no builder case matches id 13.
    // The lookup alone decides whether getDataBinder reads the tag and dispatches.
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.fragment_extended_transaction_card, LAYOUT_FRAGMENTEXTENDEDTRANSACTIONCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.fragment_extended_transactions, LAYOUT_FRAGMENTEXTENDEDTRANSACTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.fragment_extended_tutorial_card, LAYOUT_FRAGMENTEXTENDEDTUTORIALCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.fragment_hint_transaction, LAYOUT_FRAGMENTHINTTRANSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.fragment_idk_history_list, LAYOUT_FRAGMENTIDKHISTORYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.fragment_idk_wallet, LAYOUT_FRAGMENTIDKWALLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.fragment_login_summary_activation, LAYOUT_FRAGMENTLOGINSUMMARYACTIVATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.fragment_login_user_password, LAYOUT_FRAGMENTLOGINUSERPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.fragment_multivalue_selection, LAYOUT_FRAGMENTMULTIVALUESELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.fragment_new_password, LAYOUT_FRAGMENTNEWPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.fragment_otp_display, LAYOUT_FRAGMENTOTPDISPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.fragment_password_transaction, LAYOUT_FRAGMENTPASSWORDTRANSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.fragment_pincode_change_wrapper, LAYOUT_FRAGMENTPINCODECHANGEWRAPPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.fragment_pincode_create_wrapper, LAYOUT_FRAGMENTPINCODECREATEWRAPPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.fragment_pincode_keyboard_bottom_view, LAYOUT_FRAGMENTPINCODEKEYBOARDBOTTOMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.fragment_qrcode_scan, LAYOUT_FRAGMENTQRCODESCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.fragment_remote_identification_webview, LAYOUT_FRAGMENTREMOTEIDENTIFICATIONWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.fragment_second_factor, LAYOUT_FRAGMENTSECONDFACTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.fragment_security, LAYOUT_FRAGMENTSECURITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.fragment_security_question_answer, LAYOUT_FRAGMENTSECURITYQUESTIONANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.fragment_select_device, LAYOUT_FRAGMENTSELECTDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.fragment_sharing_selection, LAYOUT_FRAGMENTSHARINGSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.fragment_sms_link_verification, LAYOUT_FRAGMENTSMSLINKVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.fragment_support, LAYOUT_FRAGMENTSUPPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.fragment_terms_and_conditions, LAYOUT_FRAGMENTTERMSANDCONDITIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.fragment_third_factor_vts, LAYOUT_FRAGMENTTHIRDFACTORVTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.fragment_transaction, LAYOUT_FRAGMENTTRANSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.fragment_transaction_history_detail, LAYOUT_FRAGMENTTRANSACTIONHISTORYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.fragment_transaction_home_action, LAYOUT_FRAGMENTTRANSACTIONHOMEACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.fragment_transaction_tutorial, LAYOUT_FRAGMENTTRANSACTIONTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.fragment_welcome, LAYOUT_FRAGMENTWELCOME);
    // The three include_* entries, ids 44 to 46, are in the lookup, so getDataBinder still demands
    // a non-null tag for them and throws RuntimeException without one, before buildLayoutBindings
    // can return null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.include_blank_fragmentcontainerview, LAYOUT_INCLUDEBLANKFRAGMENTCONTAINERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.include_pincode_creation, LAYOUT_INCLUDEPINCODECREATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.include_transaction_sensitivity_badge, LAYOUT_INCLUDETRANSACTIONSENSITIVITYBADGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.item_blank, LAYOUT_ITEMBLANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.item_home_backup, LAYOUT_ITEMHOMEBACKUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.item_home_extended, LAYOUT_ITEMHOMEEXTENDED);
    // This is the last entry of group 0, internal id 50. The entries after it must be matched by
    // cases in buildExtendedLayoutBindings or, from 101 on, in buildLateLayoutBindings.
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.item_home_idle, LAYOUT_ITEMHOMEIDLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.item_home_subscribe_to_notification, LAYOUT_ITEMHOMESUBSCRIBETONOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.item_home_time_has_shifted_warning, LAYOUT_ITEMHOMETIMEHASSHIFTEDWARNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.item_home_transaction_details, LAYOUT_ITEMHOMETRANSACTIONDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.item_idk_address, LAYOUT_ITEMIDKADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.item_idk_attribute_change_selection, LAYOUT_ITEMIDKATTRIBUTECHANGESELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.item_idk_attribute_selection, LAYOUT_ITEMIDKATTRIBUTESELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.item_idk_category_title, LAYOUT_ITEMIDKCATEGORYTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.item_idk_certificate, LAYOUT_ITEMIDKCERTIFICATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.item_idk_company, LAYOUT_ITEMIDKCOMPANY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.item_idk_email, LAYOUT_ITEMIDKEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.item_idk_filter, LAYOUT_ITEMIDKFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.item_idk_history_last_share, LAYOUT_ITEMIDKHISTORYLASTSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.item_idk_identity, LAYOUT_ITEMIDKIDENTITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.item_idk_load_more, LAYOUT_ITEMIDKLOADMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.item_idk_loading_attribute, LAYOUT_ITEMIDKLOADINGATTRIBUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.item_idk_loading_title, LAYOUT_ITEMIDKLOADINGTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.item_idk_no_history, LAYOUT_ITEMIDKNOHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.item_idk_no_preview, LAYOUT_ITEMIDKNOPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.item_idk_phone, LAYOUT_ITEMIDKPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.item_idk_share_entry, LAYOUT_ITEMIDKSHAREENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.item_idk_share_entry_loading, LAYOUT_ITEMIDKSHAREENTRYLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.item_idk_sharing_title, LAYOUT_ITEMIDKSHARINGTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.item_idk_text, LAYOUT_ITEMIDKTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.item_tx_attribute, LAYOUT_ITEMTXATTRIBUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.item_tx_context, LAYOUT_ITEMTXCONTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.item_tx_loading_attribute, LAYOUT_ITEMTXLOADINGATTRIBUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.item_tx_outcome, LAYOUT_ITEMTXOUTCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.item_tx_title, LAYOUT_ITEMTXTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.item_tx_title_shared_selection, LAYOUT_ITEMTXTITLESHAREDSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.select_device_item, LAYOUT_SELECTDEVICEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.view_sp_navigation, LAYOUT_VIEWSPNAVIGATION);
    // This is the last key taken from Resources2.LayoutIds. These 82 keys are the same constants
    // used as values in LayoutTagIds.tagIndexes, so every tag found there leads to a key that is
    // present here.
    INTERNAL_LAYOUT_ID_LOOKUP.put(Resources2.LayoutIds.view_splitted_box_circle_view, LAYOUT_VIEWSPLITTEDBOXCIRCLEVIEW);
    // From here the keys come from R.layout, the R class of this package, which is also the class
    // layoutIdByName reads by reflection. For these nine layouts, getLayoutId resolves a tag such
    // as "layout/dialog_rating_0" by its name.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attribute_detail_view, LAYOUT_ATTRIBUTEDETAILVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_rating, LAYOUT_DIALOGRATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_sign_transaction, LAYOUT_DIALOGSIGNTRANSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_attribute_tree, LAYOUT_FRAGMENTATTRIBUTETREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dependency_list, LAYOUT_FRAGMENTDEPENDENCYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hint_input, LAYOUT_FRAGMENTHINTINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.l_pin_host_fragment, LAYOUT_LPINHOSTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prompt_dialog, LAYOUT_PROMPTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.softkill_fragment, LAYOUT_SOFTKILLFRAGMENT);
    // These keys come from com.SydaRenMobile.R, a different class from the R that layoutIdByName
    // reads. getLayoutId can resolve such a layout by name only if this package's R.layout has a
    // public field of the same name whose value is also a key in this lookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.SydaRenMobile.R.layout.transaction_history, LAYOUT_TRANSACTIONHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.SydaRenMobile.R.layout.fragment_start_remote_id, LAYOUT_FRAGMENTSTARTREMOTEID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.SydaRenMobile.R.layout.fragment_video_id_status, LAYOUT_FRAGMENTVIDEOIDSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.SydaRenMobile.R.layout.fragment_video_id, LAYOUT_FRAGMENTVIDEOID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.SydaRenMobile.R.layout.fragment_video_id_consents, LAYOUT_FRAGMENTVIDEOIDCONSENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.SydaRenMobile.R.layout.fragment_video_web_iqp, LAYOUT_FRAGMENTVIDEOWEBIQP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.SydaRenMobile.R.layout.dialog_identity_property, LAYOUT_DIALOGIDENTITYPROPERTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.SydaRenMobile.R.layout.fragment_sign, LAYOUT_FRAGMENTSIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.SydaRenMobile.R.layout.activity_activation_steps, LAYOUT_ACTIVITYACTIVATIONSTEPS);
    // Internal ids 101 to 110 start here, and getDataBinder sends them to buildLateLayoutBindings.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.SydaRenMobile.R.layout.fragment_passcode_bottom_view_deprecated, LAYOUT_FRAGMENTPASSCODEBOTTOMVIEWDEPRECATED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.SydaRenMobile.R.layout.fragment_challenge_questions, LAYOUT_FRAGMENTCHALLENGEQUESTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.SydaRenMobile.R.layout.fragment_challenge_questions_confirmation, LAYOUT_FRAGMENTCHALLENGEQUESTIONSCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.SydaRenMobile.R.layout.fragment_device_replacement2, LAYOUT_FRAGMENTDEVICEREPLACEMENT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.SydaRenMobile.R.layout.fragment_authentication, LAYOUT_FRAGMENTAUTHENTICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.SydaRenMobile.R.layout.fragment_initial_password, LAYOUT_FRAGMENTINITIALPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.SydaRenMobile.R.layout.fragment_qrcode_scan_action, LAYOUT_FRAGMENTQRCODESCANACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.SydaRenMobile.R.layout.fragment_transaction_legacy, LAYOUT_FRAGMENTTRANSACTIONLEGACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.SydaRenMobile.R.layout.fragment_pending_transaction, LAYOUT_FRAGMENTPENDINGTRANSACTION);
    // Each internal id from 1 to 110 appears as a value exactly once, so no two resources share a
    // builder case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.SydaRenMobile.R.layout.fragment_vts_transaction, LAYOUT_FRAGMENTVTSTRANSACTION);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // One mapper is returned, which is why the list starts with a capacity of 1.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The data binding library consults each mapper returned here alongside this one, which adds
    // the androidx base adapters mapper to the set it searches.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold. An unknown resource id therefore
    // gives 0 here and skips straight to the final return null without touching the view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down, so each builder compares the same object that was
      // checked here. This method checks only that the tag is non-null.
      final Object tag = view.getTag();
      if(tag == null) {
        // A null tag stops the call before dispatch for every known layout, including those whose
        // builder would return null. The exception text comes from StringDecoder and does not name
        // the layout.
        throw new RuntimeException(StringDecoder.decode(48489));
      }
      // Layouts are dispatched to the builder methods in groups of 50
      switch((localizedLayoutId - 1) / 50) {
        // Ids 1 to 50 land here; for id 23, (23 - 1) / 50 = 0.
        case 0: {
          return buildLayoutBindings(component, view, localizedLayoutId, tag);
        }
        // Ids 51 to 100 land here; for id 84, (84 - 1) / 50 = 1.
        case 1: {
          return buildExtendedLayoutBindings(component, view, localizedLayoutId, tag);
        }
        // Ids 101 to 150 land here; for id 105, (105 - 1) / 50 = 2.
        case 2: {
          return buildLateLayoutBindings(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Null comes back in two situations: the resource id is not in INTERNAL_LAYOUT_ID_LOOKUP, or
    // the group index has no case. The second happens only when an internal id is above 150,
    // because (151 - 1) / 50 = 3. A known layout with a wrong tag never reaches this line, since
    // the builders throw for it.
    return null;
  }

  /**
   * This overload takes a layout with several root views and checks its inputs in a fixed order:
   * first the array, then the layout id, then the first view's tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component,
                                                      View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, so the index below stays in
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // The 0-for-missing rule is the same as in the single-view overload: an unknown layout gives
    // null, and no view is inspected.
    if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0) {
      return null;
    }
    // Only the first view's tag is checked. A null there throws RuntimeException with a fixed
    // message, unlike the decoded message of the single-view overload.
    if(views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  /**
   * Callers get a layout resource id back, or 0 when nothing matches; no internal id leaves this
   * method.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once. Without this check, layoutIdByName would call startsWith on
    // null if the table had no null key.
    if (tag == null) {
      return 0;
    }
    // The table is consulted first and holds the tags for internal ids 1 to 82. HashMap.get
    // returns null for any other tag.
    Integer tmpVal = LayoutTagIds.tagIndexes.get(tag);
    // tmpVal is unboxed only when it is non-null. A tag missing from the table falls back to
    // layoutIdByName, which covers the R.layout layouts.
    return tmpVal == null ? layoutIdByName(tag) : tmpVal;
  }

  /**
   * A tag "layout/<name>_0" names its layout: its id is read from R by that name, and kept only if
   * this mapper builds a binding for it. Any other tag gives 0.
   */
  private static int layoutIdByName(String tag) {
    // The prefix ends in '/' and the suffix starts with '_', so they cannot overlap. Any tag
    // passing both tests has at least 9 characters, and the substring bounds below never cross.
    if (!tag.startsWith("layout/") || !tag.endsWith("_0")) {
      return 0;
    }
    // For example, "layout/prompt_dialog_0" has 22 characters, so substring(7, 22 - 2) =
    // substring(7, 20) gives "prompt_dialog".
    String name = tag.substring("layout/".length(), tag.length() - "_0".length());
    try {
      // Class.getField finds only public fields, including inherited ones, and getInt(null) reads
      // a static int field without needing an instance. A name that is not a field of R.layout
      // throws NoSuchFieldException.
      int layoutId = R.layout.class.getField(name).getInt(null);
      // The resource id is returned only if INTERNAL_LAYOUT_ID_LOOKUP maps it. prompt_dialog maps
      // to 90, so R.layout.prompt_dialog comes back. A layout of R with no entry here gives 0, so
      // getLayoutId reports no layout that the lookup does not know.
      return INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 ? layoutId : 0;
    } catch (ReflectiveOperationException e) {
      // NoSuchFieldException and IllegalAccessException are both subclasses of
      // ReflectiveOperationException, so a missing or inaccessible field yields 0 instead of an
      // exception.
      return 0;
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a key it lacks, so ids outside 0 to 21 return null. The
    // first call loads IdTagNames and decodes all 22 names at once.
    return IdTagNames.idNames.get(localId);
  }

  /**
   * getDataBinder reaches this only with ids 1 to 50 and a non-null tag; called directly with any
   * other id, it returns null. A case accepts the tag only if it equals "layout/<name>_0" exactly.
   * String.equals is false for a tag that is not a String, so such a tag also throws
   * IllegalArgumentException.
   */
  public final ViewDataBinding buildLayoutBindings(DataBindingComponent bindingComponent, View root,
      int localizedLayoutId, Object tag) {
    // Java selects the case by value, so the order of the cases does not matter; here 15 comes
    // before 23, which comes before 14. Java rejects a switch with two equal case labels, so each
    // internal id can have only one builder.
    switch (localizedLayoutId) {
      // Worked case: resource activity_how_to_activate maps to 1, and (1 - 1) / 50 = 0 sends it
      // here. Only the tag "layout/activity_how_to_activate_0" yields HowToActivateBinding.
      case  LAYOUT_ACTIVITYHOWTOACTIVATE: {
        if ("layout/activity_how_to_activate_0".equals(tag)) {
          return new HowToActivateBinding(bindingComponent, root);
        }
        // The message appends the tag by string concatenation, which calls its toString, so the
        // rejected value shows in the exception. A direct call with a null tag prints "null".
        throw new IllegalArgumentException("The tag for activity_how_to_activate is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTRANSACTIONFULLSCREEN: {
        if ("layout/activity_transaction_fullscreen_0".equals(tag)) {
          return new ActivityTransactionFullscreenBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for activity_transaction_fullscreen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVATIONDEVICEITEM: {
        if ("layout/device_replacement_item_0".equals(tag)) {
          return new ActivationDeviceItemBindingImpl(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for device_replacement_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVATIONFRAGMENTCODE: {
        if ("layout/fragment_activation_code_0".equals(tag)) {
          return new ActivationCodeBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_activation_code is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACTIVATIONPINCODESTEPS: {
        if ("layout/fragment_activation_pincode_steps_0".equals(tag)) {
          return new FragmentActivationPincodeStepsBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_activation_pincode_steps is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACTIVATIONPINCODEVERIFICATION: {
        if ("layout/fragment_activation_pincode_verification_0".equals(tag)) {
          return new FragmentActivationPincodeVerificationBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_activation_pincode_verification is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBIOMETRICSUSE: {
        if ("layout/fragment_biometrics_use_0".equals(tag)) {
          return new BiometricsSwitchBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_biometrics_use is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCERTIFICATEDETAILS: {
        if ("layout/fragment_certificate_details_0".equals(tag)) {
          return new CertificateDetailsBindingImpl(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_certificate_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEVICENAME: {
        if ("layout/fragment_device_name_0".equals(tag)) {
          return new DeviceNameBinding2(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_device_name is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEVICEREPLACEMENT: {
        if ("layout/fragment_device_replacement_0".equals(tag)) {
          return new FragmentDeviceReplacementBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_device_replacement is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDISCONNECTEDACCOUNTINFO: {
        if ("layout/fragment_disconnected_account_info_0".equals(tag)) {
          return new FragmentDisconnectedAccountInfoBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_disconnected_account_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEMAILVERIFICATION: {
        if ("layout/fragment_email_verification_0".equals(tag)) {
          return new EmailVerificationBindingImpl(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_email_verification is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEXTENDEDTUTORIALCARD: {
        if ("layout/fragment_extended_tutorial_card_0".equals(tag)) {
          return new FragmentExtendedTutorialCardBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_extended_tutorial_card is invalid. Received: " + tag);
      }
      // The tag "layout/fragment_otp_display_0" gives RatingBinding. A tag of
      // "layout/dialog_rating_0" would throw here, because each case checks only its own layout's
      // tag.
      case  LAYOUT_FRAGMENTOTPDISPLAY: {
        if ("layout/fragment_otp_display_0".equals(tag)) {
          return new RatingBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_otp_display is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEXTENDEDTRANSACTIONS: {
        if ("layout/fragment_extended_transactions_0".equals(tag)) {
          return new FragmentExtendedTransactionsBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_extended_transactions is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTIDKHISTORYLIST: {
        if ("layout/fragment_idk_history_list_0".equals(tag)) {
          return new FragmentIdkHistoryListBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_idk_history_list is invalid. Received: " + tag);
      }
      // fragment_idk_wallet gives SwipeRefreshBinding.
      case  LAYOUT_FRAGMENTIDKWALLET: {
        if ("layout/fragment_idk_wallet_0".equals(tag)) {
          return new SwipeRefreshBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_idk_wallet is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGINSUMMARYACTIVATION: {
        if ("layout/fragment_login_summary_activation_0".equals(tag)) {
          return new FragmentLoginSummaryActivationBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_login_summary_activation is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGINUSERPASSWORD: {
        if ("layout/fragment_login_user_password_0".equals(tag)) {
          return new LoginFormBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_login_user_password is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNEWPASSWORD: {
        if ("layout/fragment_new_password_0".equals(tag)) {
          return new PasswordFormBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_new_password is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPASSWORDTRANSACTION: {
        if ("layout/fragment_password_transaction_0".equals(tag)) {
          return new SmsVerificationBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_password_transaction is invalid. Received: " + tag);
      }
      // fragment_pincode_change_wrapper gives FragmentContainerBinding, while
      // fragment_pincode_create_wrapper below gives PincodeFragmentBinding, so the two wrappers
      // bind to different classes.
      case  LAYOUT_FRAGMENTPINCODECHANGEWRAPPER: {
        if ("layout/fragment_pincode_change_wrapper_0".equals(tag)) {
          return new FragmentContainerBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_pincode_change_wrapper is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPINCODECREATEWRAPPER: {
        if ("layout/fragment_pincode_create_wrapper_0".equals(tag)) {
          return new PincodeFragmentBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_pincode_create_wrapper is invalid. Received: " + tag);
      }
      // The pincode keyboard bottom view is built as OtpInputBindingImpl.
      case  LAYOUT_FRAGMENTPINCODEKEYBOARDBOTTOMVIEW: {
        if ("layout/fragment_pincode_keyboard_bottom_view_0".equals(tag)) {
          return new OtpInputBindingImpl(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_pincode_keyboard_bottom_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQRCODESCAN: {
        if ("layout/fragment_qrcode_scan_0".equals(tag)) {
          return new FragmentQrcodeScanBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_qrcode_scan is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREMOTEIDENTIFICATIONWEBVIEW: {
        if ("layout/fragment_remote_identification_webview_0".equals(tag)) {
          return new ComposeWebBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_remote_identification_webview is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSECONDFACTOR: {
        if ("layout/fragment_second_factor_0".equals(tag)) {
          return new SecondFactorFragmentBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_second_factor is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSECURITY: {
        if ("layout/fragment_security_0".equals(tag)) {
          return new SettingsFragmentBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_security is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSECURITYQUESTIONANSWER: {
        if ("layout/fragment_security_question_answer_0".equals(tag)) {
          return new SecurityAnswerBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_security_question_answer is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSELECTDEVICE: {
        if ("layout/fragment_select_device_0".equals(tag)) {
          return new FragmentSelectDeviceBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_select_device is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSHARINGSELECTION: {
        if ("layout/fragment_sharing_selection_0".equals(tag)) {
          return new FragmentSharingSelectionBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_sharing_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSMSLINKVERIFICATION: {
        if ("layout/fragment_sms_link_verification_0".equals(tag)) {
          return new SmsLinkVerificationBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_sms_link_verification is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSUPPORT: {
        if ("layout/fragment_support_0".equals(tag)) {
          return new FragmentSupportBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_support is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTERMSANDCONDITIONS: {
        if ("layout/fragment_terms_and_conditions_0".equals(tag)) {
          return new TermsFlowBindingImpl(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_terms_and_conditions is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTHIRDFACTORVTS: {
        if ("layout/fragment_third_factor_vts_0".equals(tag)) {
          return new FragmentThirdFactorVtsBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_third_factor_vts is invalid. Received: " + tag);
      }
      // Ids 39, 42 and 41 are listed in that order. fragment_transaction gives
      // AppBarScreenBinding.
      case  LAYOUT_FRAGMENTTRANSACTION: {
        if ("layout/fragment_transaction_0".equals(tag)) {
          return new AppBarScreenBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_transaction is invalid. Received: " + tag);
      }
      // LayoutTransactionTutorialBinding is named with its full package because it is not among
      // the imports. The same holds for the other fully qualified binding classes in these
      // builders.
      case  LAYOUT_FRAGMENTTRANSACTIONTUTORIAL: {
        if ("layout/fragment_transaction_tutorial_0".equals(tag)) {
          return new com.sydaren.mobile.impl.LayoutTransactionTutorialBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_transaction_tutorial is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTRANSACTIONHOMEACTION: {
        if ("layout/fragment_transaction_home_action_0".equals(tag)) {
          return new TransactionListBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_transaction_home_action is invalid. Received: " + tag);
      }
      // fragment_welcome gives DataBindingImpl.
      case  LAYOUT_FRAGMENTWELCOME: {
        if ("layout/fragment_welcome_0".equals(tag)) {
          return new DataBindingImpl(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_welcome is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBLANK: {
        if ("layout/item_blank_0".equals(tag)) {
          return new ItemBlankBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for item_blank is invalid. Received: " + tag);
      }
      // item_home_backup gives TransactionDetailsBinding, while id 50 below gives
      // TransactionBinding.
      case  LAYOUT_ITEMHOMEBACKUP: {
        if ("layout/item_home_backup_0".equals(tag)) {
          return new TransactionDetailsBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for item_home_backup is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMEEXTENDED: {
        if ("layout/item_home_extended_0".equals(tag)) {
          return new ItemHomeExtendedBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for item_home_extended is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMEIDLE: {
        if ("layout/item_home_idle_0".equals(tag)) {
          return new TransactionBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for item_home_idle is invalid. Received: " + tag);
      }
    }
    // Among ids 1 to 50, those with no case here are 13, 16, 21, 40, 44, 45 and 46, and all of
    // them are in the lookup. getDataBinder passes on the null returned here for them.
    return null;
  }

  /**
   * Builds the binding for internal ids 51 to 100. It follows the
   * same tag rule as buildLayoutBindings: exactly the layout/ prefix, the name and a _0 suffix, or
   * it throws IllegalArgumentException that names the received tag.
   */
  public final ViewDataBinding buildExtendedLayoutBindings(DataBindingComponent bindingComponent, View root,
      int localizedLayoutId, Object tag) {
    switch (localizedLayoutId) {
      // item_home_subscribe_to_notification gives TransactionFragmentBinding2, and
      // item_home_transaction_details below gives TransactionFragmentBinding. The suffixed and
      // unsuffixed classes are separate types, so each case must name its own.
      case  LAYOUT_ITEMHOMESUBSCRIBETONOTIFICATION: {
        if ("layout/item_home_subscribe_to_notification_0".equals(tag)) {
          return new TransactionFragmentBinding2(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for item_home_subscribe_to_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMETIMEHASSHIFTEDWARNING: {
        if ("layout/item_home_time_has_shifted_warning_0".equals(tag)) {
          return new ItemHomeTimeHasShiftedWarningBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for item_home_time_has_shifted_warning is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMETRANSACTIONDETAILS: {
        if ("layout/item_home_transaction_details_0".equals(tag)) {
          return new TransactionFragmentBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for item_home_transaction_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMIDKADDRESS: {
        if ("layout/item_idk_address_0".equals(tag)) {
          return new AttributeCardBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for item_idk_address is invalid. Received: " + tag);
      }
      // item_idk_attribute_change_selection gives CellButtonBinding, while item_idk_load_more
      // below gives the separate class CellButtonBinding2.
      case  LAYOUT_ITEMIDKATTRIBUTECHANGESELECTION: {
        if ("layout/item_idk_attribute_change_selection_0".equals(tag)) {
          return new CellButtonBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for item_idk_attribute_change_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMIDKATTRIBUTESELECTION: {
        if ("layout/item_idk_attribute_selection_0".equals(tag)) {
          return new ItemIdkAttributeSelectionBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for item_idk_attribute_selection is invalid. Received: " + tag);
      }
      // item_idk_category_title gives TextDataBinding.
      case  LAYOUT_ITEMIDKCATEGORYTITLE: {
        if ("layout/item_idk_category_title_0".equals(tag)) {
          return new TextDataBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for item_idk_category_title is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMIDKCERTIFICATE: {
        if ("layout/item_idk_certificate_0".equals(tag)) {
          return new CertificateAttributeBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for item_idk_certificate is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMIDKCOMPANY: {
        if ("layout/item_idk_company_0".equals(tag)) {
          return new AttributeCellBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for item_idk_company is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMIDKEMAIL: {
        if ("layout/item_idk_email_0".equals(tag)) {
          return new EmailCellBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for item_idk_email is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMIDKFILTER: {
        if ("layout/item_idk_filter_0".equals(tag)) {
          return new ItemIdkFilterBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for item_idk_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMIDKHISTORYLASTSHARE: {
        if ("layout/item_idk_history_last_share_0".equals(tag)) {
          return new ItemIdkHistoryLastShareBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for item_idk_history_last_share is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMIDKIDENTITY: {
        if ("layout/item_idk_identity_0".equals(tag)) {
          return new IdentityCellBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for item_idk_identity is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMIDKLOADMORE: {
        if ("layout/item_idk_load_more_0".equals(tag)) {
          return new CellButtonBinding2(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for item_idk_load_more is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMIDKLOADINGATTRIBUTE: {
        if ("layout/item_idk_loading_attribute_0".equals(tag)) {
          return new ItemIdkLoadingAttributeBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for item_idk_loading_attribute is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMIDKLOADINGTITLE: {
        if ("layout/item_idk_loading_title_0".equals(tag)) {
          return new ItemIdkLoadingTitleBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for item_idk_loading_title is invalid. Received: " + tag);
      }
      // item_idk_no_history gives SimpleCellBinding.
      case  LAYOUT_ITEMIDKNOHISTORY: {
        if ("layout/item_idk_no_history_0".equals(tag)) {
          return new SimpleCellBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for item_idk_no_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMIDKNOPREVIEW: {
        if ("layout/item_idk_no_preview_0".equals(tag)) {
          return new ItemIdkNoPreviewBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for item_idk_no_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMIDKPHONE: {
        if ("layout/item_idk_phone_0".equals(tag)) {
          return new ItemIdkPhoneBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for item_idk_phone is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMIDKSHAREENTRY: {
        if ("layout/item_idk_share_entry_0".equals(tag)) {
          return new IdkCellItemBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for item_idk_share_entry is invalid. Received: " + tag);
      }
      // item_idk_share_entry_loading gives ShimmerLoadingBinding, while item_tx_loading_attribute
      // below gives the different class ShimmerBinding.
      case  LAYOUT_ITEMIDKSHAREENTRYLOADING: {
        if ("layout/item_idk_share_entry_loading_0".equals(tag)) {
          return new ShimmerLoadingBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for item_idk_share_entry_loading is invalid. Received: " + tag);
      }
      // item_idk_sharing_title gives SwitchCellBinding.
      case  LAYOUT_ITEMIDKSHARINGTITLE: {
        if ("layout/item_idk_sharing_title_0".equals(tag)) {
          return new SwitchCellBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for item_idk_sharing_title is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMIDKTEXT: {
        if ("layout/item_idk_text_0".equals(tag)) {
          return new TextAttributeCellBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for item_idk_text is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTXATTRIBUTE: {
        if ("layout/item_tx_attribute_0".equals(tag)) {
          return new ItemTxAttributeBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for item_tx_attribute is invalid. Received: " + tag);
      }
      // item_tx_context gives SensitivityLevelCardBinding.
      case  LAYOUT_ITEMTXCONTEXT: {
        if ("layout/item_tx_context_0".equals(tag)) {
          return new SensitivityLevelCardBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for item_tx_context is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTXLOADINGATTRIBUTE: {
        if ("layout/item_tx_loading_attribute_0".equals(tag)) {
          return new ShimmerBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for item_tx_loading_attribute is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTXOUTCOME: {
        if ("layout/item_tx_outcome_0".equals(tag)) {
          return new OutcomeBinding2(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for item_tx_outcome is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTXTITLE: {
        if ("layout/item_tx_title_0".equals(tag)) {
          return new ItemTxTitleBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for item_tx_title is invalid. Received: " + tag);
      }
      // Id 80 is the last case here whose key comes from Resources2.LayoutIds; the cases after it
      // serve the R and com.SydaRenMobile.R layouts.
      case  LAYOUT_SELECTDEVICEITEM: {
        if ("layout/select_device_item_0".equals(tag)) {
          return new SelectDeviceItemBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for select_device_item is invalid. Received: " + tag);
      }
      // Layouts whose binding class nothing in the app inflates (view_splitted_box_circle_view,
      // view_sp_navigation, item_tx_title_shared_selection, include_*, ...) have no case: the lookup knows them, the binding is null.
      case  LAYOUT_ATTRIBUTEDETAILVIEW: {
        if ("layout/attribute_detail_view_0".equals(tag)) {
          return new AttributeDetailViewBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for attribute_detail_view is invalid. Received: " + tag);
      }
      // (84 - 1) / 50 = 1 routes dialog_rating here, and it builds RatingBinding, as id 23 does in
      // buildLayoutBindings.
      case  LAYOUT_DIALOGRATING: {
        if ("layout/dialog_rating_0".equals(tag)) {
          return new RatingBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for dialog_rating is invalid. Received: " + tag);
      }
      // dialog_sign_transaction builds the imported FragmentSignBinding. The fragment_sign case
      // below names com.sydaren.mobile.impl.FragmentSignBinding in full, which is the same class,
      // so both layouts yield the same binding type.
      case  LAYOUT_DIALOGSIGNTRANSACTION: {
        if ("layout/dialog_sign_transaction_0".equals(tag)) {
          return new FragmentSignBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for dialog_sign_transaction is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTATTRIBUTETREE: {
        if ("layout/fragment_attribute_tree_0".equals(tag)) {
          return new FragmentAttributeBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_attribute_tree is invalid. Received: " + tag);
      }
      // Id 97 is listed between 86 and 87, and the switch does not depend on that order.
      case  LAYOUT_ACTIVITYACTIVATIONSTEPS: {
        if ("layout/activity_activation_steps_0".equals(tag)) {
          return new com.sydaren.mobile.impl.ActivityActivationStepsBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for activity_activation_steps is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEPENDENCYLIST: {
        if ("layout/fragment_dependency_list_0".equals(tag)) {
          return new FragmentDependencyListBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_dependency_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHINTINPUT: {
        if ("layout/fragment_hint_input_0".equals(tag)) {
          return new FragmentHintInputBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_hint_input is invalid. Received: " + tag);
      }
      case  LAYOUT_LPINHOSTFRAGMENT: {
        if ("layout/l_pin_host_fragment_0".equals(tag)) {
          return new PinHostFragmentBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for l_pin_host_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PROMPTDIALOG: {
        if ("layout/prompt_dialog_0".equals(tag)) {
          return new PromptDialogBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for prompt_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_SOFTKILLFRAGMENT: {
        if ("layout/softkill_fragment_0".equals(tag)) {
          return new SoftkillFragmentBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for softkill_fragment is invalid. Received: " + tag);
      }
      // From id 92 on, each binding class in this builder is written with its full package name.
      case  LAYOUT_TRANSACTIONHISTORY: {
        if ("layout/transaction_history_0".equals(tag)) {
          return new com.sydaren.mobile.impl.TransactionHistoryBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for transaction_history is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTARTREMOTEID: {
        if ("layout/fragment_start_remote_id_0".equals(tag)) {
          return new com.sydaren.mobile.impl.FragmentStartRemoteIdBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_start_remote_id is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVIDEOIDSTATUS: {
        if ("layout/fragment_video_id_status_0".equals(tag)) {
          return new com.sydaren.mobile.impl.FragmentVideoIdStatusBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_video_id_status is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVIDEOID: {
        if ("layout/fragment_video_id_0".equals(tag)) {
          return new com.sydaren.mobile.impl.FragmentVideoIdBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_video_id is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVIDEOIDCONSENTS: {
        if ("layout/fragment_video_id_consents_0".equals(tag)) {
          return new com.sydaren.mobile.impl.VideoIdConsentsBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_video_id_consents is invalid. Received: " + tag);
      }
      // 100 is the last id this builder can receive from getDataBinder.
      case  LAYOUT_FRAGMENTVIDEOWEBIQP: {
        if ("layout/fragment_video_web_iqp_0".equals(tag)) {
          return new com.sydaren.mobile.impl.FragmentVideoWebIqpBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_video_web_iqp is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGIDENTITYPROPERTY: {
        if ("layout/dialog_identity_property_0".equals(tag)) {
          return new com.sydaren.mobile.impl.DialogIdentityPropertyBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for dialog_identity_property is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSIGN: {
        if ("layout/fragment_sign_0".equals(tag)) {
          return new com.sydaren.mobile.impl.FragmentSignBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_sign is invalid. Received: " + tag);
      }
    }
    // This is reached only for ids that have no case here. Through getDataBinder that means an id
    // from 51 to 100 that was added to the lookup but given no case in this builder.
    return null;
  }

  /** Builds the binding for internal ids 101 to 150, as the builders above do. */
  public final ViewDataBinding buildLateLayoutBindings(DataBindingComponent bindingComponent, View root,
      int localizedLayoutId, Object tag) {
    // Each case here is for an id from 101 to 110. Ids 111 to 150 would also reach this switch and
    // fall through to null.
    switch (localizedLayoutId) {
      // (101 - 1) / 50 = 2, so the first id of group 2 arrives here and accepts only
      // "layout/fragment_passcode_bottom_view_deprecated_0".
      case  LAYOUT_FRAGMENTPASSCODEBOTTOMVIEWDEPRECATED: {
        if ("layout/fragment_passcode_bottom_view_deprecated_0".equals(tag)) {
          return new com.sydaren.mobile.impl.FragmentPasscodeBottomViewDeprecatedBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_passcode_bottom_view_deprecated is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHALLENGEQUESTIONS: {
        if ("layout/fragment_challenge_questions_0".equals(tag)) {
          return new com.sydaren.mobile.impl.FragmentChallengeQuestionsBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_challenge_questions is invalid. Received: " + tag);
      }
      // fragment_challenge_questions_confirmation builds
      // FragmentChallengeQuestionConfirmationSheetBinding.
      case  LAYOUT_FRAGMENTCHALLENGEQUESTIONSCONFIRMATION: {
        if ("layout/fragment_challenge_questions_confirmation_0".equals(tag)) {
          return new com.sydaren.mobile.impl.FragmentChallengeQuestionConfirmationSheetBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_challenge_questions_confirmation is invalid. Received: " + tag);
      }
      // fragment_device_replacement2 gives FragmentDeviceReplacementBinding2Impl, a separate class
      // from the FragmentDeviceReplacementBinding of id 10.
      case  LAYOUT_FRAGMENTDEVICEREPLACEMENT2: {
        if ("layout/fragment_device_replacement2_0".equals(tag)) {
          return new com.sydaren.mobile.impl.FragmentDeviceReplacementBinding2Impl(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_device_replacement2 is invalid. Received: " + tag);
      }
      // FragmentAuthenticationBinding and FragmentInitialPasswordBinding are imported, so these
      // two cases name their classes without a package.
      case  LAYOUT_FRAGMENTAUTHENTICATION: {
        if ("layout/fragment_authentication_0".equals(tag)) {
          return new FragmentAuthenticationBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_authentication is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINITIALPASSWORD: {
        if ("layout/fragment_initial_password_0".equals(tag)) {
          return new FragmentInitialPasswordBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_initial_password is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQRCODESCANACTION: {
        if ("layout/fragment_qrcode_scan_action_0".equals(tag)) {
          return new com.sydaren.mobile.impl.FragmentQrcodeScanActionBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_qrcode_scan_action is invalid. Received: " + tag);
      }
      // fragment_transaction_legacy builds com.sydaren.mobile.impl.FragmentTransactionBinding, not
      // the AppBarScreenBinding that fragment_transaction, id 39, builds.
      case  LAYOUT_FRAGMENTTRANSACTIONLEGACY: {
        if ("layout/fragment_transaction_legacy_0".equals(tag)) {
          return new com.sydaren.mobile.impl.FragmentTransactionBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_transaction_legacy is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPENDINGTRANSACTION: {
        if ("layout/fragment_pending_transaction_0".equals(tag)) {
          return new com.sydaren.mobile.impl.FragmentPendingTransactionBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_pending_transaction is invalid. Received: " + tag);
      }
      // Id 110: (110 - 1) / 50 = 2, so it stays in this builder.
      case  LAYOUT_FRAGMENTVTSTRANSACTION: {
        if ("layout/fragment_vts_transaction_0".equals(tag)) {
          return new com.sydaren.mobile.impl.FragmentVtsTransactionBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_vts_transaction is invalid. Received: " + tag);
      }
    }
    // This returns null for ids 111 to 150, and for any id passed directly that has no case here.
    return null;
  }

  /**
   * Maps tag strings to layout resource ids for getLayoutId. There is one entry for each of the
   * layouts 1 to 82 (getLayoutId finds the others by name). The values use the same
   * Resources2.LayoutIds constants as INTERNAL_LAYOUT_ID_LOOKUP. If two
   * keys decoded to the same string, the later put would win and the earlier layout would no
   * longer be found by tag.
   */
  public static class LayoutTagIds {
    /**
     * HashMap rounds the requested 82 up to a table of 128 slots, whose resize threshold at the
     * default load factor of 0.75 is 96. The 82 puts below therefore fill it without a resize. The
     * table is filled when LayoutTagIds is first used, normally by getLayoutId.
     */
    public static final HashMap<String, Integer> tagIndexes = new HashMap<String, Integer>(82);

    static {
      // Each key is the string that StringDecoder.decode returns for its number. The numbers run
      // from 29821 to 29902, one per entry (29902 - 29821 + 1 = 82), in the same order as internal
      // ids 1 to 82. Each pair is written out in full, so no lookup depends on that order.
      tagIndexes.put(StringDecoder.decode(29821), Resources2.LayoutIds.activity_how_to_activate);
      tagIndexes.put(StringDecoder.decode(29822), Resources2.LayoutIds.activity_transaction_fullscreen);
      tagIndexes.put(StringDecoder.decode(29823), Resources2.LayoutIds.device_replacement_item);
      tagIndexes.put(StringDecoder.decode(29824), Resources2.LayoutIds.fragment_activation_code);
      tagIndexes.put(StringDecoder.decode(29825), Resources2.LayoutIds.fragment_activation_pincode_steps);
      tagIndexes.put(StringDecoder.decode(29826), Resources2.LayoutIds.fragment_activation_pincode_verification);
      tagIndexes.put(StringDecoder.decode(29827), Resources2.LayoutIds.fragment_biometrics_use);
      tagIndexes.put(StringDecoder.decode(29828), Resources2.LayoutIds.fragment_certificate_details);
      tagIndexes.put(StringDecoder.decode(29829), Resources2.LayoutIds.fragment_device_name);
      tagIndexes.put(StringDecoder.decode(29830), Resources2.LayoutIds.fragment_device_replacement);
      tagIndexes.put(StringDecoder.decode(29831), Resources2.LayoutIds.fragment_disconnected_account_info);
      tagIndexes.put(StringDecoder.decode(29832), Resources2.LayoutIds.fragment_email_verification);
      tagIndexes.put(StringDecoder.decode(29833), Resources2.LayoutIds.fragment_extended_transaction_card);
      tagIndexes.put(StringDecoder.decode(29834), Resources2.LayoutIds.fragment_extended_transactions);
      tagIndexes.put(StringDecoder.decode(29835), Resources2.LayoutIds.fragment_extended_tutorial_card);
      tagIndexes.put(StringDecoder.decode(29836), Resources2.LayoutIds.fragment_hint_transaction);
      tagIndexes.put(StringDecoder.decode(29837), Resources2.LayoutIds.fragment_idk_history_list);
      tagIndexes.put(StringDecoder.decode(29838), Resources2.LayoutIds.fragment_idk_wallet);
      tagIndexes.put(StringDecoder.decode(29839), Resources2.LayoutIds.fragment_login_summary_activation);
      tagIndexes.put(StringDecoder.decode(29840), Resources2.LayoutIds.fragment_login_user_password);
      tagIndexes.put(StringDecoder.decode(29841), Resources2.LayoutIds.fragment_multivalue_selection);
      tagIndexes.put(StringDecoder.decode(29842), Resources2.LayoutIds.fragment_new_password);
      tagIndexes.put(StringDecoder.decode(29843), Resources2.LayoutIds.fragment_otp_display);
      tagIndexes.put(StringDecoder.decode(29844), Resources2.LayoutIds.fragment_password_transaction);
      tagIndexes.put(StringDecoder.decode(29845), Resources2.LayoutIds.fragment_pincode_change_wrapper);
      tagIndexes.put(StringDecoder.decode(29846), Resources2.LayoutIds.fragment_pincode_create_wrapper);
      tagIndexes.put(StringDecoder.decode(29847), Resources2.LayoutIds.fragment_pincode_keyboard_bottom_view);
      tagIndexes.put(StringDecoder.decode(29848), Resources2.LayoutIds.fragment_qrcode_scan);
      tagIndexes.put(StringDecoder.decode(29849), Resources2.LayoutIds.fragment_remote_identification_webview);
      tagIndexes.put(StringDecoder.decode(29850), Resources2.LayoutIds.fragment_second_factor);
      tagIndexes.put(StringDecoder.decode(29851), Resources2.LayoutIds.fragment_security);
      tagIndexes.put(StringDecoder.decode(29852), Resources2.LayoutIds.fragment_security_question_answer);
      tagIndexes.put(StringDecoder.decode(29853), Resources2.LayoutIds.fragment_select_device);
      tagIndexes.put(StringDecoder.decode(29854), Resources2.LayoutIds.fragment_sharing_selection);
      tagIndexes.put(StringDecoder.decode(29855), Resources2.LayoutIds.fragment_sms_link_verification);
      tagIndexes.put(StringDecoder.decode(29856), Resources2.LayoutIds.fragment_support);
      tagIndexes.put(StringDecoder.decode(29857), Resources2.LayoutIds.fragment_terms_and_conditions);
      tagIndexes.put(StringDecoder.decode(29858), Resources2.LayoutIds.fragment_third_factor_vts);
      tagIndexes.put(StringDecoder.decode(29859), Resources2.LayoutIds.fragment_transaction);
      tagIndexes.put(StringDecoder.decode(29860), Resources2.LayoutIds.fragment_transaction_history_detail);
      tagIndexes.put(StringDecoder.decode(29861), Resources2.LayoutIds.fragment_transaction_home_action);
      tagIndexes.put(StringDecoder.decode(29862), Resources2.LayoutIds.fragment_transaction_tutorial);
      tagIndexes.put(StringDecoder.decode(29863), Resources2.LayoutIds.fragment_welcome);
      tagIndexes.put(StringDecoder.decode(29864), Resources2.LayoutIds.include_blank_fragmentcontainerview);
      tagIndexes.put(StringDecoder.decode(29865), Resources2.LayoutIds.include_pincode_creation);
      tagIndexes.put(StringDecoder.decode(29866), Resources2.LayoutIds.include_transaction_sensitivity_badge);
      tagIndexes.put(StringDecoder.decode(29867), Resources2.LayoutIds.item_blank);
      tagIndexes.put(StringDecoder.decode(29868), Resources2.LayoutIds.item_home_backup);
      tagIndexes.put(StringDecoder.decode(29869), Resources2.LayoutIds.item_home_extended);
      // Here 29870 stands beside item_home_idle, internal id 50. Throughout this block, the decode
      // argument is 29820 plus the internal id of the layout beside it.
      tagIndexes.put(StringDecoder.decode(29870), Resources2.LayoutIds.item_home_idle);
      tagIndexes.put(StringDecoder.decode(29871), Resources2.LayoutIds.item_home_subscribe_to_notification);
      tagIndexes.put(StringDecoder.decode(29872), Resources2.LayoutIds.item_home_time_has_shifted_warning);
      tagIndexes.put(StringDecoder.decode(29873), Resources2.LayoutIds.item_home_transaction_details);
      tagIndexes.put(StringDecoder.decode(29874), Resources2.LayoutIds.item_idk_address);
      tagIndexes.put(StringDecoder.decode(29875), Resources2.LayoutIds.item_idk_attribute_change_selection);
      tagIndexes.put(StringDecoder.decode(29876), Resources2.LayoutIds.item_idk_attribute_selection);
      tagIndexes.put(StringDecoder.decode(29877), Resources2.LayoutIds.item_idk_category_title);
      tagIndexes.put(StringDecoder.decode(29878), Resources2.LayoutIds.item_idk_certificate);
      tagIndexes.put(StringDecoder.decode(29879), Resources2.LayoutIds.item_idk_company);
      tagIndexes.put(StringDecoder.decode(29880), Resources2.LayoutIds.item_idk_email);
      tagIndexes.put(StringDecoder.decode(29881), Resources2.LayoutIds.item_idk_filter);
      tagIndexes.put(StringDecoder.decode(29882), Resources2.LayoutIds.item_idk_history_last_share);
      tagIndexes.put(StringDecoder.decode(29883), Resources2.LayoutIds.item_idk_identity);
      tagIndexes.put(StringDecoder.decode(29884), Resources2.LayoutIds.item_idk_load_more);
      tagIndexes.put(StringDecoder.decode(29885), Resources2.LayoutIds.item_idk_loading_attribute);
      tagIndexes.put(StringDecoder.decode(29886), Resources2.LayoutIds.item_idk_loading_title);
      tagIndexes.put(StringDecoder.decode(29887), Resources2.LayoutIds.item_idk_no_history);
      tagIndexes.put(StringDecoder.decode(29888), Resources2.LayoutIds.item_idk_no_preview);
      tagIndexes.put(StringDecoder.decode(29889), Resources2.LayoutIds.item_idk_phone);
      tagIndexes.put(StringDecoder.decode(29890), Resources2.LayoutIds.item_idk_share_entry);
      tagIndexes.put(StringDecoder.decode(29891), Resources2.LayoutIds.item_idk_share_entry_loading);
      tagIndexes.put(StringDecoder.decode(29892), Resources2.LayoutIds.item_idk_sharing_title);
      tagIndexes.put(StringDecoder.decode(29893), Resources2.LayoutIds.item_idk_text);
      tagIndexes.put(StringDecoder.decode(29894), Resources2.LayoutIds.item_tx_attribute);
      tagIndexes.put(StringDecoder.decode(29895), Resources2.LayoutIds.item_tx_context);
      tagIndexes.put(StringDecoder.decode(29896), Resources2.LayoutIds.item_tx_loading_attribute);
      tagIndexes.put(StringDecoder.decode(29897), Resources2.LayoutIds.item_tx_outcome);
      tagIndexes.put(StringDecoder.decode(29898), Resources2.LayoutIds.item_tx_title);
      tagIndexes.put(StringDecoder.decode(29899), Resources2.LayoutIds.item_tx_title_shared_selection);
      tagIndexes.put(StringDecoder.decode(29900), Resources2.LayoutIds.select_device_item);
      tagIndexes.put(StringDecoder.decode(29901), Resources2.LayoutIds.view_sp_navigation);
      // This is the last put. The 82 values are the same Resources2.LayoutIds constants as the
      // first 82 keys of INTERNAL_LAYOUT_ID_LOOKUP, so every hit here is also known to
      // getDataBinder.
      tagIndexes.put(StringDecoder.decode(29902), Resources2.LayoutIds.view_splitted_box_circle_view);
    }
  }
  /**
   * Backs convertBrIdToString as a sparse map from small int ids to names. It is filled when the
   * class is first used, not when DataBinderMapperImpl loads.
   */
  public static class IdTagNames {
    /**
     * The capacity of 22 matches the keys 0 to 21 put below.
     */
    public static final SparseArray<String> idNames = new SparseArray<String>(22);

    static {
      // Key 0 takes decode number 29934, and each following key takes the next number, up to key
      // 21 with 29955 (29955 - 29934 = 21).
      idNames.put(0, StringDecoder.decode(29934));
      idNames.put(1, StringDecoder.decode(29935));
      idNames.put(2, StringDecoder.decode(29936));
      idNames.put(3, StringDecoder.decode(29937));
      idNames.put(4, StringDecoder.decode(29938));
      idNames.put(5, StringDecoder.decode(29939));
      idNames.put(6, StringDecoder.decode(29940));
      idNames.put(7, StringDecoder.decode(29941));
      idNames.put(8, StringDecoder.decode(29942));
      idNames.put(9, StringDecoder.decode(29943));
      idNames.put(10, StringDecoder.decode(29944));
      idNames.put(11, StringDecoder.decode(29945));
      idNames.put(12, StringDecoder.decode(29946));
      idNames.put(13, StringDecoder.decode(29947));
      idNames.put(14, StringDecoder.decode(29948));
      idNames.put(15, StringDecoder.decode(29949));
      idNames.put(16, StringDecoder.decode(29950));
      idNames.put(17, StringDecoder.decode(29951));
      idNames.put(18, StringDecoder.decode(29952));
      idNames.put(19, StringDecoder.decode(29953));
      idNames.put(20, StringDecoder.decode(29954));
      // 21 is the last key, so any higher id passed to convertBrIdToString finds no entry and
      // returns null.
      idNames.put(21, StringDecoder.decode(29955));
    }
  }
}
