package com.zalsator.meltavan.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.BackendState;
import backend.TestBackend;
import devicekeystore.AndroidKeyStoreProvider;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Account screen and the support diagnostics of the More tab, over the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountAndSupportTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.state();
        AndroidKeyStoreProvider.install();
    }

    @Test
    public void phoneCallsDiagnosticPlacesTheTestCall() throws Exception {
        BackendState state = TestBackend.state();
        int user = MoreJobsTest.signedInMember(state, "callcheck");
        // what RxJava could not deliver: on a device it ends the app
        List<Throwable> undelivered = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(undelivered::add);
        try {
            MoreActivity activity = MoreJobsTest.more("help_and_support");
            MoreJobsTest.click(activity, "Diagnostics");
            MoreJobsTest.click(activity, "Phone calls");
            MoreJobsTest.click(activity, "Start");
            TestBackend.await(() -> TestBackend.find(activity.getWindow().getDecorView(), "Test call completed") != null);

            assertTrue(TestBackend.find(activity.getWindow().getDecorView(), "Test call completed") != null);
            assertTrue(state.records("outbox").stream().anyMatch(m -> "voice".equals(m.get("kind")) && Integer.valueOf(user).equals(m.get("signinId"))));
            assertEquals(List.of(), undelivered);
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
    }
}
