/*
 * Holds one exchange rate row: a nullable id plus currency codes, rate and date, all kept as
 * strings. The fields are public and also exposed through getters and setters, so both routes read
 * and write the same values.
 */
package unnamed;

public class ExchangeRateData {
    private Long id;

    public String fromCode;

    public String toCode;

    /**
     * Kept as text; nothing here parses or checks it, so callers convert it before calculating.
     */
    public String rate;

    public String date;


    public ExchangeRateData(Long id, String fromCode, String toCode,
            String rate, String date) {
        this.id = id;
        this.fromCode = fromCode;
        this.toCode = toCode;
        this.rate = rate;
        this.date = date;
    }

    public ExchangeRateData() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setFromCode(String fromCode) {
        this.fromCode = fromCode;
    }

    public String getFromCode() {
        return fromCode;
    }

    public void setToCode(String toCode) {
        this.toCode = toCode;
    }

    public String getToCode() {
        return toCode;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getRate() {
        return rate;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }
}
