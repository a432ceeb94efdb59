// Plain stand-in for the vivo ad SDK (an ad service, not rebuilt): what its ads share. Callbacks
// come on the main thread; a load is ready unless the position id is empty; an ad is a plain view
// naming its position id, with a button for each way to leave it.
package com.vivo.mobilead.unified.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.function.Consumer;

public abstract class StandInAd<L> {

    protected static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final Activity activity;
    protected final String posId;
    protected final L listener;
    protected View view;

    protected StandInAd(Activity activity, AdParams params, L listener) {
        this.activity = activity;
        this.posId = params.getPositionId();
        this.listener = listener;
    }

    protected void load(Runnable ready, Consumer<VivoAdError> failed) {
        MAIN.post(() -> {
            if (posId == null || posId.isEmpty()) {
                failed.accept(new VivoAdError(402, "position id is empty"));
            } else {
                ready.run();
            }
        });
    }

    /**
     * Fills into with a text naming the ad, then one button per word and action; a button
     * detaches the view before its action. A tap elsewhere on it runs onClick.
     */
    protected <T extends LinearLayout> T makeView(T into, String name, Runnable onShow, Runnable onClick, Object... wordsAndActions) {
        into.setOrientation(LinearLayout.VERTICAL);
        into.setBackgroundColor(Color.rgb(0xFF, 0xF3, 0xE0));
        TextView text = new TextView(activity);
        text.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        text.setText(name + " " + posId);
        into.addView(text);
        for (int i = 0; i < wordsAndActions.length; i += 2) {
            Button button = new Button(activity);
            button.setText((String) wordsAndActions[i]);
            Runnable action = (Runnable) wordsAndActions[i + 1];
            button.setOnClickListener(v -> {
                destroy();
                action.run();
            });
            into.addView(button);
        }
        into.setOnClickListener(v -> onClick.run());
        into.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onShow.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        view = into;
        return into;
    }

    protected void showFullScreen(Activity over) {
        over.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void destroy() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
