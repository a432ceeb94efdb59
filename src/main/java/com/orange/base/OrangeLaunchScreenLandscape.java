package com.orange.base;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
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

public class OrangeLaunchScreenLandscape extends Activity {
    /**
     * Assumes OrangeChannel.onCreate set mUserpaCallback before this activity started.
     */
    private void exitPage(){
        OrangeChannel.mUserpaCallback.reuslt(true, "用户点击同意隐私协议");

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launch_screen_landscape_layout);
        // The overlay button takes clicks with a listener that only logs, so views beneath it
        // can't be touched.
        findViewById(R.id.launchscreenzzlayerBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("WANG", "LaunchScreen界面的遮罩上");//用户禁止了 什么都不能干。。。
            }
        });
        try {
            ApplicationInfo applicationInfo  = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // A value of 16 shows snts_16 and 12 shows snts_12. Any other value, including a
            // missing key read as 0, shows snts_8. A missing metaData bundle throws, and the image
            // keeps its layout default.
            int snts_age = applicationInfo.metaData.getInt("SNTS_AGE");
            ImageView snts = findViewById(R.id.snts_imgid);
            if(snts_age == 16){
                snts.setImageResource(R.drawable.snts_16);
            }else if(snts_age == 12){
                snts.setImageResource(R.drawable.snts_12);
            }else {
                snts.setImageResource(R.drawable.snts_8);
            }
        }catch (Exception e){

        }
        try {
            ApplicationInfo applicationInfo  = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // A missing key gives null, which the concatenation prints as the text null.
            String rzquan_id = applicationInfo.metaData.getString("RZQUAN_ID");
            TextView thirdLine = findViewById(R.id.thirdLine);
            thirdLine.setText("软件名称:《"+OrangeTools.getAppName()+"》 著作权人:示例工作室  软作权登记号:" +rzquan_id);
        }catch (Exception e){

        }
        SharedPreferences sp = getSharedPreferences("share", MODE_PRIVATE);
        // Defaults to true, so a fresh install shows the dialog; only the agree button stores
        // false.
        boolean IsFirstRun =  sp.getBoolean("OrangeIsFirstRun", true);
        if (IsFirstRun) //第一次启动
        {
            openUserProtectionDiag();
        }else{
            Handler handler = new Handler();
            // The Handler is bound to the main looper that runs onCreate, so the launch screen
            // stays up for 2 s.
            handler.postDelayed(this::exitPage, 2000);
        }
    }

    private void openUserProtectionDiag(){
        RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        Params.addRule(RelativeLayout.CENTER_HORIZONTAL,0);
        LayoutInflater inflater = LayoutInflater.from(this);
        View user_protection = inflater.inflate(R.layout.user_protection_layout,null);
        addContentView(user_protection, Params);
        user_protection.findViewById(R.id.zzlayerBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("WANG", "用户点击在用户协议界面的遮罩上");//用户禁止了 什么都不能干。。。
            }
        });
        user_protection.findViewById(R.id.protocol_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the same "share" file this activity reads, through the activity kept in
                // OrangeTools.
                SharedPreferences.Editor share = OrangeTools.mActivity.getSharedPreferences("share", MODE_PRIVATE).edit();
                share.putBoolean("OrangeIsFirstRun", false);
                share.apply();
                // Hidden at once so no second tap reaches the buttons during the 2 s wait before
                // exitPage.
                user_protection.setVisibility(View.INVISIBLE);
                Handler handler = new Handler();
                handler.postDelayed(() -> exitPage(), 2000);
            }
        });

        user_protection.findViewById(R.id.protocol_user_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before the process is killed, so it receives the refusal
                // first.
                OrangeChannel.mUserpaCallback.reuslt(false, "用户不同意隐私协议");
                Process.killProcess(Process.myPid());
            }
        });
        SpannableString ss = new SpannableString("欢迎您使用本游戏，在使用前请您充分的阅读并理解一下各条款。《用户协议》以及《隐私政策》，了解我们对个人信息的处理规则和权限申请的目的。为确保您的游戏体验，我们将在您使用我们的服务过程中申请部分权限，您可以选择同意或者不同意！");
        // Span offsets count characters in the text above: 29 to 35 covers the bracketed agreement
        // title and 37 to 43 the bracketed privacy title, so editing the text means moving them.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //用户协议
                OrangeTools.openWebWithUrl("https://legal.example/agreement.html");
            }
        }, 29, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ClickableSpan() {//隐私政策
            @Override
            public void onClick(View widget) {
                OrangeTools.openWebWithUrl("https://legal.example/privacy.html");
            }
        }, 37, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView context = user_protection.findViewById(R.id.protocol_context);
        context.setText(ss);
        // Without LinkMovementMethod the ClickableSpans would not react to taps.
        context.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
