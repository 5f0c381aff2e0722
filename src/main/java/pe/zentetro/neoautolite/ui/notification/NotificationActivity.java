/*
 * Builds a list of three notification toggles (events, promotions and messages) from stored flags
 * and hands it to a SettingsAdapter shown in a RecyclerView. When the adapter reports a changed
 * Setting through the SettingChangeListener callback, the Setting's id picks which flag to write
 * back and which messaging topic to subscribe to or leave. The preferences object is read both
 * when the list is built and on each change, so it must be assigned before onCreate runs.
 */
package pe.zentetro.neoautolite.ui.notification;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.car.AppPreferences;
import app.car.BaseActivity;
import app.car.Setting;
import app.car.SettingsAdapter;
import app.car.ViewCacheOwner;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import pe.zentetro.neoautolite.R;

/**
 * Shows three notification toggles. Each change is saved to preferences and mirrored to a
 * messaging topic subscribe or unsubscribe call.
 */
public final class NotificationActivity extends BaseActivity implements ViewCacheOwner {
   /**
    * Must be set before onCreate; every read goes through a null check that throws
    * UninitializedPropertyAccessException instead of returning null.
    */
   public AppPreferences sharedPreferences;
   /**
    * Filled in onCreate with ids 0, 1 and 2, and applySetting later uses those ids to pick the
    * preference and the topic.
    */
   private List<Setting> settings = new ArrayList<>();
   private SettingsAdapter settingAdapter;
   private HashMap<Integer, View> viewCache;
   public static final NotificationActivity.Companion companion = new NotificationActivity.Companion((DefaultConstructorMarker)null);

   public View findCachedViewById(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap<>();
      }

      View view = this.viewCache.get(id);
      // The toolbar is fetched twice in onCreate, and the second fetch is answered from this map.
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   /**
    * Accessor used by the change callback; it throws if sharedPreferences was never assigned.
    */
   public final AppPreferences getSettingsPrefs() {
      AppPreferences prefs = this.sharedPreferences;
      if (prefs == null) {
         Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
      }

      return prefs;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_notification);
      this.setToolbar((Toolbar) this.findCachedViewById(R.id.toolbar));
      ((Toolbar) this.findCachedViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            NotificationActivity.this.onBackPressed();
         }
      });
      String title = this.getString(R.string.events);
      String description = this.getString(R.string.keep_update_latest_exhibitions);
      AppPreferences prefs = this.sharedPreferences;
      if (prefs == null) {
         Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
      }

      // Each row's initial switch state comes from the stored flag, so reopening the screen shows
      // the last saved choices.
      boolean enabled = prefs.isNotificationEvent();
      this.settings.add(new Setting(0, title, description, enabled));
      title = this.getString(R.string.promotions);
      description = this.getString(R.string.receive_promotions_and_sales);
      prefs = this.sharedPreferences;
      if (prefs == null) {
         Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
      }

      enabled = prefs.isNotificationPromotion();
      this.settings.add(new Setting(1, title, description, enabled));
      title = this.getString(R.string.neoauto_messages);
      description = this.getString(R.string.receive_news_of_new_features);
      prefs = this.sharedPreferences;
      if (prefs == null) {
         Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
      }

      enabled = prefs.isNotificationMessage();
      this.settings.add(new Setting(2, title, description, enabled));
      // Single-argument callback handed to SettingsAdapter. It receives a Setting, persists its
      // flag and mirrors it to its messaging topic.
      final class SettingChangeListener extends Lambda implements Function1 {
         /**
          * The arity of 1 passed to Lambda matches invoke's single argument.
          */
         SettingChangeListener() {
            super(1);
         }

         @Override
         public Object invoke(Object setting) {
            // The argument is cast to Setting, and invoke returns Unit because the Kotlin function
            // type expects a value.
            this.applySetting((Setting) setting);
            return Unit.INSTANCE;
         }

         public final void applySetting(final Setting setting) {
            Intrinsics.checkParameterIsNotNull(setting, "setting");
            // An id outside 0 to 2 matches no case, so neither a preference nor a topic changes.
            // For example, a Setting with id 1 and enabled false stores false for promotions and
            // unsubscribes from the promotions topic.
            switch(setting.getId()) {
            case 0:
               // The preference is written first, then the messaging topic is switched to match
               // the same flag.
               NotificationActivity.this.getSettingsPrefs().setNotificationEvent(setting.isEnabled());
               if (setting.isEnabled()) {
                  FirebaseMessaging.getInstance().subscribeToTopic("events");
               } else {
                  FirebaseMessaging.getInstance().unsubscribeFromTopic("events");
               }
               break;
            case 1:
               NotificationActivity.this.getSettingsPrefs().setNotificationPromotion(setting.isEnabled());
               if (setting.isEnabled()) {
                  FirebaseMessaging.getInstance().subscribeToTopic("promotions");
               } else {
                  FirebaseMessaging.getInstance().unsubscribeFromTopic("promotions");
               }
               break;
            // This last case needs no break, since nothing follows it.
            case 2:
               NotificationActivity.this.getSettingsPrefs().setNotificationMessage(setting.isEnabled());
               if (setting.isEnabled()) {
                  FirebaseMessaging.getInstance().subscribeToTopic("neoauto_messages");
               } else {
                  FirebaseMessaging.getInstance().unsubscribeFromTopic("neoauto_messages");
               }
            }

         }
      }

      Function1 listener = new SettingChangeListener();
      this.settingAdapter = new SettingsAdapter(this.settings, listener);
      RecyclerView recyclerView = (RecyclerView) this.findCachedViewById(R.id.rcvNotificationSetting);
      SettingsAdapter adapter = this.settingAdapter;
      if (adapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("settingAdapter");
      }

      // The adapter is attached last, so the list is already complete when the RecyclerView first
      // binds rows.
      recyclerView.setAdapter(adapter);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
