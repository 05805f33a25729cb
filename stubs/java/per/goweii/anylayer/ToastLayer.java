/* Stand-in for the AnyLayer library (per.goweii.anylayer), which no registry serves: a short
 * android.widget.Toast showing an icon and a message in the given colours, built in code. It
 * shows through the application context of com.smart.detection.ContextProvider. */
package per.goweii.anylayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.smart.detection.ContextProvider;

/**
 * Unlike AnyLayer, whose toast is a layer drawn in the current activity's window, this builds an
 * android.widget.Toast with a custom view on the app context, so it lasts Toast.LENGTH_SHORT and,
 * for apps targeting Android 11 or later, is blocked while the app is in the background.
 */
public class ToastLayer {

    private int iconRes;
    private CharSequence message;
    private int textColor = Color.WHITE;
    private int backgroundColorRes;
    private int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

    ToastLayer() {
    }

    public ToastLayer icon(int drawableRes) {
        iconRes = drawableRes;
        return this;
    }

    public ToastLayer message(CharSequence message) {
        this.message = message;
        return this;
    }

    public ToastLayer textColorInt(int color) {
        textColor = color;
        return this;
    }

    public ToastLayer backgroundColorRes(int colorRes) {
        backgroundColorRes = colorRes;
        return this;
    }

    public ToastLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /** Shows the toast now on the main thread, or posts it there from any other thread. */
    public void show() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow();
        } else {
            new Handler(Looper.getMainLooper()).post(this::showNow);
        }
    }

    private void showNow() {
        Context context = ContextProvider.get().getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(8 * density);
        background.setColor(backgroundColorRes != 0
                ? ContextCompat.getColor(context, backgroundColorRes) : Color.DKGRAY);
        layout.setBackground(background);

        if (iconRes != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(iconRes);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = padding / 2;
            layout.addView(icon, params);
        }
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(textColor);
        layout.addView(text);

        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
