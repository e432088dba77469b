/*
 * Lets the user either change a password (current password plus a new one entered twice) or set a
 * password entered twice, depending on the "reset" argument. initBinding reads the arguments,
 * shows the matching input rows and attaches text watchers that re-run updateConfirmButtonState,
 * which enables the confirm button when its checks pass. A confirm click sends the request through
 * UserViewModel. initData observes three result LiveData: a successful set or change notifies
 * LoginEventDispatcher, and a wrong current password opens a dialog whose hint requests a
 * verification code and then opens the email-code screen.
 */
package com.syvazo.carego.module_login.set_pwd;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.syvazo.carego.module_base.base.BaseResouceLiveDataObserver;
import com.syvazo.carego.module_base.base.BaseTitleFragment;
import com.syvazo.carego.module_base.dialog.SimpleTipWithHintDialog;
import com.syvazo.carego.module_base.module.user.UserViewModel;
import com.syvazo.carego.module_base.network.model.Resource;
import com.syvazo.carego.module_base.utils.InputValidator;
import com.syvazo.carego.module_login.R;
import com.syvazo.carego.module_login.component.LoginEventDispatcher;
import com.syvazo.carego.module_login.databinding.LoginFragmentSetNewPasswordBinding;
import com.syvazo.carego.module_login.forget_pwd.ForgetPwdCheckEmailCodeFragment;
import com.syvazo.common.util.Logger;
import com.syvazo.common.widget.edittext.SimpleTextWatcher;
import com.syvazo.http_lib.model.BaseResponse;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SetNewPasswordFragment extends
    BaseTitleFragment<LoginFragmentSetNewPasswordBinding> {

  /**
   * True shows the old, new and confirm rows and submits through changePassword; false shows the
   * single password row plus confirm and submits through checkAccountExists.
   */
  private boolean resetMode;
  /**
   * Passed to checkCode and to ForgetPwdCheckEmailCodeFragment; nothing in this class reassigns it
   * from 2.
   */
  private int accountType = 2;
  private String email;
  private UserViewModel userViewModel;

  /**
   * Kept so showWrongPasswordDialog can skip building a second copy while one is showing, and so
   * the check-code success handler can dismiss it before navigating.
   */
  private SimpleTipWithHintDialog wrongPasswordDialog;

  /**
   * initBinding reads the arguments back under the same "reset" and "email" keys and dereferences
   * getArguments() directly, so the fragment needs arguments set as done here.
   */
  public static SetNewPasswordFragment newInstance(boolean reset, String email) {
    SetNewPasswordFragment fragment = new SetNewPasswordFragment();
    Bundle bundle = new Bundle();
    bundle.putBoolean("reset", reset);
    bundle.putString("email", email);

    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.login_fragment_set_new_password;
  }

  @Override
  protected void initBinding(Bundle savedInstanceState) {
    super.initBinding(savedInstanceState);
    resetMode = getArguments().getBoolean("reset", false);
    email = getArguments().getString("email");

    // The ViewModel is scoped to this fragment, so the observers registered in initData see only
    // requests made from this screen's instance.
    userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);

    binding.titleBar.setAllLocalTitle(R.string.login_password);

    // The button starts disabled; only the text watchers below can enable it.
    contentBinding.btnConfirm.setCanTouchWithTextColor(false);
    if (resetMode) {
      contentBinding.llOldPassword.setVisibility(View.VISIBLE);
      contentBinding.llNewPassword.setVisibility(View.VISIBLE);
      contentBinding.llPassword.setVisibility(View.GONE);

      // When the old-password field reports an input type change, the same type is applied to the
      // new and confirm fields.
      contentBinding.etOldPassword.setOnInputTypeChangeCallback(inputType -> setBothInputTypes(inputType));
      contentBinding.etOldPassword
          .addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
              updateConfirmButtonState();
            }
          });

      contentBinding.etNewPassword.addTextChangedListener(new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
          updateConfirmButtonState();
        }
      });

      contentBinding.etConfirmPassword.addTextChangedListener(new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
          updateConfirmButtonState();
        }
      });
    } else {
      contentBinding.llOldPassword.setVisibility(View.GONE);
      contentBinding.llNewPassword.setVisibility(View.GONE);
      contentBinding.llPassword.setVisibility(View.VISIBLE);

      contentBinding.etPassword.setOnInputTypeChangeCallback(inputType -> setPasswordInputType(inputType));

      contentBinding.etPassword.addTextChangedListener(new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
          updateConfirmButtonState();
        }
      });

      contentBinding.etConfirmPassword.addTextChangedListener(new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
          updateConfirmButtonState();
        }
      });
    }

    contentBinding.btnConfirm.setOnClickListener(view -> onTitleLeftClicked(view));
  }

  /**
   * Shows loading, then sends the field text. In reset mode the old and new passwords go to
   * changePassword; otherwise the single password field goes to checkAccountExists, whose answer
   * arrives at the getExistsResult observer. The confirm field is not sent, since
   * updateConfirmButtonState already required it to equal the password.
   */
  private void onTitleLeftClicked(View view) {
    showLoading(false);
    if (resetMode) {
      userViewModel.changePassword(contentBinding.etOldPassword.getText().toString(),
          contentBinding.etNewPassword.getText().toString());
    } else {
      userViewModel.checkAccountExists(contentBinding.etPassword.getText().toString());
    }
  }

  private void setPasswordInputType(int inputType) {
    contentBinding.etConfirmPassword.setInputType(inputType);
    // After changing the input type, the caret is put back at the end of the existing text.
    contentBinding.etConfirmPassword.setSelection(contentBinding.etConfirmPassword.getText().length());
  }

  private void setBothInputTypes(int inputType) {
    contentBinding.etNewPassword.setInputType(inputType);
    contentBinding.etNewPassword.setSelection(contentBinding.etNewPassword.getText().length());
    contentBinding.etConfirmPassword.setInputType(inputType);
    contentBinding.etConfirmPassword.setSelection(contentBinding.etConfirmPassword.getText().length());
  }

  /**
   * The button is enabled when every check holds: in reset mode the old password passes
   * InputValidator.isValidPassword; the new (or single) password and the confirm text both pass
   * it; and the two are equal. For example, password "abc12345" with confirm "abc1234" fails the
   * equality check and leaves the button disabled.
   */
  private void updateConfirmButtonState() {
    String pwd = contentBinding.etConfirmPassword.getText().toString();
    String currentPwd = null;
    boolean stepOneValidation = false;
    if (resetMode) {
      currentPwd = contentBinding.etNewPassword.getText().toString();
      stepOneValidation = InputValidator.isValidPassword(contentBinding.etOldPassword.getText().toString());
    } else {
      currentPwd = contentBinding.etPassword.getText().toString();
      // Set mode has no old password, so this step passes automatically.
      stepOneValidation = true;
    }

    if (stepOneValidation && InputValidator.isValidPassword(currentPwd) && InputValidator
        .isValidPassword(pwd) && currentPwd.equals(pwd)) {
      contentBinding.btnConfirm.setCanTouchWithTextColor(true);
    } else {
      contentBinding.btnConfirm.setCanTouchWithTextColor(false);
    }
  }

  @Override
  protected void initData() {
    super.initData();
    // Answer to the checkAccountExists request made in set mode.
    userViewModel.getExistsResult().observe(this, new BaseResouceLiveDataObserver() {

      public void handleSuccess(Resource<BaseResponse> resource) {
        // Each typed handler first calls the base callback through super, then does this screen's
        // work.
        super.onSuccess(resource);
        Logger.i(TAG, "try set password success");
        hideLoading();

        // Same state value is reported after a successful password change below.
        LoginEventDispatcher.getInstance().notifyState(1);
      }

      public void handleError(Resource<BaseResponse> resource) {
        super.onError(resource);
        hideLoading();
        showTipDialog(resource.getMessage());
        Logger.e(TAG, "try set password error: " + resource.getMessage());
      }

      // The base observer delivers plain Objects; these overrides cast them to Resource and route
      // them to the typed handlers above.
      @Override
      public void onSuccess(Object o) {
        handleSuccess((Resource) o);
      }

      @Override
      public void onError(Object o) {
        handleError((Resource) o);
      }
    });

    // Answer to the changePassword request made in reset mode.
    userViewModel.getResetResult().observe(this, new BaseResouceLiveDataObserver() {
      public void handleSuccess(Resource<BaseResponse> resource) {
        super.onSuccess(resource);
        Logger.i(TAG, "try change password success");
        hideLoading();
        LoginEventDispatcher.getInstance().notifyState(1);
      }

      public void handleError(Resource<BaseResponse> resource) {
        super.onError(resource);
        Logger.e(TAG, "try change password error: " + resource.getMessage());
        hideLoading();
        // -33: the current password is wrong
        if (-33 == resource.getCode()) {
          showWrongPasswordDialog();
        } else {
          showTipDialog(resource.getMessage());
        }

      }

      @Override
      public void onSuccess(Object o) {
        handleSuccess((Resource) o);
      }

      @Override
      public void onError(Object o) {
        handleError((Resource) o);
      }
    });

    // Answer to the checkCode request started from the wrong-password dialog's hint.
    userViewModel.getCheckResult().observe(this, new BaseResouceLiveDataObserver() {
      public void handleSuccess(Resource<BaseResponse> resource) {
        super.onSuccess(resource);
        Logger.i(TAG, "try set verify code success");
        hideLoading();
        // The dialog is not cancelable, so it is closed here before the code screen is pushed.
        if (wrongPasswordDialog != null && wrongPasswordDialog.isShowing()) {
          wrongPasswordDialog.dismiss();
        }
        // Opens the email-code step with the fixed accountType and the email taken from the
        // arguments.
        startFragment(ForgetPwdCheckEmailCodeFragment.newInstance(true, accountType, email));
      }

      public void handleError(Resource<BaseResponse> resource) {
        super.onError(resource);
        hideLoading();
        showTipDialog(resource.getMessage());
        Logger.e(TAG, "try send verify code error: " + resource.getMessage());
      }

      @Override
      public void onSuccess(Object o) {
        handleSuccess((Resource) o);
      }

      @Override
      public void onError(Object o) {
        handleError((Resource) o);
      }
    });
  }

  /**
   * Returns early while a dialog is already showing, so repeated wrong-password errors don't stack
   * dialogs. The hint click requests a code, the close and OK buttons only dismiss, and
   * setCancelable(false) leaves those buttons as the way to close it.
   */
  private void showWrongPasswordDialog() {
    if (wrongPasswordDialog != null && wrongPasswordDialog.isShowing()) {
      return;
    }

    Logger.i(TAG, "showCurrentPasswordErrorDialog");
    wrongPasswordDialog = (SimpleTipWithHintDialog) new SimpleTipWithHintDialog.Builder(getContext())
        .setHint(R.string.login_dialog_wrong_password_hint)
        .setHintListener((SimpleTipWithHintDialog.HintClickListener) (view, dialog) -> onResendCodeClick(view, dialog))
        .setContent(R.string.login_dialog_wrong_password_content)
        .setCloseListener((view, dialog) -> dismissContentDialog(view, dialog))
        .setPositiveButton(R.string.login_ok,
            getResources().getColor(R.color.login_dialog_btn_text),
            (view, dialog) -> dismissHintDialog(view, dialog))
        .setCancelable(false)
        .build();

    wrongPasswordDialog.show();
  }

  private void onResendCodeClick(View view, Dialog dialog) {
    sendVerifyCode();
  }

  private static void dismissContentDialog(View view, Dialog dialog) {
    dialog.dismiss();
  }

  private static void dismissHintDialog(View view, Dialog dialog) {
    dialog.dismiss();
  }

  /**
   * The result reaches the getCheckResult observer, which dismisses the dialog and navigates on
   * success.
   */
  private void sendVerifyCode() {
    showLoading(true);
    userViewModel.checkCode(accountType, email);
    Logger.i(TAG, "try send verify code to: " + email);
  }

  @Override
  public FragmentAnimator onCreateFragmentAnimator() {
    // Fragment transitions for this screen use horizontal slides.
    return new DefaultHorizontalAnimator();
  }
}
