package com.tortazo.threatmetrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tortazo.threatmetrix.tmxprofilingconnections.TMXProfilingConnections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TMXProfilingTest {
  @Test
  public void serverThatNeverAnswersEndsTheProfileOnceAtTheProfileTimeout() throws Exception {
    try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
      System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
      System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
      Application app = RuntimeEnvironment.getApplication();
      app.getApplicationInfo().nativeLibraryDir = app.getApplicationInfo().dataDir + "/lib";
      TMXProfilingConnections connections = new TMXProfilingConnections();
      connections.setConnectionTimeout(2, TimeUnit.SECONDS);
      TMXProfiling.getInstance().init(new TMXConfig().setContext(app).setOrgId("org").setFPServer("fp.test")
          .setProfilingConnections(connections).setProfileTimeout(1, TimeUnit.SECONDS));
      BlockingQueue<TMXProfilingHandle.Result> results = new LinkedBlockingQueue<>();
      long start = System.currentTimeMillis();

      TMXProfilingHandle handle = TMXProfiling.getInstance().profile(new TMXProfilingOptions(), results::add);

      TMXProfilingHandle.Result result = results.poll(10, TimeUnit.SECONDS);
      assertEquals(TMXProfilingHandle.Status.TIMEOUT, result.getStatus());
      assertEquals(handle.getSessionID(), result.getSessionID());
      assertTrue(System.currentTimeMillis() - start < 2000);
      // the post's own end, when its read times out, gives the completion nothing more
      assertNull(results.poll(3, TimeUnit.SECONDS));
    }
  }
}
