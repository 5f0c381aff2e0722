/*
 * Static helpers for views: inflating layouts against a parent, showing toasts, loading images
 * with Picasso and opening a URL in another app. Each method first checks its object arguments for
 * null with Kotlin checks.
 */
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
    public static final View inflate(ViewGroup parent, int layoutRes, boolean attachToRoot) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");

        // Passing parent supplies its layout parameters; when attachToRoot is true, the inflated
        // view is added to parent and parent itself is returned.
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, attachToRoot);
    }

    public static final void showToast(Activity activity, String message, int length) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(message, "message");

        Toast.makeText(activity, message, length).show();
    }

    public static final void loadImage(ImageView imageView, String url, int placeHolderAndError) {
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");
        Intrinsics.checkParameterIsNotNull(url, "url");

        // The same resource shows while loading and stays if the load fails.
        Picasso.with(imageView.getContext())
                .load(url)
                .placeholder(placeHolderAndError)
                .error(placeHolderAndError)
                .into(imageView);
    }

    public static final boolean openWebBrowser(Context context, String webBrowserUrl) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(webBrowserUrl, "webBrowserUrl");

        Intent webBrowserIntent = new Intent(Intent.ACTION_VIEW);
        webBrowserIntent.setData(Uri.parse(webBrowserUrl));
        // startActivity throws ActivityNotFoundException when no app can handle the URI, so true
        // only means the start request was made.
        context.startActivity(webBrowserIntent);

        return true;
    }

}
