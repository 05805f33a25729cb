/*
 * Tests how DomainUtils picks the pressure and panorama domains. getDomain tells a callback
 * whether fetching them worked. The getters answer the defaults from Constants until a fetch has
 * once succeeded, and the fetched values afterwards, even in a new instance whose own fetch fails.
 */
package com.brarania.app.panorama.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brarania.app.AppTestCase;
import com.brarania.app.config.Constants;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

import stub.server.StubServer;

/** Rules of DomainUtils: the defaults until a fetch succeeds, the fetched domains after it. */
public class DomainUtilsTest extends AppTestCase {

    @Test
    public void fallsBackToTheDefaultsWhenTheFetchFails() throws Exception {
        unreachable();
        DomainUtils domains = new DomainUtils(RuntimeEnvironment.getApplication());
        assertEquals("failed", fetch(domains));
        assertEquals(Constants.DEFAULT_PRESSURE_DOMAIN, domains.getPressureDomain());
        assertEquals(Constants.DEFAULT_PANORAMA_DOMAIN, domains.getPanoramaDomain());
    }

    @Test
    public void usesTheFetchedDomainsAfterTheFetchSucceeds() throws Exception {
        server.setDomains("https://pressure2.brarania.example", "https://pano2.brarania.example");
        // This instance's fetch stores the domains; the next instance is built only after the
        // network is cut.
        assertEquals("succeeded", fetch(new DomainUtils(RuntimeEnvironment.getApplication())));
        unreachable();
        DomainUtils domains = new DomainUtils(RuntimeEnvironment.getApplication());
        assertEquals("failed", fetch(domains));
        assertEquals("https://pressure2.brarania.example", domains.getPressureDomain());
        assertEquals("https://pano2.brarania.example", domains.getPanoramaDomain());
        // isNewPanoramaPlatform follows the fetched panorama domain, not just the default one.
        assertTrue(domains.isNewPanoramaPlatform("https://pano2.brarania.example/tour/3"));
    }

    @Test
    public void isNewPanoramaPlatformOnlyForThePanoramaDomain() {
        DomainUtils domains = new DomainUtils(RuntimeEnvironment.getApplication());
        assertTrue(domains.isNewPanoramaPlatform(Constants.DEFAULT_PANORAMA_DOMAIN + "/tour/1"));
        assertFalse(domains.isNewPanoramaPlatform("https://panorama.pano-cloud.example/view/1"));
        // An empty URL is not on the platform either.
        assertFalse(domains.isNewPanoramaPlatform(""));
    }

    private static String fetch(DomainUtils domains) {
        // A one-element array lets the anonymous callback set the outcome that the test reads
        // after polling.
        String[] outcome = new String[1];
        domains.getDomain(new DomainUtils.onDomainInfoCallBack() {
            @Override
            public void onFailed(String error) {
                outcome[0] = "failed";
            }

            @Override
            public void onSucceeded(DomainUtils.DomainInfo info) {
                outcome[0] = "succeeded";
            }
        });
        waitFor(() -> outcome[0] != null);
        return outcome[0];
    }

    /** Every request of the app now goes to a closed port of 127.0.0.1. */
    private static void unreachable() throws Exception {
        // Binding to port 0 gets a free port from the system; closing the socket leaves nothing
        // listening there, so connections are refused.
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        OkHttpUtils.initClient(StubServer.redirectingClient(port));
    }
}
