/*
 * Mutable holder for one recorded event: tag, content and extra text, start and end times,
 * duration and level. Getters exist only for duration, tag, start time and content; extra, end
 * time and level can be set but not read back through this class.
 */
package unnamed;

/**
 * 事件记录
 */
public class EventRecord {

    private long duration;
    private String tag, content, extra;
    private long startTime, endTime;
    private int level;

    public EventRecord() {

    }

    public long getDuration() {
        return duration;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Stored as given; nothing here derives it from the start and end times.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getContent() {
        return content;
    }
}
