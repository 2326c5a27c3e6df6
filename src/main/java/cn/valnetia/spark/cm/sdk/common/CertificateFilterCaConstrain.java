/*
 * Maps the integer CA flag to an enum constant and back: 0 is NotCA, 1 is CA.
 */
package cn.valnetia.spark.cm.sdk.common;

/**
 * 证书CA的约束
 *
 */
public enum CertificateFilterCaConstrain {
    //非CA证书
    NotCA(0),
    //CA证书
    CA(1);

    private int value = 0;

    private CertificateFilterCaConstrain(int value) {
        this.value = value;
    }

    //获取到枚举类型的值
    public static CertificateFilterCaConstrain valueOf(int value) {
        switch (value) {
            case 0:
                return NotCA;
            case 1:
                return CA;
            // Any unknown value falls back to NotCA, so valueOf(7) and valueOf(-1) both give
            // NotCA.
            default:
                return NotCA;
        }
    }

    //转换
    public int value() {
        return this.value;
    }
}
