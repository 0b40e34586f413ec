/*
 * Serializable holder of public, unchecked fields: several text forms of one result, a list of
 * candidates, a confidence value, an error text, and two nested types.
 */
package garbevio.rate.math.easy.calcd_hybrid.model.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class DetectionResult implements Serializable {
    public String latex;
    public String mathml;
    public ArrayList<String> latex_list;
    public double latex_confidence;
    public String wolfram;
    public DetectionMap detection_map;
    public Position position;
    public String error;


    /**
     * Both nested types declare no fields, so an instance carries no data of its own.
     */
    public static class DetectionMap implements Serializable {
    }
    public static class Position implements Serializable {
    }
}
