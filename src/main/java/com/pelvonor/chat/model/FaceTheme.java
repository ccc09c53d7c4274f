/*
 * Seven float fields, each with only a getter and a setter. A new object has all seven at 0 until
 * they are set.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;

/**
 * The strengths, 0 to 1, of a face style.
 */
public class FaceTheme implements Serializable {
    /**
     * No check holds these fields to the 0 to 1 range, so a setter stores whatever it is given.
     */
    private float a_mopi;
    private float a_xiaolian;
    private float a_shoulian;
    private float a_xiaba;
    private float a_shoubi;
    private float a_dayan;
    private float a_zuixing;

    public float getA_mopi() {
        return a_mopi;
    }

    public void setA_mopi(float a_mopi) {
        this.a_mopi = a_mopi;
    }

    public float getA_xiaolian() {
        return a_xiaolian;
    }

    public void setA_xiaolian(float a_xiaolian) {
        this.a_xiaolian = a_xiaolian;
    }

    public float getA_shoulian() {
        return a_shoulian;
    }

    public void setA_shoulian(float a_shoulian) {
        this.a_shoulian = a_shoulian;
    }

    public float getA_xiaba() {
        return a_xiaba;
    }

    public void setA_xiaba(float a_xiaba) {
        this.a_xiaba = a_xiaba;
    }

    public float getA_shoubi() {
        return a_shoubi;
    }

    public void setA_shoubi(float a_shoubi) {
        this.a_shoubi = a_shoubi;
    }

    public float getA_dayan() {
        return a_dayan;
    }

    public void setA_dayan(float a_dayan) {
        this.a_dayan = a_dayan;
    }

    public float getA_zuixing() {
        return a_zuixing;
    }

    public void setA_zuixing(float a_zuixing) {
        this.a_zuixing = a_zuixing;
    }
}
