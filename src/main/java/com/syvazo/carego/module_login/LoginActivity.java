/*
 * Hosts the login flow. start launches this activity from any context. When the window is set up,
 * it loads a LoginOrSignUpFragment into the container, choosing mode 1 or 2 from
 * RegionUtils.isPrimaryRegion().
 */
package com.syvazo.carego.module_login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvazo.carego.module_base.base.MyBaseActivity;
import com.syvazo.carego.module_base.utils.RegionUtils;
import com.syvazo.carego.module_login.databinding.ActivityLoginBinding;
import com.syvazo.carego.module_login.login.LoginOrSignUpFragment;

public class LoginActivity extends MyBaseActivity<ActivityLoginBinding> {


	/**
	 * 进入
	 *
	 */
	public static void start(Context context) {
		Intent intent;
		intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_login;
	}

	//region 初始化窗口
	@Override
	protected void setupWindow(Bundle savedInstanceState) {
		super.setupWindow(savedInstanceState);

		// The root fragment is loaded only when no fragment of that class is found, so a recreated
		// activity whose fragments were restored does not get a second copy.
		if (findFragment(LoginOrSignUpFragment.class) == null) {
			// Phone (1, default area code 86) in the primary region, e-mail (2) elsewhere.
			loadRootFragment(R.id.container, LoginOrSignUpFragment.newInstance(RegionUtils.isPrimaryRegion() ? 1 : 2));
		}
	}
	//endregion

}
