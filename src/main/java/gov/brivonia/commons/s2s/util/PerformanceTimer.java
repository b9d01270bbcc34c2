/*
 * Measures elapsed wall-clock time per thread and logs it at debug level through a lazily created
 * singleton. The static start and stop use the calling thread as the key into a map of start
 * times, so start must come before stop on the same thread. stop removes the entry, so each start
 * is matched by one stop. When debug logging is off, both calls do nothing and no entries are
 * recorded.
 */
package gov.brivonia.commons.s2s.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

import org.apache.log4j.Logger;

public final class PerformanceTimer {
  private static PerformanceTimer _instance = null;
  
  private static final Logger LOG =
    Logger.getLogger(PerformanceTimer.class);
  
  private HashMap _startTimes = null;
  
  private PerformanceTimer(){
    super();
    _startTimes = new HashMap();
  }
  
  public static synchronized PerformanceTimer getInstance(){
    if (_instance  == null){
      _instance = new PerformanceTimer();
    }
    return _instance;
  }
  
  
  public static void start(){
    getInstance().start(Thread.currentThread());
  }
  
  public static void stop(){
    getInstance().stop(Thread.currentThread());
  } 
  
  public synchronized void start(Thread owner){
    if(LOG.isDebugEnabled()){
      StartTime time = (StartTime)_startTimes.get(owner);
      
      if (time == null){
        time = new StartTime();
        _startTimes.put(owner, time);
      }
      
      // A second start on the same thread before stop reuses the entry and overwrites the earlier
      // time.
      time.setTime(System.currentTimeMillis());
    }
  }
  
  public synchronized void stop(Thread owner){
    if(LOG.isDebugEnabled()){
      long stop = System.currentTimeMillis();
      StartTime start = (StartTime)_startTimes.remove(owner);
      if (start == null){
        // Reached when stop runs without a matching start, or when debug logging was switched on
        // between the two calls.
        LOG.debug("The '" + owner.getName()
          + " thread never started a time.");
      } else {
        long time = stop - start.getTime();
        ThrowableTraceTextParser t =
          new ThrowableTraceTextParser(new Exception());
        LOG.debug(t.getLastCall() + " on thread '" + owner.getName()
          + "' took " + time + " milliseconds.");
      }
    }
  }
  private static final class ThrowableTraceTextParser {
    private String _lastCall = null;
    
    private ThrowableTraceTextParser(Throwable t){
      StringWriter writer = new StringWriter();
      t.printStackTrace(new PrintWriter(writer));
      String trace = writer.toString();
      // Stack frames are printed innermost first, so the last frame in this file is the outermost
      // timer call, and the next "at " frame belongs to its caller.
      int start =
        trace.lastIndexOf("PerformanceTimer.java");
      start = trace.indexOf("at ", start) + "at ".length();
      int end = trace.indexOf(')', start) + 1;
      // Keeps the caller's frame up to and including its closing parenthesis, e.g. "at
      // com.x.Foo.bar(Foo.java:42)" gives "com.x.Foo.bar(Foo.java:42)".
      _lastCall = trace.substring(start, end);
    }
    
    private String getLastCall(){
      return _lastCall;
    }
  } 
  
  private static final class StartTime{
    private long _time = 0;
    public void setTime(long time){
      _time = time;
    }

    public long getTime() {
      return _time;
    }
  }
}
