/*
 * Maps the login module's layout resource ids to their binding classes and answers the data
 * binding runtime's lookup queries. A layout id is first translated through
 * INTERNAL_LAYOUT_ID_LOOKUP to a small local number. getDataBinder switches on that number, checks
 * the root view's tag against the expected "layout/<name>_0" string and constructs the matching
 * binding. LayoutTagMap serves the reverse lookup from tag to layout id, BrNames turns variable
 * ids into names, and collectDependencies lists the mappers of other packages. All tables are
 * static and are filled once when their classes load.
 */
package com.syvazo.carego.module_login;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_login.databinding.ActivityLoginBindingImpl;
import com.syvazo.carego.module_login.databinding.LoginDialogSelectThirdPartyLoginBindingImpl;
import com.syvazo.carego.module_login.databinding.LoginFragmentChooseAreaCodeBindingImpl;
import com.syvazo.carego.module_login.databinding.LoginFragmentForgetPwdInputAccountBindingImpl;
import com.syvazo.carego.module_login.databinding.LoginFragmentLoginBindingImpl;
import com.syvazo.carego.module_login.databinding.LoginFragmentPrivacyBindingImpl;
import com.syvazo.carego.module_login.databinding.LoginFragmentSetNewPasswordBindingImpl;
import com.syvazo.carego.module_login.databinding.LoginFragmentSettingCommonBindingImpl;
import com.syvazo.carego.module_login.databinding.LoginFragmentSettingCommonHintBindingImpl;
import com.syvazo.carego.module_login.databinding.LoginItemAreCodeContentBindingImpl;
import com.syvazo.carego.module_login.databinding.LoginItemAreCodeTitleBindingImpl;
import com.syvazo.carego.module_login.databinding.LoginLayoutIndexBindingImpl;
import com.syvazo.carego.module_login.databinding.LoginLayoutPrivacyPanelBindingImpl;
import com.syvazo.carego.module_login.databinding.LoginSignUpCheckEmailCodeBindingImpl;
import com.syvazo.carego.module_login.databinding.LoginSignUpSetNameBindingImpl;
import com.syvazo.carego.module_login.databinding.LoginSignUpSetPwdBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 marks a
   * layout that this module does not own.
   */
  private static final int LAYOUT_ACTIVITYLOGIN = 1;

  private static final int LAYOUT_LOGINDIALOGSELECTTHIRDPARTYLOGIN = 2;

  private static final int LAYOUT_LOGINFRAGMENTCHOOSEAREACODE = 3;

  private static final int LAYOUT_LOGINFRAGMENTFORGETPWDINPUTACCOUNT = 4;

  private static final int LAYOUT_LOGINFRAGMENTLOGIN = 5;

  private static final int LAYOUT_LOGINFRAGMENTPRIVACY = 6;

  private static final int LAYOUT_LOGINFRAGMENTSETNEWPASSWORD = 7;

  private static final int LAYOUT_LOGINFRAGMENTSETTINGCOMMON = 8;

  private static final int LAYOUT_LOGINFRAGMENTSETTINGCOMMONHINT = 9;

  private static final int LAYOUT_LOGINITEMARECODECONTENT = 10;

  private static final int LAYOUT_LOGINITEMARECODETITLE = 11;

  private static final int LAYOUT_LOGINLAYOUTINDEX = 12;

  private static final int LAYOUT_LOGINLAYOUTPRIVACYPANEL = 13;

  private static final int LAYOUT_LOGINSIGNUPCHECKEMAILCODE = 14;

  private static final int LAYOUT_LOGINSIGNUPSETNAME = 15;

  private static final int LAYOUT_LOGINSIGNUPSETPWD = 16;

  /**
   * Keys are R.layout ids and values are the local numbers above. The capacity of 16 matches the
   * sixteen entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    // Each put pairs one login-module layout with its local number. A layout missing here is
    // treated as foreign, and getDataBinder returns null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_dialog_select_third_party_login, LAYOUT_LOGINDIALOGSELECTTHIRDPARTYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_fragment_choose_area_code, LAYOUT_LOGINFRAGMENTCHOOSEAREACODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_fragment_forget_pwd_input_account, LAYOUT_LOGINFRAGMENTFORGETPWDINPUTACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_fragment_login, LAYOUT_LOGINFRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_fragment_privacy, LAYOUT_LOGINFRAGMENTPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_fragment_set_new_password, LAYOUT_LOGINFRAGMENTSETNEWPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_fragment_setting_common, LAYOUT_LOGINFRAGMENTSETTINGCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_fragment_setting_common_hint, LAYOUT_LOGINFRAGMENTSETTINGCOMMONHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_item_are_code_content, LAYOUT_LOGINITEMARECODECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_item_are_code_title, LAYOUT_LOGINITEMARECODETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_layout_index, LAYOUT_LOGINLAYOUTINDEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_layout_privacy_panel, LAYOUT_LOGINLAYOUTPRIVACYPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_sign_up_check_email_code, LAYOUT_LOGINSIGNUPCHECKEMAILCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_sign_up_set_name, LAYOUT_LOGINSIGNUPSETNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_sign_up_set_pwd, LAYOUT_LOGINSIGNUPSETPWD);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.login_fragment_login gives 5, while a layout from another module gives 0
    // and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view of a known layout without a tag cannot be matched to its expected tag string, so
      // this fails at once.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the _0 tag of its own layout. Otherwise it throws
      // IllegalArgumentException naming the layout and the received tag. Example: local number 5
      // with tag "layout/login_fragment_login_0" yields a new LoginFragmentLoginBindingImpl, and
      // any other tag throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        // The remaining cases follow the same pattern. A new layout needs a constant, a lookup
        // entry, a case here and a LayoutTagMap entry, all with the same name and tag.
        case  LAYOUT_LOGINDIALOGSELECTTHIRDPARTYLOGIN: {
          if ("layout/login_dialog_select_third_party_login_0".equals(tag)) {
            return new LoginDialogSelectThirdPartyLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_dialog_select_third_party_login is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINFRAGMENTCHOOSEAREACODE: {
          if ("layout/login_fragment_choose_area_code_0".equals(tag)) {
            return new LoginFragmentChooseAreaCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_fragment_choose_area_code is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINFRAGMENTFORGETPWDINPUTACCOUNT: {
          if ("layout/login_fragment_forget_pwd_input_account_0".equals(tag)) {
            return new LoginFragmentForgetPwdInputAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_fragment_forget_pwd_input_account is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINFRAGMENTLOGIN: {
          if ("layout/login_fragment_login_0".equals(tag)) {
            return new LoginFragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINFRAGMENTPRIVACY: {
          if ("layout/login_fragment_privacy_0".equals(tag)) {
            return new LoginFragmentPrivacyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_fragment_privacy is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINFRAGMENTSETNEWPASSWORD: {
          if ("layout/login_fragment_set_new_password_0".equals(tag)) {
            return new LoginFragmentSetNewPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_fragment_set_new_password is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINFRAGMENTSETTINGCOMMON: {
          if ("layout/login_fragment_setting_common_0".equals(tag)) {
            return new LoginFragmentSettingCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_fragment_setting_common is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINFRAGMENTSETTINGCOMMONHINT: {
          if ("layout/login_fragment_setting_common_hint_0".equals(tag)) {
            return new LoginFragmentSettingCommonHintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_fragment_setting_common_hint is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINITEMARECODECONTENT: {
          if ("layout/login_item_are_code_content_0".equals(tag)) {
            return new LoginItemAreCodeContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_item_are_code_content is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINITEMARECODETITLE: {
          if ("layout/login_item_are_code_title_0".equals(tag)) {
            return new LoginItemAreCodeTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_item_are_code_title is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINLAYOUTINDEX: {
          if ("layout/login_layout_index_0".equals(tag)) {
            return new LoginLayoutIndexBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_layout_index is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINLAYOUTPRIVACYPANEL: {
          if ("layout/login_layout_privacy_panel_0".equals(tag)) {
            return new LoginLayoutPrivacyPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_layout_privacy_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINSIGNUPCHECKEMAILCODE: {
          if ("layout/login_sign_up_check_email_code_0".equals(tag)) {
            return new LoginSignUpCheckEmailCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_sign_up_check_email_code is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINSIGNUPSETNAME: {
          if ("layout/login_sign_up_set_name_0".equals(tag)) {
            return new LoginSignUpSetNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_sign_up_set_name is invalid. Received: " + tag);
        }
        // Local number 16 is the highest in use, so a new layout would take 17.
        case  LAYOUT_LOGINSIGNUPSETPWD: {
          if ("layout/login_sign_up_set_pwd_0".equals(tag)) {
            return new LoginSignUpSetPwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_sign_up_set_pwd is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts absent from the lookup table. Null signals that this mapper does
    // not own the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Null or empty arrays return before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a layout of this module only the first view's tag is checked, and a missing tag throws.
    // Every path of this method ends in null or an exception.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/activity_login_0" gives R.layout.activity_login, while
    // "layout/activity_login_1" is not stored and gives 0.
    Integer tmpVal = LayoutTagMap.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids not listed in BrNames, and that null is passed back
    // unchanged. Example: 2 gives "model".
    String tmpVal = BrNames.brNames.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new list on each call with four mappers: the library's base adapters mapper and
    // those of the module_base, module_device and common packages. Bindings defined there can then
    // be resolved beside this module's.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.syvazo.carego.module_base.DataBinderMapperImpl());
    result.add(new com.syvazo.carego.module_device.DataBinderMapperImpl());
    result.add(new com.syvazo.common.DataBinderMapperImpl());
    return result;
  }

  private static class BrNames {
    /**
     * Keys are BR variable ids and values are their names. 0 maps to "_all", and ids 1 to 3 are
     * itemClick, model and childClick.
     */
    private static final SparseArray<String> brNames = new SparseArray<String>(5);

    static {
      brNames.put(0, "_all");
      brNames.put(1, "itemClick");
      brNames.put(2, "model");
      brNames.put(3, "childClick");
    }
  }

  private static class LayoutTagMap {
    /**
     * The inverse of the tag checks in getDataBinder: each "layout/<name>_0" tag maps back to its
     * R.layout id for getLayoutId.
     */
    private static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(16);
    static {
      // These tag strings must stay identical to those in getDataBinder's switch, or getLayoutId
      // and getDataBinder would disagree about a layout.
      layoutIdsByTag.put("layout/activity_login_0", R.layout.activity_login);
      layoutIdsByTag.put("layout/login_dialog_select_third_party_login_0", R.layout.login_dialog_select_third_party_login);
      layoutIdsByTag.put("layout/login_fragment_choose_area_code_0", R.layout.login_fragment_choose_area_code);
      layoutIdsByTag.put("layout/login_fragment_forget_pwd_input_account_0", R.layout.login_fragment_forget_pwd_input_account);
      layoutIdsByTag.put("layout/login_fragment_login_0", R.layout.login_fragment_login);
      layoutIdsByTag.put("layout/login_fragment_privacy_0", R.layout.login_fragment_privacy);
      layoutIdsByTag.put("layout/login_fragment_set_new_password_0", R.layout.login_fragment_set_new_password);
      layoutIdsByTag.put("layout/login_fragment_setting_common_0", R.layout.login_fragment_setting_common);
      layoutIdsByTag.put("layout/login_fragment_setting_common_hint_0", R.layout.login_fragment_setting_common_hint);
      layoutIdsByTag.put("layout/login_item_are_code_content_0", R.layout.login_item_are_code_content);
      layoutIdsByTag.put("layout/login_item_are_code_title_0", R.layout.login_item_are_code_title);
      layoutIdsByTag.put("layout/login_layout_index_0", R.layout.login_layout_index);
      layoutIdsByTag.put("layout/login_layout_privacy_panel_0", R.layout.login_layout_privacy_panel);
      layoutIdsByTag.put("layout/login_sign_up_check_email_code_0", R.layout.login_sign_up_check_email_code);
      layoutIdsByTag.put("layout/login_sign_up_set_name_0", R.layout.login_sign_up_set_name);
      layoutIdsByTag.put("layout/login_sign_up_set_pwd_0", R.layout.login_sign_up_set_pwd);
    }
  }
}
