package com.bratano.gallery;

import static com.bratano.gallery.TestMedia.await;
import static com.bratano.gallery.TestMedia.folder;
import static com.bratano.gallery.TestMedia.picture;
import static com.bratano.gallery.TestMedia.scan;

import android.app.Application;

import com.bratano.constellation.service.ConstellationService;
import com.bratano.gallery.main.MainActivity;
import com.bratano.gallery.model.BlankSnapshot;
import com.squareup.picasso.LruCache;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A sign-in change empties Picasso's memory cache. */
@RunWith(RobolectricTestRunner.class)
public class UserSessionListenerTest {

    @Test
    public void aSignInChangeClearsTheImageCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConstellationService.signIn(app);
        await(() -> !(GalleryApplication.getModel().getSignInState().getValue() instanceof BlankSnapshot));
        File holiday = folder("Holiday");
        picture(holiday, "a.jpg", 40, 30, System.currentTimeMillis());
        scan(holiday);
        Robolectric.buildActivity(MainActivity.class).setup();
        LruCache cache = GalleryApplication.getComponent().getPicassoCache();
        await(() -> cache.size() > 0);

        ConstellationService.signOut(app);
        await(() -> cache.size() == 0);
    }
}
