/*
 * Models a signed-in user as one optional current grantor profile plus lists of applicant and
 * grantor profiles. Role, activity and privilege questions are answered from whichever side is
 * active: the selected grantor profile, or otherwise the union of the applicant profiles. The
 * constructor sorts incoming profiles into the two lists and builds the applicant privilege union
 * once. Selecting a profile by id switches between grantor and applicant mode, and the switch-menu
 * JSON reflects that choice. Gson round trips produce stripped copies that carry only applicant
 * data.
 */
package gov.brivonia.commons.bizobj;

import com.google.gson.Gson;

import gov.brivonia.commons.type.GGUserType;
import gov.brivonia.commons.type.PrivilegeType;
import gov.brivonia.commons.util.GGStringUtils;
import gov.brivonia.commons.vo.GGSSOUserProfile;
import gov.brivonia.commons.vo.SwitchProfileMenu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class GGSSOUser implements Serializable {
	
	/**
	 * Because the logger is static, both Java serialization and Gson leave it out of the copies
	 * built below.
	 */
	private static final transient Logger log = Logger.getLogger(GGSSOUser.class.getName());

	private static final long serialVersionUID = 1L;
	
	private String uid;
	/**
	 * Non-null means the user is acting as a grantor and null means applicant mode; every role,
	 * activity and privilege query below checks this first.
	 */
	private GGSSOUserProfile currentGrantorProfile;
	private List<GGSSOUserProfile> applicantProfiles = new ArrayList<>();
	private List<GGSSOUserProfile> grantorProfiles = new ArrayList<>();
	private List<Activity> connectActivities = new ArrayList<Activity>();
	private boolean isDuplicateEmail = false;
	
	private String currentAgency;
	private String origAgency;
	
	private boolean isNoProfile = false;
	
	private String firstName;
	private String middleName;
	private String lastName;
	private String email;
	
	private String sessionJSONStr;
	private long spoeeId = 0;
	
	/**
	 * Holds the union of privileges over all applicant profiles. It is filled only by the
	 * constructor, so replacing the applicant list through its setter does not refresh it.
	 */
	private Set<PrivilegeType> applicantPrivilegeTypes = new HashSet<>();
	
	
	public GGSSOUser(){
	}
		
	/**
	 * otherProfiles must be non-null. The current grantor profile is stored as given and is not
	 * added to either list here.
	 */
	public GGSSOUser(String uid, String firstName, String middleName, String lastName, String email, GGSSOUserProfile currentGrantorProfile, List<GGSSOUserProfile> otherProfiles) {
		super();

		this.uid = uid;
		this.firstName = firstName;
		this.middleName = middleName;
		this.lastName = lastName;
		this.email = email;
		this.currentGrantorProfile = currentGrantorProfile;
		
		// initialize profile lists
		for (GGSSOUserProfile profile : otherProfiles) {
			if (profile.isApplicantProfile()) {
				applicantProfiles.add(profile);
			} else {
				grantorProfiles.add(profile);
			}
		}
		
		// Must run after the lists are filled, since the union reads applicantProfiles.
		initApplicantPrivilegeTypes();
	}
	
	

	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
	
	public boolean isAgency(){
		return isGrantor();
	}
	
	public boolean isGrantor(){
		if (currentGrantorProfile == null){
			return false;
		}
		return true;
	}
	
	/**
	 * Returns false while a grantor profile is selected, even if an applicant profile could manage
	 * a workspace.
	 */
	public boolean canManageWorkspace(){
		if (currentGrantorProfile != null) {
			return false;
		}
		
		for (GGSSOUserProfile p : applicantProfiles) {
			if (p.canManageWorkspace()) {
				return true;
			}
		}
				
		return false;
	}
	
	public boolean isApplicantUserType() {
		// False both in grantor mode and when the user is flagged as having no profile; the
		// privilege checks rely on this to refuse applicant lookups in those cases.
		return currentGrantorProfile == null && !isNoProfile;
	}
	
	public boolean isIndvApplicant() {
		for (GGSSOUserProfile p : applicantProfiles) {
			if (p.isIndvApplicant()) {
				return true;
			}
		}
		
		return false;
	}
	
	public boolean isOrgApplicant() {
		for (GGSSOUserProfile p : applicantProfiles) {
			if (p.isOrgApplicant()) {
				return true;
			}
		}
		
		return false;
	}
	
	public boolean isEBiz() {
		for (GGSSOUserProfile p : applicantProfiles) {
			if (p.isEBiz()) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Whether any applicant profile is of type WORKSPACE_PARTNER.
	 */
	public boolean isWorkspacePartner() {
		for (GGSSOUserProfile p : applicantProfiles) {
			if (p.getType() != null && p.getType().equals(GGUserType.WORKSPACE_PARTNER)) {
				return true;
			}
		}
		
		return false;
	}
	
	
	
	/**
	 * True when the active side holds any one of the three submission or status privileges.
	 */
	public boolean isAuthorized() {
		return hasAnyPrivilege(PrivilegeType.SUBMIT_APPLICATIONS_ORG, PrivilegeType.SUBMIT_APPLICATIONS_OWN, PrivilegeType.CHECK_APPLICATION_STATUS_ORG);
	}
	
	
	public String getUidWithoutPrefix() {
		return GGStringUtils.stripUserIdPrefix(getUid());
	}
	
	public long getProfileId() {
		// 0 stands for applicant mode, the same value updateCurrentGrantorProfile takes to leave
		// grantor mode.
		return (currentGrantorProfile != null) ? currentGrantorProfile.getId() : 0L;
	}
	
	
	public int getUserType() {
		// Grantor mode wins. Otherwise any eBiz applicant profile makes the type EBIZ, and only
		// when there is none is it APPLICANT.
		if (currentGrantorProfile != null) {
			return GGUserType.AGENCY.id();
		} else {
			if (isEBiz()) {
				return GGUserType.EBIZ.id();
			} else {
				return GGUserType.APPLICANT.id();
			}
		}
	}
	
	/**
	 * Counts list sizes only and ignores the visible and deleted flags. Applicants only, or a
	 * single grantor alone, gives false; two grantors, or at least one of each kind, gives true.
	 */
	public boolean hasOtherVisibleProfiles() {
		if (applicantProfiles.isEmpty() && grantorProfiles.isEmpty()) {
			return false;
		} else if (grantorProfiles.size() > 1) {
			return true;
		} else if (applicantProfiles.size() > 0 && grantorProfiles.size() > 0) {
			return true;
		}
		
		return false;
	}
	
	public List<GGSSOUserProfile> getAllProfiles() {
		List<GGSSOUserProfile> allProfiles = new ArrayList<>();
		allProfiles.addAll(grantorProfiles);
		allProfiles.addAll(applicantProfiles);
		
		return allProfiles;
	}
	
	/**
	 * Compares the argument with getDuns() or getSamUei(), ignoring case, and returns the first
	 * profile that matches. The argument must be non-null whenever any applicant profile exists.
	 */
	public GGSSOUserProfile getApplicantProfile(String duns) {
		if (applicantProfiles.isEmpty()) {
			return null;
		} else {
			for (GGSSOUserProfile p : applicantProfiles) {
				if (duns.equalsIgnoreCase(p.getDuns()) || duns.equalsIgnoreCase(p.getSamUei())) {
					return p;
				}
			}
			
			return null;
		}
	}
	
	/**
	 * Does nothing when there is no other profile to switch to. An id of 0 enters applicant mode,
	 * a matching grantor id selects that profile, and an unknown id leaves the current selection
	 * unchanged.
	 */
	public void updateCurrentGrantorProfile(long profileId) {
		if (! hasOtherVisibleProfiles()) {
			return;
		}
		
		if (profileId == 0) {
			log.info("switching to applicant profiles");
			currentGrantorProfile = null;
			return;
		}
		
		log.info("switching to grantor profile");
		for (GGSSOUserProfile p : grantorProfiles) {
			if (profileId == p.getId()) {
				currentGrantorProfile = p;
				log.info("updated current grantor profile: " + currentGrantorProfile.getName());
				
				return;
			}
		}
		
		log.warn("profile not found for id: " + profileId);
		return;
	}
	
	// builds the switch profile menu json
	public String getSwitchProfileMenuJson() {
		String defaultJson = "{}";
		
		try {
			if (! hasOtherVisibleProfiles()) {
				log.info(getUid() + " does not have other visible profiles");
				
				return defaultJson;
			}
		
			log.info("create switch profile menu");
			SwitchProfileMenu menu = new SwitchProfileMenu();
			
			// The current entry is the selected grantor profile or, in applicant mode, a name-only
			// placeholder. With several grantor profiles and no applicant profile, applicant mode
			// leaves the current entry unset.
			if (currentGrantorProfile != null) {
				// user is currently selecting a grantor profile, set as current profile
				menu.setCurrentProfile(currentGrantorProfile);
			} else {
				log.debug("all applicant duns: " + getAllDuns());
				if (! applicantProfiles.isEmpty()) {
					// user is currently selecting the applicant profile, add a dummy profile as current
					log.debug("add applicant profile as current profile");
					menu.setCurrentProfile(createApplicantMenuProfile());
				}
			}
			
			// The other entries are the visible, non-deleted grantor profiles, minus the selected
			// one (matched by id).
			for (GGSSOUserProfile p : grantorProfiles) {
				if (p.isDeleted()) {
					continue;
				}
				
				if (p.isVisible()) {
					if (currentGrantorProfile == null) {
						// selecting applicant profiles
						menu.addOtherProfile(p);
					} else {
						if (currentGrantorProfile.getId() != p.getId()) {
							menu.addOtherProfile(p);
						}
					}
				}
			}
			
			// sort other profiles
			menu.sortOtherProfiles();
			
			// The applicant placeholder is appended after sorting, so in grantor mode it ends the
			// list.
			if (currentGrantorProfile != null && ! applicantProfiles.isEmpty()) {
				// add dummy profile for applicant profiles
				log.debug("add applicant profile to end of list");
				menu.addOtherProfile(createApplicantMenuProfile());
			}
			
			
			return new Gson().toJson(menu);
		} catch (Exception e) {
			// Any failure, including one inside Gson, yields the empty object "{}".
			log.error(e);
			
			return defaultJson;
		}
	}

	
	public String getApplicantProfilesJson() {
		String defaultJson = "{}";
		
		try {
			// serialize
			log.debug("serialize ssouser obj");
			// The serialize/deserialize round trip builds new objects, so clearing fields on the
			// copy leaves this user's lists and profiles untouched.
			defaultJson = new Gson().toJson(this);
			
			// de-serialize
			log.debug("de-serialize - create new obj");
			GGSSOUser user = new Gson().fromJson(defaultJson, GGSSOUser.class);
			
			// clear unwanted props
			log.debug("clear unnecessary properties");
			user.setGrantorProfiles(null);
			user.setCurrentAgency(null);
			user.setOrigAgency(null);
			// Runs on the copy only.
			user.prepareApplicantProfiles();
			
			// serialize again
			log.debug("serialize updated ggssouser");
			return new Gson().toJson(user);
		} catch (Exception e) {
			log.error(e);
			// defaultJson was overwritten by the first serialization, so a failure after that
			// point returns the full serialization of this user rather than "{}".
			return defaultJson;
		}
	}
	
	
	// essentially creates the object coming from getApplicantProfilesJson
	// this is used to create the session copy
		public GGSSOUser prepareApplicantProfilesUser() {
			String defaultJson = "{}";
			
			try {
				// serialize
				log.debug("serialize ssouser obj");
				defaultJson = new Gson().toJson(this);
				
				// de-serialize
				log.debug("de-serialize - create new obj");
				GGSSOUser user = new Gson().fromJson(defaultJson, GGSSOUser.class);
				
				// clear unwanted props
				log.debug("clear unnecessary properties");
				user.setGrantorProfiles(null);
				user.setCurrentAgency(null);
				user.setOrigAgency(null);
				user.prepareApplicantProfiles();
				
				return user;
			} catch (Exception e) {
				log.error(e);
				// On failure the original object itself is returned, with its grantor profiles and
				// agencies still set.
				return this;
			}
		}
	
	
	/**
	 * Clears each applicant profile's activities and calls initJsonValues on it; both callers run
	 * it only on their Gson copies.
	 */
	private void prepareApplicantProfiles() {
		for (GGSSOUserProfile p : applicantProfiles) {
			// clear unwanted props
			p.setActivities(null);
			
			// init json props
			p.initJsonValues();
		}
	}
	
	// when a grantor, return grantor profile roles - otherwise return all applicant profile roles.
	public Collection<String> getRoles() {
		// Grantor mode returns whatever the selected profile returns. Applicant mode builds a new
		// set, so a role shared by several profiles appears once.
		if (currentGrantorProfile != null) {
			return currentGrantorProfile.getRoles();
		} else {
			Set<String> roles = new HashSet<String>();
			for (GGSSOUserProfile p : applicantProfiles) {
				roles.addAll(p.getRoles());
			}
			
			return roles;
		}
	}
	
	/**
	 * Uses a set, so profiles that share a DUNS value contribute it once; the result comes from
	 * the applicant profiles in either mode.
	 */
	public Collection<String> getAllDuns() {
		Set<String> duns = new HashSet<String>();
		for (GGSSOUserProfile p : applicantProfiles) {
			duns.add(p.getDuns());
		}
	
		return duns;
	}
	
	
	/**
	 * when a grantor, return grantor profile activities - otherwise return unique activities set from all applicant
	 * profiles
	 * 
	 * @return list of activities
	 */
	public List<Activity> getActivities() {
		if (currentGrantorProfile != null) {
			return currentGrantorProfile.getActivities();
		} else {
			// A later profile overwrites an earlier activity under the same map key: if two
			// profiles both hold key "A1", the second one's Activity is kept. The merged values
			// are then sorted by order number.
			Map<String, Activity> activityMap = new HashMap<String, Activity>();
			for (GGSSOUserProfile p : applicantProfiles) {
				activityMap.putAll(p.getActivityMap());
			}
			
			List<Activity> activityList = new ArrayList<Activity>();
			activityList.addAll(activityMap.values());
			Collections.sort(activityList, new Activity.SortByOrderNumber());
			return activityList;
		}
	}
	
	// get duns of applicant profiles that are mpin validated
	public Set<String> getMpinValidatedDuns() {
		Set<String> duns = new HashSet<String>();
		for (GGSSOUserProfile p : applicantProfiles) {
			if (p.isMpinValidated()) {
				duns.add(p.getDuns());
			}
		}
	
		return duns;
	}
	
	public boolean hasPrivilege(PrivilegeType privilegeType) {
		// Grantor mode asks the selected profile and applicant mode checks the union over all
		// applicant profiles; a user with neither has no privileges.
		if (isGrantor()) {
			return currentGrantorProfile.hasPrivilege(privilegeType);
		} else if (isApplicantUserType()) {
			return applicantPrivilegeTypes.contains(privilegeType);
		}
		
		return false;
	}
	
	public boolean hasPrivilege(String duns, PrivilegeType privilegeType) {
		// Applies only in applicant mode; the profile with the given DUNS must hold the privilege.
		if (isApplicantUserType()) {
			return hasPrivileges(duns, true, privilegeType);
		}
		
		return false;
	}
	
	public boolean hasAnyPrivilege(PrivilegeType... privilegeTypes) {
		return hasPrivileges(false, privilegeTypes);
	}
	
	/**
	 * Unlike the single-privilege overload above, this method and hasAllPrivileges(String, ...)
	 * search the applicant profiles without checking the current mode.
	 */
	public boolean hasAnyPrivilege(String duns, PrivilegeType... privilegeTypes) {
		return hasPrivileges(duns, false, privilegeTypes);
	}
	
	public boolean hasAllPrivileges(PrivilegeType... privilegeTypes) {
		return hasPrivileges(true, privilegeTypes);
	}
	
	public boolean hasAllPrivileges(String duns, PrivilegeType... privilegeTypes) {
		return hasPrivileges(duns, true, privilegeTypes);
	}
	
	/**
	 * hasAllPrivileges true requires every listed type, and false requires any one of them. With
	 * no types listed, "all" is true in applicant mode while "any" is false.
	 */
	public boolean hasPrivileges(boolean hasAllPrivileges, PrivilegeType... privilegeTypes) {
		if (isGrantor()) {
			return currentGrantorProfile.hasPrivileges(hasAllPrivileges, privilegeTypes);
		} else if (isApplicantUserType()) {
			if (hasAllPrivileges) {
				return applicantPrivilegeTypes.containsAll(Arrays.asList(privilegeTypes));
			} else {
				for (PrivilegeType privilegeType : privilegeTypes) {
					if (applicantPrivilegeTypes.contains(privilegeType)) {
						return true;
					}
				}
			}
		}
		
		return false;
	}
	
	/**
	 * duns must be non-null when applicant profiles exist. Matching is exact and case-sensitive,
	 * unlike getApplicantProfile, and only the first profile with that DUNS is consulted.
	 */
	public boolean hasPrivileges(String duns, boolean hasAllPrivileges, PrivilegeType... privilegeTypes) {
		if (applicantProfiles.isEmpty()) {
			return false;
		} else {
			for (GGSSOUserProfile p : applicantProfiles) {
				if (duns.equals(p.getDuns())) {
					return p.hasPrivileges(hasAllPrivileges, privilegeTypes);
				}
			}
			
			return false;
		}
	}
	
	/**
	 * Each profile lacking the privilege contributes its DUNS, so an empty result means every
	 * applicant profile holds it.
	 */
	public Set<String> getDunsWithoutPrivilege(PrivilegeType type) {
		Set<String> duns = new HashSet<String>();
		for (GGSSOUserProfile p : applicantProfiles) {
			if (! p.hasPrivilege(type)) {
				duns.add(p.getDuns());
			}
		}
		
		return duns;
	}
	
	/**
	 * The placeholder carries only a display name; its other fields keep the profile class's
	 * defaults.
	 */
	private GGSSOUserProfile createApplicantMenuProfile() {
		GGSSOUserProfile p = new GGSSOUserProfile();
		p.setName("My Applicant Profile(s)");
		
		return p;
	}

	
	/**
	 * union the privileges from all applicant profiles
	 */
	private void initApplicantPrivilegeTypes() {
		if (applicantProfiles.isEmpty()) {
			return;
		}
		
		// Each profile's privilege set must be non-null; empty sets are skipped.
		Set<PrivilegeType> types = null;
		for (GGSSOUserProfile p : applicantProfiles) {
			types = p.getPrivilegeTypes();
			if (! types.isEmpty()) {
				applicantPrivilegeTypes.addAll(types);
			}
		}
	}
	
	/*
	 * #########################################################
	 * Getters/Setters												
	 * #########################################################
	 */
	
	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getFirstName() {
		return firstName;
	}
	
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	
	public String getMiddleName() {
		return middleName;
	}
	
	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}
	
	public String getLastName() {
		return lastName;
	}
	
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	
	public String getEmail() {
		return email;
	}
	
	public void setEmail(String email) {
		this.email = email;
	}

	public String getCurrentAgency() {
		return currentAgency;
	}

	public void setCurrentAgency(String currentAgency) {
		this.currentAgency = currentAgency;
	}
	
	public String getOrigAgency() {
		return origAgency;
	}
	
	public void setOrigAgency(String origAgency) {
		this.origAgency = origAgency;
	}

	public GGSSOUserProfile getCurrentGrantorProfile() {
		return currentGrantorProfile;
	}

	public void setCurrentGrantorProfile(GGSSOUserProfile currentGrantorProfile) {
		this.currentGrantorProfile = currentGrantorProfile;
	}

	public List<GGSSOUserProfile> getApplicantProfiles() {
		return applicantProfiles;
	}

	public void setApplicantProfiles(List<GGSSOUserProfile> applicantProfiles) {
		this.applicantProfiles = applicantProfiles;
	}

	public List<GGSSOUserProfile> getGrantorProfiles() {
		return grantorProfiles;
	}

	public void setGrantorProfiles(List<GGSSOUserProfile> grantorProfiles) {
		this.grantorProfiles = grantorProfiles;
	}

	public long getSpoeeId() {
		return spoeeId;
	}

	public void setSpoeeId(long spoeeId) {
		this.spoeeId = spoeeId;
	}

	/**
	 * Returns the same value as isNoProfile(); both read the flag set by setNoProfile.
	 */
	public boolean hasNoProfile() {
		return isNoProfile;
	}

	public List<Activity> getConnectActivities() {
		return connectActivities;
	}

	public void setConnectActivities(List<Activity> connectActivities) {
		this.connectActivities = connectActivities;
	}

	public boolean isNoProfile() {
		return isNoProfile;
	}

	public void setNoProfile(boolean isNoProfile) {
		this.isNoProfile = isNoProfile;
	}

	public boolean isDuplicateEmail() {
		return isDuplicateEmail;
	}

	public void setIsDuplicateEmail(boolean isDuplicateEmail) {
		this.isDuplicateEmail = isDuplicateEmail;
	}

	public String getSessionJSONStr() {
		return sessionJSONStr;
	}

	public void setSessionJSONStr(String sessionJSONStr) {
		this.sessionJSONStr = sessionJSONStr;
	}

	
}
