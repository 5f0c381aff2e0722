/*
 * Lists Setting items as rows holding a title, a description and an on/off switch. Every row uses
 * the same holder, so viewType is ignored. When a switch changes, the holder writes the new state
 * into its Setting object, which is the same object held in the list, and then hands it to the
 * touch callback given to the constructor.
 */
package app.car;

import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import pe.zentetro.neoautolite.R;

public final class SettingsAdapter extends RecyclerView.Adapter {
    @NonNull
    private List<Setting> settings;
    private final Function1<Setting, Unit> onSettingTouched;

    public SettingsAdapter(@NonNull final List<Setting> settingsList, @NonNull final Function1<? super Setting, Unit> onSettingItemTouchedListener) {
        super();
        Intrinsics.checkNotNullParameter(settingsList, "settingsList");
        Intrinsics.checkNotNullParameter(onSettingItemTouchedListener, "onSettingItemTouchedListener");
        settings = settingsList;
        onSettingTouched = (Function1<Setting, Unit>) onSettingItemTouchedListener;
    }

    public int getItemCount() {
        return settings.size();
    }

    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, final int viewType) {
        return createSettingHolder(viewGroup, viewType);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a SettingViewHolder.
        bindSettingHolder((SettingViewHolder) viewHolder, position);
    }

    public void bindSettingHolder(@NonNull final SettingViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.bind(settings.get(position));
    }

    @NonNull
    public SettingViewHolder createSettingHolder(@NonNull final ViewGroup parent, final int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return new SettingViewHolder(parent);
    }

    public final Function1<Setting, Unit> getOnSettingTouched() {
        return onSettingTouched;
    }

    public final class SettingViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
        private Setting setting;

        public SettingViewHolder(@NonNull final ViewGroup viewGroup) {
            super(ViewUtils.inflate(viewGroup, R.layout.item_setting, false));
            Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
            ((SwitchCompat) itemView.findViewById(R.id.swiEnable)).setOnCheckedChangeListener(this);
        }

        public final void bind(@NonNull final Setting setting) {
            Intrinsics.checkNotNullParameter(setting, "setting");
            // Stored before setChecked below, because setChecked fires onCheckedChanged when the
            // state differs, and that call must see this row's setting, not the one bound before.
            this.setting = setting;
            AppCompatTextView tvTitle = itemView.findViewById(R.id.tvTitle);
            tvTitle.setText(setting.getTitle());
            AppCompatTextView tvDescription = itemView.findViewById(R.id.tvDescription);
            tvDescription.setText(setting.getDescription());
            SwitchCompat swiEnable = itemView.findViewById(R.id.swiEnable);
            swiEnable.setChecked(setting.isEnabled());
        }

        public void onCheckedChanged(@NonNull final CompoundButton compoundButton,
                                     final boolean isChecked) {
            Setting setting = this.setting;
            // Reached when the switch changes before bind has stored a setting; the Kotlin runtime
            // then throws for the uninitialized property.
            if (setting == null) {
                Intrinsics.throwUninitializedPropertyAccessException("setting");
            }
            // The Setting is changed in place before the callback runs, so the callback receives
            // it already holding the new state.
            setting.setEnabled(isChecked);
            getOnSettingTouched().invoke(setting);
        }
    }
}
