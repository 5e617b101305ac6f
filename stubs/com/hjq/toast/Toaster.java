// Stands in for Toaster (getActivity, not served): shows a Toast whose view is the style's layout, its TextView holding the text.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.style.CustomToastStyle;

public class Toaster {
    private static Application application;
    private static CustomToastStyle defaultStyle;
    private static Toast current;

    public static void init(Application app, CustomToastStyle style) {
        application = app;
        defaultStyle = style;
    }

    public static void show(CharSequence text) {
        ToastParams params = new ToastParams();
        params.text = text;
        show(params);
    }

    public static void show(int id) {
        show(application.getText(id));
    }

    public static void show(ToastParams params) {
        // Before init, this stub shows nothing; Toaster instead throws an IllegalStateException.
        // Both skip empty text.
        if (application == null || TextUtils.isEmpty(params.text)) return;
        CustomToastStyle style = params.style != null ? params.style : defaultStyle;
        Runnable task = () -> {
            if (current != null) current.cancel();
            if (style == null) {
                current = Toast.makeText(application, params.text, Toast.LENGTH_SHORT);
                current.show();
                return;
            }
            Toast toast = new Toast(application);
            View view = LayoutInflater.from(application).inflate(style.layoutId, null);
            TextView textView = findTextView(view);
            if (textView != null) textView.setText(params.text);
            toast.setView(view);
            toast.setGravity(style.gravity, style.xOffset, style.yOffset);
            toast.setDuration(params.text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            current = toast;
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) task.run();
        else new Handler(Looper.getMainLooper()).post(task);
    }

    private static TextView findTextView(View view) {
        View message = view.findViewById(android.R.id.message);
        if (message instanceof TextView) return (TextView) message;
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
