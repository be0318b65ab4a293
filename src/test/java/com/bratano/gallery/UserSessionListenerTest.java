package com.bratano.gallery;

import static com.bratano.gallery.TestMedia.await;

import android.app.Application;
import android.graphics.Bitmap;

import com.bratano.constellation.service.ConstellationService;
import com.bratano.gallery.model.BlankSnapshot;
import com.squareup.picasso.LruCache;

import org.junit.Test;
import org.junit.runner.RunWith;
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
        LruCache cache = GalleryApplication.getComponent().getPicassoCache();
        // Filled here rather than by a screen's images: work that the last test's application
        // leaves running can empty the cache after they load.
        cache.set("picture", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));

        ConstellationService.signOut(app);
        await(() -> cache.size() == 0);
    }
}
