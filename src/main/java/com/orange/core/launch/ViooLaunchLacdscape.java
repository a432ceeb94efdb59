package com.orange.core.launch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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

public class ViooLaunchLacdscape extends Activity {

    /**
     * Field initializers copy the ViooParams strings when the activity object is created, so later
     * reassignments in ViooParams do not reach this screen.
     */
    private String mAge = ViooParams.age_reminder;
    private String mRzNumber = ViooParams.copyrights_id;
    private String mName = ViooParams.company_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.launch_screen_landscape_layout);

        // The empty listener makes the view clickable, so it consumes taps instead of passing them
        // on.
        findViewById(R.id.launchscreenzzlayerBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        ImageView snts_img = findViewById(R.id.snts_imgid);
        // "16" and "12" get their own images; every other value falls back to the snts_8 image.
        if (mAge.equals("16")) {
            snts_img.setImageResource(R.drawable.snts_16);
        } else if (mAge.equals("12")) {
            snts_img.setImageResource(R.drawable.snts_12);
        } else {
            snts_img.setImageResource(R.drawable.snts_8);
        }

        TextView textView = findViewById(R.id.thirdLine);
        // getAppName returns null if its lookup throws, and in that case string concatenation
        // shows the text "null" inside the brackets.
        textView.setText("软件名称:《" + getAppName() + "》 著作权人:" + mName + "  软作权登记号:" + mRzNumber);

        SharedPreferences setting = getSharedPreferences("share", MODE_PRIVATE);
        // The key stays true until the user agrees, so true means the agreement has not been
        // accepted yet; the default of true covers a fresh install.
        boolean isFirstRun = setting.getBoolean("UserAgree", true);
        if (isFirstRun){
            openUserProtectionDiag();
        }else {
            // A returning user sees the launch screen for a fixed 1500 ms before exitPage runs.
            new Handler().postDelayed(() -> exitPage(), 1500);
        }

        hideBottomUI();
    }

    /**
     * The visibility listener calls this method again, so the system bars are hidden again
     * whenever they reappear; each call also registers the listener again.
     */
    protected void hideBottomUI() {
        int uiflags = View.SYSTEM_UI_FLAG_FULLSCREEN //隐藏状态栏
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE //防止系统栏隐藏时内容区域大小发生变化
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION //防止系统栏隐藏时内容区域大小发生变化
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN //防止系统栏隐藏时内容区域大小发生变化
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // IMMERSIVE_STICKY is defined only from KitKat on; older versions get LOW_PROFILE instead.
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
        // The agreement layer covers the whole screen.
        RelativeLayout.LayoutParams layout = new  RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Passing 0 as the anchor leaves the horizontal-centering rule switched off.
        layout.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);

        View user_protectionView = LayoutInflater.from(this).inflate(R.layout.user_protection_lacdscape_layout, null);
        // addContentView adds the overlay on top of the launch layout instead of replacing it, so
        // the launch screen stays underneath.
        addContentView(user_protectionView, layout);

        // Like the launch-screen layer, this listener takes taps on the overlay backdrop so they
        // don't reach the views below, and it logs each one.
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
                // Writing false records agreement; once the write is saved, later launches read
                // false and skip the overlay.
                editor.putBoolean("UserAgree", false);
                editor.apply();

                // The overlay is hidden but stays in the view tree; exitPage then follows after
                // the same 1500 ms delay a returning user gets.
                user_protectionView.setVisibility(View.INVISIBLE);

                new Handler().postDelayed(()->exitPage(), 1500);
            }
        });

        user_protectionView.findViewById(R.id.protocol_user_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining only shows a notice: no preference is written and the overlay stays,
                // so this screen cannot be passed without agreeing.
                new AlertDialog.Builder(ViooLaunchLacdscape.this).setTitle("温馨提示：")
                        .setMessage("应国家游戏管理要求,用户需同意《用户协议》《隐私政策》才能正常使用游戏!")
                        .setPositiveButton("知道了", null).show();
            }
        });

        String info = "阅读并同意《用户协议》和《隐私政策》";
        SpannableString spannableString = new SpannableString(info);
        ClickableSpan agreementClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openWebWithUrl("http://docs.example/HTML/user_agreement.html");
            }
        };
        // The indices select the bracketed titles in info, which is 18 characters long: positions
        // 5 up to 11 (exclusive) hold 《用户协议》, position 11 is 和, and positions 12 up to 18 hold
        // 《隐私政策》.
        spannableString.setSpan(agreementClick, 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan privacyClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openWebWithUrl("http://docs.example/HTML/privacy_policy.html");
            }
        };
        spannableString.setSpan(privacyClick, 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView tv = user_protectionView.findViewById(R.id.protocol_context);
        tv.setText(spannableString);
        // LinkMovementMethod is what sends taps on the text to the ClickableSpans.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Both flags start as true, so when no data is stored, the data is too short or the JSON fails
     * to parse, the callback receives true and true.
     */
    private void exitPage() {
        boolean isAudit = true;
        boolean authSwitch = true;
        SharedPreferences shareddata = getSharedPreferences("local_data", MODE_PRIVATE);
        String data = shareddata.getString("PT1NFUlZFUkRBVEE", "");

        // A string of five characters or fewer, such as the empty default, counts as no data.
        if (data != null && data.length() > 5) {
            try {
                JSONObject jsonObj = new JSONObject(data);
                // getBoolean throws when a key is missing or is not a boolean; if isAudit parses
                // but authSwitch fails, isAudit keeps the parsed value and authSwitch stays true.
                isAudit = jsonObj.getBoolean("isAudit");
                authSwitch = jsonObj.getBoolean("authSwitch");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The callback is static and may not be set; the activity finishes in either case.
        if(ViooLaunchScreen.mLaunchCallback != null){
            ViooLaunchScreen.mLaunchCallback.launchOver(isAudit, authSwitch);
        }

        finish();
    }

    private void openWebWithUrl(String url) {
        Intent action = new Intent();
        action.setAction(Intent.ACTION_VIEW);
        action.setData(Uri.parse(url));
        startActivity(action);
    }

    /**
     * Resolves the label through its resource id and returns null when any step throws, for
     * example when labelRes is 0.
     */
    public String getAppName() {
        String appName = null;
        try {
            PackageManager packageManager = this.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            appName = getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }
}
