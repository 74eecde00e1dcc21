/*
 * Mutable holder for a contract URL, a compony string and an integer status, with plain accessors.
 */
package com.altabex.bhqb.models;

public class ProviderWeightData
{
    private String contractUrl;
    private String compony;
    /**
     * A primitive int, so it reads 0 when never set and cannot be told apart from an explicit 0.
     */
    private int status;

    public String getContractUrl()
    {
        return contractUrl;
    }

    public void setContractUrl(String contractUrl)
    {
        this.contractUrl = contractUrl;
    }

    public String getCompony()
    {
        return compony;
    }

    public void setCompony(String compony)
    {
        this.compony = compony;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }
}
