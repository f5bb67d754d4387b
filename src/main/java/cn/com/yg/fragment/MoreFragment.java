/*
 * Shows the "more" page. initView routes four rows to this fragment's onClick, which opens the
 * about page, a help web page, a custom tip dialog, or feedback. Feedback goes to the login screen
 * instead when no one is logged in.
 */
package cn.com.yg.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.yg.R;
import cn.com.yg.activity.AboutActivity;
import cn.com.yg.activity.FeedbackActivity;
import cn.com.yg.activity.LoginNewActivity;
import cn.com.yg.activity.WebActivity;
import cn.com.yg.constant.Constant;

/**
 * Fragment更多
 */
public class MoreFragment extends Fragment implements View.OnClickListener {

	/**
	 * Built on the first tip tap and reused for every later tap.
	 */
	private Dialog mTipDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_more, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Listeners are attached here, after the layout returned by onCreateView has been
		// inflated.
		initView(view);
	}

	public void initView(View view) {
		view.findViewById(R.id.fragment_more_feedback_ll).setOnClickListener(this);
		view.findViewById(R.id.fragment_more_about_ll).setOnClickListener(this);
		view.findViewById(R.id.fragment_more_tip_ll).setOnClickListener(this);
		view.findViewById(R.id.fragment_more_help_ll).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_more_about_ll:
			Intent intent = new Intent(getActivity(), AboutActivity.class);
			startActivity(intent);
			break;

		case R.id.fragment_more_help_ll: // 帮助
			String tempUrl = "http://help.app.example/";
			// The help address is passed to WebActivity in the "url" extra.
			Intent HelpIntent = new Intent(getActivity(), WebActivity.class);
			HelpIntent.putExtra("url", tempUrl);
			startActivity(HelpIntent);

			break;

		case R.id.fragment_more_tip_ll: // 定制提示弹窗
			// The dialog is built only once, so Constant.appInfos.appcustomize is read only when
			// the tip row is first tapped. Later taps just show the same dialog again.
			if (mTipDialog == null) {
				View diaView = View.inflate(getActivity(), R.layout.dialog_more_tip, null);
				mTipDialog = new Dialog(getActivity(), R.style.loading_dialog);
				mTipDialog.setContentView(diaView);
				// The dialog closes on a touch outside it as well as on its close icon.
				mTipDialog.setCanceledOnTouchOutside(true);
				
				ImageView iv_more_dialog_finish = (ImageView) diaView.findViewById(R.id.iv_more_dialog_finish);
				TextView more_dialog_text = (TextView) diaView.findViewById(R.id.more_dialog_text);
				
				more_dialog_text.setText(Constant.appInfos.appcustomize);
				iv_more_dialog_finish.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						mTipDialog.dismiss();
					}
				});
			}
			mTipDialog.show();
			break;
		case R.id.fragment_more_feedback_ll: /* 跳转意见反馈页 */
			// A logged-out user is sent to the login screen instead of the feedback page.
			if (Constant.dtnInfo.isLogoned()) {
				Intent intent1 = new Intent(getActivity(), FeedbackActivity.class);
				startActivity(intent1);
			} else {
				Intent logIntent = new Intent(getActivity(), LoginNewActivity.class);
				startActivity(logIntent);
			}
			break;

		default:
			break;
		}
	}
}
