// Stand-in for com.brivivo.wutasdk.FaceType of the WuTa beauty SDK (not served): the face adjustments
// the beauty controls name (smoothing, face slimming and narrowing, chin, nose, eyes, mouth).
package com.brivivo.wutasdk;

public enum FaceType {
    MO_PI,
    XIAO_LIAN,
    SHOU_LIAN,
    XIA_BA,
    SHOU_BI,
    DA_YAN,
    ZUI_XING
}
