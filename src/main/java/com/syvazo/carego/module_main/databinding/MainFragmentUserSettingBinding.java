/*
 * Declares the typed view handles for the user settings screen: an avatar, a version row
 * container, a set of LocalTextView entries and five plain divider views. The fields are public
 * final and set once by the constructor, so callers read them directly and cannot swap a view
 * after binding. A subclass finds each view in the inflated layout and passes it in. The class
 * itself declares no bindable variables and does no binding work.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvazo.carego.module_base.widget.LocalTextView;
import com.syvazo.carego.module_main.ui.MemberAvatorView;

/**
 * Subclasses must supply every view in the constructor's argument order, which differs from the
 * field order below: avatarView comes first and addProtectorView third, for example.
 */
public abstract class MainFragmentUserSettingBinding extends ViewDataBinding {

    @NonNull
    public final LocalTextView addProtectorView;
@NonNull
public final MemberAvatorView avatarView;
    /**
     * appVersionLayout is the only container handle. appVersionView and appVersionCodeView are
     * exposed as separate fields of their own.
     */
    @NonNull
    public final LinearLayout appVersionLayout;
    @NonNull
    public final LocalTextView appSettingView;
    @NonNull
    public final LocalTextView appVersionView;
    @NonNull
    public final LocalTextView appVersionCodeView;
    @NonNull
    public final LocalTextView cancelAccountView;
    @NonNull
    public final LocalTextView contactUsView;
    @NonNull
    public final LocalTextView emailView;
    @NonNull
    public final LocalTextView helpView;
    @NonNull
    public final LocalTextView logoutView;
    @NonNull
    public final LocalTextView myDevicesView;
    @NonNull
    public final LocalTextView passwordView;
    @NonNull
    public final LocalTextView phoneView;
    @NonNull
    public final LocalTextView privacyView;
    @NonNull
    public final LocalTextView supportView;
    @NonNull
    public final LocalTextView userServiceAgreementView;
    @NonNull
    public final LocalTextView usernameView;
    /**
     * The dividers are typed as plain View, so callers get no widget-specific methods on them
     * without a cast of their own.
     */
    @NonNull
    public final View divider1View;
    @NonNull
    public final View divider2View;
    @NonNull
    public final View divider3View;
    @NonNull
    public final View divider4View;
    @NonNull
    public final View versionDividerView;

    /**
     * _localFieldCount goes straight to ViewDataBinding, and the subclass shown passes 0.
     * Arguments are assigned by parameter name, so swapping two LocalTextView arguments still
     * compiles but wires the wrong view to a field.
     */
    protected MainFragmentUserSettingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , MemberAvatorView avatarView, LinearLayout appVersionLayout, LocalTextView addProtectorView, LocalTextView appSettingView
        , LocalTextView appVersionView, LocalTextView appVersionCodeView, LocalTextView cancelAccountView
        , LocalTextView contactUsView, LocalTextView emailView, LocalTextView helpView, LocalTextView logoutView
        , LocalTextView myDevicesView, LocalTextView passwordView, LocalTextView phoneView, LocalTextView privacyView
        , LocalTextView supportView, LocalTextView userServiceAgreementView, LocalTextView usernameView, View divider1View
        , View divider2View, View divider3View, View divider4View, View versionDividerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.appVersionLayout = appVersionLayout;
        this.addProtectorView = addProtectorView;
        this.appSettingView = appSettingView;
        this.appVersionView = appVersionView;
        this.appVersionCodeView = appVersionCodeView;
        this.cancelAccountView = cancelAccountView;
        this.contactUsView = contactUsView;
        this.emailView = emailView;
        this.helpView = helpView;
        this.logoutView = logoutView;
        this.myDevicesView = myDevicesView;
        this.passwordView = passwordView;
        this.phoneView = phoneView;
        this.privacyView = privacyView;
        this.supportView = supportView;
        this.userServiceAgreementView = userServiceAgreementView;
        this.usernameView = usernameView;
        this.divider1View = divider1View;
        this.divider2View = divider2View;
        this.divider3View = divider3View;
        this.divider4View = divider4View;
        this.versionDividerView = versionDividerView;
    }
}
