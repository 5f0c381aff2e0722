/*
 * Activity base class whose one helper installs the given Toolbar as the support action bar.
 */
package app.car;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class BaseActivity extends AppCompatActivity {
    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }
}
