/*
 * Holds the selected user profile and a list of the other profiles. Callers append with
 * addOtherProfile and can then call sortOtherProfiles to order that list by name, ignoring case. A
 * profile with a null name makes the sort throw a NullPointerException.
 */
package gov.brivonia.commons.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.log4j.Logger;

/**
 * This class holds the current profile, along with the other possible profiles. 
 */
public class SwitchProfileMenu implements Serializable
{
  private static final long serialVersionUID = 1L;

  private static final transient Logger log = Logger.getLogger( SwitchProfileMenu.class.getName() );

  private GGSSOUserProfile currentProfile;
  private List<GGSSOUserProfile> otherProfiles = new ArrayList<GGSSOUserProfile>();
  
  @Override
  public String toString()
  {
    return ToStringBuilder.reflectionToString(this);
  }
  
  /**
   * Appends without checking for duplicates and returns the list's add result, which an ArrayList
   * always reports as true.
   */
  public boolean addOtherProfile(GGSSOUserProfile profile)
  {
    return this.otherProfiles.add(profile);
  }
  
  /**
   * Sorts in place, so the order in which profiles were added is lost.
   */
  public void sortOtherProfiles()
  {
    Collections.sort(this.otherProfiles, new GGSSOUserProfile.GGSSOUserProfileComparator());
  }
  
  public GGSSOUserProfile getCurrentProfile()
  {
    return currentProfile;
  }
  public void setCurrentProfile(GGSSOUserProfile currentProfile)
  {
    this.currentProfile = currentProfile;
  }
  public List<GGSSOUserProfile> getOtherProfiles()
  {
    return otherProfiles;
  }
  /**
   * Stores the given list itself, so later adds and sorts change the caller's list.
   */
  public void setOtherProfiles(List<GGSSOUserProfile> otherProfiles)
  {
    this.otherProfiles = otherProfiles;
  }
}
