package app.car;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import kotlin.jvm.internal.Intrinsics;

public final class ViewUtils {
    public static final View inflate(ViewGroup $receiver, int layoutRes, boolean attachToRoot) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");

        // Passing the parent applies its layout params to the inflated root even when attachToRoot
        // is false.
        View view = LayoutInflater.from($receiver.getContext()).inflate(layoutRes, $receiver, attachToRoot);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(cont\u2026tRes, this, attachToRoot)");


        return view;
    }

    public static View inflate$default(ViewGroup viewGroup, int i, boolean xyz, int mask, Object o) {
        // Bit 2 set means attachToRoot was omitted, so it defaults to false.
        if ((mask & 2) != 0)
            xyz = false;

        return inflate(viewGroup, i, xyz);
    }

    public static final void showToast(Activity $receiver, String message, int length) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(message, "message");

        Toast.makeText($receiver, message, length).show();
    }

    public static void showToast$default(Activity $receiver, String message, int length, int mask, Object o) {
        // Bit 2 set means length was omitted, so it defaults to 0, which is Toast.LENGTH_SHORT.
        if ((mask & 2) != 0)
            length = 0;

        showToast($receiver, message, length);
    }

    public static final void loadImage(ImageView $receiver, String url, int placeHolderAndError) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(url, "url");

        // The same drawable is shown while loading and when the load fails.
        Picasso.with($receiver.getContext())
                .load(url)
                .placeholder(placeHolderAndError)
                .error(placeHolderAndError)
                .into($receiver);
    }

    public static final boolean openWebBrowser(Context $receiver, String webBrowserUrl) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(webBrowserUrl, "webBrowserUrl");

        Intent webBrowserIntent = new Intent(Intent.ACTION_VIEW);
        webBrowserIntent.setData(Uri.parse(webBrowserUrl));
        $receiver.startActivity(webBrowserIntent);

        // Always true; if no app handles the intent, startActivity throws instead of returning
        // false.
        return true;
    }

}
