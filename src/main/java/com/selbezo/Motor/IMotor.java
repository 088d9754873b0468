package com.selbezo.Motor;

/**
 * The engine that receives the imported data.
 */
public interface IMotor {

}
