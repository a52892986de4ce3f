/*
 * Runs a non-reflected CRC one bit at a time over a slice of bytes, with the mask and top bit
 * derived once from the width.
 */
package com.minobex.blepenlib.crccalc;

/**
 * Computes a CRC bit by bit, for the algorithm the parameters describe.
 */
public class CrcCalculator {
    private final AlgoParams parameters;
    private final long mask;
    private final long topBit;

    public CrcCalculator(AlgoParams parameters) {
        this.parameters = parameters;
        // Width 64 needs -1 because Java's 1L << 64 is 1; width 8 gives mask 0xFF and top bit
        // 0x80.
        mask = parameters.hashSize == 64 ? -1L : (1L << parameters.hashSize) - 1;
        topBit = 1L << (parameters.hashSize - 1);
    }

    public long Calc(byte[] data, int offset, int length) {
        long crc = parameters.init;
        for (int i = offset; i < offset + length; i++) {
            // Each byte goes into the register's top 8 bits before its eight shifts.
            crc ^= (long) (data[i] & 0xFF) << (parameters.hashSize - 8);
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & topBit) != 0 ? (crc << 1) ^ parameters.poly : crc << 1;
            }
            // This drops bits shifted past the width.
            crc &= mask;
        }
        return (crc ^ parameters.xorOut) & mask;
    }
}
