package com.example.tirepressurecar;

/**
 * One wheel of the main page: POS 0 left front, 1 right front, 2 left rear, 3 right rear; mKPA the
 * shown pressure with its unit after a newline ("2.5\nbar"); isKpa above 0 while the wheel is out
 * of its thresholds.
 */
public class TirePressureBean {
    private final int POS;
    private String mKPA = "";
    private int isKpa;

    public TirePressureBean(int pos) {
        POS = pos;
    }

    public int getPOS() {
        return POS;
    }

    public String getmKPA() {
        return mKPA;
    }

    public void setmKPA(String mKPA) {
        this.mKPA = mKPA;
    }

    public int getIsKpa() {
        return isKpa;
    }

    public void setIsKpa(int isKpa) {
        this.isKpa = isKpa;
    }
}
