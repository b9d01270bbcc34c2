package gov.brivonia.commons.vo;

import gov.brivonia.commons.bizobj.Activity;
import gov.brivonia.commons.type.GGUserType;
import gov.brivonia.commons.type.OrgWorkspaceDisplayFlagType;
import gov.brivonia.commons.type.PrivilegeType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.log4j.Logger;

/**
 * This pojo holds key permission information about a user profile.
 */
public class GGSSOUserProfile implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	private static final transient Logger log = Logger.getLogger( GGSSOUserProfile.class.getName() );
	
	private long   	id;
	private String 	name;
	private String 	agencyCode;
	private String 	duns;
	private String  samUei;
	private boolean isHidden   = false;
	private boolean isDeleted  = false;
	private GGUserType	type;
	private List<String>     roles = new ArrayList<String>();
	private List<Activity> activities = new ArrayList<Activity>();
	private boolean mpinValidated = false;
	
	// flags set by initJsonValues()
	private boolean canManageWorkspace = false;
	private boolean canCreateWorkspace = false;
	private boolean isIndvApplicantType = false;
	private boolean isEBizType = false;
	private boolean isOrgApplicantType = false;
	
	private int typeId = -1;
	
	private String orgWorkspaceDisplayFlag = OrgWorkspaceDisplayFlagType.ALL_ORG_WORKSPACES.key();
	
	private Set<PrivilegeType> privilegeTypes = new HashSet<PrivilegeType>();
	
	public GGSSOUserProfile() {}
	
	public GGSSOUserProfile( long userProfileId, String profileName, GGUserType ggUserType, Set<PrivilegeType> privilegeTypes )
	{
		this.id = userProfileId;
		this.name = profileName;
		this.type = ggUserType;
		this.privilegeTypes = privilegeTypes;
		this.initJsonValues();
	}
	
	@Override
	public String toString()
	{
		return ToStringBuilder.reflectionToString(this);
	}
	
	/**
	 * @Description Is this an applicant profile?
	 * @return boolean true if this user profile has a duns/dun&bradstreet number associated with it
	 */
	public boolean isApplicantProfile()
	{
		return StringUtils.isNotBlank( this.duns );
	}
	
	/**
	 * @Description Does this profile belong to a grantor?
	 * @return boolean <b>true</b> when this profile has a non-blank agency code
	 */
	public boolean isGrantorProfile()
	{
		return StringUtils.isNotBlank( this.agencyCode );
	}
	
	/**
	 * @Description Is this user profile visible
	 * @return boolean <b>true</b> when this user profile is not hidden
	 */
	public boolean isVisible()
	{
		return ! this.isHidden;
	}
	
	/**
	 * Returns true if the current user has privileges to manage workspaces.
	 */
	public boolean canManageWorkspace()
	{
		return hasAnyPrivilege( PrivilegeType.CREATE_WS, PrivilegeType.OWN_WS );
	}
	
	public boolean canCreateWorkspace()
	{
		return hasPrivilege( PrivilegeType.CREATE_WS);
	}
	
	public boolean hasExpandedAORAccess()
  {
    return hasAnyPrivilege(
      PrivilegeType.MANAGE_PARTICIPANTS_ORG_WS,
      PrivilegeType.PARTICIPANT_ACTIVITIES_ORG_WS, 
      PrivilegeType.SUBMIT_APPLICATIONS_ORG );
  }
	
	/**
	 * @return <b>boolean</b> <b>true</b> if this profile is of the EBIZ user type
	 */
	public boolean isEBiz()
	{
	  return GGUserType.EBIZ == this.type;
	}
	
  /**
   * Returns true if the current user is an Individual Applicant
   */
  public boolean isIndvApplicant()
  {
    return GGUserType.APPLICANT_INDV == this.type;
  }
  
  /**
   * Returns true if the current user is an Organizational Applicant.
   */
  public boolean isOrgApplicant()
  {
    return GGUserType.APPLICANT_ORG == this.type;
  }
  
  public boolean isWorkspacePartner()
  {
    return GGUserType.WORKSPACE_PARTNER == this.type;
  }
	
	/**
	 * initializes the json specific booleans that indicate whether
	 * the user can perform certain workspace actions. 
	 */
	public void initJsonValues() 
	{  
	  this.canManageWorkspace = this.canManageWorkspace();
	  this.canCreateWorkspace = this.canCreateWorkspace();
	  this.isIndvApplicantType = this.isIndvApplicant();
	  this.isEBizType = this.isEBiz();
	  this.isOrgApplicantType = this.isOrgApplicant();
	  this.typeId = this.type.id();
	}
	
	/** 
	 * Maps the activities by activity ID.
	 */
	public Map<String, Activity> getActivityMap() 
	{
	  Map<String, Activity> m = new HashMap<String, Activity>();
	  for (Activity a : this.activities) {
	    m.put(a.getActivityID(), a);
	  }
	  return m;
	}
	
	/**
	 * Returns true if this profile's org workspace display flag is ALL_ORG_WORKSPACES.
	 */
	public boolean canViewAllOrgWorkspaces()
	{
		OrgWorkspaceDisplayFlagType type = OrgWorkspaceDisplayFlagType.fromKey(this.orgWorkspaceDisplayFlag);
		log.debug("org workspace display flag type: " + type);
		return type == OrgWorkspaceDisplayFlagType.ALL_ORG_WORKSPACES;
	}
	
	 /**
   * @param privilegeType the <b>PrivilegeType</b> to check for.
   * @return boolean <b>true</b> if this user profile has a specific pre-determined privilege 
   */
  public boolean hasPrivilege(PrivilegeType privilegeType)
  {
    return this.privilegeTypes.contains(privilegeType);
  }

  /**
   * @param privilegeTypes
   * @return <b>boolean</b> <b>true</b> if user has ANY given privilege.
   */
  public boolean hasAnyPrivilege(PrivilegeType... privilegeTypes)
  {
    return hasPrivileges(false, privilegeTypes);
  }
  
  /**
   * @param privilegeTypes
   * @return <b>boolean</b> <b>true</b> if user has ALL the given privileges.
   */
  public boolean hasAllPrivileges(PrivilegeType... privilegeTypes)
  {
    return hasPrivileges(true, privilegeTypes);
  }

  public boolean hasPrivileges(boolean hasAllPrivileges, PrivilegeType... privilegeTypes)
  {
    if (hasAllPrivileges)
    {
      // check that the list of user privileges contains ALL the given privileges 
      if (this.privilegeTypes.containsAll(Arrays.asList(privilegeTypes)))
      {
        return true;
      }
    } else {
      // check that the list of user privileges contains ANY of the given privileges 
      for (PrivilegeType type : privilegeTypes)
      {
        if (this.privilegeTypes.contains(type))
        {
          return true;
        }
      }
    }

    return false;
  }

	public long getId()
	{
		return this.id;
	}
	
	public void setId( long id )
	{
		this.id = id;
	}
	
	public String getName()
	{
		return this.name;
	}
	
	public void setName( String name )
	{
		this.name = name;
	}
	
	public String getAgencyCode()
	{
		return this.agencyCode;
	}
	
	public void setAgencyCode( String agencyCode )
	{
		this.agencyCode = agencyCode;
	}
	
	public String getDuns()
	{
		return this.duns;
	}
	
	public void setDuns( String duns )
	{
		this.duns = duns;
	}
	
  public String getSamUei() {
    return samUei;
  }

  public void setSamUei(String samUei) {
    this.samUei = samUei;
  }

  public boolean isHidden()
  {
  	return this.isHidden;
  }
  
	public void setHidden( boolean isHidden )
	{
		this.isHidden = isHidden;
	}

	public GGUserType getType()
	{
		return this.type;
	}

	public void setType( GGUserType type )
	{
		this.type = type;
		if (type != null) {
		  this.typeId = type.id();
		}
	}

  public boolean isDeleted() {
    return this.isDeleted;
  }

  public void setDeleted(boolean isDeleted) {
    this.isDeleted = isDeleted;
  }


  public static class GGSSOUserProfileComparator implements Comparator<GGSSOUserProfile>
  {
      @Override
      public int compare(GGSSOUserProfile p1, GGSSOUserProfile p2) {
          return p1.getName().compareToIgnoreCase(p2.getName());
      }
  }
	
  public List<String> getRoles()
  {
    return roles;
  }

  public void setRoles(List<String> roles)
  {
    this.roles = roles;
  }

  public List<Activity> getActivities()
  {
    return activities;
  }

  public void setActivities(List<Activity> activities)
  {
    this.activities = activities;
  }

  public boolean isMpinValidated() {
    return mpinValidated;
  }

  public void setMpinValidated(boolean mpinValidated) {
    this.mpinValidated = mpinValidated;
  }

  public String getOrgWorkspaceDisplayFlag()
  {
    return this.orgWorkspaceDisplayFlag;
  }

  public void setOrgWorkspaceDisplayFlag(String orgWorkspaceDisplayFlag)
  {
    this.orgWorkspaceDisplayFlag = orgWorkspaceDisplayFlag;
  }

	public Set<PrivilegeType> getPrivilegeTypes()
  {
	  return privilegeTypes;
  }

	public void setPrivilegeTypes(Set<PrivilegeType> privilegeTypes)
  {
	  this.privilegeTypes = privilegeTypes;
  }

}
