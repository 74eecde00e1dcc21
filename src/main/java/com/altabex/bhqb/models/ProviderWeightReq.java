/*
 * Request body with a single channel string.
 */
package com.altabex.bhqb.models;

public class ProviderWeightReq
{
    private String channel;

    public ProviderWeightReq()
    {
        // Every new instance starts with channel "app"; setChannel can replace it, including with
        // null.
        channel = "app";
    }

    public String getChannel()
    {
        return channel;
    }

    public void setChannel(String channel)
    {
        this.channel = channel;
    }

}
