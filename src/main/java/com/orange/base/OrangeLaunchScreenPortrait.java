/*
 * Shows the portrait launch screen, sets the age rating icon and registration number from manifest
 * metadata, and on first run lays the privacy consent panel over it. The "OrangeIsFirstRun" flag
 * in the "share" preferences chooses the path. While it is still true (its default), the panel
 * waits for a choice; otherwise the screen closes itself after 2000 ms. Agreeing, or a repeat
 * launch, reports true to OrangeChannel.mUserpaCallback and finishes the activity. Disagreeing
 * reports false and kills the process.
 */
package com.orange.base;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class OrangeLaunchScreenPortrait extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//启动图的布局
		setContentView(R.layout.launch_screen_portrait_layout);
		// 启动图遮罩的点击
		findViewById(R.id.launchscreenzzlayerBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Log.d("WANG", "LaunchScreen界面的遮罩上");
			}
		});
		// 根据AndroidManifest中的SNTS_AGE显示适龄图标
		try {
			// getInt yields 0 when the key is absent, which falls to the default icon; if the
			// metaData bundle is null the exception is swallowed and the layout's own image stays.
			int age = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("SNTS_AGE");
			ImageView sntsView = findViewById(R.id.snts_imgid);
			// Example: 16 picks the 16 icon, 12 the 12 icon, and any other value, such as 0 or 18,
			// the 8 icon.
			if (age == 16) {
				sntsView.setImageResource(R.drawable.snts_16);
			} else if (age == 12) {
				sntsView.setImageResource(R.drawable.snts_12);
			} else {
				sntsView.setImageResource(R.drawable.snts_8);
			}
		} catch (Exception e) {
		}
		//显示软著信息
		try {
			String rzquan = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("RZQUAN_ID");
			((TextView) findViewById(R.id.sixLine)).setText("软作权登记号:" + rzquan);
		} catch (Exception e) {
		}
		// 第一次登陆，询问用户是否同意隐私协议
		boolean isFirstRun = getSharedPreferences("share", MODE_PRIVATE).getBoolean("OrangeIsFirstRun", true);
		if (isFirstRun) {
			openUserProtectionDiag();
		} else {
			new Handler().postDelayed(() -> exitPage(), 2000);
		}
	}

	private void openUserProtectionDiag() {
		RelativeLayout.LayoutParams  layout = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// A subject of 0 leaves horizontal centering off, so only bottom alignment applies.
		layout.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);

		View user_protectionView = LayoutInflater.from(this).inflate(R.layout.user_protection_layout, null);
		// Added on top of the launch layout, so the launch image stays behind the panel.
		addContentView(user_protectionView, layout);
		user_protectionView.findViewById(R.id.zzlayerBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Log.d("WANG", "用户点击在用户协议界面的遮罩上");
			}
		});
		user_protectionView.findViewById(R.id.protocol_agree).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Writes the same "share" file and key that onCreate reads, so the next launch
				// skips the panel and takes the delayed-close path.
				SharedPreferences sp = OrangeTools.mActivity.getSharedPreferences("share", MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean("OrangeIsFirstRun", false);
				editor.apply();
				user_protectionView.setVisibility(View.INVISIBLE);
				new Handler().postDelayed(() -> exitPage(), 2000);
			}
		});
		user_protectionView.findViewById(R.id.protocol_user_disagree).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 退出APP
				OrangeChannel.mUserpaCallback.reuslt(false, "用户不同意隐私协议");
				// 退出引擎
				Process.killProcess(Process.myPid());
			}
		});
		SpannableString spanString = new SpannableString("欢迎您使用本游戏，在使用前请您充分的阅读并理解一下各条款。《用户协议》以及《隐私政策》，了解我们对个人信息的处理规则和权限申请的目的。为确保您的游戏体验，我们将在您使用我们的服务过程中申请部分权限，您可以选择同意或者不同意！");
		ClickableSpan agreementSpan = new ClickableSpan()
		{
			@Override
			public void onClick(View widget)
			{
				OrangeTools.openWebWithUrl("https://studio.example/agreement.html");
			}
		};
		// Offsets index the text above: 29 to 35 covers the bracketed user agreement title, and 37
		// to 43 the privacy policy title. Any edit to the text shifts these.
		spanString.setSpan(agreementSpan, 29, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ClickableSpan privacySpan = new ClickableSpan()
		{
			@Override
			public void onClick(View widget)
			{
				OrangeTools.openWebWithUrl("https://studio.example/privacy.html");
			}
		};
		spanString.setSpan(privacySpan, 37, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		TextView textWebsite = user_protectionView.findViewById(R.id.protocol_context);
		textWebsite.setText(spanString);
		// Without LinkMovementMethod the ClickableSpans are drawn but never receive taps.
		textWebsite.setMovementMethod(LinkMovementMethod.getInstance());
	}
	// 回调同意结果并关闭启动页Activity
	private void exitPage() {
		// Reached from both the consent path and the repeat-launch path, so each reports true with
		// the same message.
		OrangeChannel.mUserpaCallback.reuslt(true, "用户已经同意过隐私协议");
		finish();
	}
}
