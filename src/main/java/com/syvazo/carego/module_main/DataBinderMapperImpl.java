/*
 * Maps this package's layouts to their binding classes. A static table turns each R.layout
 * resource id into a local number from 1 to 61. getDataBinder switches on that number, checks the
 * root view's tag against the expected "layout/<name>_0" string, and then either constructs the
 * binding or throws. getLayoutId works the other way, from a tag string to a resource id, and
 * convertBrIdToString names four binding property ids. Ids this mapper does not know give null or
 * 0, and collectDependencies lists five further mappers for the framework to consult. The
 * constants, both tables, the switch cases and the tag strings must stay in step.
 */
package com.syvazo.carego.module_main;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_main.databinding.ActivityMainBindingImpl;
import com.syvazo.carego.module_main.databinding.ActivitySplashBindingImpl;
import com.syvazo.carego.module_main.databinding.DashboardDeviceItemBindingImpl;
import com.syvazo.carego.module_main.databinding.DashboardDeviceListBindingImpl;
import com.syvazo.carego.module_main.databinding.DashboardMarkerDetailSheetBindingImpl;
import com.syvazo.carego.module_main.databinding.DashboardMultiDeviceItemBindingImpl;
import com.syvazo.carego.module_main.databinding.DashboardOwnerItemBindingImpl;
import com.syvazo.carego.module_main.databinding.DashboardOwnerListBindingImpl;
import com.syvazo.carego.module_main.databinding.FragmentDashboardBindingImpl;
import com.syvazo.carego.module_main.databinding.FragmentSplashBindingImpl;
import com.syvazo.carego.module_main.databinding.MainActivityJumpBridgeBindingImpl;
import com.syvazo.carego.module_main.databinding.MainActivityPdfViewerBindingImpl;
import com.syvazo.carego.module_main.databinding.MainActivityShowFeatureBindingImpl;
import com.syvazo.carego.module_main.databinding.MainActivityWebviewBindingImpl;
import com.syvazo.carego.module_main.databinding.MainDialogDelayItemSelectBindingImpl;
import com.syvazo.carego.module_main.databinding.MainDialogDeviceUpgradeBindingImpl;
import com.syvazo.carego.module_main.databinding.MainDialogManuallyAddProtectorBindingImpl;
import com.syvazo.carego.module_main.databinding.MainDialogProtectorInvitationBindingImpl;
import com.syvazo.carego.module_main.databinding.MainDialogSurveyDoneBindingImpl;
import com.syvazo.carego.module_main.databinding.MainDialogSurveyImageBindingImpl;
import com.syvazo.carego.module_main.databinding.MainDialogSurveyStepBindingImpl;
import com.syvazo.carego.module_main.databinding.MainDialogSurveyTipBindingImpl;
import com.syvazo.carego.module_main.databinding.MainFragmentAddDeviceBindingImpl;
import com.syvazo.carego.module_main.databinding.MainFragmentAddProtectorBindingImpl;
import com.syvazo.carego.module_main.databinding.MainFragmentAddProtectorSuccessBindingImpl;
import com.syvazo.carego.module_main.databinding.MainFragmentAddProtectorTipBindingImpl;
import com.syvazo.carego.module_main.databinding.MainFragmentAppSettingBindingImpl;
import com.syvazo.carego.module_main.databinding.MainFragmentContactUsBindingImpl;
import com.syvazo.carego.module_main.databinding.MainFragmentDeviceAdvanceSettingBindingImpl;
import com.syvazo.carego.module_main.databinding.MainFragmentDeviceSettingBindingImpl;
import com.syvazo.carego.module_main.databinding.MainFragmentDeviceUpgradeBindingImpl;
import com.syvazo.carego.module_main.databinding.MainFragmentDeviceUpgradeSuccessBindingImpl;
import com.syvazo.carego.module_main.databinding.MainFragmentRquestContactPermissionBindingImpl;
import com.syvazo.carego.module_main.databinding.MainFragmentSettingCommonBindingImpl;
import com.syvazo.carego.module_main.databinding.MainFragmentSettingCommonHintBindingImpl;
import com.syvazo.carego.module_main.databinding.MainFragmentSettingSingleListBindingImpl;
import com.syvazo.carego.module_main.databinding.MainFragmentSosBindingImpl;
import com.syvazo.carego.module_main.databinding.MainFragmentTutorialBindingImpl;
import com.syvazo.carego.module_main.databinding.MainFragmentUserSettingBindingImpl;
import com.syvazo.carego.module_main.databinding.MainFragmentWebviewBindingImpl;
import com.syvazo.carego.module_main.databinding.MainGaodeMapFragmentBindingImpl;
import com.syvazo.carego.module_main.databinding.MainGaodeTestFragmentBindingImpl;
import com.syvazo.carego.module_main.databinding.MainGoogleMapFragmentBindingImpl;
import com.syvazo.carego.module_main.databinding.MainHistoryDetailItemBindingImpl;
import com.syvazo.carego.module_main.databinding.MainHistoryEventItemBindingImpl;
import com.syvazo.carego.module_main.databinding.MainHistoryMapBindingImpl;
import com.syvazo.carego.module_main.databinding.MainHistoryRecordFragmentBindingImpl;
import com.syvazo.carego.module_main.databinding.MainItemAttentionBindingImpl;
import com.syvazo.carego.module_main.databinding.MainItemCommonAddBindingImpl;
import com.syvazo.carego.module_main.databinding.MainItemConnectedProtectorBindingImpl;
import com.syvazo.carego.module_main.databinding.MainItemLanguageSettingBindingImpl;
import com.syvazo.carego.module_main.databinding.MainItemMyDevicesBindingImpl;
import com.syvazo.carego.module_main.databinding.MainItemProtectorConfirmBindingImpl;
import com.syvazo.carego.module_main.databinding.MainItemProtectorTypeBindingImpl;
import com.syvazo.carego.module_main.databinding.MainItemSurveyStepDoneBindingImpl;
import com.syvazo.carego.module_main.databinding.MainItemSurveyStepSubjectBindingImpl;
import com.syvazo.carego.module_main.databinding.MainItemSurveyStepSuggestBindingImpl;
import com.syvazo.carego.module_main.databinding.MainItemSurveyStepSuggestImageBindingImpl;
import com.syvazo.carego.module_main.databinding.MainLayoutShowFeatureBindingImpl;
import com.syvazo.carego.module_main.databinding.MainLayoutTutorialBindingImpl;
import com.syvazo.carego.module_main.databinding.TestFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the androidx DataBinderMapper. Its state is static and is filled in static initializers:
 * one table here, plus one in each nested holder class. Nothing is written after class
 * initialization, so every instance, including any created each time collectDependencies runs
 * elsewhere, reads the same tables.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The local numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key.
   * getDataBinder treats 0 as "not one of these layouts", so no constant may ever be 0 or
   * negative. Each constant must also be distinct, or two layouts would share one switch case.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYSPLASH = 2;

  private static final int LAYOUT_DASHBOARDDEVICEITEM = 3;

  private static final int LAYOUT_DASHBOARDDEVICELIST = 4;

  private static final int LAYOUT_DASHBOARDMARKERDETAILSHEET = 5;

  private static final int LAYOUT_DASHBOARDMULTIDEVICEITEM = 6;

  private static final int LAYOUT_DASHBOARDOWNERITEM = 7;

  private static final int LAYOUT_DASHBOARDOWNERLIST = 8;

  private static final int LAYOUT_FRAGMENTDASHBOARD = 9;

  private static final int LAYOUT_FRAGMENTSPLASH = 10;

  private static final int LAYOUT_MAINACTIVITYJUMPBRIDGE = 11;

  private static final int LAYOUT_MAINACTIVITYPDFVIEWER = 12;

  private static final int LAYOUT_MAINACTIVITYSHOWFEATURE = 13;

  private static final int LAYOUT_MAINACTIVITYWEBVIEW = 14;

  private static final int LAYOUT_MAINDIALOGDELAYITEMSELECT = 15;

  private static final int LAYOUT_MAINDIALOGDEVICEUPGRADE = 16;

  private static final int LAYOUT_MAINDIALOGMANUALLYADDPROTECTOR = 17;

  private static final int LAYOUT_MAINDIALOGPROTECTORINVITATION = 18;

  private static final int LAYOUT_MAINDIALOGSURVEYDONE = 19;

  private static final int LAYOUT_MAINDIALOGSURVEYIMAGE = 20;

  private static final int LAYOUT_MAINDIALOGSURVEYSTEP = 21;

  private static final int LAYOUT_MAINDIALOGSURVEYTIP = 22;

  private static final int LAYOUT_MAINFRAGMENTADDDEVICE = 23;

  private static final int LAYOUT_MAINFRAGMENTADDPROTECTOR = 24;

  private static final int LAYOUT_MAINFRAGMENTADDPROTECTORSUCCESS = 25;

  private static final int LAYOUT_MAINFRAGMENTADDPROTECTORTIP = 26;

  private static final int LAYOUT_MAINFRAGMENTAPPSETTING = 27;

  private static final int LAYOUT_MAINFRAGMENTCONTACTUS = 28;

  private static final int LAYOUT_MAINFRAGMENTDEVICEADVANCESETTING = 29;

  private static final int LAYOUT_MAINFRAGMENTDEVICESETTING = 30;

  private static final int LAYOUT_MAINFRAGMENTDEVICEUPGRADE = 31;

  private static final int LAYOUT_MAINFRAGMENTDEVICEUPGRADESUCCESS = 32;

  /**
   * The spelling "RQUEST" follows the layout name main_fragment_rquest_contact_permission. The
   * constant, the R.layout field, the tag literal and the binding class name all carry the same
   * spelling. If any one of them is renamed, they all have to change together.
   */
  private static final int LAYOUT_MAINFRAGMENTRQUESTCONTACTPERMISSION = 33;

  private static final int LAYOUT_MAINFRAGMENTSETTINGCOMMON = 34;

  private static final int LAYOUT_MAINFRAGMENTSETTINGCOMMONHINT = 35;

  private static final int LAYOUT_MAINFRAGMENTSETTINGSINGLELIST = 36;

  private static final int LAYOUT_MAINFRAGMENTSOS = 37;

  private static final int LAYOUT_MAINFRAGMENTTUTORIAL = 38;

  private static final int LAYOUT_MAINFRAGMENTUSERSETTING = 39;

  private static final int LAYOUT_MAINFRAGMENTWEBVIEW = 40;

  private static final int LAYOUT_MAINGAODEMAPFRAGMENT = 41;

  private static final int LAYOUT_MAINGAODETESTFRAGMENT = 42;

  private static final int LAYOUT_MAINGOOGLEMAPFRAGMENT = 43;

  private static final int LAYOUT_MAINHISTORYDETAILITEM = 44;

  private static final int LAYOUT_MAINHISTORYEVENTITEM = 45;

  private static final int LAYOUT_MAINHISTORYMAP = 46;

  private static final int LAYOUT_MAINHISTORYRECORDFRAGMENT = 47;

  private static final int LAYOUT_MAINITEMATTENTION = 48;

  private static final int LAYOUT_MAINITEMCOMMONADD = 49;

  private static final int LAYOUT_MAINITEMCONNECTEDPROTECTOR = 50;

  private static final int LAYOUT_MAINITEMLANGUAGESETTING = 51;

  private static final int LAYOUT_MAINITEMMYDEVICES = 52;

  private static final int LAYOUT_MAINITEMPROTECTORCONFIRM = 53;

  private static final int LAYOUT_MAINITEMPROTECTORTYPE = 54;

  private static final int LAYOUT_MAINITEMSURVEYSTEPDONE = 55;

  private static final int LAYOUT_MAINITEMSURVEYSTEPSUBJECT = 56;

  private static final int LAYOUT_MAINITEMSURVEYSTEPSUGGEST = 57;

  private static final int LAYOUT_MAINITEMSURVEYSTEPSUGGESTIMAGE = 58;

  private static final int LAYOUT_MAINLAYOUTSHOWFEATURE = 59;

  private static final int LAYOUT_MAINLAYOUTTUTORIAL = 60;

  /**
   * The numbering runs without gaps from 1 to 61. The last value equals the layout count, which is
   * also the initial capacity of INTERNAL_LAYOUT_ID_LOOKUP and of the tag map in
   * InnerLayoutIdLookup. Adding a layout means a new constant 62, a new put here, a new switch
   * case and a new tag entry.
   */
  private static final int LAYOUT_TESTFRAGMENT = 61;

  /**
   * Keys are R.layout resource ids and values are the LAYOUT_ constants above. A resource id is a
   * large int that is not known as a compile-time constant inside this class, so it cannot serve
   * as a switch label. Mapping it to a small constant lets getDataBinder dispatch with a plain
   * switch. The capacity of 61 covers every entry, so the array does not grow while it is being
   * filled.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(61);

  static {
    // The static block runs once, when the class is initialized, so the table is complete before
    // any getDataBinder call reads it. Each put pairs a layout resource with its constant. For
    // example, R.layout.activity_main maps to 1 and R.layout.main_fragment_sos maps to 37.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_device_item, LAYOUT_DASHBOARDDEVICEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_device_list, LAYOUT_DASHBOARDDEVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_marker_detail_sheet, LAYOUT_DASHBOARDMARKERDETAILSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_multi_device_item, LAYOUT_DASHBOARDMULTIDEVICEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_owner_item, LAYOUT_DASHBOARDOWNERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_owner_list, LAYOUT_DASHBOARDOWNERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard, LAYOUT_FRAGMENTDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_splash, LAYOUT_FRAGMENTSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_activity_jump_bridge, LAYOUT_MAINACTIVITYJUMPBRIDGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_activity_pdf_viewer, LAYOUT_MAINACTIVITYPDFVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_activity_show_feature, LAYOUT_MAINACTIVITYSHOWFEATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_activity_webview, LAYOUT_MAINACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_dialog_delay_item_select, LAYOUT_MAINDIALOGDELAYITEMSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_dialog_device_upgrade, LAYOUT_MAINDIALOGDEVICEUPGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_dialog_manually_add_protector, LAYOUT_MAINDIALOGMANUALLYADDPROTECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_dialog_protector_invitation, LAYOUT_MAINDIALOGPROTECTORINVITATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_dialog_survey_done, LAYOUT_MAINDIALOGSURVEYDONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_dialog_survey_image, LAYOUT_MAINDIALOGSURVEYIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_dialog_survey_step, LAYOUT_MAINDIALOGSURVEYSTEP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_dialog_survey_tip, LAYOUT_MAINDIALOGSURVEYTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_fragment_add_device, LAYOUT_MAINFRAGMENTADDDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_fragment_add_protector, LAYOUT_MAINFRAGMENTADDPROTECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_fragment_add_protector_success, LAYOUT_MAINFRAGMENTADDPROTECTORSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_fragment_add_protector_tip, LAYOUT_MAINFRAGMENTADDPROTECTORTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_fragment_app_setting, LAYOUT_MAINFRAGMENTAPPSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_fragment_contact_us, LAYOUT_MAINFRAGMENTCONTACTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_fragment_device_advance_setting, LAYOUT_MAINFRAGMENTDEVICEADVANCESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_fragment_device_setting, LAYOUT_MAINFRAGMENTDEVICESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_fragment_device_upgrade, LAYOUT_MAINFRAGMENTDEVICEUPGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_fragment_device_upgrade_success, LAYOUT_MAINFRAGMENTDEVICEUPGRADESUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_fragment_rquest_contact_permission, LAYOUT_MAINFRAGMENTRQUESTCONTACTPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_fragment_setting_common, LAYOUT_MAINFRAGMENTSETTINGCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_fragment_setting_common_hint, LAYOUT_MAINFRAGMENTSETTINGCOMMONHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_fragment_setting_single_list, LAYOUT_MAINFRAGMENTSETTINGSINGLELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_fragment_sos, LAYOUT_MAINFRAGMENTSOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_fragment_tutorial, LAYOUT_MAINFRAGMENTTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_fragment_user_setting, LAYOUT_MAINFRAGMENTUSERSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_fragment_webview, LAYOUT_MAINFRAGMENTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_gaode_map_fragment, LAYOUT_MAINGAODEMAPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_gaode_test_fragment, LAYOUT_MAINGAODETESTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_google_map_fragment, LAYOUT_MAINGOOGLEMAPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_history_detail_item, LAYOUT_MAINHISTORYDETAILITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_history_event_item, LAYOUT_MAINHISTORYEVENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_history_map, LAYOUT_MAINHISTORYMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_history_record_fragment, LAYOUT_MAINHISTORYRECORDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_item_attention, LAYOUT_MAINITEMATTENTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_item_common_add, LAYOUT_MAINITEMCOMMONADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_item_connected_protector, LAYOUT_MAINITEMCONNECTEDPROTECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_item_language_setting, LAYOUT_MAINITEMLANGUAGESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_item_my_devices, LAYOUT_MAINITEMMYDEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_item_protector_confirm, LAYOUT_MAINITEMPROTECTORCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_item_protector_type, LAYOUT_MAINITEMPROTECTORTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_item_survey_step_done, LAYOUT_MAINITEMSURVEYSTEPDONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_item_survey_step_subject, LAYOUT_MAINITEMSURVEYSTEPSUBJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_item_survey_step_suggest, LAYOUT_MAINITEMSURVEYSTEPSUGGEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_item_survey_step_suggest_image, LAYOUT_MAINITEMSURVEYSTEPSUGGESTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_layout_show_feature, LAYOUT_MAINLAYOUTSHOWFEATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_layout_tutorial, LAYOUT_MAINLAYOUTTUTORIAL);
    // This is the 61st and final entry, so the local numbers in the table cover 1 through 61 with
    // no gaps. Every value stored here has a matching case in the first getDataBinder switch,
    // which is why a positive lookup always ends in a return or a throw there.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.test_fragment, LAYOUT_TESTFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId gives 0 here, because that is SparseIntArray's default for missing keys.
    // The 0 then fails the positive check below. For example, a layout id belonging to another
    // package yields 0, and the method returns null without touching the view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only a positive local number means the layout is one of the 61 listed. Because of this
    // check, a view from an unrelated layout is never required to carry a tag, and no exception is
    // raised for it.
    if(localizedLayoutId > 0) {
      // The tag is read from the root view itself. It is compared with a string literal in the
      // chosen case, so it must equal that string exactly, including the "layout/" prefix and the
      // "_0" suffix.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root has no tag cannot be matched to a binding. The method fails at
        // once with a RuntimeException rather than returning null, so a caller never gets a silent
        // null for a layout this mapper owns.
        throw new RuntimeException("view must have a tag");
      }
      // Each case in this switch follows the same pattern: compare the tag, return a new binding
      // of the one class for that layout, or throw IllegalArgumentException naming the layout and
      // the tag received. No case falls through to the next, because each one ends in either a
      // return or a throw.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // Calling equals on the literal, rather than on the tag, means a tag of any type can be
          // compared without a cast. A tag that is not a String, such as an Integer, simply fails
          // the test and reaches the throw below.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          // A trace of this case: the tag "layout/activity_main_0" returns an
          // ActivityMainBindingImpl. The tag "layout/activity_splash_0" on a view passed with
          // R.layout.activity_main throws here, with the message naming activity_main and printing
          // that tag. The string concatenation uses the tag's toString value.
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_DASHBOARDDEVICEITEM: {
          if ("layout/dashboard_device_item_0".equals(tag)) {
            return new DashboardDeviceItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_device_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DASHBOARDDEVICELIST: {
          if ("layout/dashboard_device_list_0".equals(tag)) {
            return new DashboardDeviceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_device_list is invalid. Received: " + tag);
        }
        case  LAYOUT_DASHBOARDMARKERDETAILSHEET: {
          if ("layout/dashboard_marker_detail_sheet_0".equals(tag)) {
            return new DashboardMarkerDetailSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_marker_detail_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_DASHBOARDMULTIDEVICEITEM: {
          if ("layout/dashboard_multi_device_item_0".equals(tag)) {
            return new DashboardMultiDeviceItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_multi_device_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DASHBOARDOWNERITEM: {
          if ("layout/dashboard_owner_item_0".equals(tag)) {
            return new DashboardOwnerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_owner_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DASHBOARDOWNERLIST: {
          if ("layout/dashboard_owner_list_0".equals(tag)) {
            return new DashboardOwnerListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_owner_list is invalid. Received: " + tag);
        }
        // These cases are checked independently of one another. A view whose tag belongs to a
        // different layout is rejected even when that other layout is known to this mapper. For
        // example, a fragment_dashboard id combined with the tag "layout/fragment_splash_0"
        // throws, and never falls back to the splash binding.
        case  LAYOUT_FRAGMENTDASHBOARD: {
          if ("layout/fragment_dashboard_0".equals(tag)) {
            return new FragmentDashboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPLASH: {
          if ("layout/fragment_splash_0".equals(tag)) {
            return new FragmentSplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINACTIVITYJUMPBRIDGE: {
          if ("layout/main_activity_jump_bridge_0".equals(tag)) {
            return new MainActivityJumpBridgeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_activity_jump_bridge is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINACTIVITYPDFVIEWER: {
          if ("layout/main_activity_pdf_viewer_0".equals(tag)) {
            return new MainActivityPdfViewerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_activity_pdf_viewer is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINACTIVITYSHOWFEATURE: {
          if ("layout/main_activity_show_feature_0".equals(tag)) {
            return new MainActivityShowFeatureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_activity_show_feature is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINACTIVITYWEBVIEW: {
          if ("layout/main_activity_webview_0".equals(tag)) {
            return new MainActivityWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_activity_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINDIALOGDELAYITEMSELECT: {
          if ("layout/main_dialog_delay_item_select_0".equals(tag)) {
            return new MainDialogDelayItemSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_dialog_delay_item_select is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINDIALOGDEVICEUPGRADE: {
          if ("layout/main_dialog_device_upgrade_0".equals(tag)) {
            return new MainDialogDeviceUpgradeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_dialog_device_upgrade is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINDIALOGMANUALLYADDPROTECTOR: {
          if ("layout/main_dialog_manually_add_protector_0".equals(tag)) {
            return new MainDialogManuallyAddProtectorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_dialog_manually_add_protector is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINDIALOGPROTECTORINVITATION: {
          if ("layout/main_dialog_protector_invitation_0".equals(tag)) {
            return new MainDialogProtectorInvitationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_dialog_protector_invitation is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINDIALOGSURVEYDONE: {
          if ("layout/main_dialog_survey_done_0".equals(tag)) {
            return new MainDialogSurveyDoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_dialog_survey_done is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINDIALOGSURVEYIMAGE: {
          if ("layout/main_dialog_survey_image_0".equals(tag)) {
            return new MainDialogSurveyImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_dialog_survey_image is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINDIALOGSURVEYSTEP: {
          if ("layout/main_dialog_survey_step_0".equals(tag)) {
            return new MainDialogSurveyStepBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_dialog_survey_step is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINDIALOGSURVEYTIP: {
          if ("layout/main_dialog_survey_tip_0".equals(tag)) {
            return new MainDialogSurveyTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_dialog_survey_tip is invalid. Received: " + tag);
        }
        // Each case constructs a new binding object on every call. Repeated calls with the same
        // view therefore return distinct instances, and this class keeps no cache of the bindings
        // it has created.
        case  LAYOUT_MAINFRAGMENTADDDEVICE: {
          if ("layout/main_fragment_add_device_0".equals(tag)) {
            return new MainFragmentAddDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_fragment_add_device is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINFRAGMENTADDPROTECTOR: {
          if ("layout/main_fragment_add_protector_0".equals(tag)) {
            return new MainFragmentAddProtectorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_fragment_add_protector is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINFRAGMENTADDPROTECTORSUCCESS: {
          if ("layout/main_fragment_add_protector_success_0".equals(tag)) {
            return new MainFragmentAddProtectorSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_fragment_add_protector_success is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINFRAGMENTADDPROTECTORTIP: {
          if ("layout/main_fragment_add_protector_tip_0".equals(tag)) {
            return new MainFragmentAddProtectorTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_fragment_add_protector_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINFRAGMENTAPPSETTING: {
          if ("layout/main_fragment_app_setting_0".equals(tag)) {
            return new MainFragmentAppSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_fragment_app_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINFRAGMENTCONTACTUS: {
          if ("layout/main_fragment_contact_us_0".equals(tag)) {
            return new MainFragmentContactUsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_fragment_contact_us is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINFRAGMENTDEVICEADVANCESETTING: {
          if ("layout/main_fragment_device_advance_setting_0".equals(tag)) {
            return new MainFragmentDeviceAdvanceSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_fragment_device_advance_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINFRAGMENTDEVICESETTING: {
          if ("layout/main_fragment_device_setting_0".equals(tag)) {
            return new MainFragmentDeviceSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_fragment_device_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINFRAGMENTDEVICEUPGRADE: {
          if ("layout/main_fragment_device_upgrade_0".equals(tag)) {
            return new MainFragmentDeviceUpgradeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_fragment_device_upgrade is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINFRAGMENTDEVICEUPGRADESUCCESS: {
          if ("layout/main_fragment_device_upgrade_success_0".equals(tag)) {
            return new MainFragmentDeviceUpgradeSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_fragment_device_upgrade_success is invalid. Received: " + tag);
        }
        // The tag literal repeats the "rquest" spelling of the layout name. It has to match the
        // string the view carries, and also the matching key in InnerLayoutIdLookup, character for
        // character.
        case  LAYOUT_MAINFRAGMENTRQUESTCONTACTPERMISSION: {
          if ("layout/main_fragment_rquest_contact_permission_0".equals(tag)) {
            return new MainFragmentRquestContactPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_fragment_rquest_contact_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINFRAGMENTSETTINGCOMMON: {
          if ("layout/main_fragment_setting_common_0".equals(tag)) {
            return new MainFragmentSettingCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_fragment_setting_common is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINFRAGMENTSETTINGCOMMONHINT: {
          if ("layout/main_fragment_setting_common_hint_0".equals(tag)) {
            return new MainFragmentSettingCommonHintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_fragment_setting_common_hint is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINFRAGMENTSETTINGSINGLELIST: {
          if ("layout/main_fragment_setting_single_list_0".equals(tag)) {
            return new MainFragmentSettingSingleListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_fragment_setting_single_list is invalid. Received: " + tag);
        }
        // A worked trace: layoutId R.layout.main_fragment_sos gives 37 from the table. Case 37
        // compares the tag with "layout/main_fragment_sos_0". An equal tag returns a
        // MainFragmentSosBindingImpl. Any other tag, for example
        // "layout/main_fragment_tutorial_0", throws with main_fragment_sos named in the message.
        case  LAYOUT_MAINFRAGMENTSOS: {
          if ("layout/main_fragment_sos_0".equals(tag)) {
            return new MainFragmentSosBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_fragment_sos is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINFRAGMENTTUTORIAL: {
          if ("layout/main_fragment_tutorial_0".equals(tag)) {
            return new MainFragmentTutorialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_fragment_tutorial is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINFRAGMENTUSERSETTING: {
          if ("layout/main_fragment_user_setting_0".equals(tag)) {
            return new MainFragmentUserSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_fragment_user_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINFRAGMENTWEBVIEW: {
          if ("layout/main_fragment_webview_0".equals(tag)) {
            return new MainFragmentWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_fragment_webview is invalid. Received: " + tag);
        }
        // Three map layouts follow, at 41, 42 and 43. Each has its own constant, tag string and
        // binding class, so they are dispatched exactly like the other layouts and share nothing
        // beyond the common pattern.
        case  LAYOUT_MAINGAODEMAPFRAGMENT: {
          if ("layout/main_gaode_map_fragment_0".equals(tag)) {
            return new MainGaodeMapFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_gaode_map_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINGAODETESTFRAGMENT: {
          if ("layout/main_gaode_test_fragment_0".equals(tag)) {
            return new MainGaodeTestFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_gaode_test_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINGOOGLEMAPFRAGMENT: {
          if ("layout/main_google_map_fragment_0".equals(tag)) {
            return new MainGoogleMapFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_google_map_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINHISTORYDETAILITEM: {
          if ("layout/main_history_detail_item_0".equals(tag)) {
            return new MainHistoryDetailItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_history_detail_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINHISTORYEVENTITEM: {
          if ("layout/main_history_event_item_0".equals(tag)) {
            return new MainHistoryEventItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_history_event_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINHISTORYMAP: {
          if ("layout/main_history_map_0".equals(tag)) {
            return new MainHistoryMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_history_map is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINHISTORYRECORDFRAGMENT: {
          if ("layout/main_history_record_fragment_0".equals(tag)) {
            return new MainHistoryRecordFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_history_record_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINITEMATTENTION: {
          if ("layout/main_item_attention_0".equals(tag)) {
            return new MainItemAttentionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_item_attention is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINITEMCOMMONADD: {
          if ("layout/main_item_common_add_0".equals(tag)) {
            return new MainItemCommonAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_item_common_add is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINITEMCONNECTEDPROTECTOR: {
          if ("layout/main_item_connected_protector_0".equals(tag)) {
            return new MainItemConnectedProtectorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_item_connected_protector is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINITEMLANGUAGESETTING: {
          if ("layout/main_item_language_setting_0".equals(tag)) {
            return new MainItemLanguageSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_item_language_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINITEMMYDEVICES: {
          if ("layout/main_item_my_devices_0".equals(tag)) {
            return new MainItemMyDevicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_item_my_devices is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINITEMPROTECTORCONFIRM: {
          if ("layout/main_item_protector_confirm_0".equals(tag)) {
            return new MainItemProtectorConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_item_protector_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINITEMPROTECTORTYPE: {
          if ("layout/main_item_protector_type_0".equals(tag)) {
            return new MainItemProtectorTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_item_protector_type is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINITEMSURVEYSTEPDONE: {
          if ("layout/main_item_survey_step_done_0".equals(tag)) {
            return new MainItemSurveyStepDoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_item_survey_step_done is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINITEMSURVEYSTEPSUBJECT: {
          if ("layout/main_item_survey_step_subject_0".equals(tag)) {
            return new MainItemSurveyStepSubjectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_item_survey_step_subject is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINITEMSURVEYSTEPSUGGEST: {
          if ("layout/main_item_survey_step_suggest_0".equals(tag)) {
            return new MainItemSurveyStepSuggestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_item_survey_step_suggest is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINITEMSURVEYSTEPSUGGESTIMAGE: {
          if ("layout/main_item_survey_step_suggest_image_0".equals(tag)) {
            return new MainItemSurveyStepSuggestImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_item_survey_step_suggest_image is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINLAYOUTSHOWFEATURE: {
          if ("layout/main_layout_show_feature_0".equals(tag)) {
            return new MainLayoutShowFeatureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_layout_show_feature is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINLAYOUTTUTORIAL: {
          if ("layout/main_layout_tutorial_0".equals(tag)) {
            return new MainLayoutTutorialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_layout_tutorial is invalid. Received: " + tag);
        }
        // This is the last case, at 61, which matches the highest value stored in
        // INTERNAL_LAYOUT_ID_LOOKUP. There is no default branch, but no stored value lacks a case,
        // so control only leaves the switch through a return or a throw.
        case  LAYOUT_TESTFRAGMENT: {
          if ("layout/test_fragment_0".equals(tag)) {
            return new TestFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for test_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, since every positive
    // lookup returns or throws inside the switch. Returning null rather than throwing marks the
    // layout as not handled by this mapper.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      // A null or empty array returns null before any lookup. This also guarantees that views[0]
      // below exists, so reading it cannot throw an index error.
      return null;
    }
    // Uses the same table and the same 0-means-unknown rule as the single-view overload. An id
    // absent from the table skips the tag check entirely.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. Tags on any later views in the array are never examined
      // by this method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // A known layout whose first view has no tag fails here, before the switch is reached,
        // just as in the single-view overload.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    // For every input that does not throw, this method ends here with null. That includes the
    // layouts listed in the table, because the switch above holds no case for any of them.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // A null tag returns 0 before the map is read. The same 0 is the result for any tag this
      // mapper does not know.
      return 0;
    }
    // The HashMap lookup needs the exact tag string. For example, "layout/main_fragment_sos_0"
    // yields R.layout.main_fragment_sos, but "layout/main_fragment_sos" without the suffix yields
    // null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives null, and the conditional turns it into 0 before unboxing. Returning
    // tmpVal directly would throw a NullPointerException for an unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so any id other than 0 to 3 yields null.
    // That null is passed to the caller unchanged.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 equals the number of mappers added below, so the list never grows while it
    // is filled.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // The first entry is the mapper from the androidx data binding base adapters library. The four
    // entries after it are the mappers of other project packages, each named by its full class
    // path.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.syvazo.carego.module_base.DataBinderMapperImpl());
    result.add(new com.syvazo.carego.module_device.DataBinderMapperImpl());
    result.add(new com.syvazo.carego.module_login.DataBinderMapperImpl());
    result.add(new com.syvazo.common.DataBinderMapperImpl());
    // The list is returned in insertion order, with the library mapper first and the four package
    // mappers after it in the order they were added.
    return result;
  }

  /**
   * A nested holder class: its sKeys map is filled when the class is first initialized, which
   * happens when convertBrIdToString first reads it. The map is keyed by binding property ids.
   */
  private static class InnerBrLookup {
    /**
     * Holds the property names keyed by small integer ids. Only the four puts below fill it, so it
     * has exactly four entries.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      // Id 0 maps to "_all", and ids 1 to 3 map to the three names that follow.
      // convertBrIdToString returns these strings exactly as stored.
      sKeys.put(0, "_all");
      sKeys.put(1, "itemClick");
      sKeys.put(2, "model");
      sKeys.put(3, "childClick");
    }
  }

  /**
   * A second holder class. Its map is built only when getLayoutId first reads sKeys, so a mapper
   * that only ever creates bindings never builds this map.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the tag strings and values are R.layout ids, the reverse direction of the tag
     * checks in getDataBinder. The capacity of 61 matches the layout count.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(61);

    static {
      // Each key must be exactly the same string as the literal compared in the corresponding
      // getDataBinder case. Here, "layout/activity_main_0" maps to R.layout.activity_main, which
      // the first table in turn maps to 1.
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/dashboard_device_item_0", R.layout.dashboard_device_item);
      sKeys.put("layout/dashboard_device_list_0", R.layout.dashboard_device_list);
      sKeys.put("layout/dashboard_marker_detail_sheet_0", R.layout.dashboard_marker_detail_sheet);
      sKeys.put("layout/dashboard_multi_device_item_0", R.layout.dashboard_multi_device_item);
      sKeys.put("layout/dashboard_owner_item_0", R.layout.dashboard_owner_item);
      sKeys.put("layout/dashboard_owner_list_0", R.layout.dashboard_owner_list);
      sKeys.put("layout/fragment_dashboard_0", R.layout.fragment_dashboard);
      sKeys.put("layout/fragment_splash_0", R.layout.fragment_splash);
      sKeys.put("layout/main_activity_jump_bridge_0", R.layout.main_activity_jump_bridge);
      sKeys.put("layout/main_activity_pdf_viewer_0", R.layout.main_activity_pdf_viewer);
      sKeys.put("layout/main_activity_show_feature_0", R.layout.main_activity_show_feature);
      sKeys.put("layout/main_activity_webview_0", R.layout.main_activity_webview);
      sKeys.put("layout/main_dialog_delay_item_select_0", R.layout.main_dialog_delay_item_select);
      sKeys.put("layout/main_dialog_device_upgrade_0", R.layout.main_dialog_device_upgrade);
      sKeys.put("layout/main_dialog_manually_add_protector_0", R.layout.main_dialog_manually_add_protector);
      sKeys.put("layout/main_dialog_protector_invitation_0", R.layout.main_dialog_protector_invitation);
      sKeys.put("layout/main_dialog_survey_done_0", R.layout.main_dialog_survey_done);
      sKeys.put("layout/main_dialog_survey_image_0", R.layout.main_dialog_survey_image);
      sKeys.put("layout/main_dialog_survey_step_0", R.layout.main_dialog_survey_step);
      sKeys.put("layout/main_dialog_survey_tip_0", R.layout.main_dialog_survey_tip);
      sKeys.put("layout/main_fragment_add_device_0", R.layout.main_fragment_add_device);
      sKeys.put("layout/main_fragment_add_protector_0", R.layout.main_fragment_add_protector);
      sKeys.put("layout/main_fragment_add_protector_success_0", R.layout.main_fragment_add_protector_success);
      sKeys.put("layout/main_fragment_add_protector_tip_0", R.layout.main_fragment_add_protector_tip);
      sKeys.put("layout/main_fragment_app_setting_0", R.layout.main_fragment_app_setting);
      sKeys.put("layout/main_fragment_contact_us_0", R.layout.main_fragment_contact_us);
      sKeys.put("layout/main_fragment_device_advance_setting_0", R.layout.main_fragment_device_advance_setting);
      sKeys.put("layout/main_fragment_device_setting_0", R.layout.main_fragment_device_setting);
      sKeys.put("layout/main_fragment_device_upgrade_0", R.layout.main_fragment_device_upgrade);
      sKeys.put("layout/main_fragment_device_upgrade_success_0", R.layout.main_fragment_device_upgrade_success);
      sKeys.put("layout/main_fragment_rquest_contact_permission_0", R.layout.main_fragment_rquest_contact_permission);
      sKeys.put("layout/main_fragment_setting_common_0", R.layout.main_fragment_setting_common);
      sKeys.put("layout/main_fragment_setting_common_hint_0", R.layout.main_fragment_setting_common_hint);
      sKeys.put("layout/main_fragment_setting_single_list_0", R.layout.main_fragment_setting_single_list);
      sKeys.put("layout/main_fragment_sos_0", R.layout.main_fragment_sos);
      sKeys.put("layout/main_fragment_tutorial_0", R.layout.main_fragment_tutorial);
      sKeys.put("layout/main_fragment_user_setting_0", R.layout.main_fragment_user_setting);
      sKeys.put("layout/main_fragment_webview_0", R.layout.main_fragment_webview);
      sKeys.put("layout/main_gaode_map_fragment_0", R.layout.main_gaode_map_fragment);
      sKeys.put("layout/main_gaode_test_fragment_0", R.layout.main_gaode_test_fragment);
      sKeys.put("layout/main_google_map_fragment_0", R.layout.main_google_map_fragment);
      sKeys.put("layout/main_history_detail_item_0", R.layout.main_history_detail_item);
      sKeys.put("layout/main_history_event_item_0", R.layout.main_history_event_item);
      sKeys.put("layout/main_history_map_0", R.layout.main_history_map);
      sKeys.put("layout/main_history_record_fragment_0", R.layout.main_history_record_fragment);
      sKeys.put("layout/main_item_attention_0", R.layout.main_item_attention);
      sKeys.put("layout/main_item_common_add_0", R.layout.main_item_common_add);
      sKeys.put("layout/main_item_connected_protector_0", R.layout.main_item_connected_protector);
      sKeys.put("layout/main_item_language_setting_0", R.layout.main_item_language_setting);
      sKeys.put("layout/main_item_my_devices_0", R.layout.main_item_my_devices);
      sKeys.put("layout/main_item_protector_confirm_0", R.layout.main_item_protector_confirm);
      sKeys.put("layout/main_item_protector_type_0", R.layout.main_item_protector_type);
      sKeys.put("layout/main_item_survey_step_done_0", R.layout.main_item_survey_step_done);
      sKeys.put("layout/main_item_survey_step_subject_0", R.layout.main_item_survey_step_subject);
      sKeys.put("layout/main_item_survey_step_suggest_0", R.layout.main_item_survey_step_suggest);
      sKeys.put("layout/main_item_survey_step_suggest_image_0", R.layout.main_item_survey_step_suggest_image);
      sKeys.put("layout/main_layout_show_feature_0", R.layout.main_layout_show_feature);
      sKeys.put("layout/main_layout_tutorial_0", R.layout.main_layout_tutorial);
      // The final entry, the 61st, for test_fragment. Its key matches the literal in case 61 of
      // getDataBinder. Any layout added to the first table needs a matching line here, or
      // getLayoutId returns 0 for its tag.
      sKeys.put("layout/test_fragment_0", R.layout.test_fragment);
    }
  }
}
