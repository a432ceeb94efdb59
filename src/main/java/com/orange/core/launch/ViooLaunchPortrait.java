package com.orange.core.launch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orange.core.R;
import com.orange.core.ViooLaunchScreen;
import com.orange.core.params.ViooParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ViooLaunchPortrait extends Activity {

    /**
     * Field initializers copy the ViooParams values when the activity object is created.
     */
    private String mAge = ViooParams.age_reminder;
    private String mRzNumber = ViooParams.copyrights_id;
    private String mName = ViooParams.company_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.launch_screen_portrait_layout);

        // The empty listener makes the layer clickable, so it consumes taps instead of passing
        // them on.
        findViewById(R.id.launchscreenzzlayerBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        ImageView snts_img = findViewById(R.id.snts_imgid);
        // "16" and "12" get their own images; every other value shows the snts_8 image.
        if (mAge.equals("16")) {
            snts_img.setImageResource(R.drawable.snts_16);
        } else if (mAge.equals("12")) {
            snts_img.setImageResource(R.drawable.snts_12);
        } else {
            snts_img.setImageResource(R.drawable.snts_8);
        }

        // The portrait layout puts the holder and the registration number on separate lines and
        // does not show the app name.
        TextView textView = findViewById(R.id.fifthLine);
        textView.setText("著作权人:" + mName);

        TextView rztextView = findViewById(R.id.sixLine);
        rztextView.setText("软作权登记号:" + mRzNumber);

        SharedPreferences setting = getSharedPreferences("share", MODE_PRIVATE);
        // The key stays true until the user agrees; the default of true means a fresh install sees
        // the agreement.
        boolean isFirstRun = setting.getBoolean("UserAgree", true);
        if (isFirstRun){
            openUserProtectionDiag();
        }else {
            // A returning user sees the launch screen for a fixed 1500 ms before exitPage runs.
            new Handler().postDelayed(()->exitPage(), 1500);
        }

        hideBottomUI();
    }

    /**
     * The visibility listener calls this method again, so the system bars are hidden again each
     * time they reappear.
     */
    protected void hideBottomUI() {
        int uiflags = View.SYSTEM_UI_FLAG_FULLSCREEN //隐藏状态栏
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE //防止系统栏隐藏时内容区域大小发生变化
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION //防止系统栏隐藏时内容区域大小发生变化
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN //防止系统栏隐藏时内容区域大小发生变化
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // IMMERSIVE_STICKY exists only from KitKat on; older versions fall back to LOW_PROFILE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiflags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            uiflags |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        getWindow().getDecorView().setSystemUiVisibility(uiflags);
        //系统栏重新显示时再次隐藏
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                i -> hideBottomUI());
    }

    private void openUserProtectionDiag(){
        // The agreement view fills the screen.
        RelativeLayout.LayoutParams layout = new  RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Passing 0 leaves the horizontal-centering rule switched off.
        layout.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);

        View user_protectionView = LayoutInflater.from(this).inflate(R.layout.user_protection_layout, null);
        // The overlay is stacked on top of the launch layout, so the launch screen stays
        // underneath it.
        addContentView(user_protectionView, layout);

        // Takes taps on the overlay backdrop so they don't reach the views beneath, and logs each
        // one.
        user_protectionView.findViewById(R.id.zzlayerBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("ViooLaunch","用户点击在用户协议界面的遮罩上");
            }
        });

        user_protectionView.findViewById(R.id.protocol_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences setting = getSharedPreferences("share", MODE_PRIVATE);
                SharedPreferences.Editor editor = setting.edit();
                // Storing false records agreement, so later launches skip the overlay.
                editor.putBoolean("UserAgree", false);
                editor.apply();

                // The overlay is hidden but not removed; exitPage follows after the same 1500 ms
                // delay.
                user_protectionView.setVisibility(View.INVISIBLE);

                new Handler().postDelayed(()->exitPage(), 1500);
            }
        });

        user_protectionView.findViewById(R.id.protocol_user_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining writes nothing and leaves the overlay in place, so the user cannot
                // continue without agreeing.
                new AlertDialog.Builder(ViooLaunchPortrait.this).setTitle("温馨提示：")
                        .setMessage("应国家游戏管理要求,用户需同意《用户协议》《隐私政策》才能正常使用游戏!")
                        .setPositiveButton("知道了", null).show();
            }
        });

        String info = "阅读并同意《用户协议》和《隐私政策》";
        SpannableString spannableString = new SpannableString(info);
        ClickableSpan agreementClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openWebWithUrl("https://docs.example/user_agreement.html");
            }
        };
        // Within the 18-character info string, 5 up to 11 (exclusive) covers 《用户协议》, and 12 up to
        // 18 covers 《隐私政策》, skipping 和 at position 11.
        spannableString.setSpan(agreementClick, 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan privacyClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openWebWithUrl("https://docs.example/privacy_policy.html");
            }
        };
        spannableString.setSpan(privacyClick, 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView tv = user_protectionView.findViewById(R.id.protocol_context);
        tv.setText(spannableString);
        // LinkMovementMethod is what sends taps on the text to the spans.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void exitPage() {
        // Both flags default to true, and that default is passed on whenever the stored data is
        // missing, shorter than six characters or not valid JSON.
        boolean isAudit = true;
        boolean authSwitch = true;
        SharedPreferences shareddata = getSharedPreferences("local_data", MODE_PRIVATE);
        String data = shareddata.getString("PT1NFUlZFUkRBVEE", "");

        if (data != null && data.length() > 5) {
            try {
                JSONObject jsonObj = new JSONObject(data);
                // If isAudit parses but authSwitch throws, isAudit keeps the parsed value and
                // authSwitch stays true.
                isAudit = jsonObj.getBoolean("isAudit");
                authSwitch = jsonObj.getBoolean("authSwitch");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The callback may not be set; the activity finishes either way.
        if(ViooLaunchScreen.mLaunchCallback != null){
            ViooLaunchScreen.mLaunchCallback.launchOver(isAudit, authSwitch);
        }

        finish();
    }

    /**
     * Hands the address to whichever app handles ACTION_VIEW.
     */
    private void openWebWithUrl(String url) {
        Intent action = new Intent();
        action.setAction(Intent.ACTION_VIEW);
        action.setData(Uri.parse(url));
        startActivity(action);
    }
}
