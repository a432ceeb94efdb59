/*
 * Shows a full-screen customer-service overlay on the activity held by ViooTool, with buttons for
 * the user agreement, the privacy policy and confirmation. A static flag stops a second open from
 * adding another overlay until one of these buttons removes the current one. The agreement and
 * privacy buttons also open a web page after closing the overlay.
 */
package com.orange.core.customerservice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.orange.core.R;
import com.orange.core.tool.ViooTool;

public class ViooCustomerService{
    
    //类容区域
    private static View mContainer;
    //是否在打开
    private static boolean isOpening = false;
    
    public static void open(){
        // Repeated float-ball taps while the overlay is showing return here without inflating it
        // again.
        if (isOpening){
            return;
        }
        isOpening = true;
        //RelativeLayout布局
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
        
        //具体的菜单
        mContainer = LayoutInflater.from(ViooTool.mActivity).inflate(R.layout.custom_layout,null);
        
        // addContentView must run on the UI thread, so the view is attached through runOnUiThread
        // wherever open is called from.
        ViooTool.mActivity.runOnUiThread(new Runnable() {
            public void run() {
                ViooTool.mActivity.addContentView(mContainer,lp);
            }
        });
        
        //区域监听以免点击
        mContainer.findViewById(R.id.zzlayerBtn).setOnClickListener(new View.OnClickListener() {
            // The empty handler makes the backdrop consume taps, so touches do not reach the game
            // beneath the overlay.
            public void onClick(View v) {
                
            }
        });
        
        //用户协议
        mContainer.findViewById(R.id.user_protocol).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ViooTool.mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        ((ViewGroup)mContainer.getParent()).removeView(mContainer);
                    }
                });
                // The flag is cleared at once, while the removal is posted to the UI thread.
                isOpening = false;
                ViooTool.openWebWithUrl("https://games.example/agreement.html");
            }
        });
        
        //隐私政策
        mContainer.findViewById(R.id.user_yszc).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ViooTool.mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        ((ViewGroup)mContainer.getParent()).removeView(mContainer);
                    }
                });
                isOpening = false;
                ViooTool.openWebWithUrl("https://games.example/privacy.html");
            }
        });
        
        //确定按钮
        mContainer.findViewById(R.id.surebtn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Unlike the two link buttons, confirm only closes the overlay.
                isOpening = false;
                ViooTool.mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        ((ViewGroup)mContainer.getParent()).removeView(mContainer);
                    }
                });
            }
        });
    }
}
