package com.selbezo.Utilidades;

/**
 * Writes errors and warnings to standard error.
 */
public class GestorLog {

	public static void mostrarERROR(String Texto) {
		System.err.println("ERROR: " + Texto);
	}

	public static void mostrarWARNING(String Texto) {
		System.err.println("WARNING: " + Texto);
	}

}
