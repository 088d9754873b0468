/*
 * Adds only error reporting to GestorTraducciones: each message is logged through GestorLog as an
 * error, prefixed with this class name and the label of the calling function.
 */
package com.selbezo.GestionFicheros.GestorTraducciones.ODBC;

import com.selbezo.GestionFicheros.GestorTraducciones.GestorTraducciones;
import com.selbezo.Utilidades.GestorLog;

public class GestorTraduccionesODBC extends GestorTraducciones {

	//***************************************************************************
	// Muestra un mensaje de error/debug/traza
	//***************************************************************************	
	protected void mostrarError(String Funcion, String Error) {
		GestorLog.mostrarERROR("GestorTraduccionesODBC::"+Funcion + " : " + Error);
	}
	
}
