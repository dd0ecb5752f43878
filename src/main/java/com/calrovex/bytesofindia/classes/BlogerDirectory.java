/*
 * Holds the four blogger values the directory shows, out of the eight that the constructor
 * receives.
 */
package com.calrovex.bytesofindia.classes;

/**
 * One blogger of the GetBloggerDirectory reply.
 */
public class BlogerDirectory {
    String Name = "";
    String ContactNo = "";
    String EMail = "";
    String Links = "";

    /**
     * BloggerId, ProfileId, AddedOn and profileImage are accepted but not stored. A null argument
     * replaces the "" default, and the adapter's setOptional hides such values.
     */
    public BlogerDirectory(String BloggerId, String Name, String ContactNo, String EMail,
                           String ProfileId, String AddedOn, String Links, String profileImage) {
        this.Name = Name;
        this.ContactNo = ContactNo;
        this.EMail = EMail;
        this.Links = Links;
    }

    public String getName() {
        return Name;
    }

    public String getContactNo() {
        return ContactNo;
    }

    public String getEMail() {
        return EMail;
    }

    public String getLinks() {
        return Links;
    }
}
