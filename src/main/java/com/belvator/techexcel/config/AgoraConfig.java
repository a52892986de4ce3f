/*
 * Holds one mutable static int, WIDTH, shared across the process and zero until set.
 */
package com.belvator.techexcel.config;

public class AgoraConfig {

    public static int WIDTH;
}
