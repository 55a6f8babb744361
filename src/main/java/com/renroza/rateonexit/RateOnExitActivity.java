/*
 * Builds its screen in code: a centred vertical column with the icon passed to start, a message
 * and two buttons, all padded by 16 dp. Rate opens this package's store listing, records the
 * rating through RateOnExitHelper and closes. Later only closes, so the stored flag is left as it
 * was.
 */
package com.renroza.rateonexit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Asks the user, on leaving the app, to rate it: Rate opens the app's store page and marks the app
 * as rated, Later just closes.
 */
public class RateOnExitActivity extends AppCompatActivity {

    private static final String EXTRA_ICON = "icon";

    public static void start(Activity activity, int iconRes) {
        // The icon resource travels as an intent extra, which onCreate reads back.
        activity.startActivity(new Intent(activity, RateOnExitActivity.class).putExtra(EXTRA_ICON, iconRes));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.rate_title);

        // 16 dp converted to pixels with the screen density, for example 40 px at density 2.5.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);

        ImageView icon = new ImageView(this);
        // Without the extra the id is 0, and the image view shows nothing.
        icon.setImageResource(getIntent().getIntExtra(EXTRA_ICON, 0));
        layout.addView(icon);

        TextView message = new TextView(this);
        message.setText(R.string.rate_message);
        message.setGravity(Gravity.CENTER);
        message.setPadding(0, padding, 0, padding);
        layout.addView(message);

        Button rate = new Button(this);
        rate.setText(R.string.rate_now);
        rate.setOnClickListener(view -> {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            // The app counts as rated as soon as the store page is opened, whatever the user does
            // there.
            RateOnExitHelper.markRated(this);
            finish();
        });
        layout.addView(rate);

        Button later = new Button(this);
        later.setText(R.string.rate_later);
        later.setOnClickListener(view -> finish());
        layout.addView(later);

        setContentView(layout);
    }
}
