/*
 * Mutable int counter that keeps its starting value so reset() can restore it. It steps up or down
 * by one or by a given amount, with no bounds, and wraps on int overflow.
 */
package gov.brivonia.commons.vo;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class Counter
{
	private int initialValue = 0;
	private int currentValue = 0;
	
	public Counter( int initialValue ) 
	{
		this.initialValue = initialValue;
		this.currentValue = initialValue;
	}
	
	@Override
	public String toString()
	{
		return ToStringBuilder.reflectionToString(this);
	}
	
	/**
	 * Gives the current count as text: started at 5 and increased twice, it returns "7".
	 */
	public String value()
	{
		return String.valueOf( currentValue );
	}
	
	public void reset()
	{
		currentValue = initialValue;
	}
	
	public void increase()
	{
		currentValue++;
	}
	
	public void increase(int value)
  {
    currentValue = currentValue + value;
  }
	
	public void decrease()
	{
		currentValue--;
	}
	
  public void decrease(int value)
  {
    currentValue = currentValue - value;
  }

	public int getInitialValue()
	{
		return initialValue;
	}

	/**
	 * Leaves currentValue unchanged and only affects later reset() calls.
	 */
	public void setInitialValue( int initialValue )
	{
		this.initialValue = initialValue;
	}

	public int getCurrentValue()
	{
		return currentValue;
	}

	public void setCurrentValue( int currentValue )
	{
		this.currentValue = currentValue;
	}
	
}
