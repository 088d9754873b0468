package com.selbezo.Motor;

import java.util.HashMap;

/**
 * An engine that holds the data tree filled by the file importers.
 */
public interface IMotorGestionFicheros extends IMotor {

	public HashMap getArbolDatos();

}
