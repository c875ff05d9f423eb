package com.star.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NativeTest {

    private final List<SServiceInfo> events = new ArrayList<>();
    private final JNICallBack listener = info -> {
        events.add(info);
        return 0;
    };

    @Test
    public void quoteLoginThenPushForSubscribedContract() {
        assertEquals("", StarApiAndroid.S_GetPackageNo());
        StarApiAndroid.S_Init("key");
        StarApiAndroid.S_Startup(RuntimeEnvironment.getApplication(), 2052);
        StarApiAndroid.S_RegQuoteData(listener);
        StarApiAndroid.S_SubQuote("SHFE|F|CU|2702");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(33, events.get(0).getSrvEvent());
        assertEquals(32, events.get(1).getSrvEvent());
        SQuoteSnapShot snap = StarApiAndroid.S_GetSnapShot(events.get(1).getContractNo());
        assertNotNull(snap.getData()[9]);
        assertTrue(snap.getData()[9].getPrice() > snap.getData()[10].getPrice());
        assertEquals("000100", StarApiAndroid.S_GetPackageNo());
    }
}
