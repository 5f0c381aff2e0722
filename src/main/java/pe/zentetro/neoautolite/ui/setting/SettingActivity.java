/*
 * Settings screen whose rows open the notification toggles screen or a web page; the two web rows
 * first log a settings analytics event naming the chosen option. Analytics is created in onCreate
 * before any click listener is attached, and the version label is filled with fixed text.
 */
package pe.zentetro.neoautolite.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

import app.car.BaseActivity;
import kotlin.jvm.internal.Intrinsics;
import app.car.ViewCacheOwner;
import app.car.ViewUtils;

import pe.zentetro.neoautolite.R;
import pe.zentetro.neoautolite.ui.notification.NotificationActivity;

public final class SettingActivity extends BaseActivity implements ViewCacheOwner {
   private HashMap<Integer, View> viewCache;
   /**
    * Assigned by initFirebaseAnalytics in onCreate; logging before that throws
    * UninitializedPropertyAccessException.
    */
   public FirebaseAnalytics firebaseAnalytics;

   /**
    * Logs a settings event with one option parameter, for example option about_us when the About
    * us row is tapped.
    */
   private final void logSettingEvent(String option) {
      Bundle bundle = new Bundle();
      bundle.putString("option", option);
      FirebaseAnalytics analytics = this.firebaseAnalytics;
      if (analytics == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
      }

      analytics.logEvent("settings", bundle);
   }

   // Static accessor used by the click listeners
   public static final void logSettingOption(SettingActivity activity, String option) {
      activity.logSettingEvent(option);
   }

   private final void initFirebaseAnalytics() {
      this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
   }

   public View findCachedViewById(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap<>();
      }

      View view = this.viewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_setting);
      this.setToolbar((Toolbar) this.findCachedViewById(R.id.toolbar));
      // Must come before the click listeners below, since the privacy and about rows log through
      // this instance.
      this.initFirebaseAnalytics();
      ((Toolbar) this.findCachedViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            SettingActivity.this.onBackPressed();
         }
      });
      // This row opens NotificationActivity directly and logs no event.
      this.findCachedViewById(R.id.tvNotificationSettings).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            SettingActivity.this.startActivity(new Intent(SettingActivity.this, NotificationActivity.class));
         }
      });
      // The event is logged before the browser opens, so the log call runs even if opening the
      // link fails.
      this.findCachedViewById(R.id.tvPrivacyPolicy).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            SettingActivity.logSettingOption(SettingActivity.this, "internal_policies");
            // The URL comes from a string resource, so it can change without touching this code.
            String link = SettingActivity.this.getString(R.string.neoauto_center_help_link);
            ViewUtils.openWebBrowser(SettingActivity.this, link);
         }
      });
      this.findCachedViewById(R.id.tvAboutUs).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            SettingActivity.logSettingOption(SettingActivity.this, "about_us");
            String link = SettingActivity.this.getString(R.string.neoauto_web_link);
            ViewUtils.openWebBrowser(SettingActivity.this, link);
         }
      });
      // The label shows this fixed text on every launch.
      AppCompatTextView versionView = (AppCompatTextView) this.findCachedViewById(R.id.tvVersionNumber);
      versionView.setText("1.0.9 (build 0)");
   }
}
