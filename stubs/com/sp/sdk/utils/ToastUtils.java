// Stand-in for the game-platform SDK, which no registry serves: its toasts, as plain Toasts.
package com.sp.sdk.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void toastLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void toastShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void clientToastLong(Context context, String msg) {
        toastLong(context, msg);
    }
}
