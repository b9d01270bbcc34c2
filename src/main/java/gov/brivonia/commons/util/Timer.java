package gov.brivonia.commons.util;

/**
 * Simple class to time events.
 * <p>
 * This class is NOT thread safe.
 * </p>
 *
 */
public final class Timer
{
  private long started = 0;
  private long stopped = 0;
  private long elapsedMillis = 0;

  /**
   * Constructor
   */
  public Timer()
  {
  }

  /**
   * Constructor
   */
  public Timer(long elapsedMillis)
  {
    this.elapsedMillis = elapsedMillis;
  }

  /**
   * This method will start the timer.
   */
  public void start()
  {
    this.started = System.currentTimeMillis();
  }

  /**
   * This method will stop the timer.
   */
  public void stop()
  {
    this.stopped = System.currentTimeMillis();
    this.elapsedMillis = stopped - started;
  }

  /**
   * Convert to a string-value in Hours:Minutes:SS format.
   */
  @Override
  public String toString()
  {
    double seconds = getSeconds() + (getMilliseconds() / 1000.0);

    return (getHours() + ":" + getMinutes() + ":" + seconds);
  }

  /**
   * Return the elapsed time in milliseconds
   */
  public long toMilliseconds()
  {
    return this.elapsedMillis;
  }

  /**
   * Return the elapsed time in milliseconds
   */
  public Long toMillisecondsLong()
  {
    return new Long(this.elapsedMillis);
  }

  /**
   * Return the elapsed time a seconds
   */
  public long asSeconds()
  {
    return (this.elapsedMillis / 1000);
  }

  /**
   * @return the last saved value of hours.
   */
  public long getHours()
  {
    return (this.asSeconds() / 3600);
  }

  /**
   * @return the last saved value of minutes.
   */
  public int getMinutes()
  {
    return (int) ((this.asSeconds() / 60) % 60);
  }

  /**
   * @return the last saved value of seconds.
   */
  public int getSeconds()
  {
    return (int) (this.asSeconds() % 60);
  }

  /**
   * @return the last saved value of milliseconds.
   */
  public int getMilliseconds()
  {
    return (int) (this.elapsedMillis % 1000);
  }


  public static void main(String[] args)
  {
    Timer t = new Timer();

    System.out.println("call start/stop: sleep 10000");

    t.start();
    try
    {
      Thread.sleep(10000);
    }
    catch (InterruptedException e)
    {
      System.err.println(e);
    }
    t.stop();

    System.out.println("started/stopped: " + t.started + "/" + t.stopped);
    System.out.println("toString: " + t.toString());
    System.out.println("min: " + t.getMinutes());
    System.out.println("sec: " + t.getSeconds());
    System.out.println("ms: " + t.toMilliseconds());

    System.out.println("call start/stop: yield");
    t.start();
    Thread.yield();
    t.stop();

    System.out.println("started/stopped: " + t.started + "/" + t.stopped);
    System.out.println("toString: " + t.toString());
  }
}
