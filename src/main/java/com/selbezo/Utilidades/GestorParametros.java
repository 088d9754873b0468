package com.selbezo.Utilidades;

import java.util.HashMap;

/**
 * Registry of the objects the program registers by name (put), e.g. "ClaseOrigenDatos".
 */
public class GestorParametros extends HashMap {

	private static GestorParametros instancia=new GestorParametros();

	public static GestorParametros getInstancia() {
		return instancia;
	}

	/**
	 * The object registered under Nombre, or null.
	 */
	public Object getClass(String Nombre) {
		return get(Nombre);
	}

}
