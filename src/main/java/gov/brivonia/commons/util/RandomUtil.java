package gov.brivonia.commons.util;

import java.security.SecureRandom;
import java.util.Random;

/**
 * Utility methods to generate random values
 */
public class RandomUtil
{
  private static final Random GENERATOR = new SecureRandom();

  /**
   * Private constructor
   */
  private RandomUtil()
  {
  }

  /**
   * Return a random integer
   */
  public static int getRandomInt()
  {
    Random generator = new Random();
    int r = generator.nextInt();

    return Math.abs(r);
  }
  
  /**
   * Generate a 6 digit random/temporary code
   */
  public static String generateTemporaryCode()
  {
    return (100000 + GENERATOR.nextInt(900000)) + "";
  }
}
