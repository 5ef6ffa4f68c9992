/*
 * Robolectric tests check that the app's resources load in a simulated Android host: the
 * application label and icon, that each generated R constant resolves back to its own type and
 * name, that the update dialog layout inflates with the expected widget types and button texts,
 * and that the download notification layout shows its title, percentage and progress. Every test
 * reads from the shared application field.
 */
package com.talbenor.ltraffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Taken from Robolectric's runtime, so strings, layouts and the package manager resolve
     * against this app's own manifest and resources.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The cast requires the id to name a Button or subclass; CheckBox extends Button, which lets
     * the check box text be read here too.
     */
    private static String buttonText(View view, int id) {
        return ((Button) view.findViewById(id)).getText().toString();
    }

    @Test
    public void hostLoadsAppWithLabelAndIcon() {
        assertEquals(app.getString(R.string.app_name), app.getApplicationInfo().loadLabel(app.getPackageManager()).toString());
        assertEquals(R.drawable.icon, app.getApplicationInfo().icon);
    }

    @Test
    public void everyIdOfRNamesItsResource() throws Exception {
        // Reflection walks R's nested classes and reads each static field with getInt(null); for
        // example R.string.app_name must resolve to "com.talbenor.ltraffic:string/app_name".
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                assertEquals("com.talbenor.ltraffic:" + type.getSimpleName() + "/" + field.getName(),
                        app.getResources().getResourceName(field.getInt(null)));
            }
        }
    }

    @Test
    public void updateDialogInflatesWithItsViews() {
        View dialog = LayoutInflater.from(app).inflate(R.layout.umeng_update_dialog, null);
        assertTrue(dialog.findViewById(R.id.umeng_update_wifi_indicator) instanceof ImageView);
        assertTrue(dialog.findViewById(R.id.umeng_update_id_close) instanceof Button);
        assertTrue(dialog.findViewById(R.id.umeng_update_content) instanceof TextView);
        assertTrue(dialog.findViewById(R.id.umeng_update_id_check) instanceof CheckBox);
        // The check box and the ignore button are both expected to carry the same ignore string.
        assertEquals(app.getString(R.string.UMIgnore), buttonText(dialog, R.id.umeng_update_id_check));
        assertEquals(app.getString(R.string.UMUpdateNow), buttonText(dialog, R.id.umeng_update_id_ok));
        assertEquals(app.getString(R.string.UMNotNow), buttonText(dialog, R.id.umeng_update_id_cancel));
        assertEquals(app.getString(R.string.UMIgnore), buttonText(dialog, R.id.umeng_update_id_ignore));
    }

    @Test
    public void downloadNotificationShowsProgress() {
        RemoteViews remote = new RemoteViews(app.getPackageName(), R.layout.umeng_common_download_notification);
        remote.setTextViewText(R.id.umeng_common_title, "LTraffic.apk");
        remote.setTextViewText(R.id.umeng_common_progress_text, "40%");
        remote.setProgressBar(R.id.umeng_common_progress_bar, 100, 40, false);
        // Applying inflates the layout under a parent FrameLayout and replays the queued setters,
        // so assertions read the built view, where progress 40 of max 100 shows as 40.
        View row = remote.apply(app, new FrameLayout(app));
        assertEquals("LTraffic.apk", ((TextView) row.findViewById(R.id.umeng_common_title)).getText().toString());
        assertEquals("40%", ((TextView) row.findViewById(R.id.umeng_common_progress_text)).getText().toString());
        assertEquals(40, ((ProgressBar) row.findViewById(R.id.umeng_common_progress_bar)).getProgress());
    }
}
