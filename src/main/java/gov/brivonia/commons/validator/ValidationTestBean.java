/*
 * Mutable bean whose constructor sets names, an int id and a birthday string, with getters and
 * setters for each.
 */
package gov.brivonia.commons.validator;

public class ValidationTestBean
{
	private String firstName = null;
	private String lastName = null;
	private int myId = 0;
	private String bday = null;
	/**
	 * Not set by the constructor, so it stays null until setFundingOppNum is called.
	 */
	private String fundingOppNum = null;
	
	public ValidationTestBean(String firstName, String lastName, int myId, String bday)
	{
		this.firstName = firstName;
		this.lastName = lastName;
		this.myId = myId;
		this.bday = bday;
	}

	public String getFirstName()
	{
		return firstName;
	}

	public void setFirstName(String firstName)
	{
		this.firstName = firstName;
	}

	public String getLastName()
	{
		return lastName;
	}

	public void setLastName(String lastName)
	{
		this.lastName = lastName;
	}

	public int getMyId()
	{
		return myId;
	}

	public void setMyId(int myId)
	{
		this.myId = myId;
	}

	public String getBday()
	{
		return bday;
	}

	public void setBday(String bday)
	{
		this.bday = bday;
	}

	public String getFundingOppNum()
	{
		return fundingOppNum;
	}

	public void setFundingOppNum(String fundingOppNum)
	{
		this.fundingOppNum = fundingOppNum;
	}
	
}
