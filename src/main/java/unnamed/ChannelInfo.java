/*
 * A plain holder for a channel and sub-channel string pair; both start null and setters store
 * values without any checks.
 */
package unnamed;

public class ChannelInfo {
    private String channel;
    private String subChannel;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }
}
