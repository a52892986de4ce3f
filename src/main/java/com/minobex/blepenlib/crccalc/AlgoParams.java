package com.minobex.blepenlib.crccalc;

/**
 * The parameters of a CRC algorithm that reads its input most significant bit first: width in
 * bits (8 to 64), polynomial, initial value and the value the result is XORed with.
 */
public class AlgoParams {
    public final String name;
    public final int hashSize;
    public final long poly;
    public final long init;
    public final long xorOut;

    public AlgoParams(String name, int hashSize, long poly, long init, long xorOut) {
        this.name = name;
        this.hashSize = hashSize;
        this.poly = poly;
        this.init = init;
        this.xorOut = xorOut;
    }
}
