/*
 * Holds one service listing: name, contact number, email, website and designation, plus a postal
 * address. The address is split into country, state, city and area (each an id paired with a
 * display name), a pin/zip and two address lines. All seventeen values arrive through one
 * constructor and are read or replaced through getters and setters. Nothing is validated, and the
 * class is not Serializable.
 */
package com.calrovex.bytesofindia.classes;

public class Services {
    String ServiceId = "";
    String ServiceName = "";
    String ContactNo = "";
    String eMailAddress = "";
    String Website = "";
    String Designation = "";
    /**
     * Each place level stores its id and name separately, and nothing ties them together. Setting
     * CountryId without also updating CountryName can leave the pair describing two different
     * places.
     */
    String CountryId = "";
    String CountryName = "";
    String StateId = "";
    String StateName = "";
    String CityId = "";
    String CityName = "";
    String AreaId = "";
    String AreaName = "";
    String PinZip = "";
    String Address1 = "";
    String Address2 = "";

    /**
     * Parameter names mix cases (serviceId, servicename, address1 alongside ContactNo, Address2),
     * but each is assigned to the right field. The order is fixed and all seventeen are Strings,
     * so swapped arguments compile without error.
     */
    public Services(String serviceId, String servicename, String ContactNo, String eMailAddress, String Website,
                    String Designation,String CountryId,String CountryName,String StateId,String StateName,String CityId,String CityName,
                    String AreaId,String AreaName,String PinZip,String address1,String Address2) {
        this.ServiceId  = serviceId;
        // Java is case-sensitive, so servicename and address1 do not shadow ServiceName and
        // Address1. Parameters such as ContactNo and Address2 do shadow their fields, which is why
        // they need this. on the left.
        this.ServiceName = servicename;
        this.ContactNo = ContactNo;
        this.eMailAddress = eMailAddress;
        this.Website = Website;
        this.Designation = Designation;
        this.CountryId = CountryId;
        this.CountryName = CountryName;
        this.StateId = StateId;
        this.StateName = StateName;
        this.CityId = CityId;
        this.CityName = CityName;
        this.AreaId = AreaId;
        this.AreaName = AreaName;
        this.PinZip = PinZip;
        this.Address1 = address1;
        this.Address2 = Address2;
    }

    public String getCountryId() {
        return CountryId;
    }

    public void setCountryId(String countryId) {
        CountryId = countryId;
    }

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String countryName) {
        CountryName = countryName;
    }

    public String getStateId() {
        return StateId;
    }

    public void setStateId(String stateId) {
        StateId = stateId;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getAreaId() {
        return AreaId;
    }

    public void setAreaId(String areaId) {
        AreaId = areaId;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public String getPinZip() {
        return PinZip;
    }

    public void setPinZip(String pinZip) {
        PinZip = pinZip;
    }

    public String getAddress1() {
        return Address1;
    }

    public void setAddress1(String address1) {
        Address1 = address1;
    }

    public String getAddress2() {
        return Address2;
    }

    public void setAddress2(String address2) {
        Address2 = address2;
    }


    public String getServiceId() {
        return ServiceId;
    }

    public void setServiceId(String serviceId) {
        ServiceId = serviceId;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String serviceName) {
        ServiceName = serviceName;
    }

    public String getContactNo() {
        return ContactNo;
    }

    public void setContactNo(String contactNo) {
        ContactNo = contactNo;
    }

    /**
     * The accessor keeps the field's lowercase e, so callers must use geteMailAddress and
     * seteMailAddress.
     */
    public String geteMailAddress() {
        return eMailAddress;
    }

    public void seteMailAddress(String eMailAddress) {
        this.eMailAddress = eMailAddress;
    }

    public String getWebsite() {
        return Website;
    }

    public void setWebsite(String website) {
        Website = website;
    }

    public String getDesignation() {
        return Designation;
    }

    public void setDesignation(String designation) {
        Designation = designation;
    }

}
