/*
 * Starts a Heartbeat built from "0", which its string constructor treats as off, so the run loop
 * exits at once; the test then clears the flag again and only logs liveness, asserting nothing.
 */
package gov.brivonia.commons.daemon;

import gov.brivonia.commons.test.BaseTest;

import org.apache.log4j.Logger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HeartbeatTest extends BaseTest {
  private static final Logger log = Logger.getLogger(HeartbeatTest.class.getName());

  @Before
  public void setUp() {
  }

  @After
  public void tearDown() {
  }

  @Test
  public void test() {
    runHeartbeat();
  }

  public void runHeartbeat() {
    Heartbeat task = new Heartbeat("0");
    Thread t = new Thread(task);
    t.start();

    log.debug("after start");

	task.setThreadActive(false);

    log.debug("alive=" + t.isAlive());
  }
}
