package gov.brivonia.commons.vo;

import java.util.Date;

/**
 * Posting and archive dates of a forecast.
 */
public interface ForecastStatus
{
	/**
	 *  @Description When this forecast will become visible 
	 *  @return <b>Date</b> forecast post date
	 */
	public Date getPostingDate();
	
	/**
	 *  @Description When this forecast will no longer be visible.
	 *  @return <b>Date</b> forecast archive date
	 */
	public Date getArchiveDate();
}
