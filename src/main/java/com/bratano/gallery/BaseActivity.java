/*
 * Base activity that sets the window's system UI flags at creation so content is laid out behind
 * the system bars, choosing the flags by orientation.
 */
package com.bratano.gallery;

import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.view.View;

import com.bratano.gallery.permissions.PermissionActivity;
import com.bratano.gallery.util.MediaUtils;

public abstract class BaseActivity extends PermissionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean land = MediaUtils.isLandscape(this);
        // In landscape the navigation bar keeps its own space and is painted black; in portrait
        // the layout also extends beneath the navigation bar.
        if (land) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            @ColorInt int color = getColor(R.color.black);
            getWindow().setNavigationBarColor(color);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

}
