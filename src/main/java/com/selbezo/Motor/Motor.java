package com.selbezo.Motor;

import java.util.HashMap;

/**
 * Holds the data tree: destination table name to the ArrayList of its records, each record a
 * HashMap of field name to value.
 */
public class Motor implements IMotorGestionFicheros {

	private HashMap arbolDatos=new HashMap();

	public HashMap getArbolDatos() {
		return arbolDatos;
	}

}
