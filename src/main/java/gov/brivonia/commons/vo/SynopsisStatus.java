package gov.brivonia.commons.vo;

import java.util.Date;

/**
 * Posting, response and archive dates of a synopsis.
 */
public interface SynopsisStatus
{
	/**
	 *  @Description When this synopsis will become visible 
	 *  @return <b>Date</b> synopsis post date
	 */
	public Date getPostingDate();
	
	/**
	 *  @Description Last date this funding opportunity can be responded to
	 *  @return <b>Date</b> response date
	 */
	public Date getResponseDate();
	
	/**
	 *  @Description When this synopsis will no longer be visible.
	 *  @return <b>Date</b> synopsis archive date
	 */
	public Date getArchiveDate();
}
