/*
 * Holds two optional values, a watermark model and a text-topic model, in one serializable object.
 * Either may be null, and neither setter checks or changes the other.
 */
package com.prilatia.up.domain;

import java.io.Serializable;

public class ParamModel implements Serializable{
    /**
     * A fixed public string with no link to the fields below. Any code that uses it to store or
     * find this object must use the same value.
     */
    public static final String PARAM_KEY = "param_key";

    /**
     * With no serialVersionUID declared, Java derives one from the class shape. Adding or removing
     * a field here changes it.
     */
    private WatermarkModel watermarkModel;
    private ViewTextTopicModel.TextTopicModel textTopicModel;

    /**
     * @return the watermarkModel
     */
    public WatermarkModel getWatermarkModel() {
        return watermarkModel;
    }

    /**
     * @param watermarkModel
     *            the watermarkModel to set
     */
    public void setWatermarkModel(WatermarkModel watermarkModel) {
        this.watermarkModel = watermarkModel;
    }

    /**
     * @return the textTopicModel
     */
    public ViewTextTopicModel.TextTopicModel getTextTopicModel() {
        return textTopicModel;
    }

    /**
     * @param textTopicModel
     *            the textTopicModel to set
     */
    public void setTextTopicModel(ViewTextTopicModel.TextTopicModel textTopicModel) {
        this.textTopicModel = textTopicModel;
    }

}
