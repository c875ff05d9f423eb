// Stand-in for a fresh process per app start: on a device each start of the app gets a new process, so
// ARouter.init meets an uninitialised router. Robolectric keeps ARouter's statics from one test's
// application to the next; this shadow forgets the earlier application before the real init runs.
package com.alibaba.android.arouter.launcher;

import android.app.Application;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(value = ARouter.class, isInAndroidSdk = false)
public class ShadowARouter {

    private static Application sApplication;

    @Implementation
    protected static void init(Application application) {
        if (application != sApplication) {
            sApplication = application;
            ReflectionHelpers.setStaticField(ARouter.class, "hasInit", false);
            ReflectionHelpers.setStaticField(_ARouter.class, "hasInit", false);
        }
        Shadow.directlyOn(ARouter.class, "init", ClassParameter.from(Application.class, application));
    }
}
