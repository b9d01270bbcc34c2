/*
 * Starts HeartbeatInitServlet with different timeInterval values and counts the "Application
 * alive" messages that Heartbeat logs through log4j. A zero interval produces no beats. A 50 ms
 * interval gives several beats within 400 ms. After destroy, the count stops growing.
 */
package gov.brivonia.commons.web;

import gov.brivonia.commons.daemon.Heartbeat;
import gov.brivonia.commons.test.BaseTest;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockServletConfig;

public class HeartbeatInitServletTest extends BaseTest {

    /**
     * Copy-on-write because the appender adds entries from the heartbeat's thread while the test
     * thread reads the size.
     */
    private final List<String> beats = new CopyOnWriteArrayList<String>();

    private HeartbeatInitServlet start(String timeInterval) throws Exception {
        MockServletConfig config = new MockServletConfig();
        config.addInitParameter("timeInterval", timeInterval);
        HeartbeatInitServlet servlet = new HeartbeatInitServlet();
        servlet.init(config);
        return servlet;
    }

    @Test
    public void beatsUntilDestroyedAndZeroTurnsItOff() throws Exception {
        Logger.getLogger(Heartbeat.class.getName()).addAppender(new AppenderSkeleton() {
            protected void append(LoggingEvent event) {
                // Keeps only heartbeat messages, since other events logged under the same logger
                // would skew the count.
                if (String.valueOf(event.getMessage()).startsWith("Application alive")) {
                    beats.add(event.getRenderedMessage());
                }
            }
            public void close() {
            }
            public boolean requiresLayout() {
                return false;
            }
        });

        start("0");
        Thread.sleep(200);
        Assert.assertEquals(0, beats.size());

        HeartbeatInitServlet servlet = start("50");
        Thread.sleep(400);
        // At 50 ms, 400 ms allows up to eight beats; asking for three leaves room for a slow start
        // and scheduling delays.
        Assert.assertTrue("beats: " + beats.size(), beats.size() >= 3);
        servlet.destroy();
        // Waits past one interval so a beat already under way can land before the count is taken;
        // any later growth would mean the beat outlived destroy.
        Thread.sleep(150);
        int afterStop = beats.size();
        Thread.sleep(300);
        Assert.assertEquals(afterStop, beats.size());
    }
}
