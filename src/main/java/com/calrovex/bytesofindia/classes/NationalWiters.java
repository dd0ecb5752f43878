/*
 * Holds a profile record of seven strings that are set once through the constructor and then read
 * or replaced through matching getters and setters. No value is validated or trimmed.
 */
package com.calrovex.bytesofindia.classes;

public class NationalWiters {
    /**
     * These "" defaults are replaced by whatever the sole constructor receives, null included.
     */
    String ProfileId = "";
    String Name = "";
    String ContactNo = "";
    String EMail = "";
    String Organization = "";
    String AboutMe = "";
    String IAM = "";
    /**
     * Arguments follow field order: ProfileId, Name, ContactNo, EMail, Organization, AboutMe, IAM.
     * All are Strings, so a misordered call compiles without error.
     */
    public NationalWiters(String ProfileId, String Name, String ContactNo,
                          String EMail, String Organization, String AboutMe, String IAM) {
        this.ProfileId  = ProfileId;
        this.Name = Name;
        this.ContactNo = ContactNo;
        this.EMail = EMail;
        this.Organization = Organization;
        this.AboutMe = AboutMe;
        this.IAM = IAM;
    }

    public String getProfileId() {
        return ProfileId;
    }

    public void setProfileId(String profileId) {
        ProfileId = profileId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getContactNo() {
        return ContactNo;
    }

    public void setContactNo(String contactNo) {
        ContactNo = contactNo;
    }

    public String getEMail() {
        return EMail;
    }

    /**
     * The parameter has exactly the field's name, so this. is needed. Setters such as setName
     * differ from their field only by case, which Java treats as a distinct name.
     */
    public void setEMail(String EMail) {
        this.EMail = EMail;
    }

    public String getOrganization() {
        return Organization;
    }

    public void setOrganization(String organization) {
        Organization = organization;
    }

    public String getIAM() {
        return IAM;
    }

    public void setIAM(String IAM) {
        this.IAM = IAM;
    }

    public String getAboutMe() {
        return AboutMe;
    }

    public void setAboutMe(String aboutMe) {
        AboutMe = aboutMe;
    }
}
