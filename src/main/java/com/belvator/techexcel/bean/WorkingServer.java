/*
 * Serializable description of a server: numeric ID, subdomain, identifier, and two API subdomains,
 * one for meetings and one for peertime. StartMeetingInfo holds one and prints it through
 * toString.
 */
package com.belvator.techexcel.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so any change to the fields changes the computed one and breaks
 * reading earlier serialized copies.
 */
public class WorkingServer implements Serializable {

    private int ServerID;
    private String Subdomain;
    private String ServerIdentifier;
    private String SubdomainMeetingApi;
    private String SubdomainPeertimeApi;


    public String getSubdomainPeertimeApi() {
        return SubdomainPeertimeApi;
    }

    public void setSubdomainPeertimeApi(String subdomainPeertimeApi) {
        SubdomainPeertimeApi = subdomainPeertimeApi;
    }

    public String getSubdomainMeetingApi() {
        return SubdomainMeetingApi;
    }

    public void setSubdomainMeetingApi(String subdomainMeetingApi) {
        SubdomainMeetingApi = subdomainMeetingApi;
    }

    public int getServerID() {
        return ServerID;
    }

    public void setServerID(int serverID) {
        ServerID = serverID;
    }

    public String getSubdomain() {
        return Subdomain;
    }

    public void setSubdomain(String subdomain) {
        Subdomain = subdomain;
    }

    public String getServerIdentifier() {
        return ServerIdentifier;
    }

    public void setServerIdentifier(String serverIdentifier) {
        ServerIdentifier = serverIdentifier;
    }

    /**
     * Prints the two API subdomains before ServerIdentifier, unlike the declaration order; string
     * fields sit in single quotes, and a null one prints as 'null' inside them.
     */
    @Override
    public String toString() {
        return "WorkingServer{" +
                "ServerID=" + ServerID +
                ", Subdomain='" + Subdomain + '\'' +
                ", SubdomainPeertimeApi='" + SubdomainPeertimeApi + '\'' +
                ", SubdomainMeetingApi='" + SubdomainMeetingApi + '\'' +
                ", ServerIdentifier='" + ServerIdentifier + '\'' +
                '}';
    }
}
