package gov.brivonia.commons.bizobj;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * An object encapsulating the information required to uniquely identify an
 * opportunity.
 *
 */
public class OpportunityKey {

	//----- constants ----------------------------------------------------------
	public static final String OPPORTUNITY_NUMBER_PREFIX = "opp";
	public static final String CFDA_NUMBER_PREFIX = "-cfda";
	public static final String COMPETITION_ID_PREFIX = "-cid";
	
	//----- data members -------------------------------------------------------
	private String opportunityNumber;
	private String cfdaNumber;
	private String competitionId;
	
	//----- ctors --------------------------------------------------------------
	
	/**
	 * Constructs an OpportunityKey with the provided data.
	 * 
	 * @param oppNumber the opportunity number
	 * @param cfdaNumber the Domestic Assistance Catalog number (CFDA)
	 * @param competitionId the competition identifier
	 * @throws IllegalArgumentException if opportunity number is empty (optional CFDA number and
	 * 		   competition ID may be null or empty)
	 */
	public OpportunityKey(String oppNumber, String cfdaNumber, String competitionId) throws IllegalArgumentException {

		Validate.notEmpty(oppNumber, "Opportunity Number cannot be blank");
		
		this.setOpportunityNumber(oppNumber);
		this.setCFDANumber(cfdaNumber);
		this.setCompetitionId(competitionId);
	}

	//------ public object utility methods ---------------------------------------------------------

	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}	
	
	//------ public methods ------------------------------------------------------------------------

	/**
	 * Gets the full name in the format opp<opp number> [-cfda<cfda number>] [-cid<competition  id>]. The
	 * '-cfda...' and '-cid...' suffixes are optional.
	 */
	public String getFullName() {
				
		StringBuilder name = new StringBuilder(OPPORTUNITY_NUMBER_PREFIX);
		name.append(opportunityNumber);
		if (StringUtils.isNotBlank(cfdaNumber)) name.append(CFDA_NUMBER_PREFIX).append(cfdaNumber);
		if (StringUtils.isNotBlank(competitionId)) name.append(COMPETITION_ID_PREFIX).append(competitionId);
		
		return name.toString();
	}
		
	//------ public accessor methods ---------------------------------------------------------------
	
	public String getOpportunityNumber() {
		return opportunityNumber;
	}

	public void setOpportunityNumber(String opportunityNumber) {
		if(StringUtils.isNotBlank(opportunityNumber)) {
			this.opportunityNumber = opportunityNumber.toUpperCase();
		}
	}

	public String getCFDANumber() {
		return cfdaNumber;
	}

	public void setCFDANumber(String CFDANumber) {
		if(StringUtils.isNotBlank(CFDANumber)) {
			this.cfdaNumber = CFDANumber.toUpperCase();
		}
		
	}

	public String getCompetitionId() {
		return competitionId;
	}

	public void setCompetitionId(String competitionId) {
		if(StringUtils.isNotBlank(competitionId)) {
			this.competitionId = competitionId.toUpperCase();
		}
	}
}
