/*
 * Phone-and-code form shared by password recovery and both phone-binding flows; a single click
 * handler checks the fields and then sends a code or calls nextStep. Subclasses override only
 * codeType and nextStep, so the layout and the button ids stay the same. The protected activity is
 * set in onCreateView, so toast and nextStep work only once the view exists.
 */
package com.gardatro.sdk.view.fragment.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.gardatro.sdk.engine.GardaTroCore;
import com.gardatro.sdk.utils.GardaTroResourceUtil;
import com.gardatro.sdk.utils.GardaTroUtils;
import com.gardatro.sdk.view.activity.GardaTroMainActivity;
import com.gardatro.sdk.weight.GardaTroToast;

/**
 * 忘记密码：给账号发验证码，校验通过后设置新密码。绑定手机的界面沿用它，只换验证码类型和下一步
 */
public class GardaTroForgetPwdFragment extends Fragment implements View.OnClickListener {
	protected FragmentActivity activity;
	private EditText phoneEdit;
	private EditText codeEdit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();
		View view = inflater.inflate(GardaTroResourceUtil.getLayout(activity, "ly_fragment_forget_pwd_layout"), container, false);
		phoneEdit = (EditText) view.findViewById(GardaTroResourceUtil.getId(activity, "ly_ver_phone"));
		codeEdit = (EditText) view.findViewById(GardaTroResourceUtil.getId(activity, "ly_ver_vercode"));
		for (String id : new String[] {"ly_ver_back", "ly_obtain_ver_code_btn", "ly_ver_next_step"}) {
			view.findViewById(GardaTroResourceUtil.getId(activity, id)).setOnClickListener(this);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		String phone = phoneEdit.getText().toString().trim();
		String code = codeEdit.getText().toString().trim();
		// The order of the checks matters: back works with empty fields, an empty phone blocks
		// both sending and the next step, and an empty code blocks only the next step, so a code
		// can be requested before one is typed.
		if (v.getId() == GardaTroResourceUtil.getId(activity, "ly_ver_back")) {
			activity.onBackPressed();
		} else if (GardaTroUtils.isNullOrEmpty(phone)) {
			// Type 2 asks for the registered phone; any other type asks for the phone to bind.
			toast(codeType() == 2 ? "ly_forget_pwd_signin_phone" : "ly_input_bind_phone");
		} else if (v.getId() == GardaTroResourceUtil.getId(activity, "ly_obtain_ver_code_btn")) {
			// sendAuthCode gets codeType(), so a subclass changes the kind of code sent without
			// touching this handler.
			GardaTroCore.instance().sendAuthCode(activity, phone, codeType(), new ScreenResult(activity, false, new Runnable() {
				public void run() {
					toast("ly_forget_pwd_send_verification_code_suc");
				}
			}));
		} else if (GardaTroUtils.isNullOrEmpty(code)) {
			toast("ly_forget_pwd_invaild_ver_code");
		} else {
			nextStep(phone, code);
		}
	}

	/** 验证码类型：2 重置密码（按账号发送），1 绑定手机 */
	protected int codeType() {
		return 2;
	}

	protected void nextStep(final String phone, final String code) {
		// Type 2 is passed as a literal rather than through codeType(); each subclass that changes
		// the type also overrides this method.
		GardaTroCore.instance().verVerCode(activity, phone, code, 2, new ScreenResult(activity, false, new Runnable() {
			public void run() {
				((GardaTroMainActivity) activity).goToInputPwdFragment(phone, code);
			}
		}));
	}

	/**
	 * Shows a string resource found by name; protected so subclasses can reuse it.
	 */
	protected void toast(String name) {
		GardaTroToast.showMessage(activity, activity.getString(GardaTroResourceUtil.getString(activity, name)));
	}
}
