package com.calrovex.bytesofindia.classes;

/**
 * One country of the get_countrylist reply: id, name, dialling code and the length of its mobile
 * numbers.
 */
public class Country {
    String cId = "";
    String cName = "";
    String ISDCode = "";
    String MobileNumberLength = "";

    public Country(String cId, String cName, String ISDCode, String MobileNumberLength) {
        this.cId = cId;
        this.cName = cName;
        this.ISDCode = ISDCode;
        this.MobileNumberLength = MobileNumberLength;
    }

    public String getcId() {
        return cId;
    }

    public String getcName() {
        return cName;
    }

    public String getISDCode() {
        return ISDCode;
    }

    public String getMobileNumberLength() {
        return MobileNumberLength;
    }
}
