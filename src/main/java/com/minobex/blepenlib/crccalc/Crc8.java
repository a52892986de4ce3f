package com.minobex.blepenlib.crccalc;

public class Crc8 {

    /** CRC-8/ITU: polynomial 0x07, initial value 0, not reflected, result XORed with 0x55. */
    public static final AlgoParams Crc8Itu = new AlgoParams("CRC-8/ITU", 8, 0x07, 0x00, 0x55);
}
