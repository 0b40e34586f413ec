/*
 * Plain record of one BMI entry: a nullable id, a timestamp, height, weight and bmi, all read and
 * written through getters and setters without checks.
 */
package unnamed;

public class BmiData {
    /**
     * Starts null under the no-arg constructor; it is boxed so that it can hold null.
     */
    private Long id = null;
    private long timestamp;
    private float height;
    private float weight;
    private float bmi;

    public BmiData(Long id, long timestamp, float height, float weight,
            float bmi) {
        this.id = id;
        this.timestamp = timestamp;
        this.height = height;
        this.weight = weight;
        this.bmi = bmi;
    }

    public BmiData() {
    }

    public Long getId() {
        return id;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getHeight() {
        return height;
    }

    /**
     * Stored as given; nothing here recomputes bmi when height or weight change, so callers keep
     * the three values consistent.
     */
    public void setBmi(float bmi) {
        this.bmi = bmi;
    }

    public float getWeight() {
        return weight;
    }

    public float getBmi() {
        return bmi;
    }
}
